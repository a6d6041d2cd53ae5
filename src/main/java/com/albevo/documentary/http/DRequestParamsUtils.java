/*
 * Builds xUtils RequestParams objects, one static factory per server endpoint, with URLs taken
 * from Constants. Most methods start from getRequestParams_Header, which sets the URL, a 30-second
 * connect timeout and an Authorization header, and then add form body fields. Login,
 * change-password, verification-code, device and update-info requests build RequestParams directly
 * and carry no Authorization header. The only shared state is what is read from AppConfig
 * (userToken, client_id, userId), and it is read when each method runs. A request built before the
 * token changes keeps the token it was built with.
 */
package com.albevo.documentary.http;

import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.utils.StringUtils;

import java.io.File;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Has no fields and keeps no state between calls; each method returns a new RequestParams that the
 * caller can send or configure further.
 */
public class DRequestParamsUtils {
    /**
     * Base for every authorized request: 30000 ms is a 30-second connect timeout, and the
     * Authorization header takes AppConfig.userToken as it is at this moment, with no prefix
     * added.
     */
    public static RequestParams getRequestParams_Header(String url) {
        RequestParams params = new RequestParams(url);
        params.setConnectTimeout(30000);
        params.addHeader("Authorization", AppConfig.userToken);
        return params;
    }

    public static RequestParams getRequestParams_Login(String phone, String password) {
        // Login goes out without the Authorization header, because it is built with new
        // RequestParams rather than through getRequestParams_Header.
        RequestParams params = new RequestParams(Constants.getLoginUrl());
        params.setConnectTimeout(30000);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        // client_id is added only when StringUtils.strIsEmpty reports it non-empty, so the server
        // gets no client_id field at all rather than a blank one; getRequestParams_ChooseOrg
        // instead always sends it.
        if (!StringUtils.strIsEmpty(AppConfig.client_id)) {
            params.addBodyParameter("client_id", AppConfig.client_id);
        }
        return params;
    }

    /**
     * 获得订单任务进度
     *
     * @param gid
     * @return
     */
    public static RequestParams getRequestParams_ProgressTasks(String gid) {
        RequestParams params = getRequestParams_Header(Constants.getProgressTasksUrl());
        // Here gid travels in the body, whereas most order methods below put gid into the URL
        // through their Constants builder.
        params.addBodyParameter("gid", gid);
        return params;
    }


    /**
     * 修改个人头像
     *
     * @param file
     * @return
     */
    public static RequestParams getRequestParams_avatar(File file) {
        RequestParams params = getRequestParams_Header(Constants.getAvatarUrl());
        // Multipart mode is needed so the File is posted as a file part under the field name
        // "avatar" instead of as a plain form value.
        params.setMultipart(true);//有上传文件是设置
        params.addBodyParameter("avatar", file);
        return params;
    }

    /**
     * 设置所有推送为已读的实体类
     *
     * @param member_id
     * @return
     */
    public static RequestParams getRequestParams_NoticeMarkAll(String member_id) {
        RequestParams params = getRequestParams_Header(Constants.getNoticeMarkAllUrl_v3());
        // The URL has no per-notice part, so this marks every notice for the given member_id.
        params.addBodyParameter("member_id", member_id);
        return params;
    }

    /**
     * 设置未读通知推送为已读
     *
     * @param noticeId
     * @param member_id
     * @return
     */
    public static RequestParams getRequestParams_NoticeMark(String noticeId, String member_id) {
        // The notice id goes into the URL and the member id into the body.
        RequestParams params = getRequestParams_Header(Constants.getNoticeMarkUrl_v3(noticeId));
        params.addBodyParameter("member_id", member_id);
        return params;
    }

