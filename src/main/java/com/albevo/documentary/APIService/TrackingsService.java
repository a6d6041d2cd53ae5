/*
 * Declares a Retrofit client for the tracking backend: each method describes one POST request, and
 * its annotations supply the relative path, the form fields and the Authorization header, so
 * Retrofit can build the implementation at runtime. Calls return RxJava 1 Observables wrapping an
 * HttpResult envelope, and with the usual RxJava call adapter the request is only sent once the
 * Observable is subscribed. Methods with @Field or @FieldMap parameters are @FormUrlEncoded and
 * send a form body, while header-and-path-only methods carry no form annotation. Many requests are
 * keyed by a tracking gid in the path and a task_status_id form field, and a few take a path
 * segment, or the whole path, from the caller so that one method can reach several endpoints.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.AbortReasonEntity;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.DocuBreifBean;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuDynamicBean;
import com.albevo.documentary.entity.DocumentBean;
import com.albevo.documentary.entity.DocumentListBean;
import com.albevo.documentary.entity.DocumentaryInfoEntity;
import com.albevo.documentary.entity.FilterEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaymentEntity;
import com.albevo.documentary.entity.PaymentScheduleEntity;
import com.albevo.documentary.entity.ProduceScheduleEntity;
import com.albevo.documentary.entity.ProductSpecsEntity;
import com.albevo.documentary.entity.SamplePriceEntity;
import com.albevo.documentary.entity.SpTabBean;
import com.albevo.documentary.entity.TrackItemModel;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.model.ProducePlansModel;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Holds no state, and every method takes the token as its first argument; Retrofit sends it
 * verbatim as the Authorization header, so any scheme prefix must already be part of the string.
 */
public interface TrackingsService {


    @FormUrlEncoded
    @POST("trackings/search_trackings")
    Observable<HttpResult<DocumentListBean>> searchTrackings(@Header("Authorization") String token,
                                                             @Field("type") String type,
                                                             @Field("query") String query,
                                                             @Field("page") int page);

    /**
     * Pages through the member list one page per call, with the list wrapped in CommonDataEntity;
     * searchMembers below returns the same shape filtered by query.
     */
    @FormUrlEncoded
    @POST("trackings/gain_members")
    Observable<HttpResult<CommonDataEntity<List<GainMembersEntity>>>> gainMembers(@Header("Authorization") String token,
                                                                                  @Field("page") int page);

    @FormUrlEncoded
    @POST("trackings/search_members")
    Observable<HttpResult<CommonDataEntity<List<GainMembersEntity>>>> searchMembers(@Header("Authorization") String token,
                                                                                    @Field("query") String query,
                                                                                    @Field("page") int page);


    /**
     * Returns the abort reasons whose ids are meant for the reason_id field of abortTracking.
     */
    @FormUrlEncoded
    @POST("trackings/abort_cause")
    Observable<HttpResult<CommonDataEntity<List<AbortReasonEntity>>>> abortCause(@Header("Authorization") String token,
                                                                                 @Field("page") int page);

    /**
     * The reply uses the raw HttpResult, so callers can read only the envelope and get no typed
     * payload.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/abort")
    Observable<HttpResult> abortTracking(@Header("Authorization") String token,
                                         @Path("gid") String gid,
                                         @Field("reason_id") String reason_id);


    @POST("search/search_parameters")
    Observable<HttpResult<FilterEntity>> searchParameters(@Header("Authorization") String token);

    @FormUrlEncoded
    @POST("orders/list")
    Observable<HttpResult<DocumentListBean>> getOrders(@Header("Authorization") String token,
                                                       @Field("page") int page, @FieldMap Map<String,String> condition);

    /**
     * The list sits directly in the envelope with no CommonDataEntity wrapper and no page
     * argument, so the whole list arrives in one response.
     */
    @POST("trackings/task_status_show")
    Observable<HttpResult<List<ConditionLastEntity>>> taskStatusShow(@Header("Authorization") String token);

    /**
     * Uses the same page-plus-condition form as getOrders, so the same rule on null map entries
     * holds.
     */
    @FormUrlEncoded
    @POST("prices/list")
    Observable<HttpResult<DocumentListBean>> getPrices(@Header("Authorization") String token,
                                                       @Field("page") int page, @FieldMap Map<String,String> condition);

    /**
     * Has the same request shape as getPrices, but goes to the samples list.
     */
    @FormUrlEncoded
    @POST("samples/list")
    Observable<HttpResult<DocumentListBean>> getSamples(@Header("Authorization") String token,
                                                        @Field("page") int page, @FieldMap Map<String,String> condition);


