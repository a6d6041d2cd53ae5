/*
 * Wraps SamplesService in Subscriber-based calls. Each method fetches the token via
 * getAuthorization, builds the request, maps the result and passes it to toSubscribe from
 * HttpMethods. The read calls map through HttpResultFunc to typed payloads, while the create and
 * update calls use HttpResultFunc2 with raw subscribers. A single instance comes from getInstance.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuInitEntity;
import com.albevo.documentary.entity.OrderParamEntity;
import com.albevo.documentary.entity.ProgressTemplatesEntity;
import com.albevo.documentary.http.HttpMethods;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class SamplesServiceImp extends HttpMethods {


    /**
     * 复制并新建单据
     */
    public void sampleCopy(Subscriber<DocuDetails_p> subscriber, String id) {
        Observable observable = samplesService.sampleCopy(getAuthorization(), id)
                .map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取新建单据初始信息
     */
    public void getInitInfo(Subscriber<DocuInitEntity> subscriber) {
        Observable observable = samplesService.getInitInfo(getAuthorization())
                .map(new HttpResultFunc<DocuInitEntity>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 新建时选择跟单进展模板
     *
     * @param subscriber
     */
    public void chooseProgressTemplate(Subscriber<CommonDataEntity<List<ProgressTemplatesEntity>>> subscriber, int page) {
        Observable observable = samplesService.chooseProgressTemplate(getAuthorization(), page)
                .map(new HttpResultFunc<CommonDataEntity<List<ProgressTemplatesEntity>>>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 新建销售单
     *
     * @param subscriber
     */
    public void addSample(Subscriber subscriber, OrderParamEntity entity) {
        // HttpResultFunc2's type argument is inferred against a raw Observable, so nothing checks
        // the subscriber against what it emits.
        Observable observable = samplesService.addSample(getAuthorization(), entity)
                .map(new HttpResultFunc2<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 跟单详情
     *
     * @param subscriber
     */
    public void toByType(Subscriber<DocuDetails_p> subscriber, String id, String byType) {
        // byType is placed into the URL as a path segment, so it picks which samples/{id}/
        // endpoint is called; for example, id "12" and byType "copy" post to samples/12/copy, the
        // same path that sampleCopy uses.
        Observable observable = samplesService.toByType(getAuthorization(), id, byType)
                .map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(observable, subscriber);
    }


    /**
     * 销售单编辑
     *
     * @param subscriber
     */
    public void editSample(Subscriber<DocuDetails_p> subscriber, String id) {
        Observable observable = samplesService.editSample(getAuthorization(), id)
                .map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 编辑保存
     *
     * @param subscriber
     */
    public void updateSample(Subscriber subscriber, String id, OrderParamEntity entity) {
        // Uses the same samples/{id}/ pattern as editSample, which loads the record through
        // for_edit; this call posts entity as the body to for_update.
        Observable observable = samplesService.updateSample(getAuthorization(), id, entity)
                .map(new HttpResultFunc2<>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Returns the lazily created single instance, built once when the JVM first initializes
     * SingletonHolder.
     */
    public static SamplesServiceImp getInstance() {
        return SamplesServiceImp.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final SamplesServiceImp INSTANCE = new SamplesServiceImp();
    }

}