    /**
     * 订单过滤条件实体类，有筛选条件是加保存的筛选条件，没筛选条件时发送空参数
     *
     * @param filterSortMap
     * @param mPage
     * @return
     */
    public static RequestParams getRequestParams_ConditionTrackings(Map<String, String> filterSortMap, int mPage) {
        RequestParams params = getRequestParams_Header(Constants.getConditionTrackingsUrl());
        // The page number becomes a string by concatenation, for example 3 becomes "3"; the other
        // paged methods below do the same.
        params.addBodyParameter("page", "" + mPage);
        //保存的筛选条件
        for (String key : filterSortMap.keySet()) {
            if (!StringUtils.strIsEmpty(filterSortMap.get(key))) {
                params.addBodyParameter(key, filterSortMap.get(key));
            } else {
                params.addBodyParameter(key, "");
            }
        }
        return params;
    }

    /**
     * 通过搜索获得订单的实体类
     *
     * @param query
     * @param page
     * @return
     */
    public static RequestParams getRequestParams_SearchTrackings(String query, int page) {
        RequestParams params = getRequestParams_Header(Constants.getSearchTrackingsUrl());
        params.addBodyParameter("query", query);
        params.addBodyParameter("page", "" + page);
        return params;
    }

    /**
     * 修改个人信息的实体类，需要设置code进行修改，code 1-姓名  2-邮箱 3-性别   根据不同的类型修改不同的信息
     *
     * @param code
     * @param field
     * @return
     */
    public static RequestParams getRequestParams_ReviseInformation(int code, String field) {
        RequestParams params = getRequestParams_Header(Constants.getReviseInformationUrl());
        // Only one field is sent per call. Code 1 gives name, 2 gives email and 3 gives gender;
        // any other code adds nothing, and the request goes out with just the header.
        switch (code) {
            case 1:
                params.addBodyParameter("name", field);
                break;
            case 2:
                params.addBodyParameter("email", field);
                break;
            case 3:
                params.addBodyParameter("gender", field);
                break;
            default:
                break;
        }
        return params;
    }

    /**
     * 获得已经完成了订单的实体类
     *
     * @param page
     * @return
     */
    public static RequestParams getRequestParams_CompletingTasks(int page) {
        RequestParams params = getRequestParams_Header(Constants.getCompletingTasks());
        params.addBodyParameter("page", "" + page);
        return params;
    }

    /**
     * 单个订单单一状态获取的实体类
     *
     * @param gid
     * @param taskId
     * @return
     */
    public static RequestParams getRequestParams_AloneTaskStatus(String gid, String taskId) {
        // The gid is part of the URL, and taskId is sent as task_id.
        RequestParams params = getRequestParams_Header(Constants.getAloneTaskStatusUrl(gid));
        params.addBodyParameter("task_id", taskId);
        return params;
    }

    /**
     * 显示任务状态
     *
     * @param gid
     * @param taskId
     * @return
     */
    public static RequestParams getRequestParams_TaskStatusShow(String gid, String taskId) {
        RequestParams params = getRequestParams_Header(Constants.getTaskStatusShowUrl(gid));
        // Although the parameter is named taskId, its value is posted as task_status_id, unlike
        // getRequestParams_AloneTaskStatus, which posts task_id.
        params.addBodyParameter("task_status_id", taskId);
        return params;
    }

    /**
     * task_status_id  根据这个id 和gid获得当前总任务状态的信息
     *
     * @param gid
     * @param statusId
     * @return
     */
    public static RequestParams getRequestParams_PaymentStatusShow(String gid, int statusId) {
        RequestParams params = getRequestParams_Header(Constants.getPaymentStatusShowUrl(gid));
        // statusId is an int here and is turned into text by concatenation, for example 12 becomes
        // "12".
        params.addBodyParameter("task_status_id", "" + statusId);
        return params;
    }

    /**
     * Same fields as getRequestParams_PaymentStatusShow, only against the invoice status URL.
     */
    public static RequestParams getRequestParams_InvoiceStatusShow(String gid, int statusId) {
        RequestParams params = getRequestParams_Header(Constants.getInvoiceStatusShowUrl(gid));
        params.addBodyParameter("task_status_id", "" + statusId);
        return params;
    }

    /**
     * 确定审核状态
     *
     * @param gid
     * @param taskId
     * @param status
     * @return
     */
    public static RequestParams getRequestParams_ApproveStatus(String gid, String taskId, String status) {
        // Used by getRequestParams_Approve for the order_approve and sample_approve task types.
        RequestParams params = getRequestParams_Header(Constants.getApproveStatusUrl(gid));
        params.addBodyParameter("task_id", taskId);
        params.addBodyParameter("status", status);
        return params;
    }

