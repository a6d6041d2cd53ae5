/*
 * Declares the order endpoints as a Retrofit interface. Its methods return RxJava Observables of
 * HttpResult, and each sends the caller's token as the Authorization header. The type argument of
 * HttpResult is what the response content is parsed into; updateOrder and deleteExtraCharges use a
 * raw HttpResult. addOrder and updateOrder send the OrderParamEntity as a serialized body and
 * append the map entries as query parameters, so a map holding k=v turns "orders/for_create" into
 * "orders/for_create?k=v". Ids go into the path, URL-encoded, and toByType fills two segments, so
 * id "5" and type "archive" post to "orders/5/archive".
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.entity.CurrencyEntity;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuInitEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.GidEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.OrderParamEntity;
import com.albevo.documentary.entity.ProgressTemplatesEntity;
import com.albevo.documentary.entity.SystemPopedomEntity;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 订单
 */
public interface OrdersService {

    //获取首页权限
    @POST("orders/popedom")
    Observable<HttpResult<SystemPopedomEntity>> getSystemPopedom(
            @Header("Authorization") String Authorization
    );

    //添加订单/转产品单/转预开订单
    @POST("orders/for_create")
    Observable<HttpResult<GidEntity>> addOrder(
            @Header("Authorization") String Authorization,
            @Body OrderParamEntity orderParam,
            @QueryMap HashMap<String,String> map
    );

    //更新订单字段
    @POST("orders/{id}/for_update")
    Observable<HttpResult> updateOrder(
            @Header("Authorization") String Authorization,
            @Path("id") String id,//订单ID
            @Body OrderParamEntity orderParam,
            @QueryMap HashMap<String,String> map
    );

    /**
     * Like getSystemPopedom and getAutoNum, this call takes only the token, with no body or form
     * fields, so Retrofit posts it with an empty body. No page is sent. The content is parsed as a
     * bare List of CurrencyEntity rather than the CommonDataEntity wrapper that the paged choose_
     * endpoints below return.
     */
    @POST("orders/choose_currency")
    Observable<HttpResult<List<CurrencyEntity>>> chooseCurrency(
            @Header("Authorization") String Authorization
    );

    //获取自动填选字段
    @POST("orders/for_new")
    Observable<HttpResult<DocuInitEntity>> getAutoNum(
            @Header("Authorization") String Authorization
    );

    //选择进度跟踪模板
    @FormUrlEncoded
    @POST("orders/choose_progress_template")
    Observable<HttpResult<CommonDataEntity<List<ProgressTemplatesEntity>>>> chooseProgressTemplate(
            @Header("Authorization") String Authorization,
            @Field("page") int page//页码，从1开始
    );

    //选择联系人
    @FormUrlEncoded
    @POST("orders/choose_contact")
    Observable<HttpResult<CommonDataEntity<List<ContactEntity>>>> chooseContact(
            @Header("Authorization") String Authorization,
            @Field("customer_id") String customerId,
            @Field("page") int page//页码，从1开始
    );

    //选择审批人，获取企业下的人员列表
    @FormUrlEncoded
    @POST("orders/choose_approver")
    Observable<HttpResult<CommonDataEntity<List<GainMembersEntity>>>> chooseApprover(
            @Header("Authorization") String Authorization,
            @Field("page") int page//页码，从1开始
    );

    //订单详情页面相关信息
    @POST("orders/{id}/for_edit")
    Observable<HttpResult<DocuDetails_p>> editOrder(
            @Header("Authorization") String Authorization,
            @Path("id") String id//订单ID
    );

    //复制订单
    @POST("orders/{id}/copy")
    Observable<HttpResult<DocuDetails_p>> copyOrder(
            @Header("Authorization") String Authorization,
            @Path("id") String id//订单 ID
    );

    //操作上传详情
    @POST("orders/{id}/{type}")
    Observable<HttpResult<DocuDetails_p>> toByType(
            @Header("Authorization") String Authorization,
            @Path("id") String id,//订单ID
            @Path("type") String type//操作类型 (account_payable:应收报表/account_refund:应付报表/notify_account: 应收账款详情/refund_account: 应付账款详情/receivable_invoice: 应收发票/payable_invoice: 应付发票/closeup:关闭/uncloseup:撤销关闭/mark_as_deleted:移动到回收站/check_bill_project:查看收款项/archive:归档/unarchive:撤销归档)
    );

    //删除额外费用
    @POST("extra_charges/{id}/delete")
    Observable<HttpResult> deleteExtraCharges(
            @Header("Authorization") String Authorization,
            @Path("id") String id//额外费用的ID
    );
}
