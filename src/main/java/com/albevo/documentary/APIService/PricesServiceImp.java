/*
 * Adapts the price endpoints to Subscriber callbacks. Each method passes the token from the
 * inherited getAuthorization into the Retrofit call and maps the HttpResult through HttpResultFunc
 * or HttpResultFunc2. It hands the result to toSubscribe along with the subscriber. Nothing is
 * returned, so results and errors reach the caller only through the subscriber.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuInitEntity;
import com.albevo.documentary.entity.OrderParamEntity;
import com.albevo.documentary.http.HttpMethods;

import rx.Observable;
import rx.Subscriber;

/**
 * 报价单
 */
public class PricesServiceImp extends HttpMethods{
    /**
     * This is the holder idiom. INSTANCE is built on the first getInstance call, and class
     * initialization runs once, so every getInstance call returns the same object.
     */
    private static class SingletonHolder{
        private static final PricesServiceImp INSTANCE = new PricesServiceImp();
    }

    public static PricesServiceImp getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void priceCopy(Subscriber<DocuDetails_p> subscriber,
                          String id
    ){
        Observable ob = pricesService.priceCopy(
                getAuthorization(),
                id
        ).map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(ob, subscriber);
    }

    public void getInitInfo(Subscriber<DocuInitEntity> subscriber){
        Observable ob = pricesService.getInitInfo(
                getAuthorization()
        ).map(new HttpResultFunc<DocuInitEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The response is mapped with HttpResultFunc2, and the subscriber is raw. What it receives is
     * therefore set by HttpResultFunc2, not by the GidEntity type declared on the interface.
     */
    public void addPrice(Subscriber subscriber,
                          OrderParamEntity orderParam
    ){
        Observable ob = pricesService.addPrice(
                getAuthorization(),
                orderParam
        ).map(new HttpResultFunc2<>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The type string is passed straight into the path without any check here, so any value names
     * the action the server is asked to run.
     */
    public void toByType(Subscriber<DocuDetails_p> subscriber,
                          String id,
                          String type
    ){
        Observable ob = pricesService.toByType(
                getAuthorization(),
                id,
                type
        ).map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(ob, subscriber);
    }

    public void editPrice(Subscriber<DocuDetails_p> subscriber,
                          String id
    ){
        Observable ob = pricesService.editPrice(
                getAuthorization(),
                id
        ).map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(ob, subscriber);
    }

    public void priceToRetry(Subscriber<DocuDetails_p> subscriber,
                          String id//报价单ID
    ){
        Observable ob = pricesService.priceToRetry(
                getAuthorization(),
                id
        ).map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The id fills the path and orderParam becomes the body. The result goes through
     * HttpResultFunc2 to a raw subscriber.
     */
    public void updatePrice(Subscriber subscriber,
                          String id,//报价单ID
                          OrderParamEntity orderParam
    ){
        Observable ob = pricesService.updatePrice(
                getAuthorization(),
                id,
                orderParam
        ).map(new HttpResultFunc2<>());
        toSubscribe(ob, subscriber);
    }
}
