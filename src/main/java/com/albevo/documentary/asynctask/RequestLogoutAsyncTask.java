/*
 * Sends a logout request in the background and, when it succeeds, wipes the local session and
 * returns to the login screen. A null response is reported as no network, a non-zero code with a
 * message as that message, and thrown errors as resource strings, all through the inherited
 * exception field. On success onPostExecute clears the user fields held in AppConfig, the stored
 * user id and token preferences and the ACache. It then posts a LogoutEvent, opens LoginActivity
 * and finishes the current activity. On failure it only dismisses the loading indicator.
 */
package com.albevo.documentary.asynctask;

import android.content.Intent;
import android.text.TextUtils;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.LoginActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.cache.ACache;
import com.albevo.documentary.event.LogoutEvent;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.ResponseBean;
import com.albevo.documentary.utils.PreferencesUtil;

import de.greenrobot.event.EventBus;

public class RequestLogoutAsyncTask extends
		COMAsyncTask<String, String, ResponseBean> {

	private BaseActivity activity;
	private PreferencesUtil preferencesUtil = PreferencesUtil.getInstance();

	public RequestLogoutAsyncTask(BaseActivity activity, boolean cancelable,
			boolean isShow) {
		super(cancelable);
		this.activity = activity;
		if (isShow) {
			activity.startLoadingProgress();
		}
	}

	@Override
	protected ResponseBean doInBackground(String... params) {
		ResponseBean responseBean = null;
		try {
			responseBean = activity.netLib.getLogoutRequest();

			// The null check comes first, so the next branch only sees a real response and needs
			// code and message to report a server error.
			if (responseBean == null) {
				exception = activity.getResources().getString(
						R.string.no_network);
			} else if (responseBean != null && responseBean.getCode() != 0
					&& !TextUtils.isEmpty(responseBean.getMessage())) {
				exception = responseBean.getMessage();
			}
		} catch (HttpRequestException e) {
			if (e.noNetwordException()) {
				exception = activity.getResources()
						.getString(R.string.no_network);
			} else if (e.isTimeOutException()) {
				exception = activity.getResources().getString(
						R.string.connect_timeout);
			} else {
				exception = activity.getResources().getString(
						R.string.no_respone);
			}
			e.printStackTrace();
		} catch (Exception e) {
			exception = activity.getResources().getString(R.string.data_error);
			e.printStackTrace();
		}
		return responseBean;
	}

	@Override
	protected void onPostExecute(ResponseBean loginBean) {
		super.onPostExecute(loginBean);
		activity.dismissLoadingprogress();
		// Any error text set in doInBackground is not shown; the user stays on the current screen
		// with the indicator dismissed.
		if (exception == null) {
			// 先清本地内存的UserInfo
			AppConfig.userInfoBean = null;
			AppConfig.userToken = "";
			AppConfig.userId = "";

			// 清本地缓存的UserInfo
			preferencesUtil.setPrefString(activity, AppConfig.USER_ID, "");
			// Empty strings overwrite the saved id and token, so the next start finds no stored
			// session.
			preferencesUtil.setPrefString(activity, AppConfig.USER_TOKE, "");

			// 清本地缓存数据
			ACache.get(activity).clear();

			// 发注销事件
			EventBus.getDefault().post(new LogoutEvent(true));

			// The login screen opens only after all local state is cleared and the event is
			// posted.
			Intent intent = new Intent(activity, LoginActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
