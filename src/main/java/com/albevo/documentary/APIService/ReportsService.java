/*
 * Declares the Retrofit endpoints behind the reports screens. Each method sends a POST under
 * reports/ with the caller's token in the Authorization header. It returns an RxJava Observable of
 * HttpResult wrapping the typed payload. Three search_*_parameters calls fetch a FilterEntity for
 * advanced search, and the company, customer and sale report calls post their query as a map of
 * form fields. Paging uses a page form field, and nothing here fixes its first value. Retrofit
 * builds the implementation at runtime, and ReportsServiceImp reaches it through its
 * reportsService member.
 */
package com.albevo.documentary.APIService;

import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.CompanyAchievementEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.CustomerAchievementEntity;
import com.albevo.documentary.entity.FilterEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.ReportOrderEntity;
import com.albevo.documentary.entity.ReportTaskEntity;
import com.albevo.documentary.entity.ReportsHomeEntity;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

public interface ReportsService {
    /**
     * 获取报表清单
     */
    @POST("reports/reports_list")
    Observable<HttpResult<List<ConditionLastEntity>>> reportsList(@Header("Authorization") String header);

    /**
     * 跟单任务及进展
     */
    @FormUrlEncoded
    @POST("reports/underling_task_reports")
    Observable<HttpResult<ReportTaskEntity>> underlingTaskReports(@Header("Authorization") String header, @Field("page") int page, @Field("condition") String condition);

    /**
     * 订单（业绩）日期列表报表
     */
    @FormUrlEncoded
    @POST("reports/order_reports")
    Observable<HttpResult<ReportOrderEntity>> orderReports(@Header("Authorization") String header, @Field("page") int page, @Field("condition") String condition);

    /**
     * 获取高级搜索筛选条件（公司达成）
     *
     * @param header
     */
    @POST("reports/search_company_parameters")
    Observable<HttpResult<FilterEntity>> searchCompanyParameters(@Header("Authorization") String header);

    /**
     * 公司达成汇总报表
     *
     * @param header
     */
    @FormUrlEncoded
    @POST("reports/company_achievement_reports")
    Observable<HttpResult<CompanyAchievementEntity>> companyAchievementReports(@Header("Authorization") String header, @FieldMap Map<String, String> params);

    /**
     * 获取高级搜索筛选条件（客户达成）
     *
     * @param header
     */
    @POST("reports/search_customer_parameters")
    Observable<HttpResult<FilterEntity>> searchCustomerParameters(@Header("Authorization") String header);

    /**
     * 客户达成成果汇总列表
     *
     * @param header
     */
    @FormUrlEncoded
    @POST("reports/customer_deal_reports")
    Observable<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>> customerDealReports(@Header("Authorization") String header, @FieldMap Map<String, String> params, @Field("page") int page);

    /**
     * 获取高级搜索筛选条件（业务员业绩）
     *
     * @param header
     */
    @POST("reports/search_sale_parameters")
    Observable<HttpResult<FilterEntity>> searchSaleParameters(@Header("Authorization") String header);

    /**
     * 业务员业绩成果表
     *
     * @param header
     */
    @FormUrlEncoded
    @POST("reports/sale_achievement_reports")
    Observable<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>> saleAchievementReports(@Header("Authorization") String header, @FieldMap Map<String, String> params, @Field("page") int page);

    /**
     * 获取报表入口中对应的用户报表权限数据
     *
     * @param header
     */
    @POST("reports/reports_home")
    Observable<HttpResult<List<ReportsHomeEntity>>> reportsHome(@Header("Authorization") String header);
}
