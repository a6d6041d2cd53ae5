/*
 * Builds the server endpoint URLs used by the app's HTTP calls by joining IApplication.BASE_URL
 * with fixed API paths. Some builders insert an id (gid, id, pid, member_id) or a page number into
 * the path. BASE_URL is read on every call and nothing is stored, so each call returns a new
 * string. The builders under the COMRequest note keep older method names: several return another
 * builder's result, and the rest build routes of their own.
 */
package com.albevo.documentary.http;

import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.utils.StringUtils;

public class Constants {
    /**
     * 获取基本的url
     */
    private static StringBuffer getBaseUrl() {
        // Returns a new buffer on each call, so a builder can append to it without affecting any
        // other caller.
        return new StringBuffer(IApplication.BASE_URL);
    }

    // 获取登录接口
    public static String getLoginUrl() {
        // Builds the same prefix directly instead of calling getBaseUrl. The result is BASE_URL
        // followed by /api/v3/auth/login.json.
        StringBuffer sb = new StringBuffer(IApplication.BASE_URL);
        sb.append("/api/v3/auth/login.json");
        return sb.toString();
    }

    // 验证码登录
    public static String getTextKeyUrl() {
        // The auth routes keep their .json suffix, so the path must match the server route
        // exactly.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/auth/check_login.json");
        return sb.toString();
    }

    // 语音验证码
    public static String getVoKeyUrl() {
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/auth/check_voice.json");
        return sb.toString();
    }

    /**
     * Same pattern as the other auth builders, ending in check_verify_code.json.
     */
    public static String getCheckKeyUrl() {
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/auth/check_verify_code.json");
        return sb.toString();
    }

    // 修改密码接口
    public static String getChangePasswordUrl() {
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/auth/change_password.json");
        return sb.toString();
    }

    // 推送服务地址
    public static String getDeviceUrl() {
        // Returns BASE_URL followed by /api/v3/auth/device.json.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/auth/device.json");
        return sb.toString();
    }

    // 获取已完成 追单
    public static String getCompletedOrderListUrl() {
        // Starts from an empty buffer and appends BASE_URL first, which gives the same prefix as
        // getBaseUrl.
        StringBuffer sb = new StringBuffer();
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/completed_trackings");
        return sb.toString();
    }

    // 获取未完成 追单
    public static String getReasonOrderListUrl() {
        StringBuffer sb = new StringBuffer();
        // Same shape as the completed-list builder, with reason_trackings as the last segment.
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/reason_trackings");
        return sb.toString();
    }

    /**
     * 获取追单状态列表
     */
    public static String getTaskStatusShowUrl(String gid) {
        // The gid segment is optional. For gid "abc" the result is
        // BASE_URL/api/v3/trackings/abc/task_status_show. For an empty gid the id is skipped,
        // giving BASE_URL/api/v3/trackings//task_status_show.
        StringBuffer sb = new StringBuffer();
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/");
        if (!StringUtils.strIsEmpty(gid)) {
            sb.append(gid);
        }
        sb.append("/task_status_show");
        return sb.toString();
    }

    /**
     * 获取付款状态列表
     */
    public static String getPaymentStatusShowUrl(String gid) {
        // Uses the same optional-gid rule as the task status builder, ending in
        // /payment_status_show.
        StringBuffer sb = new StringBuffer();
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/");
        if (!StringUtils.strIsEmpty(gid)) {
            sb.append(gid);
        }
        sb.append("/payment_status_show");
        return sb.toString();
    }

    /**
     * 获取开票状态列表
     */
    public static String getInvoiceStatusShowUrl(String gid) {
        // Uses the same optional-gid rule, ending in /invoice_status_show.
        StringBuffer sb = new StringBuffer();
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/");
        if (!StringUtils.strIsEmpty(gid)) {
            sb.append(gid);
        }
        sb.append("/invoice_status_show");
        return sb.toString();
    }

    /**
     * 获取定单跟进记录数据列表
     */
    public static String getNewOrderActivityesUrl(String gid) {
        // Unlike the status builders, an empty gid drops the suffix as well, leaving
        // BASE_URL/api/v3/trackings/. For gid "abc" the result is
        // BASE_URL/api/v3/trackings/abc/new_activities.
        String url = IApplication.BASE_URL + "/api/v3/trackings/";
        if (!StringUtils.strIsEmpty(gid)) {
            url = url + gid + "/new_activities";
        }
        return url;
    }

