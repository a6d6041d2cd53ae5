/*
 * Declares the Retrofit endpoints for customers and contacts, each sending the token as the
 * Authorization header. They cover a paged customer list with an optional filter, settlement info,
 * and creating a customer or a contact from a field map the caller builds. Results arrive as
 * RxJava Observables of HttpResult.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.entity.CustomListBean;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.SettlementEntity;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * searchCustomers and getCustomers post to the same customers/list path and differ only by the
 * query field. Each FieldMap entry becomes one form field.
 */
public interface CustomersService {

    /**
     * 搜索客户
     */
    @FormUrlEncoded
    @POST("customers/list")
    Observable<HttpResult<CustomListBean>> searchCustomers(@Header("Authorization") String token, @Field("query") String filter, @Field("page") int page);

    /**
     * 获取客户列表
     */
    @FormUrlEncoded
    @POST("customers/list")
    Observable<HttpResult<CustomListBean>> getCustomers(@Header("Authorization") String token, @Field("page") int page);

    /**
     * 获取结算信息
     */
    @POST("customers/settlement")
    Observable<HttpResult<SettlementEntity>> getSettlement(@Header("Authorization") String token);

    /**
     * 新建客户
     */
    @FormUrlEncoded
    @POST("customers")
    Observable<HttpResult<CustomerEntity>> addCustomers(@Header("Authorization") String token, @FieldMap Map<String, String> fieldMap);

    /**
     * 新建联系人
     */
    @FormUrlEncoded
    @POST("contacts")
    Observable<HttpResult<ContactEntity>> addContact(@Header("Authorization") String token, @FieldMap Map<String, String> contactMap);

}
