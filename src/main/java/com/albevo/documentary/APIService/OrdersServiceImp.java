/*
 * Adapts the order endpoints to Subscriber callbacks. Each method builds the Retrofit Observable
 * with the token from the inherited getAuthorization and maps the HttpResult through
 * HttpResultFunc or HttpResultFunc2. It then passes the Observable with the subscriber to the
 * inherited toSubscribe. Nothing is returned, so callers see results and errors only through the
 * subscriber. Retrofit's RxJava Observables are deferred, so building ob sends no request until it
 * is subscribed.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.entity.CurrencyEntity;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuInitEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.OrderParamEntity;
import com.albevo.documentary.entity.ProgressTemplatesEntity;
import com.albevo.documentary.entity.SystemPopedomEntity;
import com.albevo.documentary.http.HttpMethods;

import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class OrdersServiceImp extends HttpMethods{

    /**
     * This is the holder idiom. INSTANCE is created when getInstance first loads this nested
     * class, and class initialization runs once, so getInstance always returns the same object.
     */
    private static class SingletonHolder{
        private static final OrdersServiceImp INSTANCE = new OrdersServiceImp();
    }

    public static OrdersServiceImp getInstance(){
        return SingletonHolder.INSTANCE;
    }

    public void getSystemPopedom(Subscriber<SystemPopedomEntity> subscriber){
        Observable ob = ordersService.getSystemPopedom (
                getAuthorization()
        ).map(new HttpResultFunc<SystemPopedomEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The order is serialized as the request body, and each map entry becomes a query parameter.
     * The response goes through HttpResultFunc2 instead of HttpResultFunc. The subscriber is raw,
     * so what it receives is set by HttpResultFunc2 in HttpMethods, not by the GidEntity type on
     * the interface.
     */
    public void addOrder(Subscriber subscriber,
                         OrderParamEntity orderParam,
                         HashMap<String,String> map
    ){
        Observable ob = ordersService.addOrder (
                getAuthorization(),
                orderParam,
                map
        ).map(new HttpResultFunc2<>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The id fills the path while orderParam and map go out as body and query, so id "12" posts to
     * "orders/12/for_update". A null id makes Retrofit reject the request.
     */
    public void updateOrder(Subscriber subscriber,
                         String id,//订单ID
                         OrderParamEntity orderParam,
                         HashMap<String,String> map
    ){
        Observable ob = ordersService.updateOrder (
                getAuthorization(),
                id,//订单ID
                orderParam,
                map
        ).map(new HttpResultFunc2<>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The mapping function is typed to List<CurrencyEntity> so that its output matches the
     * subscriber's type.
     */
    public void chooseCurrency(Subscriber<List<CurrencyEntity>> subscriber){
        Observable ob = ordersService.chooseCurrency (
                getAuthorization()
        ).map(new HttpResultFunc<List<CurrencyEntity>>());
        toSubscribe(ob, subscriber);
    }

    public void getAutoNum(Subscriber<DocuInitEntity> subscriber){
        Observable ob = ordersService.getAutoNum (
                getAuthorization()
        ).map(new HttpResultFunc<DocuInitEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The page is forwarded unchanged with no check here, so a value such as 0 is sent as is.
     */
    public void chooseProgressTemplate(
            Subscriber<CommonDataEntity<List<ProgressTemplatesEntity>>> subscriber, int page//页码，从1开始
    ){
        Observable ob = ordersService.chooseProgressTemplate (
                getAuthorization(),
                page//页码，从1开始
        ).map(new HttpResultFunc<CommonDataEntity<List<ProgressTemplatesEntity>>>());
        toSubscribe(ob, subscriber);
    }

    public void chooseContact(
            Subscriber<CommonDataEntity<List<ContactEntity>>> subscriber,
            String customerId,//客户，获取该客户下的联系人，自定义字段中的单个关联字段可传-1，获取所有联系人
            int page//页码，从1开始
    ){
        Observable ob = ordersService.chooseContact (
                getAuthorization(),
                customerId,//客户，获取该客户下的联系人，自定义字段中的单个关联字段可传-1，获取所有联系人
                page//页码，从1开始
        ).map(new HttpResultFunc<CommonDataEntity<List<ContactEntity>>>());
        toSubscribe(ob, subscriber);
    }

    public void chooseApprover(
            Subscriber<CommonDataEntity<List<GainMembersEntity>>> subscriber,
            int page//页码，从1开始
    ){
        Observable ob = ordersService.chooseApprover (
                getAuthorization(),
                page//页码，从1开始
        ).map(new HttpResultFunc<CommonDataEntity<List<GainMembersEntity>>>());
        toSubscribe(ob, subscriber);
    }

    /**
     * editOrder and copyOrder both deliver a DocuDetails_p and differ only in the last path
     * segment: "for_edit" or "copy".
     */
    public void editOrder(
            Subscriber<DocuDetails_p> subscriber,
            String id//订单ID
    ){
        Observable ob = ordersService.editOrder (
                getAuthorization(),
                id//订单ID
        ).map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(ob, subscriber);
    }

    public void copyOrder(
            Subscriber<DocuDetails_p> subscriber,
            String id//订单 ID
    ){
        Observable ob = ordersService.copyOrder (
                getAuthorization(),
                id//订单 ID
        ).map(new HttpResultFunc<DocuDetails_p>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The id goes into "extra_charges/{id}/delete", so id "3" posts to "extra_charges/3/delete".
     * The raw subscriber receives what HttpResultFunc emits.
     */
    public void deleteExtraCharges(
            Subscriber subscriber,
            String id//额外费用的ID
    ){
        Observable ob = ordersService.deleteExtraCharges (
                getAuthorization(),
                id
        ).map(new HttpResultFunc<>());
        toSubscribe(ob, subscriber);
    }
}