    // 获取定单审批状态
    public static String getApproveStatusUrl(String gid) {
        // The gid is not checked here, so callers must pass a real id. StringBuffer.append writes
        // a null String as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/");
        sb.append(gid).append("/approve_status");
        return sb.toString();
    }

    // 根据定单ID获取费用审核状况
    public static String getPriceApproveStatusUrl(String gid) {
        // Same unchecked-gid rule as the approval-status builder.
        StringBuffer sb = new StringBuffer();
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/");
        sb.append(gid).append("/price_approve_status");
        return sb.toString();
    }

    // 标记为已读
    public static String getNoticeMarkUrl_v3(String member_id) {
        // Plain concatenation: member_id "7" gives BASE_URL/api/v3/notifications/7/mark_as_read.
        String url = IApplication.BASE_URL + "/api/v3/notifications/";
        return url + member_id + "/mark_as_read";
    }

    // 标记全部为已读
    public static String getNoticeMarkAllUrl_v3() {
        // Takes no id because it targets every notification.
        String url = IApplication.BASE_URL + "/api/v3/notifications/mark_all_as_read";
        return url;
    }

    // 获取公司名称
    public static String getChooseOrgUrl() {
        // Unlike the other auth routes, this path has no .json suffix.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/auth/choose_org");
        return sb.toString();
    }

    // 待完成任务，四个Tab获取接口
    public static String getProgressTasksUrl() {
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/activities/progress_tasks");
        return sb.toString();
    }

    // 获取附件接口
    public static String getAttachmentUrl() {
        // Returns BASE_URL followed by /api/v3/activities/attachment.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/activities/attachment");
        return sb.toString();
    }

    // 获取选择项目成员数据url
    public static final String getGainMembersUrl() {
        // The final modifier does not change the URL. It only stops a subclass from hiding this
        // static method.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/trackings/gain_members");
        return sb.toString();
    }

    // 获取定单详情接口
    public static String getDetail(String gid) {
        StringBuffer sb = new StringBuffer();
        // The gid sits between trackings/ and /detail, so gid "abc" gives
        // BASE_URL/api/v3/trackings/abc/detail.
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/").append(gid);
        sb.append("/detail");
        return sb.toString();
    }

    // 更新检查接口
    public static String getUpdateInfoApiUrl() {
        // Its older name, getUpdateInfoApi, delegates here.
        StringBuffer sb = new StringBuffer();
        sb.append(IApplication.BASE_URL).append("/api/v3/auth/check.json");
        return sb.toString();
    }

    // 条件搜索获取定单接口
    public static String getConditionTrackingsUrl() {
        StringBuffer sb = new StringBuffer();
        // getOrderListUrl_v3 also returns this route.
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/condition_trackings");
        return sb.toString();
    }

    // 定单搜索url
    public static String getSearchTrackingsUrl() {
        StringBuffer sb = new StringBuffer();
        // Returns BASE_URL followed by /api/v3/trackings/search_trackings.
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/search_trackings");
        return sb.toString();
    }

    // 编辑用户信息
    public static String getReviseInformationUrl() {
        StringBuffer sb = new StringBuffer();
        // Routes under /api/v3/users act on the current account and take no id.
        sb.append(IApplication.BASE_URL).append("/api/v3/users/revise_information");
        return sb.toString();
    }

    // 用户头像接口
    public static String getAvatarUrl() {
        StringBuffer sb = new StringBuffer();
        // Returns BASE_URL followed by /api/v3/users/avatar.
        sb.append(IApplication.BASE_URL).append("/api/v3/users/avatar");
        return sb.toString();
    }

    /**
     * 获取待完成任务的数量、进行中的x个项目、距离完成工作预期天数。
     */
    public static String getCompletingTasks() {
        StringBuffer sb = new StringBuffer();
        // Returns BASE_URL followed by /api/v3/users/completing_tasks.
        sb.append(IApplication.BASE_URL).append("/api/v3/users/completing_tasks");
        return sb.toString();
    }

    /**
     * 获取单独的任务状态
     */
    public static String getAloneTaskStatusUrl(String gid) {
        StringBuffer sb = new StringBuffer();
        // The gid is appended without a check, as in the approval builders.
        sb.append(IApplication.BASE_URL).append("/api/v3/trackings/");
        sb.append(gid).append("/alone_task_status");
        return sb.toString();
    }

