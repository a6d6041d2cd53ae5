/*
 * Runs a change-assignee request for a task off the main thread and reports the result back to the
 * calling activity. The constructor stores the request inputs and can start the activity's loading
 * indicator. doInBackground calls the activity's netLib and turns either a failed server reply or
 * a thrown error into the inherited exception text. onPostExecute dismisses the indicator, then
 * either shows that text or posts the returned bean on EventBus and finishes the activity.
 */
package com.albevo.documentary.asynctask;

import android.text.TextUtils;

import com.albevo.documentary.R;
import com.albevo.documentary.app.BaseActivity;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.GainMembersBean;
import com.albevo.documentary.model.OrderListTasksBean;
import com.albevo.documentary.model.OrderTrackingsBean;

import de.greenrobot.event.EventBus;

public class ChangeAssigneeAsyncTask extends
		COMAsyncTask<String, String, OrderTrackingsBean> {

	private BaseActivity activity;
	private String gid;
	private OrderListTasksBean taskBean;
	private GainMembersBean gainMembersBean;
	private String due_at;

	public ChangeAssigneeAsyncTask(BaseActivity activity, boolean cancelable,
			boolean isShow, String gid, OrderListTasksBean taskBean,
			GainMembersBean gainMembersBean, String due_at) {
		super(cancelable);
		this.activity = activity;
		this.gid = gid;
		this.taskBean = taskBean;
		this.gainMembersBean = gainMembersBean;
		this.due_at = due_at;
		// The indicator starts here, on the caller's thread, and is dismissed in onPostExecute
		// whatever the outcome.
		if (isShow) {
			activity.startLoadingProgress();
		}
	}

	@Override
	protected OrderTrackingsBean doInBackground(String... params) {
		OrderTrackingsBean changeAssignerTrackingsBean = null;
		try {
			changeAssignerTrackingsBean = activity.netLib.requestChangeAssignee(gid, taskBean, gainMembersBean, due_at);

			// Only a non-zero code with a non-empty message counts as an error here, so a null
			// result or code 0 leaves exception null and is handled as success.
			if (changeAssignerTrackingsBean != null
					&& changeAssignerTrackingsBean.getCode() != 0
					&& !TextUtils.isEmpty(changeAssignerTrackingsBean
							.getMessage())) {
				exception = changeAssignerTrackingsBean.getMessage();
			}
		} catch (HttpRequestException e) {
			// Network failures map to one of three resource strings: no network, timeout, or no
			// response for any other HTTP failure.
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
		return changeAssignerTrackingsBean;
	}

	@Override
	protected void onPostExecute(OrderTrackingsBean changeAssignerTrackingsBean) {
		super.onPostExecute(changeAssignerTrackingsBean);
		activity.dismissLoadingprogress();
		if (exception != null) {
			activity.showLongText(exception);
		} else {

			// 发送监听事件
			EventBus.getDefault().post(changeAssignerTrackingsBean);
			// Finishing only in the success branch keeps the activity open while an error text is
			// shown.
			activity.finish();
		}
	}

}