    /**
     * Goes to the same endpoint as getAllDynamic and adds progress_task_id to narrow the
     * activities to one task. Because a null task_id is omitted from the form, calling this with
     * null sends the same request as getAllDynamic.
     */
    @FormUrlEncoded
    @POST("activities/list")
    Observable<HttpResult<DocuDynamicBean>> getDynamic(@Header("Authorization") String token,
                                                       @Field("gid") String gid, @Field("page") int page, @Field("progress_task_id") String task_id);


    /**
     * Omits progress_task_id, so the server gets only gid and page for the activity list.
     */
    @FormUrlEncoded
    @POST("activities/list")
    Observable<HttpResult<DocuDynamicBean>> getAllDynamic(@Header("Authorization") String token,
                                                          @Field("gid") String gid, @Field("page") int page);


    @POST("trackings/{gid}/tracking")
    Observable<HttpResult<TrackItemModel<DocumentBean>>> getTrackingByGid(@Header("Authorization") String token , @Path("gid") String gid);   // 获取 跟单明细数据

    /**
     * Has the same no-body shape as searchParameters, but posts to the home variant of the search
     * parameters endpoint.
     */
    @POST("search/home_search_parameters")
    Observable<HttpResult<FilterEntity>> searchHomeParameters(@Header("Authorization") String token);

    /**
     * Returns a DocumentaryInfoEntity for the same gid-keyed path pattern as getTrackingByGid.
     */
    @POST("trackings/{gid}/order_show")
    Observable<HttpResult<DocumentaryInfoEntity>> getOrderInfo(@Header("Authorization") String token , @Path("gid") String gid);   // 获取 跟单明细数据

    @POST("{trackable_type}/{trackable_id}/for_edit")
    Observable<HttpResult<DocuDetails_p>> docuDetailInfo(@Header("Authorization") String token , @Path("trackable_id") String trackable_id,
                                                         @Path("trackable_type") String trackable_type);

    /**
     * Takes the same trackable_type and trackable_id pair as docuDetailInfo, and binds them by
     * name in the same way.
     */
    @POST("{trackable_type}/{trackable_id}/breif")
    Observable<HttpResult<DocuBreifBean>> docuBreif(@Header("Authorization") String token , @Path("trackable_id") String trackable_id,
                                                    @Path("trackable_type") String trackable_type);



    /**
     * The request has no body, and the reply is checked only through the raw envelope.
     */
    @POST("trackings/{gid}/archive")
    Observable<HttpResult> archiveTracking(@Header("Authorization") String token ,
                                                 @Path("gid") String gid);  // 归档



    /**
     * Posts to the unarchive sibling of archiveTracking for the same gid.
     */
    @POST("trackings/{gid}/unarchive")
    Observable<HttpResult> revokeArchiveTracking(@Header("Authorization") String token ,
                                           @Path("gid") String gid);  // 取消归档



    /**
     * Posts to the unabort counterpart of abortTracking, and needs no reason field.
     */
    @POST("trackings/{gid}/unabort")
    Observable<HttpResult> unabort(@Header("Authorization") String token ,
                                                 @Path("gid") String gid);  // 取消终止

    /**
     * Takes only the gid in the path; success or failure is read from the raw HttpResult envelope.
     */
    @POST("trackings/{gid}/delete")
    Observable<HttpResult> deleteTrackings(@Header("Authorization") String token ,
                                           @Path("gid") String gid);  // 删除 跟单

    /**
     * Updates one task status by the id in its path, and the note string goes out as a single form
     * field.
     */
    @FormUrlEncoded
    @POST("task_statuses/{task_id}/update_note")
    Observable<HttpResult> update_note(@Header("Authorization") String token ,
                                       @Path("task_id") String task_id,           // 随状态定
                                       @Field("note") String note);


    /**
     * The due_at text is passed through unchanged, so its formatting is entirely the caller's job.
     */
    @FormUrlEncoded
    @POST("task_statuses/{task_id}/update_due_at")
     Observable<HttpResult> update_due_at(@Header("Authorization") String token ,
                                              @Path("task_id") String task_id,           // 随状态定
                                              @Field("due_at") String due_at);   // 日期格式

    /**
     * Works per task status, unlike alterAssignee below, which goes through the tracking gid and
     * returns a TrackingEntity.
     */
    @FormUrlEncoded
    @POST("task_statuses/{task_id}/update_assignee")
  Observable<HttpResult> update_assignee(@Header("Authorization") String token ,
                                              @Path("task_id") String task_id,           // 随状态定
                                              @Field("assignee_id") String assignee_id);   // 负责人id


    /**
     * planType picks the first path segment and plan_id the second, so one method can update plans
     * in several collections. amount is a String, so the caller decides its number format.
     */
    @FormUrlEncoded
    @POST("{planType}/{plan_id}")
    Observable<HttpResult> updateTaskPlansByType(@Header("Authorization") String token ,
                                                 @Path("planType") String planType,
                                                 @Path("plan_id") String plan_id,
                                                 @Field("task_status_id") String task_status_id,   // 随状态获得！
                                                 @Field("amount") String amount);


