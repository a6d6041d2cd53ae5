package com.albevo.documentary.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.view.ReportUnderLineTabView;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.ReportTaskEntity;
import com.albevo.documentary.fragment.ReportTaskCateFragment;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下属的任务统计. The first page is fetched here for the optional "key" extra (yesterday_completed,
 * today_expire, delay, or a key from the report's own conditions); its object_a conditions become
 * the tabs, one ReportTaskCateFragment per condition. The tab of the given key opens first and gets
 * the page already loaded; without a key (section header) the first tab opens.
 */
public class ReportTaskActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.ll_tabs)
    LinearLayout tabsLayout;

    private String key;
    private ReportTaskEntity firstPage;
    private List<ConditionLastEntity> conditions;
    private ReportUnderLineTabView[] tabViews;
    private Fragment[] fragments;
    private int currentIndex = -1;
    private SubscriberOnNextListener<ReportTaskEntity> nextListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_report_task);
    }

    @Override
    public void init() {
        topBarView.setCenterTextView("下属的任务统计");
        key = getIntent().getStringExtra("key");
        removeRestoredFragments();
        nextListener = new SubscriberOnNextListener<ReportTaskEntity>() {
            @Override
            public void onNext(ReportTaskEntity reportTaskEntity) {
                if (!isFinishing()) {
                    showReport(reportTaskEntity);
                }
            }
        };
        ReportsServiceImp.getInstance().underlingTaskReports(
                new ProgressSubscriber<ReportTaskEntity>(nextListener, this), 1, key);
    }

    /**
     * ReportTaskCateFragment takes its key only through its constructor, so fragments the system
     * restored after a re-creation cannot load; they are dropped and the tabs are built anew.
     */
    private void removeRestoredFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment restored = fragmentManager.findFragmentById(R.id.fl_container);
        while (restored != null) {
            fragmentManager.beginTransaction().remove(restored).commit();
            fragmentManager.executePendingTransactions();
            Fragment next = fragmentManager.findFragmentById(R.id.fl_container);
            restored = next == restored ? null : next;
        }
    }

    /**
     * Builds one tab per condition; with no conditions only the requested report is shown, without
     * tabs.
     */
    private void showReport(ReportTaskEntity entity) {
        firstPage = entity;
        conditions = new ArrayList<>();
        if (entity != null && entity.object_a != null) {
            conditions.addAll(entity.object_a);
        }
        tabsLayout.removeAllViews();
        int selected = 0;
        if (conditions.isEmpty()) {
            ConditionLastEntity only = new ConditionLastEntity();
            only.key = key == null ? "" : key;
            conditions.add(only);
            tabsLayout.setVisibility(View.GONE);
        } else {
            tabsLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < conditions.size(); i++) {
                if (key != null && key.equals(conditions.get(i).key)) {
                    selected = i;
                }
            }
        }
        tabViews = new ReportUnderLineTabView[conditions.size()];
        fragments = new Fragment[conditions.size()];
        for (int i = 0; i < conditions.size(); i++) {
            ConditionLastEntity condition = conditions.get(i);
            ReportUnderLineTabView tabView = new ReportUnderLineTabView(this);
            tabView.setLabel(condition.label);
            tabView.setText(condition.value);
            tabView.setTag(i);
            tabView.setOnClickListener(this);
            tabsLayout.addView(tabView, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            tabViews[i] = tabView;
        }
        selectTab(selected);
    }

    @Override
    public void onClick(View v) {
        selectTab((Integer) v.getTag());
    }

    /**
     * Shows the fragment of the tab, creating it the first time; a new fragment is told it is
     * visible once its view exists, which starts its loading.
     */
    private void selectTab(int index) {
        if (index == currentIndex) {
            return;
        }
        for (int i = 0; i < tabViews.length; i++) {
            tabViews[i].setSelected(i == index);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentIndex >= 0) {
            transaction.hide(fragments[currentIndex]);
        }
        boolean created = fragments[index] == null;
        if (created) {
            fragments[index] = createFragment(conditions.get(index).key);
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        getSupportFragmentManager().executePendingTransactions();
        currentIndex = index;
        if (created) {
            fragments[index].setUserVisibleHint(true);
        }
    }

    /**
     * The page loaded here belongs to the requested key, so only that tab's fragment is handed it.
     */
    private Fragment createFragment(String conditionKey) {
        if (firstPage != null && TextUtils.equals(conditionKey, key == null ? "" : key)) {
            return new ReportTaskCateFragment(firstPage, conditionKey);
        }
        return new ReportTaskCateFragment(conditionKey);
    }
}
