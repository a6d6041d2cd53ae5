/*
 * Wraps the older screens' server calls: each method asks COMRequest for the raw JSON of one call
 * and turns it into a bean through JsonDataUtils. List pages go through cached, which also stores
 * a parsed page in ACache under the key the screen passes, where it can be read back later. One
 * instance is shared by every caller through getInstance. The methods block until the reply
 * arrives, and transport failures come out of COMRequest as HttpRequestException.
 */
package com.albevo.documentary.http;

import android.content.Context;

import com.albevo.documentary.cache.ACache;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.GainMembersBean;
import com.albevo.documentary.model.NotificationsListBean;
import com.albevo.documentary.model.OrderInfoActivitiesBean;
import com.albevo.documentary.model.OrderInfoBean;
import com.albevo.documentary.model.OrderInfoTrackingBean;
import com.albevo.documentary.model.OrderListBean;
import com.albevo.documentary.model.OrderListTasksBean;
import com.albevo.documentary.model.OrderTrackingsBean;
import com.albevo.documentary.model.ProductBean;
import com.albevo.documentary.model.ResponseBean;
import com.albevo.documentary.model.UpdateInfpBean;
import com.albevo.documentary.model.UserInfoBean;
import com.albevo.documentary.model.UserLoginBean;
import com.albevo.documentary.utils.JsonDataUtils;

import java.io.Serializable;

/**
 * The older screens' network calls: each makes its COMRequest call and parses the reply into its
 * bean (null when the reply is empty or not JSON). Called off the main thread.
 */
public class COMNetLib {
	/**
	 * Created by the first getInstance call and kept for the life of the process.
	 */
	private static COMNetLib instance;

	private final Context context;
	private final COMRequest request;

	private COMNetLib(Context context) {
		// The context field holds the application context, which lives as long as the process.
		this.context = context.getApplicationContext();
		this.request = new COMRequest(context);
	}

	/**
	 * Synchronized, so two threads calling at once still get one instance; any context passed
	 * after the first call is ignored.
	 */
	public static synchronized COMNetLib getInstance(Context context) {
		if (instance == null) {
			instance = new COMNetLib(context);
		}
		return instance;
	}

	/**
	 * A list page parsed and kept in the ACache under the screen's key.
	 */
	private <T extends Serializable> T cached(String cacheKey, String json, Class<T> clazz) {
		// A null bean, from an empty or non-JSON reply, is not stored, so the last page parsed
		// under that key stays in the cache. The page number is not part of the key: page 2
		// fetched under the key used for page 1 replaces it.
		T bean = JsonDataUtils.jsonToObject(json, clazz);
		if (bean != null) {
			ACache.get(context).put(cacheKey, bean);
		}
		return bean;
	}

	public ResponseBean getLogoutRequest() throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.getLogoutRequest(), ResponseBean.class);
	}

	public ResponseBean getNoticeMarkAllRequest(boolean isAll, String id, String member_id) throws HttpRequestException {
		// isAll picks the mark-all request, which takes only member_id; the id goes out only on
		// the single-notice request.
		String json = isAll ? request.getNoticeMarkAllRequest(member_id) : request.getNoticeMarkRequest(id, member_id);
		return JsonDataUtils.jsonToObject(json, ResponseBean.class);
	}

	public NotificationsListBean requestNoticeList(boolean isAutoRefresh, String cacheKey, int page) throws HttpRequestException {
		// The page comes from the server on every call; the cache is only written here, never
		// read.
		return cached(cacheKey, request.getNoticeListRequest(page), NotificationsListBean.class);
	}

	public UserLoginBean requestUserLogin(String phone, String password) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.userLoginRequest(phone, password), UserLoginBean.class);
	}

	public ResponseBean requestReSetKey(String phone, String password) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.userReSetKey(phone, password), ResponseBean.class);
	}

	public ResponseBean requestGetKey(String phone) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.requestGetTextKey(phone), ResponseBean.class);
	}

	public ResponseBean requestGetVoKey(String phone) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.requestGetVoKey(phone), ResponseBean.class);
	}

	public ResponseBean requestCheckKey(String phone, String verifyCode) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.requestCheckKey(phone, verifyCode), ResponseBean.class);
	}

	public UserInfoBean requestUserinfo() throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.userInfoRequest(), UserInfoBean.class);
	}

	public UpdateInfpBean requestUpdateInfo() throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.postUpdateInfo(), UpdateInfpBean.class);
	}

	public OrderListBean requestOrderList(Context activity, String cacheKey, boolean isAutoRefresh, String type, int page) throws HttpRequestException {
		// type selects the list on the server, but the same cacheKey receives the page whatever
		// the type, so each list needs its own key to keep its own cached page.
		return cached(cacheKey, request.getOrderListRequest(type, page), OrderListBean.class);
	}

	public OrderListBean requestCompletedOrderList(Context activity, String cacheKey, boolean isAutoRefresh, int page) throws HttpRequestException {
		return cached(cacheKey, request.getCompletedOrderListRequest(page), OrderListBean.class);
	}

	public OrderListBean requestReasonOrderList(Context activity, String cacheKey, boolean isAutoRefresh, int page) throws HttpRequestException {
		return cached(cacheKey, request.getReasonOrderListRequest(page), OrderListBean.class);
	}

	public OrderInfoActivitiesBean requestOrderActivities(boolean isAutoRefresh, String cacheKey, String gid, int page) throws HttpRequestException {
		// The gid is not part of the cache key either; the caller's key decides which order's
		// entry is replaced.
		return cached(cacheKey, request.getOrderActivitiesRequest(gid, page), OrderInfoActivitiesBean.class);
	}

	public OrderInfoBean requestOrderInfo(String gid) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.getOrderInfoRequest(gid), OrderInfoBean.class);
	}

	public ResponseBean requestOrderApprove(String gid, String orderStatus) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.getOrderApprove(gid, orderStatus), ResponseBean.class);
	}

	/**
	 * Parses into the same OrderInfoBean as requestOrderInfo; retryIndex goes to COMRequest
	 * unchanged.
	 */
	public OrderInfoBean requestDetail(String gid, String modelKlass, String retryIndex) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.requestDetail(gid, modelKlass, retryIndex), OrderInfoBean.class);
	}

	public ProductBean requestProductInfo(String pid) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.getProductInfoRequest(pid), ProductBean.class);
	}

	public OrderInfoBean requestPaymentStatusShow(String gid, int taskStatusId) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.getPaymentStatusShow(gid, taskStatusId), OrderInfoBean.class);
	}

	/**
	 * The tracking and task beans go to COMRequest, which builds the request from them; amount
	 * stays a string here and is neither parsed nor checked.
	 */
	public OrderTrackingsBean requestPaymentSchedule(String gid, OrderInfoTrackingBean bean, OrderListTasksBean taskBean, String amount) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.requestPaymentSchedule(gid, bean, taskBean, amount), OrderTrackingsBean.class);
	}

	public OrderTrackingsBean requestChangeAssignee(String gid, OrderListTasksBean taskBean, GainMembersBean member, String dueAt) throws HttpRequestException {
		return JsonDataUtils.jsonToObject(request.requestChangeAssignee(gid, taskBean, member, dueAt), OrderTrackingsBean.class);
	}
}