    /**
     * 获取生产进度接口
     */
    public static String getProduceProgressUrl(String gid) {
        StringBuffer sb = getBaseUrl();
        // The gid is appended unchecked: gid "abc" gives
        // BASE_URL/api/v3/trackings/abc/produce_progress.
        sb.append("/api/v3/trackings/").append(gid);
        sb.append("/produce_progress");
        return sb.toString();
    }

    /**
     * 根据id删除生产进度接口
     */
    public static String deleteProduceSchedulesUrl(String id) {
        StringBuffer sb = getBaseUrl();
        // The id here is a schedule id under produce_schedules, not a tracking gid: id "15" gives
        // BASE_URL/api/v3/produce_schedules/15/delete.
        sb.append("/api/v3/produce_schedules/").append(id);
        sb.append("/delete");
        return sb.toString();
    }

    /**
     * 设置任务完成接口
     */
    public static String getTaskActivitiesUrl() {
        StringBuffer sb = getBaseUrl();
        // Returns BASE_URL followed by /api/v3/activities/task_activities.
        sb.append("/api/v3/activities/task_activities");
        return sb.toString();
    }

    /**
     * 获取付款进度接口
     */
    public static String getPaymentProgressUrl(String gid) {
        StringBuffer sb = getBaseUrl();
        // Same shape as the production-progress builder, ending in /payment_progress.
        sb.append("/api/v3/trackings/").append(gid);
        sb.append("/payment_progress");
        return sb.toString();
    }

    /**
     * 获取开票进度接口
     */
    public static String getInvoiceProgressUrl(String gid) {
        StringBuffer sb = getBaseUrl();
        // Same shape, ending in /invoice_progress.
        sb.append("/api/v3/trackings/").append(gid);
        sb.append("/invoice_progress");
        return sb.toString();
    }

    /**
     * 根据id删除付款进度接口
     */
    public static String deletePaymentSchedulesUrl(String id) {
        StringBuffer sb = getBaseUrl();
        // Takes a schedule id under payment_schedules, as with the production delete route.
        sb.append("/api/v3/payment_schedules/").append(id);
        sb.append("/delete");
        return sb.toString();
    }

    /**
     * 根据id删除开票进度接口
     */
    public static String deleteInvoiceSchedulesUrl(String id) {
        StringBuffer sb = getBaseUrl();
        // Takes a schedule id under invoice_schedules.
        sb.append("/api/v3/invoice_schedules/").append(id);
        sb.append("/delete");
        return sb.toString();
    }

    /**
     * 获取 访问权限
     */
    public static String getAccessRightsUrl() {
        StringBuffer sb = getBaseUrl();
        // The read and write routes for access rights are separate: access_rights here, set_access
        // in the next builder.
        sb.append("/api/v3/activities/access_rights");
        return sb.toString();
    }

    /**
     * 设置 访问权限 接口
     */
    public static String getSetAccessUrl() {
        StringBuffer sb = getBaseUrl();
        // Returns BASE_URL followed by /api/v3/activities/set_access.
        sb.append("/api/v3/activities/set_access");
        return sb.toString();
    }

    /**
     * 修改密码
     */
    public static String getUpdatePassword() {
        StringBuffer sb = getBaseUrl();
        // A different route from getChangePasswordUrl, which sits under /api/v3/auth.
        sb.append("/api/v3/users/update_password");
        return sb.toString();
    }

    /**
     * 获取更换手机验证码
     */
    public static String getVerifyCode() {
        StringBuffer sb = getBaseUrl();
        // Returns BASE_URL followed by /api/v3/users/get_verify_code.
        sb.append("/api/v3/users/get_verify_code");
        return sb.toString();
    }

    /**
     * 更换手机号接口
     */
    public static String getChangePhone() {
        StringBuffer sb = getBaseUrl();
        // Returns BASE_URL followed by /api/v3/users/change_phone.
        sb.append("/api/v3/users/change_phone");
        return sb.toString();
    }

    public static String getSearchCustomers() {
        // The customer, order-contact and product builders below take no id and only append their
        // fixed paths.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/customers/search_customers");
        return sb.toString();
    }