    public static RequestParams getRequestParams_PriceApproveStatus(String gid, String taskId, String status) {
        // The body is identical to getRequestParams_ApproveStatus; only the URL differs, and
        // getRequestParams_Approve picks this one for price_approve.
        RequestParams params = getRequestParams_Header(Constants.getPriceApproveStatusUrl(gid));
        params.addBodyParameter("task_id", taskId);
        params.addBodyParameter("status", status);
        return params;
    }

    /**
     * 订单审核
     *
     * @param taskType
     * @param gid
     * @param taskId
     * @param status
     * @return
     */
    public static RequestParams getRequestParams_Approve(String taskType, String gid, String taskId, String status) {
        RequestParams params = null;
        // The string literal is on the left of equals, so a null taskType simply matches nothing
        // and throws no exception.
        if ("order_approve".equals(taskType) || "sample_approve".equals(taskType)) {
            params = getRequestParams_ApproveStatus(gid, taskId, status);
        } else if ("price_approve".equals(taskType)) {
            params = getRequestParams_PriceApproveStatus(gid, taskId, status);
        }
        // For any taskType other than the three handled values, params stays null and null is
        // returned, so a caller that sends the result unchecked has no request to send.
        return params;
    }

    /**
     * 获得组织机构接口
     * 获得组织机构成员列表
     *
     * @param page
     * @return
     */
    public static RequestParams getRequestParams_GainMembers(int page) {
        RequestParams params = getRequestParams_Header(Constants.getGainMembersUrl());
        params.addBodyParameter("page", "" + page);
        return params;
    }

    /**
     * No header and no body: only the URL and the timeout are set.
     */
    public static RequestParams getRequestParams_UpdateInfoApi() {
        RequestParams params = new RequestParams(Constants.getUpdateInfoApiUrl());
        params.setConnectTimeout(30000);
        return params;
    }

    public static RequestParams getRequestParams_ChooseOrg(int orgId) {
        RequestParams params = getRequestParams_Header(Constants.getChooseOrgUrl());
        params.addBodyParameter("org_id", String.valueOf(orgId));
        // user_id comes from AppConfig.userId via String.valueOf. client_id is added even when
        // empty, unlike in login, which skips an empty client_id.
        params.addBodyParameter("user_id", String.valueOf(AppConfig.userId));
        params.addBodyParameter("client_id", AppConfig.client_id);
        return params;
    }

    public static RequestParams getRequestParams_Device(String client_id, String app_version) {
        // Device registration is sent without the Authorization header, and the platform field is
        // always the fixed value "android".
        RequestParams params = new RequestParams(Constants.getDeviceUrl());
        params.setConnectTimeout(30000);
        params.addBodyParameter("client_id", client_id);
        params.addBodyParameter("app_version", app_version);
        params.addBodyParameter("device_platform", "android");
        return params;
    }

    public static RequestParams getRequestParams_Attachment(File file) {
        RequestParams params = getRequestParams_Header(Constants.getAttachmentUrl());
        // As with the avatar upload, multipart mode lets the File go out as a file part, here
        // under the field name "file".
        params.setMultipart(true);//有上传文件是设置
        params.addBodyParameter("file", file);
        return params;
    }

    /**
     * 修改密码
     *
     * @param phone
     * @param password
     * @return
     */
    public static RequestParams getRequestParams_ChangePassword(String phone, String password) {
        // This password change uses phone plus new password and no Authorization header.
        // getRequestParams_UpdatePassword is the authorized variant that also needs the current
        // password.
        RequestParams params = new RequestParams(Constants.getChangePasswordUrl());
        params.setConnectTimeout(30000);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("password", password);
        return params;
    }


