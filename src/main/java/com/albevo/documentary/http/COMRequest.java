/*
 * Sends the app's backend API calls through one NormalHttpClient and returns each raw response
 * body as a string. Each endpoint method gets a fresh ParameterList from the client and adds form
 * fields. Most of them also attach the Authorization header from AppConfig.userToken through
 * setCommonHeaderParams. The list is then passed to one of the verb helpers (postRequest,
 * getRequest, putRequest, deleteRequest), which log the URL and body and return "" when the client
 * returns null. Authenticated calls read shared AppConfig state (userToken, userId, client_id) at
 * call time, so they use whatever values it holds when they run.
 */
package com.albevo.documentary.http;

import android.annotation.SuppressLint;
import android.content.Context;

import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.http.basichttpclient.HttpResponse;
import com.albevo.documentary.http.basichttpclient.NormalHttpClient;
import com.albevo.documentary.http.basichttpclient.ParameterList;
import com.albevo.documentary.http.basichttpclient.ParameterList.HeaderParameter;
import com.albevo.documentary.http.basichttpclient.ParameterList.StringParameter;
import com.albevo.documentary.model.GainMembersBean;
import com.albevo.documentary.model.OrderInfoProductBean;
import com.albevo.documentary.model.OrderInfoTrackingBean;
import com.albevo.documentary.model.OrderListTasksBean;
import com.albevo.documentary.model.ProgressTasksEntity;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressLint("SimpleDateFormat")
public class COMRequest {

	/**
	 * The only client this instance uses, both to send every request and to create the
	 * ParameterList each endpoint method fills through newParams().
	 */
	private NormalHttpClient mClient;

	public COMRequest(Context context) {
		// Built eagerly, so any endpoint method can run as soon as the object exists.
		mClient = new NormalHttpClient();
	}

