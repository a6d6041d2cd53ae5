package com.albevo.documentary.activity;

import android.support.v4.app.Fragment;

import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.entity.ReportTaskEntity;
import com.albevo.documentary.fragment.ReportTaskCateFragment;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;

/**
 * 下属的任务统计, for the "key" extra yesterday_completed, today_expire, delay, or a key from the
 * report's own conditions.
 */
public class ReportTaskActivity extends ReportTabsActivity {
    /**
     * The last reply for page 1 of key. It stays null until a reply arrives, and is null when that
     * reply was null.
     */
    private ReportTaskEntity firstPage;

    @Override
    protected String title() {
        return "下属的任务统计";
    }

    @Override
    protected void requestFirstPage() {
        // Requests page 1 for key. key may be null when the screen was opened from a section
        // header.
        ReportsServiceImp.getInstance().underlingTaskReports(new ProgressSubscriber<ReportTaskEntity>(
                new SubscriberOnNextListener<ReportTaskEntity>() {
                    @Override
                    public void onNext(ReportTaskEntity entity) {
                        // A reply that lands while the activity is finishing is dropped, so no
                        // fragment transaction runs on it.
                        if (!isFinishing()) {
                            firstPage = entity;
                            showReport(entity == null ? null : entity.object_a);
                        }
                    }
                }, this), 1, key);
    }

    /**
     * The page loaded here belongs to the requested key, so only that tab's fragment is handed it.
     */
    @Override
    protected Fragment createFragment(String conditionKey, boolean requested) {
        // Other tabs, and every tab when the reply was null, fetch their own pages.
        if (firstPage != null && requested) {
            return new ReportTaskCateFragment(firstPage, conditionKey);
        }
        return new ReportTaskCateFragment(conditionKey);
    }
}