    public static RequestParams getRequestParams_CompletedOrderList(int type, int page) {
        // url starts empty. Type 0 selects the reason list and type 1 the completed list; any
        // other type leaves url as "", and the request is still built with that empty URL.
        String url = "";
        switch (type) {
            case 0:
                url = Constants.getReasonOrderListUrl();
                break;
            case 1:
                url = Constants.getCompletedOrderListUrl();
                break;
        }
        RequestParams params = getRequestParams_Header(url);
        params.addBodyParameter("page", "" + page);
        return params;
    }

    public static RequestParams getRequestParams_NewOrderActivityes(String gid, int page) {
        // gid goes into the URL and only the page number goes into the body.
        RequestParams params = getRequestParams_Header(Constants.getNewOrderActivityesUrl(gid));
        params.addBodyParameter("page", "" + page);
        return params;
    }

    /**
     * 获得短信验证码接口
     *
     * @param phone
     * @return
     */
    public static RequestParams getRequestParams_TextKey(String phone) {
        // Verification-code requests are unauthenticated and identify the user only by phone
        // number.
        RequestParams params = new RequestParams(Constants.getTextKeyUrl());
        params.setConnectTimeout(30000);
        params.addBodyParameter("phone", phone);
        return params;
    }

    public static RequestParams getRequestParams_CheckKey(String phone, String key) {
        RequestParams params = new RequestParams(Constants.getCheckKeyUrl());
        params.setConnectTimeout(30000);
        params.addBodyParameter("phone", phone);
        // The code entered by the user is sent under the field name verify_code.
        params.addBodyParameter("verify_code", key);
        return params;
    }

    /**
     * 语音获得验证码
     *
     * @param phone
     * @return
     */
    public static RequestParams getRequestParams_VoKey(String phone) {
        // Same shape as getRequestParams_TextKey, but it targets the voice-code URL.
        RequestParams params = new RequestParams(Constants.getVoKeyUrl());
        params.setConnectTimeout(30000);
        params.addBodyParameter("phone", phone);
        return params;
    }

    /**
     * 显示订单的接口
     *
     * @param gid
     * @param orderType
     * @param retryIndex
     * @return
     */
    public static RequestParams getRequestParams_Detail(String gid, String orderType, String retryIndex) {
        RequestParams params = getRequestParams_Header(Constants.getDetail(gid));
        // retryIndex and orderType are passed through as text under retry_index and model_klass;
        // neither is checked here.
        params.addBodyParameter("retry_index", retryIndex);
        params.addBodyParameter("model_klass", orderType);
        return params;
    }

    public static RequestParams getRequestParams_ProduceProgress(String gid, String taskId) {
        RequestParams params = getRequestParams_Header(Constants.getProduceProgressUrl(gid));
        params.addBodyParameter("task_status_id", taskId);
        return params;
    }

    public static RequestParams getRequestParams_DeleteProduceSchedules(String gid, String id, String productId) {
        // The schedule id is put into the URL, while gid and productId go in the body.
        RequestParams params = getRequestParams_Header(Constants.deleteProduceSchedulesUrl(id));
        params.addBodyParameter("gid", gid);
        params.addBodyParameter("product_id", productId);
        return params;
    }

    public static RequestParams getRequestParams_TaskActivities(String gid, String taskId, int page) {
        // Unlike most gid-based methods here, gid goes in the body, together with task_status_id
        // and page.
        RequestParams params = getRequestParams_Header(Constants.getTaskActivitiesUrl());
        params.addBodyParameter("gid", gid);
        params.addBodyParameter("task_status_id", taskId);
        params.addBodyParameter("page", "" + page);
        return params;
    }

    public static RequestParams getRequestParams_PaymentProgress(String gid, String taskId) {
        // Same pattern as getRequestParams_ProduceProgress: gid in the URL and the task status id
        // in the body.
        RequestParams params = getRequestParams_Header(Constants.getPaymentProgressUrl(gid));
        params.addBodyParameter("task_status_id", taskId);
        return params;
    }

    public static RequestParams getRequestParams_InvoiceProgress(String gid, String taskId) {
        // Same shape as getRequestParams_PaymentProgress, against the invoice progress URL.
        RequestParams params = getRequestParams_Header(Constants.getInvoiceProgressUrl(gid));
        params.addBodyParameter("task_status_id", taskId);
        return params;
    }

