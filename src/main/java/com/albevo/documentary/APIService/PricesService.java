/*
 * Declares the price endpoints as a Retrofit interface. Each method sends the caller's token as
 * the Authorization header and returns an RxJava Observable of HttpResult. Single-record actions
 * are keyed by an id in the URL path and parse their content as DocuDetails_p.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuInitEntity;
import com.albevo.documentary.entity.GidEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.OrderParamEntity;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 报价单
 */
public interface PricesService {

    @POST("prices/for_new")
    Observable<HttpResult<DocuInitEntity>> getInitInfo(
            @Header("Authorization") String Authorization
    );

    /**
     * The OrderParamEntity is serialized as the request body; unlike addOrder for orders, there is
     * no query map.
     */
    @POST("prices/for_create")
    Observable<HttpResult<GidEntity>> addPrice(
            @Header("Authorization") String Authorization,
            @Body OrderParamEntity orderParam
    );

    @POST("prices/{id}/copy")
    Observable<HttpResult<DocuDetails_p>> priceCopy(
            @Header("Authorization") String Authorization,
            @Path("id") String id//报价单ID
    );

    /**
     * Both path segments come from the caller, so type "retry" gives the same URL as priceToRetry:
     * id "9" posts to "prices/9/retry".
     */
    @POST("prices/{id}/{type}")
    Observable<HttpResult<DocuDetails_p>> toByType(
            @Header("Authorization") String Authorization,
            @Path("id") String id,
            @Path("type") String type//操作类型(retry/closeup/uncloseup/bill/mark_as_deleted/archive/unarchive)
    );

    @POST("prices/{id}/retry")
    Observable<HttpResult<DocuDetails_p>> priceToRetry(
            @Header("Authorization") String Authorization,
            @Path("id") String id//报价单ID
    );

    @POST("prices/{id}/for_edit")
    Observable<HttpResult<DocuDetails_p>> editPrice(
            @Header("Authorization") String Authorization,
            @Path("id") String id//报价单ID
    );

    /**
     * The raw HttpResult gives the response content no declared type.
     */
    @POST("prices/{id}/for_update")
    Observable<HttpResult> updatePrice(
            @Header("Authorization") String Authorization,
            @Path("id") String id,//报价单ID
            @Body OrderParamEntity orderParam
    );
}
