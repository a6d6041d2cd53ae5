/*
 * Wraps ReportsService so callers pass a Subscriber instead of handling Observables. Each method
 * builds the request with the token from getAuthorization and hands the Observable and subscriber
 * to toSubscribe from HttpMethods. Most calls first map through HttpResultFunc, so their
 * subscriber is typed on the unwrapped payload. The company, customer and sale achievement calls
 * skip that step, and their subscribers receive the whole HttpResult. One shared instance comes
 * from getInstance.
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
import com.albevo.documentary.http.HttpMethods;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

public class ReportsServiceImp extends HttpMethods {


    /**
     * 获取报表入口中对应的用户报表权限数据
     *
     * @param subscriber
     */
    public void reportsHome(Subscriber<List<ReportsHomeEntity>> subscriber) {
        // The Observable is held raw, so the compiler does not check that the mapped element type
        // matches the subscriber; a change to a map step or to a subscriber's type parameter has
        // to be kept in step by hand.
        Observable observable = reportsService.reportsHome(getAuthorization())
                .map(new HttpResultFunc<List<ReportsHomeEntity>>());
        // A Retrofit Observable is cold: no request is sent until toSubscribe subscribes, and each
        // subscription issues a fresh POST.
        toSubscribe(observable, subscriber);
    }

    /**
     * 业务员业绩成果表
     *
     * @param subscriber
     * @param params
     */
    public void saleAchievementReports(Subscriber<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>> subscriber, Map<String, String> params, int page) {
        // No HttpResultFunc here, so the subscriber gets the HttpResult itself and must read its
        // fields; params go out as form fields alongside page.
        Observable observable = reportsService.saleAchievementReports(getAuthorization(), params, page);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取高级搜索筛选条件（业务员业绩）
     *
     * @param subscriber
     */
    public void searchSaleParameters(Subscriber<FilterEntity> subscriber) {
        Observable observable = reportsService.searchSaleParameters(getAuthorization())
                .map(new HttpResultFunc<FilterEntity>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 客户达成成果汇总列表
     *
     * @param subscriber
     * @param params
     */
    public void customerDealReports(Subscriber<HttpResult<CommonDataEntity<List<CustomerAchievementEntity>>>> subscriber, Map<String, String> params, int page) {
        // Same shape as saleAchievementReports: the unmapped HttpResult reaches the subscriber,
        // and a null params map or a null entry makes Retrofit throw.
        Observable observable = reportsService.customerDealReports(getAuthorization(), params, page);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取高级搜索筛选条件（客户达成）
     *
     * @param subscriber
     */
    public void searchCustomerParameters(Subscriber<FilterEntity> subscriber) {
        Observable observable = reportsService.searchCustomerParameters(getAuthorization())
                .map(new HttpResultFunc<FilterEntity>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 公司达成汇总报表
     *
     * @param subscriber
     */
    public void companyAchievementReports(Subscriber<HttpResult<CompanyAchievementEntity>> subscriber, Map<String, String> params) {
        // Unlike the other two achievement calls, this one takes no page argument, and only the
        // params entries are posted.
        Observable observable = reportsService.companyAchievementReports(getAuthorization(), params);
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取高级搜索筛选条件（公司达成）
     *
     * @param subscriber
     */
    public void searchCompanyParameters(Subscriber<FilterEntity> subscriber) {
        Observable observable = reportsService.searchCompanyParameters(getAuthorization())
                .map(new HttpResultFunc<FilterEntity>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 订单数据列表
     *
     * @param subscriber
     */
    public void orderReports(Subscriber<ReportOrderEntity> subscriber, int page, String condition) {
        // page and condition become form fields; a null condition is left out of the request
        // rather than sent empty.
        Observable observable = reportsService.orderReports(getAuthorization(), page, condition)
                .map(new HttpResultFunc<ReportOrderEntity>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 跟单任务及进展
     */
    public void underlingTaskReports(Subscriber<ReportTaskEntity> subscriber, int page, String condition) {
        Observable observable = reportsService.underlingTaskReports(getAuthorization(), page, condition)
                .map(new HttpResultFunc<ReportTaskEntity>());
        toSubscribe(observable, subscriber);
    }

    /**
     * 获取报表清单
     *
     * @param subscriber
     */
    public void reportsList(Subscriber<List<ConditionLastEntity>> subscriber) {
        Observable observable = reportsService.reportsList(getAuthorization())
                .map(new HttpResultFunc<List<ConditionLastEntity>>());
        toSubscribe(observable, subscriber);
    }

    /**
     * Returns the one instance held by SingletonHolder; the JVM initializes that class on first
     * use, so the instance is created lazily and exactly once, with no explicit locking.
     */
    public static ReportsServiceImp getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final ReportsServiceImp INSTANCE = new ReportsServiceImp();
    }

}