    public static RequestParams getRequestParams_DeletePaymentSchedules(String gid, String id, String orderId) {
        // The schedule id goes into the URL, while gid and orderId are posted as order_id in the
        // body.
        RequestParams params = getRequestParams_Header(Constants.deletePaymentSchedulesUrl(id));
        params.addBodyParameter("gid", gid);
        params.addBodyParameter("order_id", orderId);
        return params;
    }

    public static RequestParams getRequestParams_DeleteInvoiceSchedules(String gid, String id, String orderId) {
        // Same shape as getRequestParams_DeletePaymentSchedules, against the invoice schedule URL.
        RequestParams params = getRequestParams_Header(Constants.deleteInvoiceSchedulesUrl(id));
        params.addBodyParameter("gid", gid);
        params.addBodyParameter("order_id", orderId);
        return params;
    }

    public static RequestParams getRequestParams_AccessRights(String attachmentId) {
        // Only the attachment id is sent; which attachment to read comes entirely from that field.
        RequestParams params = getRequestParams_Header(Constants.getAccessRightsUrl());
        params.addBodyParameter("attachment_id", attachmentId);
        return params;
    }

    public static RequestParams getRequestParams_SetAccess(String attachmentId, String accessLevel, String accessRoles) {
        // The level and roles strings are forwarded as given, and any encoding of several roles is
        // left to the caller.
        RequestParams params = getRequestParams_Header(Constants.getSetAccessUrl());
        params.addBodyParameter("attachment_id", attachmentId);
        params.addBodyParameter("access_level", accessLevel);
        params.addBodyParameter("access_roles", accessRoles);
        return params;
    }

    public static RequestParams getRequestParams_UpdatePassword(String current_password, String password, String password_confirmation) {
        // All three values are sent as given; nothing here compares password with
        // password_confirmation.
        RequestParams params = getRequestParams_Header(Constants.getUpdatePassword());
        params.addBodyParameter("current_password", current_password);
        params.addBodyParameter("password", password);
        params.addBodyParameter("password_confirmation", password_confirmation);
        return params;
    }

    public static RequestParams getRequestParams_GetVerifyCode(String newPhone) {
        RequestParams params = getRequestParams_Header(Constants.getVerifyCode());
        // The number is sent as new_phone, the same field name getRequestParams_ChangePhone uses.
        params.addBodyParameter("new_phone", newPhone);
        return params;
    }

    public static RequestParams getRequestParams_ChangePhone(String newPhone, String verifyCode) {
        RequestParams params = getRequestParams_Header(Constants.getChangePhone());
        // The code is sent as verify_code next to the same new_phone field that
        // getRequestParams_GetVerifyCode sends.
        params.addBodyParameter("new_phone", newPhone);
        params.addBodyParameter("verify_code", verifyCode);
        return params;
    }

    public static RequestParams getRequestParams_SearchCustomers(String query, int page) {
        // Same query-and-page shape as getRequestParams_SearchTrackings, against the customer
        // search URL.
        RequestParams params = getRequestParams_Header(Constants.getSearchCustomers());
        params.addBodyParameter("query", query);
        params.addBodyParameter("page", "" + page);
        return params;
    }

    public static RequestParams getRequestParams_ChooseContact(String customerId, int page) {
        RequestParams params = getRequestParams_Header(Constants.chooseContact());
        // The customer id and page are posted in the body; the URL has no per-customer part.
        params.addBodyParameter("customer_id", customerId);
        params.addBodyParameter("page", "" + page);
        return params;
    }

    public static RequestParams getRequestParams_SearchProductTemplates(String query, int page) {
        // Same query-and-page body as the other search methods, against the product template URL.
        RequestParams params = getRequestParams_Header(Constants.searchProductTemplates());
        params.addBodyParameter("query", query);
        params.addBodyParameter("page", "" + page);
        return params;
    }

    public static RequestParams getRequestParams_ChooseProductType(int page) {
        // The body carries only the page number.
        RequestParams params = getRequestParams_Header(Constants.chooseProductType());
        params.addBodyParameter("page", "" + page);
        return params;
    }

}