    public static String chooseContact() {
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/orders/choose_contact");
        return sb.toString();
    }

    public static String searchProductTemplates() {
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/products/search_product_templates");
        return sb.toString();
    }

    public static String chooseProductType() {
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/products/choose_product_type");
        return sb.toString();
    }

    // The older screens' builders (COMRequest); where a builder above has the same route, they
    // return its URL.

    // 跟单列表(按状态)
    public static String getOrderListUrl_v3() {
        // The only alias whose name differs from its target: it returns the condition_trackings
        // route.
        return getConditionTrackingsUrl();
    }

    public static String getCompletedOrderListUrl_v3() {
        // Returns the same URL as getCompletedOrderListUrl.
        return getCompletedOrderListUrl();
    }

    public static String getReasonOrderListUrl_v3() {
        // Returns the same URL as getReasonOrderListUrl.
        return getReasonOrderListUrl();
    }

    // 跟单信息
    public static String getOrderInfoUrl_v3(String gid) {
        StringBuffer sb = getBaseUrl();
        // The gid is appended unchecked before /order_show.
        sb.append("/api/v3/trackings/").append(gid).append("/order_show");
        return sb.toString();
    }

    public static String getTaskStatusShow(String gid) {
        // Inherits the optional-gid behaviour of getTaskStatusShowUrl.
        return getTaskStatusShowUrl(gid);
    }

    public static String getPaymentStatusShow(String gid) {
        // Inherits the optional-gid behaviour of getPaymentStatusShowUrl.
        return getPaymentStatusShowUrl(gid);
    }

    public static String getOrderActivityesUrl_v3(String gid) {
        // Both activity aliases return the new_activities route, including its bare-prefix result
        // for an empty gid.
        return getNewOrderActivityesUrl(gid);
    }

    public static String getOrderActivityesUrl(String gid) {
        // Returns the same URL as getOrderActivityesUrl_v3.
        return getNewOrderActivityesUrl(gid);
    }

    public static String getApproveUrl_v3(String gid) {
        // Returns the same URL as getApproveStatusUrl.
        return getApproveStatusUrl(gid);
    }

    public static String getChangeTaskStatusUrl_v3(String gid) {
        // Returns BASE_URL/api/v3/trackings/ followed by the gid and /change_task_status.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/trackings/").append(gid).append("/change_task_status");
        return sb.toString();
    }

    // 更改跟进人
    public static String getChangeAssigneeUrl(String gid) {
        StringBuffer sb = getBaseUrl();
        // The route name alter_assignee differs from the method name, so it is easy to confuse
        // when searching.
        sb.append("/api/v3/trackings/").append(gid).append("/alter_assignee");
        return sb.toString();
    }

    public static String getProduceSchedule(String gid) {
        // The singular produce_schedule route is distinct from the produce_progress route built by
        // getProduceProgressUrl.
        StringBuffer sb = getBaseUrl();
        sb.append("/api/v3/trackings/").append(gid).append("/produce_schedule");
        return sb.toString();
    }

    // 收款进度
    public static String getPaymentSchedule(String gid) {
        StringBuffer sb = getBaseUrl();
        // The singular payment_schedule route is distinct from payment_progress.
        sb.append("/api/v3/trackings/").append(gid).append("/payment_schedule");
        return sb.toString();
    }

    // 产品详情
    public static String getProductUrl_v3(String pid) {
        StringBuffer sb = getBaseUrl();
        // The product id is followed by .json: pid "9" gives BASE_URL/api/v3/products/9.json.
        sb.append("/api/v3/products/").append(pid).append(".json");
        return sb.toString();
    }

    // 通知列表
    public static String getNoticeListUrl_v3(int page) {
        StringBuffer sb = getBaseUrl();
        // The page goes into the query string: page 2 gives
        // BASE_URL/api/v3/notifications.json?page=2. Any int, including zero or a negative number,
        // is appended as written.
        sb.append("/api/v3/notifications.json?page=").append(page);
        return sb.toString();
    }

    public static String getNoticeListUrl(int page) {
        // Returns the same URL as getNoticeListUrl_v3.
        return getNoticeListUrl_v3(page);
    }

    public static String getUpdateInfoApi() {
        // Returns the same URL as getUpdateInfoApiUrl.
        return getUpdateInfoApiUrl();
    }
}
