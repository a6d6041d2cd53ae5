/*
 * Shows the settings screen: app name and version, the formatted account number, a feedback entry
 * and a logout button. onCreateView inflates the layout, binds the views with ButterKnife, sets up
 * analytics, fills the texts and registers this fragment as click listener. Feedback opens a
 * MeChat conversation set up with the user's name and phone, taken from a UserInfoEvent received
 * over EventBus or else from AppConfig. Logout asks for confirmation, then cancels any earlier
 * logout task and runs a new RequestLogoutAsyncTask on the hosting HomeActivity. EventBus
 * registration happens in onStart and is undone in onStop.
 */
package com.albevo.documentary.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.HomeActivity;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.asynctask.RequestLogoutAsyncTask;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.model.UserInfoBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.IDialogButtonClickInterface;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.PackageUtils;
import com.mechat.mechatlibrary.MCClient;
import com.mechat.mechatlibrary.MCOnlineConfig;
import com.mechat.mechatlibrary.MCUserConfig;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SettingFragment extends BaseFragment implements
		View.OnClickListener {
	@Bind(R.id.text_version)
	TextView textVersion;
	@Bind(R.id.textView_phone)
	TextView textAccount;
	@Bind(R.id.relayout_feedback)
	RelativeLayout relayoutFeedback;

	@Bind(R.id.button_logout)
	Button buttonLogout;

	/**
	 * Kept so a second confirmation cancels the previous logout request before starting another.
	 */
	private RequestLogoutAsyncTask requestLogoutAsyncTask;
	/**
	 * Set by onEvent, or copied from AppConfig on the first feedback click if no event arrived; it
	 * supplies the name and phone sent to MeChat.
	 */
	private UserInfoBean userInfoBean;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Registered on every start and unregistered in onStop, so the two stay paired.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_setting, container,
				false);
		// Binding must come before init and setListener, which use the bound fields.
		ButterKnife.bind(this, view);
		AnalyticsYmeng.createYmeng(getActivity());
		init();
		setListener();

		return view;
	}

	public void init() {
		// With version name 1.2 the text reads the app name followed by ":    V1.2".
		textVersion.setText(getActivity().getResources().getString(
				R.string.app_name)
				+ ":    V" + PackageUtils.getVersionName(getActivity()));
		textAccount.setText(CommonUtils.formatPhone(AppConfig.userAccount));
	}

	public void setListener() {
		buttonLogout.setOnClickListener(this);
		relayoutFeedback.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.relayout_feedback:
			// AppConfig is read only when no UserInfoEvent has set the field yet.
			if (userInfoBean == null) {
				userInfoBean = AppConfig.userInfoBean;

			}
			MCOnlineConfig onlineConfig = new MCOnlineConfig();
			Logger.d("dive", "用户信息为=" + userInfoBean.getName() + "=phone="
					+ userInfoBean.getPhone());
			MCUserConfig mcUserConfig = new MCUserConfig();
			Map<String, String> map = new HashMap<String, String>();
			map.put("appNickName", userInfoBean.getName()); // 用户昵称
			map.put("appUserName", userInfoBean.getPhone()); // 唯一ID
			// No extra attributes are sent; the map stays empty.
			Map<String, String> extra = new HashMap<String, String>();
			// The user info is registered before the conversation starts, so the chat opens with
			// this user's name and phone.
			mcUserConfig.setUserInfo(getActivity(), map, extra, null);
			MCClient.getInstance().startMCConversationActivity(onlineConfig);
			break;
		case R.id.button_logout:
			CommonUtils.showCustomDialog0(getActivity(), "温馨提示",
					"你确定要退出当前应用？", new IDialogButtonClickInterface() {
						@Override
						public void onPositiveButtonClick(String getEditText) {
							if (requestLogoutAsyncTask != null) {

								requestLogoutAsyncTask.cancel(true);
							}
							// The host must be a HomeActivity or this cast throws; both flags are
							// true, so the task can be cancelled and shows the loading indicator.
							requestLogoutAsyncTask = new RequestLogoutAsyncTask(
									(HomeActivity) getActivity(), true, true);
							requestLogoutAsyncTask.execute();
						}
					});

			break;

		default:
			break;
		}
	}

	/**
	 * Nothing is fetched; the screen takes its data from AppConfig and from events.
	 */
	@Override
	public void requestDatas() {

	}

	/**
	 * EventBus delivers UserInfoEvent here while the fragment is registered, between onStart and
	 * onStop; null events leave the stored user unchanged.
	 */
	public void onEvent(UserInfoEvent userInfoEvent) {
		if (userInfoEvent != null) {
			userInfoBean = userInfoEvent.getUserInfoBean();
		}
	}

	// 页面全部绘制完毕后调用
	@Override
	public void onResume() {
		super.onResume();
		// 友盟
		AnalyticsYmeng.startYmeng("SettingActivity");
		// Besides the page timer, each resume also records a Umeng event named "SettingActivity".
		MobclickAgent.onEvent(getActivity(), "SettingActivity");
	}

	// 页面退出后调用
	@Override
	public void onStop() {
		super.onStop();
		// 友盟
		AnalyticsYmeng.endYmeng("SettingActivity");
		// Pairs with the register call in onStart, so the fragment stops receiving events when not
		// visible.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}