    /**
     * Posts to one plan under the fixed produce_plans path and sends only the quantity.
     */
    @FormUrlEncoded
    @POST("produce_plans/{plan_id}")
    Observable<HttpResult> updateProducePlan(@Header("Authorization") String token ,
                                             @Path("plan_id") String plan_id,
                                             @Field("quantity") String quantity);    // 产品数量

    /**
     * The path is just the type segment with no id, so this posts a new schedule into the
     * collection named by taskType, with the same two fields as updateTaskPlansByType.
     */
    @FormUrlEncoded
    @POST("{taskType}")
    Observable<HttpResult> createTaskScheduleByType(@Header("Authorization") String token ,
                                                    @Path("taskType") String taskType,
                                                    @Field("task_status_id") String task_status_id,   // 随状态获得！
                                                    @Field("amount") String amount);


    /**
     * The Java parameter id is bound to the schedule_id placeholder through its annotation name.
     */
    @POST("{taskType}/{schedule_id}/delete")
    Observable<HttpResult> deleteTaskSchedule(@Header("Authorization") String token ,
                                             @Path("taskType") String taskType,
                                             @Path("schedule_id") String id);  // 生产进展id， 发票进展id， 款项进展id

    /**
     * Posts to the produce_schedules collection without an id, carrying the task status, product
     * and quantity as form fields.
     */
    @FormUrlEncoded
    @POST("produce_schedules")
    Observable<HttpResult> updateProduce(@Header("Authorization") String token ,
                                         @Field("task_status_id") String task_status_id,
                                         @Field("product_id") String product_id,
                                         @Field("quantity") String quantity);

    /**
     * The id in the path picks the schedule, while the Java parameter id_cde is sent as the form
     * field gid next to order_id. The reply carries a TrackingEntity rather than a raw envelope.
     */
    @FormUrlEncoded
    @POST("payment_schedules/{id}/delete")
    Observable<HttpResult<TrackingEntity>> deletePayment(@Header("Authorization") String token ,
                                                         @Path("id") String id,
                                                         @Field("gid") String id_cde,
                                                         @Field("order_id") String order_id);

    /**
     * Has the same shape as deletePayment, but under invoice_schedules.
     */
    @FormUrlEncoded
    @POST("invoice_schedules/{id}/delete")
    Observable<HttpResult<TrackingEntity>> deleteInvoice(@Header("Authorization") String token ,
                                                         @Path("id") String id,
                                                         @Field("gid") String id_cde,
                                                         @Field("order_id") String order_id);




    /**
     * task_type picks the action segment below the task status in the path, and gid is sent in the
     * form body.
     */
    @FormUrlEncoded
    @POST("task_statuses/{task_id}/{task_type}")
    Observable<HttpResult<AloneTaskStatusEntity>> aloneTaskStatus(@Header("Authorization") String token ,
                                           @Path("task_id") String task_id,
                                           @Path("task_type") String task_type,
                                           @Field("gid") String gid);


    /**
     * The Java parameter id_Cde fills the gid path placeholder, and the task status whose assignee
     * changes is named in the form.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/alter_assignee")
     Observable<HttpResult<TrackingEntity>> alterAssignee(@Header("Authorization") String token ,
                                          @Path("gid") String id_Cde,
                                          @Field("task_status_id") String task_status_id,       // 随状态定
                                          @Field("assignee_id") String assignee_id);


    /**
     * Mirrors alterAssignee, but sends due_at in place of assignee_id.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/alter_due_at")
    Observable<HttpResult<TrackingEntity>> alterDueAt(@Header("Authorization") String token ,
                                          @Path("gid") String id_Cde,
                                          @Field("task_status_id") String task_status_id,       // 随状态定
                                          @Field("due_at") String due_at);


    /**
     * The whole relative path comes from methodName, so the caller composes the complete endpoint.
     * The reply is read as a TrackingEntity.
     */
    @POST("{methodName}")
    Observable<HttpResult<TrackingEntity>> approveStatus(@Header("Authorization") String token ,
                                                         @Path("methodName") String methodName);       // 随状态定

    /**
     * Takes a caller-built path like approveStatus, but keeps the raw HttpResult, so only the
     * envelope is available.
     */
    @POST("{methodName}")
    Observable<HttpResult> updateTaskStatus(@Header("Authorization") String token ,
                                                         @Path("methodName") String methodName);       // 随状态定


