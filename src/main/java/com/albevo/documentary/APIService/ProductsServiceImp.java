/*
 * Adapts the product endpoints to Subscriber callbacks. Each method builds the Retrofit Observable
 * with the token from the inherited getAuthorization and maps its HttpResult through
 * HttpResultFunc or HttpResultFunc2. It then passes the Observable and the subscriber to the
 * inherited toSubscribe. Nothing is returned, so callers see both results and errors only through
 * the subscriber. Because the Observables are deferred, no request is sent while ob is being
 * built.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.ProductInfoEntity;
import com.albevo.documentary.entity.ProductItemEntity;
import com.albevo.documentary.entity.ProductParentTypeEntity;
import com.albevo.documentary.entity.ProductSpecsEntity;
import com.albevo.documentary.entity.ProductTemplatesEntity;
import com.albevo.documentary.http.HttpMethods;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ProductsServiceImp extends HttpMethods {

    /**
     * This is the holder idiom. INSTANCE is created the first time getInstance loads this nested
     * class, and class initialization runs once, so getInstance always returns the same object.
     */
    private static class SingletonHolder{
        private static final ProductsServiceImp INSTANCE = new ProductsServiceImp();
    }

    public static ProductsServiceImp getInstance(){
        return ProductsServiceImp.SingletonHolder.INSTANCE;
    }

    /**
     * This method takes only the token and delivers the bare list of ConditionFirstEntity to the
     * subscriber.
     */
    public void productTemplateSearchParameters(Subscriber<List<ConditionFirstEntity>> subscriber){
        Observable ob = productsService.productTemplateSearchParameters(
                getAuthorization()
        ).map(new HttpResultFunc<List<ConditionFirstEntity>>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The query and page are forwarded unchanged. A null query is left off the form by Retrofit.
     */
    public void searchProductTemplates(Subscriber<CommonDataEntity<List<ProductTemplatesEntity>>> subscriber,
                                       String query,//搜索关键字
                                       int page//页码，从1开始
    ){
        Observable ob = productsService.searchProductTemplates (
                getAuthorization(),
                query,//搜索关键字
                page//页码，从1开始
        ).map(new HttpResultFunc<CommonDataEntity<List<ProductTemplatesEntity>>>());
        toSubscribe(ob, subscriber);
    }

    /**
     * This method takes the same arguments and delivers the same paged result as
     * searchProductTemplates, but it posts to "products/forthwith_search".
     */
    public void forthwithSearch(Subscriber<CommonDataEntity<List<ProductTemplatesEntity>>> subscriber,
                                String query,//搜索关键字
                                int page//页码，从1开始
    ){
        Observable ob = productsService.forthwithSearch (
                getAuthorization(),
                query,//搜索关键字
                page//页码，从1开始
        ).map(new HttpResultFunc<CommonDataEntity<List<ProductTemplatesEntity>>>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The subscriber receives a single ProductTemplatesEntity rather than a paged list.
     */
    public void productTemplateInfo(Subscriber<ProductTemplatesEntity> subscriber,
                                    String product_template_id//模板ID
    ){
        Observable ob = productsService.productTemplateInfo (
                getAuthorization(),
                product_template_id//模板ID
        ).map(new HttpResultFunc<ProductTemplatesEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The options map is forwarded as is, so its keys become form field names next to page. A null
     * map or a null value makes Retrofit reject the request.
     */
    public void conditionProductTemplates(Subscriber<CommonDataEntity<List<ProductTemplatesEntity>>> subscriber,
                                          int page,//页码，从1开始
                                          Map<String, String> options
    ){
        Observable ob = productsService.conditionProductTemplates (
                getAuthorization(),
                page,//页码，从1开始
                options
        ).map(new HttpResultFunc<CommonDataEntity<List<ProductTemplatesEntity>>>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The options entries alone form the request body. The subscriber receives the
     * ProductItemEntity produced by HttpResultFunc.
     */
    public void addProduct(Subscriber<ProductItemEntity> subscriber,
                                          Map<String, String> options
    ){
        Observable ob = productsService.addProduct (
                getAuthorization(),
                options
        ).map(new HttpResultFunc<ProductItemEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The page is forwarded without a check; the result is a CommonDataEntity wrapping the list of
     * ProductParentTypeEntity.
     */
    public void chooseProductType(Subscriber<CommonDataEntity<List<ProductParentTypeEntity>>> subscriber, int page){
        Observable ob = productsService.chooseProductType (
                getAuthorization(),
                page
        ).map(new HttpResultFunc<CommonDataEntity<List<ProductParentTypeEntity>>>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The id fills the path, so id "4" posts to "products/4/for_edit". The subscriber receives a
     * ProductInfoEntity.
     */
    public void editProduct(Subscriber<ProductInfoEntity> subscriber, String id){
        Observable ob = productsService.editProduct (
                getAuthorization(),
                id
        ).map(new HttpResultFunc<ProductInfoEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * The id fills the path and options becomes the form body. The subscriber gets the same
     * ProductItemEntity type that addProduct delivers.
     */
    public void updateProduct(Subscriber<ProductItemEntity> subscriber, String id, Map<String, String> options){
        Observable ob = productsService.updateProduct (
                getAuthorization(),
                id,
                options
        ).map(new HttpResultFunc<ProductItemEntity>());
        toSubscribe(ob, subscriber);
    }

    /**
     * This call maps its raw HttpResult with HttpResultFunc2, so its untyped subscriber receives
     * whatever HttpResultFunc2 emits.
     */
    public void deleteProduct(Subscriber subscriber, String id){
        Observable ob = productsService.deleteProduct (
                getAuthorization(),
                id
        ).map(new HttpResultFunc2<>());
        toSubscribe(ob, subscriber);
    }

    /**
     * All four arguments go out as form fields, named gid, page, stage and object_id. A null stage
     * or object_id is omitted from the body rather than sent empty.
     */
    public void getProductSpecs(Subscriber<ProductSpecsEntity> subscriber, String gid, int page,
                                                       String stage,//商机阶段id，用于判断商机产品关联是否可以选择数量和价格
                                                       String object_id//该产品是否已经被关联
    ){
        Observable ob = productsService.getProductSpecs(
                getAuthorization(),
                gid, //产品ID
                page,//页码，从1开始
                stage,//商机阶段id，用于判断商机产品关联是否可以选择数量和价格
                object_id//该产品是否已经被关联
        ).map(new HttpResultFunc<ProductSpecsEntity>());
        toSubscribe(ob, subscriber);
    }
}
