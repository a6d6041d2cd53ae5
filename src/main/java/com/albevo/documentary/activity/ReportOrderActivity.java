package com.albevo.documentary.activity;

import android.support.v4.app.Fragment;

import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.entity.ReportOrderEntity;
import com.albevo.documentary.fragment.ReportOrderFragment;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;

/**
 * 订单统计, for the "key" extra yesterday_created, today_created, week_delay, delay, or a key from
 * the report's own conditions.
 */
public class ReportOrderActivity extends ReportTabsActivity {

    @Override
    protected String title() {
        return "订单统计";
    }

    @Override
    protected void requestFirstPage() {
        // Asks for page 1 of key. The reply only supplies the tab conditions.
        ReportsServiceImp.getInstance().orderReports(new ProgressSubscriber<ReportOrderEntity>(
                new SubscriberOnNextListener<ReportOrderEntity>() {
                    @Override
                    public void onNext(ReportOrderEntity entity) {
                        // A reply that lands while the activity is finishing is ignored, so no
                        // tabs are built.
                        if (!isFinishing()) {
                            // A null reply passes null, which showReport turns into one report
                            // without tabs.
                            showReport(entity == null ? null : entity.object_a);
                        }
                    }
                }, this), 1, key);
    }

    /**
     * ReportOrderFragment loads its own pages, so the page fetched here only supplies the tabs.
     */
    @Override
    protected Fragment createFragment(String conditionKey, boolean requested) {
        return new ReportOrderFragment(conditionKey);
    }
}
