/*
 * Declares the product endpoints as a Retrofit interface. Each method sends the caller's token as
 * the Authorization header and returns an RxJava Observable of HttpResult. Most calls are
 * form-encoded. Searches and pickers send a page field and get back a CommonDataEntity holding a
 * list. Create, update and filtered template queries take a free-form options map whose entries
 * become extra form fields. Edit and delete put the product id in the URL path.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.ProductInfoEntity;
import com.albevo.documentary.entity.ProductItemEntity;
import com.albevo.documentary.entity.ProductParentTypeEntity;
import com.albevo.documentary.entity.ProductSpecsEntity;
import com.albevo.documentary.entity.ProductTemplatesEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface ProductsService {
    /**
     * The response parses into the paged CommonDataEntity wrapper holding a list of
     * ProductParentTypeEntity.
     */
    @FormUrlEncoded
    @POST("products/choose_product_type")
    Observable<HttpResult<CommonDataEntity<List<ProductParentTypeEntity>>>> chooseProductType(
            @Header("Authorization") String Authorization,
            @Field("page") int page//页码，从1开始
    );

    /**
     * This call takes only the token and sends no body fields. It returns a bare list of
     * ConditionFirstEntity.
     */
    @POST("products/product_template_search_parameters")
    Observable<HttpResult<List<ConditionFirstEntity>>> productTemplateSearchParameters(
            @Header("Authorization") String Authorization
    );

    /**
     * The options entries are sent as form fields next to page, so page 1 with an entry k=v gives
     * the body "page=1&k=v". Retrofit rejects a null map or a null value in it.
     */
    @FormUrlEncoded
    @POST("products/condition_product_templates")
    Observable<HttpResult<CommonDataEntity<List<ProductTemplatesEntity>>>> conditionProductTemplates (
            @Header("Authorization") String Authorization,
            @Field("page") int page,//页码，从1开始
            @FieldMap Map<String, String> options
    );

    /**
     * A null product_template_id is dropped from the form by Retrofit, leaving the body empty.
     */
    @FormUrlEncoded
    @POST("products/product_template_info")
    Observable<HttpResult<ProductTemplatesEntity>> productTemplateInfo (
            @Header("Authorization") String Authorization,
            @Field("product_template_id") String product_template_id
    );

    /**
     * This method shares its parameters and result type with forthwithSearch; only the endpoint
     * path differs.
     */
    @FormUrlEncoded
    @POST("products/search_product_templates")
    Observable<HttpResult<CommonDataEntity<List<ProductTemplatesEntity>>>> searchProductTemplates (
            @Header("Authorization") String Authorization,
            @Field("query") String query,//搜索关键字
            @Field("page") int page//页码，从1开始
    );

    @FormUrlEncoded
    @POST("products/forthwith_search")
    Observable<HttpResult<CommonDataEntity<List<ProductTemplatesEntity>>>> forthwithSearch (
            @Header("Authorization") String Authorization,
            @Field("query") String query,//搜索关键字
            @Field("page") int page//页码，从1开始
    );

    /**
     * The new product is described entirely by the options entries; no fixed field is added here.
     */
    @FormUrlEncoded
    @POST("products/for_create")
    Observable<HttpResult<ProductItemEntity>> addProduct (
            @Header("Authorization") String Authorization,
            @FieldMap Map<String, String> options
    );

    @POST("products/{id}/for_edit")
    Observable<HttpResult<ProductInfoEntity>> editProduct (
            @Header("Authorization") String Authorization,
            @Path("id") String id  //产品ID
    );

    /**
     * The id fills the path and options supplies the form fields, so id "4" posts to
     * "products/4/for_update".
     */
    @FormUrlEncoded
    @POST("products/{id}/for_update")
    Observable<HttpResult<ProductItemEntity>> updateProduct (
            @Header("Authorization") String Authorization,
            @Path("id") String id, //产品ID
            @FieldMap Map<String, String> options
    );

    /**
     * Four form fields are sent. Retrofit omits any of stage, object_id or gid that is null, while
     * page, an int, is always sent.
     */
    @FormUrlEncoded
    @POST("products/product_show")
    Observable<HttpResult<ProductSpecsEntity>> getProductSpecs (
            @Header("Authorization") String Authorization,
            @Field("gid") String gid, //产品ID
            @Field("page") int page,//页码，从1开始
            @Field("stage") String stage,//商机阶段id，用于判断商机产品关联是否可以选择数量和价格
            @Field("object_id") String object_id//该产品是否已经被关联
    );

    /**
     * No body fields are sent, and the raw HttpResult gives the content no declared type.
     */
    @POST("products/{id}/delete")
    Observable<HttpResult> deleteProduct (
            @Header("Authorization") String Authorization,
            @Path("id") String id  //产品ID
    );
}
