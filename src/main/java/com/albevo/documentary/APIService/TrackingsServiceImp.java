/*
 * Wraps the tracking endpoints of the inherited trackingsService so that callers pass a Subscriber
 * and get results asynchronously instead of handling observables. Each method follows the same
 * three steps: it builds the request with getAuthorization() as the first argument, maps the
 * response with HttpResultFunc or HttpResultFunc2 in most cases, and hands the observable and
 * subscriber to toSubscribe. The class declares no instance fields, and callers reach it through
 * getInstance. A few methods change their arguments before sending: they append "s" to a type
 * string, reorder parameters, or pick a different endpoint when status is null.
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
import com.albevo.documentary.http.HttpMethods;
import com.albevo.documentary.model.ProducePlansModel;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * To add an endpoint, repeat the pattern: call trackingsService with getAuthorization() first,
 * pick HttpResultFunc or HttpResultFunc2 to match how neighbouring methods with the same
 * subscriber type do it, then pass both to toSubscribe.
 */
public class TrackingsServiceImp extends HttpMethods {

        /**
     * 获取Service
     *
     */
    public static TrackingsServiceImp getInstance() {
        // The first call loads SingletonHolder, which builds the instance; every later call
        // returns that same object.
        return TrackingsServiceImp.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        /**
         * Built during the holder's class initialization, which the JVM runs once under a lock, so
         * concurrent first calls to getInstance still share one object.
         */
        private static final TrackingsServiceImp INSTANCE = new TrackingsServiceImp();
    }

    public void addJiajiActionTrackings(Subscriber<HttpResult> subscriber,String gid,int urgent_type) {
        // Unlike its neighbours, this observable has no map step, so the subscriber receives the
        // HttpResult exactly as trackingsService emits it; urgent_type is forwarded as an int
        // without checks.
        Observable<HttpResult> observable = trackingsService.addJiAction(getAuthorization(),gid,urgent_type);
        toSubscribe(observable,subscriber);
    }