	/**
	 * POST请求
	 * @param requestUrl
	 * @param listParams
	 * @return
	 * @throws HttpRequestException 
	 */
	public String postRequest(String requestUrl, ParameterList listParams) throws HttpRequestException{
		// Starting from "" means a null response, or a body that fails to read, gives callers an
		// empty string rather than null.
		String remoteData = "";
		Logger.d("dive", "request url is:" + requestUrl);
		// An HttpRequestException thrown by the client reaches the caller unchanged; only failures
		// while reading the body are caught below.
		HttpResponse response = mClient.post(requestUrl, listParams);
		if (response != null) {
			// Any exception while reading the body is printed and swallowed, and remoteData keeps
			// its empty value.
			try {
				remoteData = response.getBodyAsString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The whole response body is logged under the "dive" tag.
		Logger.d("dive", "返回的数据--->" + remoteData);
		return remoteData;
	}
	/**
	 * 设置token
	 * @param listParams
	 */
	public void setCommonHeaderParams(ParameterList listParams){
		// The raw token is used as the header value with no scheme prefix. This must run before
		// the list is sent, so each endpoint calls it right after newParams().
		listParams.add(new HeaderParameter("Authorization"
				, AppConfig.userToken));
		// Only the header name is logged, not the token value.
		Logger.d("dive", "request header params set: Authorization");
	}
	
	/**
	 * PUT请求
	 * @param requestUrl
	 * @param listParams
	 * @return
	 */
	public String putRequest(String requestUrl, ParameterList listParams) throws HttpRequestException{
		Logger.d("dive", "request url is:" + requestUrl);
		String remoteData = "";
		// Handled like postRequest, except that the body read below is then URL-decoded.
		HttpResponse response = mClient.put(requestUrl, listParams);
		if (response != null) {
			try {
				// Unlike POST and GET, the body is URL-decoded as UTF-8, so "a%20b+c" comes back
				// as "a b c". Only UnsupportedEncodingException is caught here, so an
				// IllegalArgumentException from a malformed "%" escape reaches the caller.
				remoteData = response.getBodyAsString();
						remoteData = URLDecoder.decode(remoteData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		Logger.d("dive", "返回的数据--->" + remoteData);
		return remoteData;
	}
	/**
	 * get请求
	 * @param requestUrl
	 * @param listParams
	 * @return
	 */
	public String getRequest(String requestUrl, ParameterList listParams) throws HttpRequestException{
		Logger.d("dive", "request url is:" + requestUrl);
		String remoteData = "";
		// Same contract as postRequest: a failed body read is swallowed and the result stays "".
		HttpResponse response = mClient.get(requestUrl, listParams);
		if (response != null) {
			try {
				remoteData = response.getBodyAsString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		Logger.d("dive", "返回的数据--->" + remoteData);
		return remoteData;
	}
	/**
	 * delete请求
	 * @param requestUrl
	 * @param listParams
	 * @return
	 */
	public String deleteRequest(String requestUrl, ParameterList listParams) throws HttpRequestException{
		Logger.d("dive", "request url is:" + requestUrl);
		String remoteData = "";
		HttpResponse response = mClient.delete(requestUrl, listParams);
		if (response != null) {
			try {
				remoteData = response.getBodyAsString();
				// As with putRequest, the DELETE body is URL-decoded as UTF-8, with the same
				// failure behaviour.
				remoteData = URLDecoder.decode(remoteData, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		Logger.d("dive", "返回的数据--->" + remoteData);
		return remoteData;
	}

	public String deviceInfoRequest(String client_id,String app_version) throws HttpRequestException{
		// No Authorization header is attached. The call sends the given client_id and app_version,
		// plus a fixed device_platform of "android".
		ParameterList listParams = mClient.newParams();
		listParams.add(new StringParameter("client_id",client_id));
		listParams.add(new StringParameter("app_version",app_version));
		listParams.add(new StringParameter("device_platform", "android"));
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/device.json", listParams);
	}
	/**
	 * 用户登录请求
	 * @param phone
	 * @param password
	 * @return
	 */
	public String userLoginRequest(String phone, String password) throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		listParams.add(new StringParameter("phone", phone));
		listParams.add(new StringParameter("password", password));
		Logger.d("dive", "client_id is:"+AppConfig.client_id);
		// client_id is added only when StringUtils.strIsEmpty reports it non-empty; otherwise the
		// login form carries just phone and password.
		if(!StringUtils.strIsEmpty(AppConfig.client_id)){
			listParams.add(new StringParameter("client_id",AppConfig.client_id));
		}
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/login.json", listParams);
	}
	
	/**
	 * 重置密码
	 * @param phone
	 * @param password
	 * @return
	 */
	public String userReSetKey(String phone, String password) throws HttpRequestException{
		// No Authorization header is sent; only phone and the new password go in the form.
		ParameterList listParams = mClient.newParams();
		listParams.add(new StringParameter("phone", phone));
		listParams.add(new StringParameter("password", password));
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/change_password.json", listParams);
	}
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public String userInfoRequest()throws HttpRequestException {
		ParameterList listParams = mClient.newParams();
		// The header is the only parameter; the request is a GET to the user show endpoint.
		setCommonHeaderParams(listParams);
		return getRequest(IApplication.BASE_URL + "/api/v3/users/show.json", listParams);
	}

	/**
	 * 获取订单列表
	 * @param type
	 * @param pageNumber
	 * @return
	 */
	public String getOrderListRequest(String type,int pageNumber)throws HttpRequestException {
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// user_id comes from AppConfig.userId at call time. The page number is sent as a decimal
		// string, so pageNumber 2 becomes "2".
		listParams.add(new StringParameter("user_id", (String.valueOf(AppConfig.userId))));
		listParams.add(new StringParameter("page", (String.valueOf(pageNumber))));
		// type is omitted entirely when it is empty, rather than sent as a blank field.
		if(!StringUtils.strIsEmpty(type)){
			listParams.add(new StringParameter("type",type));
		}
		return postRequest(Constants.getOrderListUrl_v3(), listParams);
	}
	
	/**
	 * 获取完成订单列表
	 * @param pageNumber
	 * @return
	 * @throws HttpRequestException
	 */
	public String getCompletedOrderListRequest(int pageNumber)throws HttpRequestException {
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// Unlike getOrderListRequest, no user_id or type is sent; only the page goes with the
		// header.
		listParams.add(new StringParameter("page", (String.valueOf(pageNumber))));
		return postRequest(Constants.getCompletedOrderListUrl_v3(), listParams);
	}

	/**
	 * 获取流失订单列表
	 * @param pageNumber
	 * @return
	 * @throws HttpRequestException
	 */
	public String getReasonOrderListRequest(int pageNumber)throws HttpRequestException {
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		listParams.add(new StringParameter("page", (String.valueOf(pageNumber))));
		return postRequest(Constants.getReasonOrderListUrl_v3(), listParams);
	}

	
	/**
	 * 获取订单信息
	 * @param gid
	 * @return
	 * @throws HttpRequestException
	 */
	public String getOrderInfoRequest(String gid)throws HttpRequestException {
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// gid is placed in the URL built by Constants, not in the parameter list.
		return getRequest(Constants.getOrderInfoUrl_v3(gid), listParams);
	}
	/**
	 * 更改任务状态显示
	 * @param gid
	 * @param status_id
	 * @return
	 * @throws HttpRequestException
	 */
	public String getTaskStatusShow(String gid,int status_id)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// status_id is turned into text by string concatenation, so 7 is sent as "7".
		listParams.add(new StringParameter("task_status_id",""+status_id));
		return postRequest(Constants.getTaskStatusShow(gid), listParams);
	}
	
	/**
	 * 获取付款阶段信息
	 * @param gid
	 * @param status_id
	 * @return
	 * @throws HttpRequestException
	 */
	public String getPaymentStatusShow(String gid,int status_id)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// Sends the same task_status_id field as getTaskStatusShow, but to the payment-status URL.
		listParams.add(new StringParameter("task_status_id",""+status_id));
		return postRequest(Constants.getPaymentStatusShow(gid), listParams);
	}
	/**
	 * 获取订单动态
	 * @param gid
	 * @param pageNumber
	 * @return
	 */
	public String getOrderActivitiesRequest(String gid,int pageNumber)throws HttpRequestException {
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// The page number is concatenated to text, so 3 is sent as "3".
		listParams.add(new StringParameter("page", (pageNumber) + ""));
	
		return postRequest(Constants.getOrderActivityesUrl_v3(gid), listParams);
	}

	
	public String getOrderApprove(String gid,String order_status)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// order_status is passed through unchanged; gid selects the order through the URL.
		listParams.add(new StringParameter("order_status", order_status));
		return postRequest(Constants.getApproveUrl_v3(gid), listParams);
	}
	
	public String getChangeTaskStatus(String gid,String task_id,String status)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// task_id and status are sent exactly as given, both as strings.
		listParams.add(new StringParameter("task_id", task_id));
		listParams.add(new StringParameter("status", status));
		return postRequest(Constants.getChangeTaskStatusUrl_v3(gid), listParams);
	}
	/**
	 * 获取产品详情
	 * @param pid
	 * @return
	 * @throws HttpRequestException
	 */
	public String getProductInfoRequest(String pid) throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// pid is placed in the URL built by Constants; the request itself carries only the header.
		return getRequest(Constants.getProductUrl_v3(pid), listParams);
	}
	
	/**
	 * 获取消息列表
	 * @param page
	 */
	public String getNoticeListRequest(int page)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// The page number goes into the URL built by Constants, not into the parameter list.
		return getRequest(Constants.getNoticeListUrl_v3(page), listParams);
	}
	/**
	 * 标记通知已读未读
	 * @param id
	 * @param member_id
	 * @return
	 * @throws HttpRequestException 
	 */
	public String getNoticeMarkRequest(String id,String member_id)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// id picks the notice through the URL, while member_id goes in the form.
		listParams.add(new StringParameter("member_id", member_id));
		return postRequest(Constants.getNoticeMarkUrl_v3(id), listParams);
	}
	public String getNoticeMarkAllRequest(String member_id)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// Same form as getNoticeMarkRequest, but no notice id, posted to the mark-all URL.
		listParams.add(new StringParameter("member_id", member_id));
		return postRequest(Constants.getNoticeMarkAllUrl_v3(), listParams);
	}
	
	/**
	 * 注销登录
	 * @return
	 * @throws HttpRequestException 
	 */
	public String getLogoutRequest()throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// Unlike userLoginRequest, client_id is sent here whatever its value, even when empty.
		listParams.add(new StringParameter("client_id", AppConfig.client_id));
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/logout.json", listParams);
	}
	/**
	 * 选择组织
	 * @return
	 * @throws HttpRequestException 
	 */
	public String getChooseOrgRequest(int org_id)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// org_id and AppConfig.userId are both sent as decimal strings, along with the current
		// client_id.
		listParams.add(new StringParameter("org_id", String.valueOf(org_id)));
		listParams.add(new StringParameter("user_id", String.valueOf(AppConfig.userId)));
		listParams.add(new StringParameter("client_id", AppConfig.client_id));
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/choose_org", listParams);
	}
	
	/**
	 * 请求当前表的下拉列表
	 * @param trackable_id
	 * @return
	 * @throws HttpRequestException
	 */
	public String requestProgressTasks(String trackable_id) throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// The trackable_id argument is sent under the field name gid.
		listParams.add(new StringParameter("gid", trackable_id));
		return postRequest(IApplication.BASE_URL + "/api/v3/activities/progress_tasks", listParams);
	}
	
	/**
	 * 请求添加跟进
	 * @param followUpContent
	 * @param ids
	 * @param entity
	 * @param trackingsBean
	 * @return
	 */
	public String requestActivities(String followUpContent,String ids,ProgressTasksEntity entity, OrderInfoTrackingBean trackingsBean)throws HttpRequestException {
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		listParams.add(new StringParameter("description", followUpContent));
		listParams.add(new StringParameter("attachment_ids", ids));
		// trackingsBean is dereferenced without a check, so a null value throws
		// NullPointerException before anything is sent.
		listParams.add(new StringParameter("actionable_id", String.valueOf(trackingsBean.getActionable_id())));
		listParams.add(new StringParameter("actionable_type", trackingsBean.getStage()));
		// progress_task_id is always sent. It holds the entity's id when an entity with an id
		// other than -1 is given (id 5 becomes "5"), and is an empty string otherwise.
		if(entity != null&&entity.getId()!=-1){
			listParams.add(new StringParameter("progress_task_id",String.valueOf(entity.getId())));
		}else{
			listParams.add(new StringParameter("progress_task_id",""));
		}
		
		return postRequest(IApplication.BASE_URL + "/api/v3/activities", listParams);
	}
	
	/**
	 * 改变状态的权限人员
	 * @return
	 */
	public String requestGainMembers()throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// Sends the header only; which members are returned depends on the token.
		return postRequest(IApplication.BASE_URL + "/api/v3/trackings/gain_members", listParams);
	}
	
	/**
	 * 请求 任务的跟进完成
	 * @return
	 */
	public String requestChangeTaskStatus(String status,String trackable_id,OrderListTasksBean taskBean,GainMembersBean bean,String due_at)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// taskBean is dereferenced without a check and must not be null.
		listParams.add(new StringParameter("task_id", String.valueOf(taskBean.getTask_id())));
		listParams.add(new StringParameter("taskable_id", String.valueOf(taskBean.getTrackable_id())));
		// When a member has been chosen its id becomes the assignee. With bean null, the task's
		// current assignee id is sent again, so it stays the same.
		if(bean!=null){
			listParams.add(new StringParameter("assignee_id", String.valueOf(bean.getMember_id())));
		}else{
			listParams.add(new StringParameter("assignee_id", String.valueOf(taskBean.getAssignee_id())));
		}
		listParams.add(new StringParameter("due_at", due_at));
		listParams.add(new StringParameter("status", status));
		// The form goes to the same URL builder as getChangeTaskStatus, but the task fields come
		// from the beans instead of separate strings.
		return postRequest(Constants.getChangeTaskStatusUrl_v3(trackable_id), listParams);
	}
	
	/**
	 * 更改跟进人
	 * @param trackable_id
	 * @param taskBean 任务实体
	 * @param bean 人员实体
	 * @param due_at 修改的时间
	 * @return
	 * @throws HttpRequestException
	 */
	public String requestChangeAssignee (String trackable_id,OrderListTasksBean taskBean,GainMembersBean bean,String due_at)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// taskBean must not be null; its task id and trackable id are sent as decimal strings.
		listParams.add(new StringParameter("task_id", String.valueOf(taskBean.getTask_id())));
		listParams.add(new StringParameter("taskable_id", String.valueOf(taskBean.getTrackable_id())));
		// A non-null bean supplies the assignee id. With bean null, the final branch sends the
		// task's current assignee id.
		if(bean!=null){
			listParams.add(new StringParameter("assignee_id", String.valueOf(bean.getMember_id())));
		}else if(bean!=null&&bean.getMember_id()!=-1){
			listParams.add(new StringParameter("assignee_id", ""));
		}else{
			listParams.add(new StringParameter("assignee_id", String.valueOf(taskBean.getAssignee_id())));
		}
		
		// due_at is sent as given. No status field is sent, unlike requestChangeTaskStatus.
		listParams.add(new StringParameter("due_at", due_at));
		return postRequest(Constants.getChangeAssigneeUrl(trackable_id), listParams);
	}
	
	/**
	 * 跟进动作，生产进度跟进
	 * @param trackable_id 
	 * @param bean 产品实体
	 * @param taskBean 当前点击的步骤
	 * @param addCount 跟进的数量
	 * @return
	 * @throws HttpRequestException
	 */
	public String requestProduceSchedule(String trackable_id,OrderInfoProductBean bean,OrderListTasksBean taskBean,String addCount)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// bean and taskBean are both dereferenced and must not be null. task_status_id takes
		// taskBean.getId(), not its task id.
		listParams.add(new StringParameter("product_id", String.valueOf(bean.getId())));
		listParams.add(new StringParameter("task_status_id", String.valueOf(taskBean.getId())));
		// The quantity string is sent as typed; no number check is done here.
		listParams.add(new StringParameter("quantity", addCount));
		return postRequest(Constants.getProduceSchedule(trackable_id), listParams);
	}
	
	/**
	 * 请求 收款计划 的跟进完成
	 * @param trackable_id 
	 * @param bean
	 * @param taskBean 当前点击的步骤
	 * @param count 收款金额
	 * @return
	 * @throws HttpRequestException
	 */
	public String requestPaymentSchedule(String trackable_id,OrderInfoTrackingBean bean,OrderListTasksBean taskBean,String count)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// The form's trackable_id comes from taskBean, while the trackable_id argument only
		// selects the URL.
		listParams.add(new StringParameter("trackable_id", String.valueOf(taskBean.getTrackable_id())));
		listParams.add(new StringParameter("task_status_id", String.valueOf(taskBean.getId())));
		listParams.add(new StringParameter("amount", count));
		return postRequest(Constants.getPaymentSchedule(trackable_id), listParams);
	}
	
	/**
	 * 更新一次info
	 * @return
	 * @throws HttpRequestException
	 */
	public String postUpdateInfo() throws HttpRequestException{
		// Passes null instead of a ParameterList, so no Authorization header or fields are added
		// by this method.
		return postRequest(Constants.getUpdateInfoApi(), null);
	}
	
	/**
	 * 请求发送验证码
	 * @param trackable_id 手机号
	 * @return
	 */
	public String requestGetTextKey(String trackable_id)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		// The argument named trackable_id is sent as the phone field, with no Authorization
		// header.
		listParams.add(new StringParameter("phone", trackable_id));
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/check_login.json", listParams);
	}
	/**
	 * 发送语音验证码
	 * @param trackable_id 手机号
	 * @return
	 */
	public String requestGetVoKey(String trackable_id)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		// Same form as requestGetTextKey, posted to the voice-code endpoint instead.
		listParams.add(new StringParameter("phone", trackable_id));
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/check_voice.json", listParams);
	}
	
	/**
	 * 输入验证码
	 * @param phone
	 * @param verify_code 验证码
	 * @return
	 */
	public String requestCheckKey(String phone,String verify_code)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		// No header; the phone and the code entered are posted as given for the server to check.
		listParams.add(new StringParameter("phone", phone));
		listParams.add(new StringParameter("verify_code", verify_code));
		return postRequest(IApplication.BASE_URL + "/api/v3/auth/check_verify_code.json", listParams);
	}
	
	/**
	 * 获取订单详情
	 * @param trackable_id
	 * @return
	 * @throws HttpRequestException
	 */
	public String requestDetail(String trackable_id,String model_klass,String retry_index)throws HttpRequestException{
		ParameterList listParams = mClient.newParams();
		setCommonHeaderParams(listParams);
		// trackable_id is used twice, in the URL built by Constants and as the gid field;
		// retry_index and model_klass are passed through unchanged.
		listParams.add(new StringParameter("gid", trackable_id));
		listParams.add(new StringParameter("retry_index", retry_index));
		listParams.add(new StringParameter("model_klass", model_klass));
		return postRequest(Constants.getDetail(trackable_id), listParams);
	}
}
