/*
 * Drives a password recovery screen. The user enters an 11-character phone number, requests a text
 * code (or a voice code once a countdown ends), enters the code and confirms; on success the
 * screen opens SetNewKeyActivity with the phone. The fields phone and key are shared state:
 * afterTextChanged and each button action refresh them from the edit texts, and the background
 * tasks read them. A successful text-code request starts a Timer whose task posts a message each
 * second to the handler, which runs the 60-second countdown on the UI thread. A global layout
 * listener scrolls the root so the confirm button stays above the soft keyboard.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.ResponseBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.IDialogButtonClickInterface;
import com.albevo.documentary.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 找回密码页面
 * 
 */
public class FindKeyActivity extends BaseActivity implements TextWatcher{
	/**
	 * Root layout that controlKeyboardLayout scrolls.
	 */
	@Bind(R.id.relayout_rootView)RelativeLayout linearLayoutRootView;//内容
	@Bind(R.id.button_check)Button button_check;							//确认
	@Bind(R.id.button_loinAction)Button button_loinAction;				//返回
	@Bind(R.id.button_no_re)TextView button_no_re;						//收不到短信，点此接收语音通知
	@Bind(R.id.button_get_key)TextView button_button_get_key;				//获取验证码
	@Bind(R.id.edit_account)EditText edtAccount;				//电话号码
	@Bind(R.id.edit_checkKey)EditText edtCheckKey;						//验证码
	/**
	 * A new Timer is made for each successful code request, and the handler cancels it when the
	 * countdown reaches zero.
	 */
	private Timer timer;
	/**
	 * Seconds left in the countdown: reset to 60 on each successful text-code request and lowered
	 * by one per handler tick.
	 */
	private int TIME = 60;
	/**
	 * True while the countdown runs; afterTextChanged checks it so typing cannot re-enable the
	 * get-code button early.
	 */
	private boolean isTiming;
	private String phone;
	private String key;
	/**
	 * One reference per request kind; the previous task is cancelled before a new one replaces it.
	 */
	private UserGetCheckKeyAsyncTask userGetCheckKeyAsyncTask;
	private UserGetVoCheckKeyAsyncTask userGetVoCheckKeyAsyncTask;
	private UserCheckKeyAsyncTask userCheckKeyAsyncTask;
	@Override
	public void loadXml() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.activity_findkey);
		ButterKnife.bind(this);
		AnalyticsYmeng.createYmeng(this);
		// This must run after ButterKnife.bind, because both views are null before injection.
		controlKeyboardLayout(linearLayoutRootView,button_check);
	}

	@Override
	public void getIntentData(Bundle savedInstanceState) {
		// getStringExtra gives null when the extra is absent, so phone may start as null.
		phone = getIntent().getStringExtra("Account");
		
	}

	@Override
	public void init() {
		// The voice-code option stays hidden until a countdown has finished.
		button_no_re.setVisibility(View.GONE);
		edtAccount.setText(phone);
		edtAccount.requestFocus();
		// Get-code is enabled only for exactly 11 characters; for example, a 10-character
		// prefilled number leaves it disabled.
		if(edtAccount.getText().toString().length()==11){
			button_button_get_key.setEnabled(true);
			button_button_get_key.setTextColor(getResources().getColor(R.color.dc_login_lin));
		}else{
			button_button_get_key.setEnabled(false);
			button_button_get_key.setTextColor(getResources().getColor(R.color.text_disabled));
		}
		// Confirm starts disabled; afterTextChanged enables it once both fields are non-empty.
		button_check.setEnabled(false);
		button_check.setAlpha(0.4f);
		button_check.setTextColor(getResources().getColor(R.color.dc_login_text_disabled));
	}
	
	@Override
	public void setListener() {
		// Both fields share one watcher, which is why afterTextChanged re-reads both of them.
		edtAccount.addTextChangedListener(this);
		edtCheckKey.addTextChangedListener(this);
		//返回
		button_loinAction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FindKeyActivity.this.finish();
			}
		});
		//确认
		button_check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				check();
			}
		});
		//获取验证码
		button_button_get_key.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCheckCode();
			}
		});
		
		button_no_re.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCheckVoCode();
			}
		});
	}

	@Override
	public void setData() {
	}
	
	/**
	 * Created as a field, so it is bound to the thread that builds the activity. The timer thread
	 * only posts messages here, and all view changes happen in this handler.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==1){
				// After a reset to 60, the first tick shows 59s; the 60th tick reaches 0 and
				// restores the button.
				TIME = TIME-1;
				button_button_get_key.setText(TIME+"s后再次获取");
				if(TIME<=0){
					isTiming = false;
					button_button_get_key.setEnabled(true);
					button_button_get_key.setTextColor(getResources().getColor(R.color.dc_login_lin));
					button_button_get_key.setText("获取验证码");
					// The voice option appears only after a countdown has run out.
					button_no_re.setVisibility(View.VISIBLE);
					timer.cancel();
				}
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 获取验证码
	 */
	private void getCheckCode(){
		phone = edtAccount.getText().toString().trim();
		// Only numbers shorter than 11 are rejected here; the button itself is enabled only at
		// exactly 11.
		if(StringUtils.strIsEmpty(phone)){
			showShortText("请输入手机号");
		}else if(!StringUtils.strIsEmpty(phone) && (phone.length()<11)){
			showShortText("请输入正确的手机号");
		}else{
			// Disabled while the request is in flight; onPostExecute re-enables it only on error.
			button_button_get_key.setEnabled(false);
			//获取文字验证码
			if(userGetCheckKeyAsyncTask!=null){
				userGetCheckKeyAsyncTask.cancel(true);
			}
			// isShow is false, so no loading progress is shown for this request.
			userGetCheckKeyAsyncTask = new UserGetCheckKeyAsyncTask(true,false);
			userGetCheckKeyAsyncTask.execute();
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getCheckVoCode(){
		phone = edtAccount.getText().toString().trim();
		if(!StringUtils.strIsEmpty(phone) && (phone.length()<11)){
			showShortText("请输入正确的手机号");
		}else{
			// The voice request is sent only when the user confirms this dialog.
			CommonUtils.showCustomDialog0(FindKeyActivity.this, "获取语音验证码", "确认后验证码将以电话形式通知到你，请注意接听。",new IDialogButtonClickInterface() {
				@Override
				public void onPositiveButtonClick(String editText){
					if(userGetVoCheckKeyAsyncTask!=null){
						userGetVoCheckKeyAsyncTask.cancel(true);
					}
					userGetVoCheckKeyAsyncTask = new UserGetVoCheckKeyAsyncTask(true,false);
					userGetVoCheckKeyAsyncTask.execute();
				}
			});
		}
	}
	
	/**
	 * Sends the text code request for phone; only a result with no error starts the
	 * 60-second resend countdown.
	 */
	private class UserGetCheckKeyAsyncTask extends COMAsyncTask<String, String, ResponseBean> {
		
		public UserGetCheckKeyAsyncTask(boolean cancelable,boolean isShow) {
			super(cancelable);
			if(isShow){
				startLoadingProgress();
			}
		}

		@Override
		protected ResponseBean doInBackground(String... params) {
			ResponseBean result = null;
			try {
				// Reads the phone field that getCheckCode set just before execute.
				result = netLib.requestGetKey(phone);
				// A non-zero code counts as failure; with an empty message it is reported as a
				// data error.
				if(result!=null && result.getCode()!=0 && !TextUtils.isEmpty(result.getMessage())){
					exception = result.getMessage();
				}else if(result!=null && result.getCode()!=0){
					exception = getResources().getString(R.string.data_error);
				}
			} catch (HttpRequestException httpException) {
				// HTTP failures map to three messages: no network, timeout, or no response.
				if (httpException.noNetwordException()) {
					exception = getResources().getString(R.string.no_network);
				} else if (httpException.isTimeOutException()) {
					exception = getResources().getString(R.string.connect_timeout);
				} else {
					exception = getResources().getString(R.string.no_respone);
				}
				httpException.printStackTrace();
			} catch (Exception e) {
				exception = getResources().getString(R.string.data_error);
				e.printStackTrace();
			}
			// The result is returned even when exception is set; onPostExecute checks exception
			// first.
			return result;
		}

		@Override
		protected void onPostExecute(final ResponseBean result) {
			super.onPostExecute(result);
			dismissLoadingprogress();
			if (exception != null) {
				showLongText(exception);
				// Lets the user retry after a failed request.
				button_button_get_key.setEnabled(true);
			}else{
				isTiming = true;
				TIME = 60;
				timer = new Timer();
				button_button_get_key.setText(TIME+"s后再次获取");
				button_button_get_key.setEnabled(false);
				button_button_get_key.setTextColor(getResources().getColor(R.color.text_disabled));
				button_no_re.setVisibility(View.GONE);
				MyTimerTask timerTask = new MyTimerTask(1);
				// The first tick comes after one second, then one each second, which gives 60
				// ticks from TIME = 60 to zero.
				timer.schedule(timerTask, 1000,1000);
			}
		}
	}
	
	/**
	 * Requests a voice code for phone and shows any error; it starts no countdown.
	 */
	private class UserGetVoCheckKeyAsyncTask extends COMAsyncTask<String, String, ResponseBean> {
		
		public UserGetVoCheckKeyAsyncTask(boolean cancelable,boolean isShow) {
			super(cancelable);
			if(isShow){
				startLoadingProgress();
			}
		}

		@Override
		protected ResponseBean doInBackground(String... params) {
			ResponseBean result = null;
			try {
				result = netLib.requestGetVoKey(phone);
				if(result!=null && result.getCode()!=0 && !TextUtils.isEmpty(result.getMessage())){
					exception = result.getMessage();
				}
			} catch (HttpRequestException httpException) {
				if (httpException.noNetwordException()) {
					exception = getResources().getString(R.string.no_network);
				} else if (httpException.isTimeOutException()) {
					exception = getResources().getString(R.string.connect_timeout);
				} else {
					exception = getResources().getString(R.string.no_respone);
				}
				httpException.printStackTrace();
			} catch (Exception e) {
				exception = getResources().getString(R.string.data_error);
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(final ResponseBean result) {
			super.onPostExecute(result);
			dismissLoadingprogress();
			if (exception != null) {
				showLongText(exception);
			}
		}
	}
	
	/**
	 * Checks phone and key with the server and, on success, moves on to setting a new password.
	 */
	private class UserCheckKeyAsyncTask extends COMAsyncTask<String, String, ResponseBean> {
		
		public UserCheckKeyAsyncTask(boolean cancelable,boolean isShow) {
			super(cancelable);
			if(isShow){
				// Constructed with isShow true, so a loading progress is shown while checking.
				startLoadingProgress();
			}
		}

		@Override
		protected ResponseBean doInBackground(String... params) {
			ResponseBean result = null;
			try {
				// phone and key come from check(), which reads both fields just before execute.
				result = netLib.requestCheckKey(phone,key);
				if(result!=null && result.getCode()!=0 && !TextUtils.isEmpty(result.getMessage())){
					exception = result.getMessage();
				}
			} catch (HttpRequestException httpException) {
				if (httpException.noNetwordException()) {
					exception = getResources().getString(R.string.no_network);
				} else if (httpException.isTimeOutException()) {
					exception = getResources().getString(R.string.connect_timeout);
				} else {
					exception = getResources().getString(R.string.no_respone);
				}
				httpException.printStackTrace();
			} catch (Exception e) {
				exception = getResources().getString(R.string.data_error);
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onPostExecute(final ResponseBean result) {
			super.onPostExecute(result);
			dismissLoadingprogress();
			if (exception != null) {
				showLongText(exception);
			}else{
				// Navigates only when there is a result whose code is 0.
				if(result!=null && result.getCode()==0){
					Intent intent = new Intent(myContext,SetNewKeyActivity.class);
					// The next screen receives the phone under the key "phone".
					intent.putExtra("phone",phone);
					startActivity(intent);
					FindKeyActivity.this.finish();
				}
			}
		}
	}
	
	/**
	 * Runs on the Timer's own thread, so it touches no views and only forwards what to the
	 * handler.
	 */
	private class MyTimerTask extends TimerTask{
		int what = 0;
		public MyTimerTask(int w){
			what = w;
		}
		@Override
		public void run() {
			Message message = new Message();
			message.what = what;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * 验证
	 */
	private void check(){
		phone = edtAccount.getText().toString().trim();
		key = edtCheckKey.getText().toString().trim();
		// Only a non-empty number shorter than 11 is rejected; the confirm button already requires
		// both fields to be non-empty.
		if(!StringUtils.strIsEmpty(phone) && (phone.length()<11)){
			showShortText("请输入正确的手机号");
		}else{
			if(userCheckKeyAsyncTask!=null){
				userCheckKeyAsyncTask.cancel(true);
			}
			userCheckKeyAsyncTask = new UserCheckKeyAsyncTask(true,true);
			userCheckKeyAsyncTask.execute();
		}	
	}

	/**
	 * 控制键盘布局
	 * 
	 * @param root布局,最外层布局
	 * @param scrollToView输入框view
	 */
	private void controlKeyboardLayout(final View root, final View scrollToView) {
		// The listener fires on every layout pass, including when the keyboard opens or closes.
		root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				Rect rect = new Rect();
				// 获取root在窗体的可视区域
				root.getWindowVisibleDisplayFrame(rect);
				// 获取root在窗体的不可视区域高度(被其他View遮挡的区域高度)
				int rootInvisibleHeight = root.getRootView().getHeight() - rect.bottom;
				// 若不可视区域高度大于100，则键盘显示
				if (rootInvisibleHeight > 100) {
					int[] location = new int[2];
					// 获取scrollToView在窗体的坐标
					scrollToView.getLocationInWindow(location);
					// 计算root滚动高度，使scrollToView在可见区域
					int srollHeight = (location[1] + scrollToView.getHeight()) - rect.bottom;
					if (srollHeight != 0) {
						root.scrollTo(0, srollHeight);
					}
				} else {
					// 键盘隐藏
					root.scrollTo(0, 0);
				}
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable editable) {
		phone = edtAccount.getText().toString().trim();
		key = edtCheckKey.getText().toString().trim();
		// While timing, only the color is set; the button stays disabled from onPostExecute until
		// the handler reaches zero.
		if(isTiming){
			button_button_get_key.setTextColor(getResources().getColor(R.color.text_disabled));
		}else{
			if(phone.length()==11){
				button_button_get_key.setEnabled(true);
				button_button_get_key.setTextColor(getResources().getColor(R.color.dc_login_lin));
			}else{
				button_button_get_key.setEnabled(false);
				button_button_get_key.setTextColor(getResources().getColor(R.color.text_disabled));
			}
		}
		// Confirm needs both phone and code non-empty and, unlike get-code, does not check the
		// phone's length.
		if(StringUtils.strIsEmpty(phone) || StringUtils.strIsEmpty(key)){
			button_check.setEnabled(false);
			button_check.setAlpha(0.4f);
			button_check.setTextColor(getResources().getColor(R.color.dc_login_text_disabled));
		}else{
			button_check.setEnabled(true);
			button_check.setAlpha(1);
			button_check.setTextColor(getResources().getColor(R.color.dc_login_text));
		}
	}

	@Override    
    protected void onResume() {    
	    super.onResume();
	    // The analytics page session starts here and ends in onStop, so each resume is paired with
	    // a stop.
	    AnalyticsYmeng.startYmeng("FindKeyActivity");
	    MobclickAgent.onEvent(this, "FindKeyActivity");
    }    
      
	@Override    
    public void onStop() {    
        super.onStop();    
        AnalyticsYmeng.endYmeng("FindKeyActivity");    
    }  

	@Override
	protected void onDestroy() {
		// Cancelled before super.onDestroy clears myContext, which the check callback uses.
		if(userCheckKeyAsyncTask!=null){
			userCheckKeyAsyncTask.cancel(true);
		}
		super.onDestroy();
	}
}