    /**
     * getPrices, getSamples and getOrders share the same signature and DocumentListBean result and
     * differ only in the endpoint they call; page and params are passed through unchanged.
     */
    public void getPrices(Subscriber<DocumentListBean> subscriber, int page, Map<String, String> params) {
        Observable<DocumentListBean> observable = trackingsService.getPrices(getAuthorization(), page, params).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void getSamples(Subscriber<DocumentListBean> subscriber, int page, Map<String, String> params) {
        Observable<DocumentListBean> observable = trackingsService.getSamples(getAuthorization(), page, params).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }

    public void getOrders(Subscriber<DocumentListBean> subscriber, int page, Map<String, String> params) {
        Observable<DocumentListBean> observable = trackingsService.getOrders(getAuthorization(), page, params).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    /**
     * The argument order track_type, query, page matches the service call exactly, and all values
     * are forwarded unaltered.
     */
    public void searchTrackings(Subscriber<DocumentListBean> subscriber, String track_type, String query, int page) {
        Observable<DocumentListBean> observable = trackingsService.searchTrackings(getAuthorization(), track_type, query, page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void alterAssignee(Subscriber<TrackingEntity> subscriber, String track_type, String status, String ref_id) {
        Observable<TrackingEntity> observable = trackingsService.alterAssignee(getAuthorization(), track_type, status, ref_id).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void searchParameters(Subscriber<FilterEntity> subscriber) {
        Observable<FilterEntity> observable = trackingsService.searchParameters(getAuthorization()).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void getOrderInfo(Subscriber<DocumentaryInfoEntity> subscriber, String gid) {
        Observable<DocumentaryInfoEntity> observable = trackingsService.getOrderInfo(getAuthorization(), gid).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }



    /**
     * Picks the endpoint by status alone.
     */
    public void getDynamic(Subscriber<DocuDynamicBean> subscriber, String gid, int page, String status) {
        // Only null counts as "no filter": a null status selects getAllDynamic, which takes no
        // status, while any non-null value, even an empty string, goes to getDynamic. For example,
        // status null with page 2 asks for page 2 of the unfiltered list.
        if (status != null) {
            Observable<DocuDynamicBean> observable = trackingsService.getDynamic(getAuthorization(), gid, page, status).map(new HttpResultFunc<>());
            toSubscribe(observable, subscriber);
        } else {
            Observable<DocuDynamicBean> observable = trackingsService.getAllDynamic(getAuthorization(), gid, page).map(new HttpResultFunc<>());
            toSubscribe(observable, subscriber);
        }

    }



    public void getSamplePrice(Subscriber<List<SamplePriceEntity>> subscriber, String gid) {
        Observable<List<SamplePriceEntity>> observable = trackingsService.getSamplePrice(getAuthorization(), gid).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void gainMembers(Subscriber<CommonDataEntity<List<GainMembersEntity>>> subscriber, int page) {
        Observable<CommonDataEntity<List<GainMembersEntity>>> observable = trackingsService.gainMembers(getAuthorization(), page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);

    }


    public void searchMembers(Subscriber<CommonDataEntity<List<GainMembersEntity>>> subscriber, String query, int page) {
        Observable<CommonDataEntity<List<GainMembersEntity>>> observable = trackingsService.searchMembers(getAuthorization(), query, page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void spTabInfo(Subscriber<SpTabBean> subscriber, String gid) {
        Observable<SpTabBean> observable = trackingsService.spTabInfo(getAuthorization(), gid).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void docuBreif(Subscriber<DocuBreifBean> subscriber, String gid, String task_type) {
        // An "s" is appended to task_type before the call, so "order" is sent as "orders"; Java
        // concatenation turns a null task_type into the text "nulls", so the service receives that
        // string rather than null.
        Observable<DocuBreifBean> observable = trackingsService.docuBreif(getAuthorization(), gid, task_type + "s").map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);

    }


    public void docuDetailsInfo(Subscriber<DocuDetails_p> subscriber, String gid, String task_type) {
        // Unlike docuBreif, task_type is forwarded without the "s" suffix, so the two methods take
        // the same caller value but send different forms of it.
        Observable<DocuDetails_p> observable = trackingsService.docuDetailInfo(getAuthorization(), gid, task_type).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }



    public void aloneTaskStatus(Subscriber<AloneTaskStatusEntity> subscriber, String gid, String status, String task_type) {
        // The service takes status, task_type, gid, while this method takes gid, status,
        // task_type, and the reordering happens here. Since all three are Strings, a swap would
        // still compile, so any change to either signature must keep the two orders matched.
        Observable<AloneTaskStatusEntity> observable = trackingsService.aloneTaskStatus(getAuthorization(), status, task_type, gid).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);

    }


    public void taskStatusShow(Subscriber<List<ConditionLastEntity>> subscriber) {
        Observable<List<ConditionLastEntity>> observable = trackingsService.taskStatusShow(getAuthorization()).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void updateTaskStatus(Subscriber<HttpResult> subscriber, String status) {
        // Uses HttpResultFunc2, and the subscriber receives an HttpResult rather than a payload
        // type.
        Observable<HttpResult> observable = trackingsService.updateTaskStatus(getAuthorization(), status).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);

    }


    /**
     * Same argument shape as alterAssignee, but the third value is due_at instead of ref_id; both
     * resolve to TrackingEntity.
     */
    public void alterDueAt(Subscriber<TrackingEntity> subscriber, String track_type, String status, String due_at) {
        Observable<TrackingEntity> observable = trackingsService.alterDueAt(getAuthorization(), track_type, status, due_at).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void produceStatusShow(Subscriber<ProductSpecsEntity> subscriber, String gid, String status) {
        Observable<ProductSpecsEntity> observable = trackingsService.produceStatusShow(getAuthorization(), gid, status).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    /**
     * The payload type nests DocumentBean inside TrackItemModel, and HttpResultFunc must yield
     * that exact generic type for the assignment to compile.
     */
    public void getTrackingByGid(Subscriber<TrackItemModel<DocumentBean>> subscriber, String gid) {
        Observable<TrackItemModel<DocumentBean>> observable = trackingsService.getTrackingByGid(getAuthorization(), gid).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void updateProduce(Subscriber<HttpResult> subscriber, String track_type, String task_id, String quantity) {
        // quantity stays a String and is not parsed or range-checked here; track_type is sent
        // without the "s" suffix that createTaskScheduleByType adds.
        Observable<HttpResult> observable = trackingsService.updateProduce(getAuthorization(), track_type, task_id, quantity).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    /**
     * produceProgress, paymentProgress and invoiceProgress share the gid, status, page shape and
     * each return a paged CommonDataEntity list.
     */
    public void produceProgress(Subscriber<CommonDataEntity<List<ProduceScheduleEntity>>> subscriber, String gid, String status, int page) {
        Observable<CommonDataEntity<List<ProduceScheduleEntity>>> observable = trackingsService.produceProgress(getAuthorization(), gid, status, page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);


    }


    public void deleteTaskSchedule(Subscriber<HttpResult> subscriber, String status, String progress_id) {
        // status gets an "s" appended, so "order" becomes "orders"; progress_id is passed as
        // given.
        Observable<HttpResult> observable = trackingsService.deleteTaskSchedule(getAuthorization(), status + "s", progress_id).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void paymentStatusShow(Subscriber<PaymentEntity> subscriber, String gid, String status) {
        Observable<PaymentEntity> observable = trackingsService.paymentStatusShow(getAuthorization(), gid, status).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void invoiceStatusShow(Subscriber<PaymentEntity> subscriber, String gid, String status) {
        Observable<PaymentEntity> observable = trackingsService.invoiceStatusShow(getAuthorization(), gid, status).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }



    /**
     * paymentSchedule and invoiceSchedule take the same four arguments and return TrackingEntity;
     * amount is a String and is forwarded unparsed.
     */
    public void paymentSchedule(Subscriber<TrackingEntity> subscriber, String task_type, String task_id, String amount) {
        Observable<TrackingEntity> observable = trackingsService.paymentSchedule(getAuthorization(), task_type, task_id, amount).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void invoiceSchedule(Subscriber<TrackingEntity> subscriber, String task_type, String task_id, String amount) {
        Observable<TrackingEntity> observable = trackingsService.invoiceSchedule(getAuthorization(), task_type, task_id, amount).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void paymentProgress(Subscriber<CommonDataEntity<List<PaymentScheduleEntity>>> subscriber, String gid, String status, int page) {
        Observable<CommonDataEntity<List<PaymentScheduleEntity>>> observable = trackingsService.paymentProgress(getAuthorization(), gid, status, page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void invoiceProgress(Subscriber<CommonDataEntity<List<PaymentScheduleEntity>>> subscriber, String gid, String status, int page) {
        Observable<CommonDataEntity<List<PaymentScheduleEntity>>> observable = trackingsService.invoiceProgress(getAuthorization(), gid, status, page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    public void approveStatus(Subscriber<TrackingEntity> subscriber, String methodName) {
        // Maps with HttpResultFunc2 even though the subscriber expects TrackingEntity, as
        // priceApproveStatus also does; a change to HttpResultFunc2's output type affects both
        // methods.
        Observable<TrackingEntity> observable = trackingsService.approveStatus(getAuthorization(), methodName).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void priceApproveStatus(Subscriber<TrackingEntity> subscriber, String gid, String sp_status, String track_type) {
        Observable<TrackingEntity> observable = trackingsService.priceApproveStatus(getAuthorization(), gid, sp_status, track_type).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    /**
     * Returns a paged list of AbortReasonEntity; abortTracking takes a reason_id alongside a gid.
     */
    public void abortCause(Subscriber<CommonDataEntity<List<AbortReasonEntity>>> subscriber, int page) {
        Observable<CommonDataEntity<List<AbortReasonEntity>>> observable = trackingsService.abortCause(getAuthorization(), page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    /**
     * gid and reason_id are forwarded as given, and the reply goes through HttpResultFunc2.
     */
    public void abortTracking(Subscriber<HttpResult> subscriber, String gid, String reason_id) {
        Observable<HttpResult> observable = trackingsService.abortTracking(getAuthorization(), gid, reason_id).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);

    }


    /**
     * unabort, archiveTracking and revokeArchiveTracking each take only a gid and send it
     * unchanged to their own endpoint.
     */
    public void unabort(Subscriber<HttpResult> subscriber, String gid) {
        Observable<HttpResult> observable = trackingsService.unabort(getAuthorization(), gid).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void archiveTracking(Subscriber<HttpResult> subscriber, String gid) {
        Observable<HttpResult> observable = trackingsService.archiveTracking(getAuthorization(), gid).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void revokeArchiveTracking(Subscriber<HttpResult> subscriber, String gid) {
        Observable<HttpResult> observable = trackingsService.revokeArchiveTracking(getAuthorization(), gid).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void deleteTrackings(Subscriber subscriber, String gid) {
        Observable<HttpResult> observable = trackingsService.deleteTrackings(getAuthorization(), gid).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    /**
     * Same gid, status, page shape as produceProgress, but returns ProducePlansModel items from
     * the model package rather than an entity type.
     */
    public void producePlans(Subscriber<CommonDataEntity<List<ProducePlansModel>>> subscriber, String gid, String status, int page) {
        Observable<CommonDataEntity<List<ProducePlansModel>>> observable = trackingsService.producePlans(getAuthorization(), gid, status, page).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }


    /**
     * plan_id and quantity are both Strings passed through unchanged; updateTaskPlansByType below
     * covers plans keyed by an additional type.
     */
    public void updateProducePlan(Subscriber<HttpResult> subscriber, String plan_id, String quantity) {
        Observable<HttpResult> observable = trackingsService.updateProducePlan(getAuthorization(), plan_id, quantity).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    /**
     * update_note, update_assignee and update_due_at each send a task_id plus one new value and
     * expect an HttpResult back.
     */
    public void update_note(Subscriber<HttpResult> subscriber, String task_id, String note) {
        Observable<HttpResult> observable = trackingsService.update_note(getAuthorization(), task_id, note).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void update_assignee(Subscriber<HttpResult> subscriber, String task_id, String assignee_id) {
        Observable<HttpResult> observable = trackingsService.update_assignee(getAuthorization(), task_id, assignee_id).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void update_due_at(Subscriber<HttpResult> subscriber, String task_id, String due_at) {
        Observable<HttpResult> observable = trackingsService.update_due_at(getAuthorization(), task_id, due_at).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    /**
     * plan_type is forwarded without a suffix, unlike track_type in createTaskScheduleByType; the
     * remaining three Strings go in the order they are declared.
     */
    public void updateTaskPlansByType(Subscriber<HttpResult> subscriber, String plan_type, String plan_id, String task_id, String amount) {
        Observable<HttpResult> observable = trackingsService.updateTaskPlansByType(getAuthorization(), plan_type, plan_id, task_id, amount).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }


    public void createTaskScheduleByType(Subscriber<HttpResult> subscriber, String track_type, String task_id, String amount) {
        // track_type gets an "s" appended, as in deleteTaskSchedule, so the same caller value can
        // be used for creating and deleting schedules.
        Observable<HttpResult> observable = trackingsService.createTaskScheduleByType(getAuthorization(), track_type + "s", task_id, amount).map(new HttpResultFunc2());
        toSubscribe(observable, subscriber);
    }

    /**
     * Parallels searchParameters, with the same FilterEntity result and mapping but a different
     * endpoint.
     */
    public void searchHomeParameters(Subscriber<FilterEntity> subscriber) {
        Observable<FilterEntity> observable = trackingsService.searchHomeParameters(getAuthorization()).map(new HttpResultFunc<>());
        toSubscribe(observable, subscriber);
    }
}
