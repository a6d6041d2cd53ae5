/*
 * Adapts CustomersService calls to Subscriber callbacks. Each call attaches getAuthorization(),
 * maps through HttpResultFunc and subscribes via toSubscribe, all inherited from HttpMethods.
 * Callers use the one instance from getInstance().
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.entity.CustomListBean;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.entity.SettlementEntity;
import com.albevo.documentary.http.HttpMethods;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class CustomersServiceImp extends HttpMethods {

    public static CustomersServiceImp getInstance() {
        return CustomersServiceImp.SingletonHolder.INSTANCE;
    }

    /**
     * The page is passed through unchanged. A null filter is dropped from the form by Retrofit,
     * which makes the request the same as getCustomers for that page.
     */
    public void searchCustomers(Subscriber<CustomListBean> subscriber, String filter, int page) {
        Observable observable = customersService.searchCustomers(getAuthorization(), filter, page).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getCustomers(Subscriber<CustomListBean> subscriber, int page) {
        Observable observable = customersService.getCustomers(getAuthorization(), page).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void getSettlement(Subscriber<SettlementEntity> subscriber) {
        Observable observable = customersService.getSettlement(getAuthorization()).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * The map is sent as it is, so its keys must be the server's field names. Retrofit rejects a
     * null key or value in a FieldMap with an IllegalArgumentException.
     */
    public void addCustomers(Subscriber<CustomerEntity> subscriber, Map<String, String> fieldMap) {
        Observable observable = customersService.addCustomers(getAuthorization(), fieldMap).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    public void addContact(Subscriber<ContactEntity> subscriber, Map<String, String> contactMap) {
        Observable observable = customersService.addContact(getAuthorization(), contactMap).map(new HttpResultFunc());
        toSubscribe(observable, subscriber);
    }

    /**
     * Holder class: INSTANCE is created once, when getInstance() first loads it.
     */
    private static class SingletonHolder {
        private static final CustomersServiceImp INSTANCE = new CustomersServiceImp();
    }

}