    /**
     * Posts an amount against one task status of the tracking, in the same shape as
     * paymentSchedule below.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/invoice_schedule")
    Observable<HttpResult<TrackingEntity>> invoiceSchedule(@Header("Authorization") String token ,
                                                                    @Path("gid") String id_Cde,
                                                                    @Field("task_status_id") String task_status_id,       // 随状态定
                                                                          @Field("amount") String amount);

    /**
     * Has the same fields as invoiceSchedule, but goes to the payment_schedule path.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/payment_schedule")
    Observable<HttpResult<TrackingEntity>> paymentSchedule(@Header("Authorization") String token ,
                                                                    @Path("gid") String id_Cde,
                                                                    @Field("task_status_id") String task_status_id,       // 随状态定
                                                                    @Field("amount") String amount);



    /**
     * status is sent as free text next to the task status id; the reply is an updated
     * TrackingEntity.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/price_approve_status")
    Observable<HttpResult<TrackingEntity>> priceApproveStatus(@Header("Authorization") String token ,
                                    @Path("gid") String id_Cde,
                                    @Field("task_status_id") String task_status_id,       // 随状态定
                                    @Field("status") String status);

    /**
     * Needs no form annotation because it only has header and path values, and the list comes
     * straight out of the envelope.
     */
    @POST("trackings/{gid}/sample_price_show")
    Observable<HttpResult<List<SamplePriceEntity>>> getSamplePrice(@Header("Authorization") String token ,
                                              @Path("gid") String gid);
    /**
     * The task status and page go in the form, and the plans come back in a CommonDataEntity, one
     * page per call.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/produce_plans")
    Observable<HttpResult<CommonDataEntity<List<ProducePlansModel>>>> producePlans(@Header("Authorization") String token ,
                                                     @Path("gid") String gid,
                                                     @Field("task_status_id") String task_status_id,
                                                     @Field("page") int page);  //生产计划

    /**
     * Uses the same paging form as producePlans, but returns produce schedule entries.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/produce_progress")
    Observable<HttpResult<CommonDataEntity<List<ProduceScheduleEntity>>>> produceProgress(@Header("Authorization") String token ,
                                                           @Path("gid") String gid,         // 流水号
                                                           @Field("task_status_id") String task_status_id,    // 随完成状态
                                                           @Field("page") int page);        // 分页


    /**
     * Shares PaymentScheduleEntity with paymentProgress, so one list type serves both the invoice
     * and payment progress.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/invoice_progress")
    Observable<HttpResult<CommonDataEntity<List<PaymentScheduleEntity>>>> invoiceProgress(@Header("Authorization") String token ,
                                                            @Path("gid") String gid,         // 流水号
                                                            @Field("task_status_id") String task_status_id,    // 随完成状态
                                                            @Field("page") int page);        // 分页


    /**
     * Differs from invoiceProgress only in its path segment.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/payment_progress")
    Observable<HttpResult<CommonDataEntity<List<PaymentScheduleEntity>>>> paymentProgress(@Header("Authorization") String token ,
                                                            @Path("gid") String gid,         // 流水号
                                                            @Field("task_status_id") String task_status_id,    // 随完成状态
                                                            @Field("page") int page);        // 分页

    /**
     * Returns one PaymentEntity rather than a page, so no page field is sent.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/invoice_status_show")
    Observable<HttpResult<PaymentEntity>> invoiceStatusShow(@Header("Authorization") String token ,
                                                            @Path("gid") String gid,         // 流水号
                                                            @Field("task_status_id") String task_status_id);

    /**
     * Has the same request shape as invoiceStatusShow, but under payment_status_show.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/payment_status_show")
    Observable<HttpResult<PaymentEntity>> paymentStatusShow(@Header("Authorization") String token ,
                                                            @Path("gid") String gid,         // 流水号
                                                            @Field("task_status_id") String task_status_id);

    /**
     * Takes the same gid and task status inputs as the two status-show calls above, but reads the
     * result as ProductSpecsEntity.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/produce_status_show")
    Observable<HttpResult<ProductSpecsEntity>> produceStatusShow(@Header("Authorization") String token ,
                                                                      @Path("gid") String gid,         // 流水号
                                                                      @Field("task_status_id") String task_status_id);


    /**
     * urgent_type is an int, so it is sent as its decimal text in the form body.
     */
    @FormUrlEncoded
    @POST("trackings/{gid}/switch_urgent")
    Observable<HttpResult> addJiAction(@Header("Authorization") String token,
                                             @Path("gid") String gid,
                                             @Field("urgent_type") int urgent_type);


    /**
     * Posts to the breif endpoint under trackings keyed by gid, while docuBreif reaches breif
     * through a caller-given type and id and returns a different bean.
     */
    @POST("trackings/{gid}/breif")
    Observable<HttpResult<SpTabBean>> spTabInfo(@Header("Authorization") String token,
                                                @Path("gid") String gid);


}
