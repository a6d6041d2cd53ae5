package com.albevo.documentary.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.view.ReportUnderLineTabView;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.ReportOrderEntity;
import com.albevo.documentary.fragment.ReportOrderFragment;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单统计. The first page is fetched here for the optional "key" extra (yesterday_created,
 * today_created, week_delay, delay, or a key from the report's own conditions) to learn the
 * report's object_a conditions, which become the tabs, one ReportOrderFragment per condition. The
 * tab of the given key opens first; without a key (section header) the first tab opens.
 */
public class ReportOrderActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.ll_tabs)
    LinearLayout tabsLayout;

    private String key;
    private List<ConditionLastEntity> conditions;
    private ReportUnderLineTabView[] tabViews;
    private Fragment[] fragments;
    private int currentIndex = -1;
    private SubscriberOnNextListener<ReportOrderEntity> nextListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_report_order);
    }

    @Override
    public void init() {
        topBarView.setCenterTextView("订单统计");
        key = getIntent().getStringExtra("key");
        removeRestoredFragments();
        nextListener = new SubscriberOnNextListener<ReportOrderEntity>() {
            @Override
            public void onNext(ReportOrderEntity reportOrderEntity) {
                if (!isFinishing()) {
                    showReport(reportOrderEntity);
                }
            }
        };
        ReportsServiceImp.getInstance().orderReports(
                new ProgressSubscriber<ReportOrderEntity>(nextListener, this), 1, key);
    }

    /**
     * ReportOrderFragment takes its key only through its constructor, so fragments the system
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
    private void showReport(ReportOrderEntity entity) {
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
     * visible once its view exists, which starts its loading. ReportOrderFragment fetches on every
     * such call, so a fragment shown again is not told again.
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
     * ReportOrderFragment loads its own pages, so the page fetched here only supplies the tabs.
     */
    private Fragment createFragment(String conditionKey) {
        return new ReportOrderFragment(conditionKey);
    }
}
