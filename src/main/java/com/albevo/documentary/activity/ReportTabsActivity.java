package com.albevo.documentary.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.view.ReportUnderLineTabView;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * A report with one tab per condition. The subclass fetches the report's first page for the
 * optional "key" extra (a key of the dashboard, or one of the report's own conditions) and hands
 * its object_a conditions to showReport(); they become the tabs, one report fragment each. The tab
 * of the given key opens first; without a key (a section header) the first tab opens.
 */
public abstract class ReportTabsActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.ll_tabs)
    LinearLayout tabsLayout;

    /**
     * The raw "key" extra, null when absent. Tab matching below needs a non-null key, while the
     * requested flag and the placeholder treat null as the empty string.
     */
    protected String key;
    private List<ConditionLastEntity> conditions;
    /**
     * Runs parallel to conditions: index i of conditions, tabViews and fragments describes the
     * same tab.
     */
    private ReportUnderLineTabView[] tabViews;
    /**
     * An entry stays null until its tab is first selected, so unvisited tabs create no fragment.
     */
    private Fragment[] fragments;
    /**
     * Starts at -1, so the first selectTab hides nothing and is never skipped as a repeat.
     */
    private int currentIndex = -1;

    /**
     * The report's title, e.g. "订单统计".
     */
    protected abstract String title();

    /**
     * Fetches the first page for key and calls showReport() with its conditions.
     */
    protected abstract void requestFirstPage();

    /**
     * The fragment of one condition's tab; requested tells that it is the tab of key.
     */
    protected abstract Fragment createFragment(String conditionKey, boolean requested);

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_report_tabs);
    }

    @Override
    public void init() {
        topBarView.setCenterTextView(title());
        key = getIntent().getStringExtra("key");
        removeRestoredFragments();
        requestFirstPage();
    }

    /**
     * The report fragments take their key only through their constructors, so fragments the system
     * restored after a re-creation cannot load; they are dropped and the tabs are built anew.
     */
    private void removeRestoredFragments() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment restored = fragmentManager.findFragmentById(R.id.fl_container);
        // Each pass removes one restored fragment. executePendingTransactions lets the next lookup
        // see that removal. If the same instance comes back, the loop stops rather than spinning.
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
    protected void showReport(List<ConditionLastEntity> reportConditions) {
        conditions = new ArrayList<>();
        if (reportConditions != null) {
            conditions.addAll(reportConditions);
        }
        // Clearing first keeps a later showReport call from adding tabs beside the old ones.
        tabsLayout.removeAllViews();
        int selected = 0;
        if (conditions.isEmpty()) {
            // A placeholder condition carries the requested key, or "" when there is none, so one
            // fragment still loads. Its label and value stay unset.
            ConditionLastEntity only = new ConditionLastEntity();
            only.key = key == null ? "" : key;
            conditions.add(only);
            tabsLayout.setVisibility(View.GONE);
        } else {
            tabsLayout.setVisibility(View.VISIBLE);
            // If several conditions match key, the last one wins. With no match, tab 0 opens.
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
            // onClick reads this tag back as the tab index, so it must stay an Integer.
            tabView.setTag(i);
            tabView.setOnClickListener(this);
            // Zero width with weight 1 gives every tab an equal share of the row.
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
     * visible once its view exists, which starts its loading. A fragment shown again is not told
     * again, as some report fragments fetch on every such call.
     */
    private void selectTab(int index) {
        // Clicking the open tab again does nothing.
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
            String conditionKey = conditions.get(index).key;
            // Comparing against "" when key is null makes the placeholder's fragment count as
            // requested.
            fragments[index] = createFragment(conditionKey, TextUtils.equals(conditionKey, key == null ? "" : key));
            transaction.add(R.id.fl_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        // commitAllowingStateLoss lets a reply that arrives after state was saved still show its
        // tab instead of throwing.
        transaction.commitAllowingStateLoss();
        // Runs the transaction now, so the fragment is attached before the hint below reaches it.
        getSupportFragmentManager().executePendingTransactions();
        currentIndex = index;
        if (created) {
            fragments[index].setUserVisibleHint(true);
        }
    }
}
