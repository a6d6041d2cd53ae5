/*
 * Shows a pull-to-refresh reports dashboard. onCreateView binds the outer views, initContent
 * inflates the report content and caches its children in index-ordered arrays, and a pull-down
 * refresh calls requestDatas. On success the home list is stored and init reveals one section per
 * entry, filling the task and order counters, the company-achievement ring chart and the sale and
 * customer-deal lists. The company, sale and customer entities are kept, so the present and
 * preceding month tabs handled in onClick redraw from them without a new request. Other taps open
 * the matching report activity.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.ReportCompanyAchievementActivity;
import com.albevo.documentary.activity.ReportCustomerDealActivity;
import com.albevo.documentary.activity.ReportOrderActivity;
import com.albevo.documentary.activity.ReportSaleAchievementActivity;
import com.albevo.documentary.activity.ReportTaskActivity;
import com.albevo.documentary.adapter.ReportsCdAdapter;
import com.albevo.documentary.adapter.ReportsSaAdapter;
import com.albevo.documentary.entity.ReportsCompanyAchievementEntity;
import com.albevo.documentary.entity.ReportsCompanyAchievementMonthEntity;
import com.albevo.documentary.entity.ReportsCustomerDealEntity;
import com.albevo.documentary.entity.ReportsCustomerDealMonthEntity;
import com.albevo.documentary.entity.ReportsHomeEntity;
import com.albevo.documentary.entity.ReportsOrderEntity;
import com.albevo.documentary.entity.ReportsSaleAchievementEntity;
import com.albevo.documentary.entity.ReportsSaleAchievementMonthEntity;
import com.albevo.documentary.entity.ReportsTaskEntity;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ChartFragment
 * @Description: 图表页面
 */
public class ChartFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Outer pull-to-refresh container; onCreateView adds the inflated report content into its
     * refreshable ScrollView.
     */
    @Bind(R.id.view_scroll)
    PullToRefreshScrollView scrollView;
    /**
     * init shows this view when the home list is null or empty and hides it otherwise; its text is
     * set in onCreateView.
     */
    @Bind(R.id.view_empty)
    EmptyViewForList emptyView;

    //报表
    LinearLayout[] reportsLayouts;
    //任务
    LinearLayout[] tasksLayouts;
    //报表明细
    LinearLayout[] ordersLayouts;
    //月份切换
    RelativeLayout[] monthLayouts;
    //报表标题
    TextView[] labelViews;
    //任务数值
    TextView[] taskCountViews;
    //任务标题
    TextView[] taskNameViews;
    //报表明细数值
    TextView[] ordersCountViews;
    //报表明细标题
    TextView[] ordersNameViews;
    //月份
    TextView[] caMonthViews, saMonthViews, cdMonthViews;
    //成单数文字
    TextView caOrdersNameView;
    //成单数量
    TextView caOrdersCountView;
    //销售额文字
    TextView caTotalAmountNameView;
    //销售额
    TextView caTotalAmountView;
    //图表
    PieChart pieChart;
    //占比
    TextView proportionView;
    //占比文字
    TextView proportionNameView;
    //各资金文字
    TextView[] caAmountNameViews;
    //各资金
    TextView[] caAmountViews;
    //月份切换下划线
    View[] caLineViews, saLineViews, cdLineViews;
    //销售达成
    ScrollListView saListView;
    //客户成交
    ScrollListView cdListView;
    /**
     * Images shown in place of the sale and customer-deal lists when the selected month has no
     * rows.
     */
    ImageView saNoDataView, cdNoDataView;

    /**
     * Set by init from the home list and read again by the ca month tabs in onClick, so switching
     * months reuses the last response.
     */
    private ReportsCompanyAchievementEntity companyAchievementEntity;
    /**
     * Both list adapters are created once in onCreateView; initSaleAchievement and
     * initCustomerDeal replace their row lists on every month switch.
     */
    private ReportsCdAdapter cdAdapter;
    private ReportsSaAdapter saAdapter;
    /**
     * Like companyAchievementEntity, these two hold the last loaded sale and customer-deal data
     * for the month tabs in onClick.
     */
    private ReportsCustomerDealEntity customerDealEntity;
    private ReportsSaleAchievementEntity saleAchievementEntity;

    /**
     * Content view inflated in initContent and placed inside scrollView; every cached child view
     * is found within it.
     */
    View rootLayout;
    /**
     * Latest result of reportsHome, replaced on each successful refresh and read by init.
     */
    private List<ReportsHomeEntity> homeList;
    /**
     * Checked in onCreateView: while false, the view starts its first refresh right after setup.
     */
    private boolean isAdded;

    /**
     * Binds the fields, builds the content, wires the refresh and list listeners, then starts a
     * refresh unless isAdded is set. The order matters: initContent must run before rootLayout is
     * added to scrollView and before the list views get adapters, because it is what creates
     * rootLayout and those list views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chart, container, false);
        ButterKnife.bind(this, view);

        // Text for the empty view shown when no report sections come back: the user has no
        // permission to view reports and can ask the super administrator to enable it.
        emptyView.setContent("你没有权限查看报表");
        emptyView.setContent1("可以联系超管帮你开启");
        initContent();
        scrollView.getRefreshableView().addView(rootLayout);
        scrollView.setPullLoadEnabled(false);//设置是否可以上拉刷新
        scrollView.setScrollLoadEnabled(false);//设置是否滚动到底部自动加载
        // Only pull-down refresh is used; the pull-up callback is empty and pull-load is disabled
        // above.
        scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView, boolean isAutoRefresh) {
                //刷新时首先假设数据加载失败，然后再返回数据时设置为true
                hasLoadedOnce = false;
                // requestDatas ends the refresh itself, in both its success and its error
                // callback.
                requestDatas();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
        // Tapping any row, whatever its position, opens the full sale-achievement report; the
        // customer-deal list below does the same for its own report.
        saAdapter = new ReportsSaAdapter(getActivity());
        saListView.setAdapter(saAdapter);
        saListView.setFocusable(false);
        saListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getActivity(), ReportSaleAchievementActivity.class));
            }
        });
        cdAdapter = new ReportsCdAdapter(getActivity());
        cdListView.setAdapter(cdAdapter);
        cdListView.setFocusable(false);
        cdListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                startActivity(new Intent(getActivity(), ReportCustomerDealActivity.class));
            }
        });
        if (!isAdded) {
            // Starts the first load by asking scrollView to run its pull-down refresh, the same
            // path a user pull takes to requestDatas.
            scrollView.doPullRefreshing(true, 50);
        }

        return view;
    }

    /**
     * Inflates view_chart_content with no parent, since onCreateView attaches it later, and caches
     * its children in arrays whose indexes the rest of the class relies on. reportsLayouts and
     * labelViews follow the order task, order, company achievement, sale achievement, customer
     * deal. At the end it makes this fragment the click listener of every section, counter and
     * month tab, so onClick receives all of them.
     */
    private void initContent() {
        rootLayout = LayoutInflater.from(getActivity()).inflate(R.layout.view_chart_content, null);

        //报表
        reportsLayouts = new LinearLayout[5];
        reportsLayouts[0] = (LinearLayout) rootLayout.findViewById(R.id.ll_task_reports);
        reportsLayouts[1] = (LinearLayout) rootLayout.findViewById(R.id.ll_order_reports);
        reportsLayouts[2] = (LinearLayout) rootLayout.findViewById(R.id.ll_company_achievement_reports);
        reportsLayouts[3] = (LinearLayout) rootLayout.findViewById(R.id.ll_sale_achievement_reports);
        reportsLayouts[4] = (LinearLayout) rootLayout.findViewById(R.id.ll_customer_deal_reports);
        //任务
        tasksLayouts = new LinearLayout[3];
        tasksLayouts[0] = (LinearLayout) rootLayout.findViewById(R.id.ll_tasks1);
        tasksLayouts[1] = (LinearLayout) rootLayout.findViewById(R.id.ll_tasks2);
        tasksLayouts[2] = (LinearLayout) rootLayout.findViewById(R.id.ll_tasks3);
        //报表明细
        ordersLayouts = new LinearLayout[4];
        ordersLayouts[0] = (LinearLayout) rootLayout.findViewById(R.id.ll_orders1);
        ordersLayouts[1] = (LinearLayout) rootLayout.findViewById(R.id.ll_orders2);
        ordersLayouts[2] = (LinearLayout) rootLayout.findViewById(R.id.ll_orders3);
        ordersLayouts[3] = (LinearLayout) rootLayout.findViewById(R.id.ll_orders4);
        //月份切换
        monthLayouts = new RelativeLayout[6];
        // Even indexes hold the present-month tabs and odd indexes the preceding month, for ca, sa
        // and cd in turn; init selects the sa and cd tabs by passing monthLayouts[2] and [4] to
        // onClick.
        monthLayouts[0] = (RelativeLayout) rootLayout.findViewById(R.id.rl_ca_present_month);
        monthLayouts[1] = (RelativeLayout) rootLayout.findViewById(R.id.rl_ca_preceding_month);
        monthLayouts[2] = (RelativeLayout) rootLayout.findViewById(R.id.rl_sa_present_month);
        monthLayouts[3] = (RelativeLayout) rootLayout.findViewById(R.id.rl_sa_preceding_month);
        monthLayouts[4] = (RelativeLayout) rootLayout.findViewById(R.id.rl_cd_present_month);
        monthLayouts[5] = (RelativeLayout) rootLayout.findViewById(R.id.rl_cd_preceding_month);
        //报表标题
        labelViews = new TextView[5];
        labelViews[0] = (TextView) rootLayout.findViewById(R.id.tv_label1);
        labelViews[1] = (TextView) rootLayout.findViewById(R.id.tv_label2);
        labelViews[2] = (TextView) rootLayout.findViewById(R.id.tv_label3);
        labelViews[3] = (TextView) rootLayout.findViewById(R.id.tv_label4);
        labelViews[4] = (TextView) rootLayout.findViewById(R.id.tv_label5);
        //任务数值
        taskCountViews = new TextView[3];
        taskCountViews[0] = (TextView) rootLayout.findViewById(R.id.tv_tasks_count1);
        taskCountViews[1] = (TextView) rootLayout.findViewById(R.id.tv_tasks_count2);
        taskCountViews[2] = (TextView) rootLayout.findViewById(R.id.tv_tasks_count3);
        //任务标题
        taskNameViews = new TextView[3];
        taskNameViews[0] = (TextView) rootLayout.findViewById(R.id.tv_tasks_name1);
        taskNameViews[1] = (TextView) rootLayout.findViewById(R.id.tv_tasks_name2);
        taskNameViews[2] = (TextView) rootLayout.findViewById(R.id.tv_tasks_name3);
        //报表明细数值
        ordersCountViews = new TextView[4];
        ordersCountViews[0] = (TextView) rootLayout.findViewById(R.id.tv_orders_count1);
        ordersCountViews[1] = (TextView) rootLayout.findViewById(R.id.tv_orders_count2);
        ordersCountViews[2] = (TextView) rootLayout.findViewById(R.id.tv_orders_count3);
        ordersCountViews[3] = (TextView) rootLayout.findViewById(R.id.tv_orders_count4);
        //报表明细标题
        ordersNameViews = new TextView[4];
        ordersNameViews[0] = (TextView) rootLayout.findViewById(R.id.tv_orders_name1);
        ordersNameViews[1] = (TextView) rootLayout.findViewById(R.id.tv_orders_name2);
        ordersNameViews[2] = (TextView) rootLayout.findViewById(R.id.tv_orders_name3);
        ordersNameViews[3] = (TextView) rootLayout.findViewById(R.id.tv_orders_name4);
        //公司业绩
        caMonthViews = new TextView[2];
        caMonthViews[0] = (TextView) rootLayout.findViewById(R.id.tv_ca_month1);
        caMonthViews[1] = (TextView) rootLayout.findViewById(R.id.tv_ca_month2);
        caLineViews = new View[2];
        caLineViews[0] = rootLayout.findViewById(R.id.v_ca_line1);
        caLineViews[1] = rootLayout.findViewById(R.id.v_ca_line2);
        caOrdersCountView = (TextView) rootLayout.findViewById(R.id.tv_ca_orders_count);
        caOrdersNameView = (TextView) rootLayout.findViewById(R.id.tv_ca_orders_name);
        caTotalAmountView = (TextView) rootLayout.findViewById(R.id.tv_ca_total_amount);
        caTotalAmountNameView = (TextView) rootLayout.findViewById(R.id.tv_ca_total_amount_name);
        pieChart = (PieChart) rootLayout.findViewById(R.id.chart_pie);
        // Draws a starting ring before any data arrives: getPieData("0") yields slices 0 and 100,
        // so only the gray remainder shows.
        showChart(pieChart, getPieData("0"));
        proportionView = (TextView) rootLayout.findViewById(R.id.tv_proportion);
        proportionNameView = (TextView) rootLayout.findViewById(R.id.tv_proportion_name);
        caAmountNameViews = new TextView[3];
        caAmountNameViews[0] = (TextView) rootLayout.findViewById(R.id.tv_receivable_amount_name);
        caAmountNameViews[1] = (TextView) rootLayout.findViewById(R.id.tv_received_amount_name);
        caAmountNameViews[2] = (TextView) rootLayout.findViewById(R.id.tv_uncollected_amount_name);
        caAmountViews = new TextView[3];
        caAmountViews[0] = (TextView) rootLayout.findViewById(R.id.tv_receivable_amount);
        caAmountViews[1] = (TextView) rootLayout.findViewById(R.id.tv_received_amount);
        caAmountViews[2] = (TextView) rootLayout.findViewById(R.id.tv_uncollected_amount);
        //销售达成
        saMonthViews = new TextView[2];
        saMonthViews[0] = (TextView) rootLayout.findViewById(R.id.tv_sa_month1);
        saMonthViews[1] = (TextView) rootLayout.findViewById(R.id.tv_sa_month2);
        saLineViews = new View[2];
        saLineViews[0] = rootLayout.findViewById(R.id.v_sa_line1);
        saLineViews[1] = rootLayout.findViewById(R.id.v_sa_line2);
        saListView = (ScrollListView) rootLayout.findViewById(R.id.list_sa);
        //客户成交
        cdMonthViews = new TextView[2];
        cdMonthViews[0] = (TextView) rootLayout.findViewById(R.id.tv_cd_month1);
        cdMonthViews[1] = (TextView) rootLayout.findViewById(R.id.tv_cd_month2);
        cdLineViews = new View[2];
        cdLineViews[0] = rootLayout.findViewById(R.id.v_cd_line1);
        cdLineViews[1] = rootLayout.findViewById(R.id.v_cd_line2);
        cdListView = (ScrollListView) rootLayout.findViewById(R.id.list_cd);
        saNoDataView = (ImageView) rootLayout.findViewById(R.id.iv_no_data_sa);
        cdNoDataView = (ImageView) rootLayout.findViewById(R.id.iv_no_data_cd);

        // Each loop hands this fragment to one group of clickable views, so every branch in
        // onClick has a source.
        for (int i = 0; i < reportsLayouts.length; i++) {
            reportsLayouts[i].setOnClickListener(this);
        }
        for (int i = 0; i < tasksLayouts.length; i++) {
            tasksLayouts[i].setOnClickListener(this);
        }
        for (int i = 0; i < ordersLayouts.length; i++) {
            ordersLayouts[i].setOnClickListener(this);
        }
        for (int i = 0; i < monthLayouts.length; i++) {
            monthLayouts[i].setOnClickListener(this);
        }
    }

    /**
     * Renders homeList. A null or empty list shows only the empty view and returns. Otherwise each
     * entry's value picks one of five sections, which is made visible, labelled and filled;
     * entries with other values are skipped. This method only makes sections visible and never
     * hides one. For sale and customer deal it calls onClick with the present-month tab, which
     * styles that tab and fills the list.
     */
    private void init() {
        if (homeList != null && homeList.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        for (int i = 0; i < homeList.size(); i++) {
            ReportsHomeEntity homeEntity = homeList.get(i);
            if (homeEntity.value.equals("task_reports")) {
                reportsLayouts[0].setVisibility(View.VISIBLE);
                labelViews[0].setText(homeEntity.label);
                initTask(homeEntity.task_reports);
            } else if (homeEntity.value.equals("order_reports")) {
                labelViews[1].setText(homeEntity.label);
                reportsLayouts[1].setVisibility(View.VISIBLE);
                initOrder(homeEntity.order_reports);
            } else if (homeEntity.value.equals("company_achievement_reports")) {
                labelViews[2].setText(homeEntity.label);
                reportsLayouts[2].setVisibility(View.VISIBLE);
                // Stored before rendering so the ca month tabs can later switch to the preceding
                // month; the present month is shown first.
                companyAchievementEntity = homeEntity.company_achievement_reports;
                initCompanyAchievement(companyAchievementEntity.present_month);
            } else if (homeEntity.value.equals("sale_achievement_reports")) {
                labelViews[3].setText(homeEntity.label);
                reportsLayouts[3].setVisibility(View.VISIBLE);
                saleAchievementEntity = homeEntity.sale_achievement_reports;
                // Reuses the tab click handler to select the present month; this works only
                // because saleAchievementEntity is set on the line above.
                onClick(monthLayouts[2]);
            } else if (homeEntity.value.equals("customer_deal_reports")) {
                labelViews[4].setText(homeEntity.label);
                reportsLayouts[4].setVisibility(View.VISIBLE);
                customerDealEntity = homeEntity.customer_deal_reports;
                // Same as the sale case: customerDealEntity is assigned first, then the
                // present-month tab is selected through onClick.
                onClick(monthLayouts[4]);
            }
        }
    }

    /**
     * Copies the three task counters and their captions in the order completed yesterday, due
     * today, delayed; these indexes match ll_tasks1 to ll_tasks3 in onClick. A null entity leaves
     * the earlier text in place.
     */
    private void initTask(ReportsTaskEntity taskEntity) {
        if (taskEntity != null) {
            taskCountViews[0].setText(taskEntity.yesterday_completed_tasks_count);
            taskNameViews[0].setText(taskEntity.yesterday_completed_tasks_name);
            taskCountViews[1].setText(taskEntity.today_expire_tasks_count);
            taskNameViews[1].setText(taskEntity.today_expire_tasks_name);
            taskCountViews[2].setText(taskEntity.delay_tasks_count);
            taskNameViews[2].setText(taskEntity.delay_tasks_name);
        }
    }

    /**
     * Fills the four order counters: created yesterday, created today, delayed this week, delayed
     * overall, matching ll_orders1 to ll_orders4 in onClick. A null entity leaves the shown values
     * unchanged.
     */
    private void initOrder(ReportsOrderEntity orderEntity) {
        if (orderEntity != null) {
            ordersNameViews[0].setText(orderEntity.yesterday_created_orders_name);
            ordersCountViews[0].setText(orderEntity.yesterday_created_orders_count);
            ordersNameViews[1].setText(orderEntity.today_created_orders_name);
            ordersCountViews[1].setText(orderEntity.today_created_orders_count);
            ordersNameViews[2].setText(orderEntity.week_delay_orders_name);
            ordersCountViews[2].setText(orderEntity.week_delay_orders_count);
            ordersNameViews[3].setText(orderEntity.delay_orders_name);
            ordersCountViews[3].setText(orderEntity.delay_orders_count);
        }
    }

    /**
     * Fills the company-achievement block from one month. The month's name, not the tab tapped,
     * decides the highlight: "上月" (last month) highlights the second tab and "本月" (this month) the
     * first, while any other name leaves the tabs as they were. It then sets counts, amounts and
     * proportion and redraws the ring; for example a proportion of "65" gives a 65/35 split.
     */
    private void initCompanyAchievement(ReportsCompanyAchievementMonthEntity monthEntity) {
        if (monthEntity != null) {
            if (monthEntity.name.equals("上月")) {
                caMonthViews[0].setTextColor(getResources().getColor(R.color.text_gray));
                caMonthViews[1].setTextColor(getResources().getColor(R.color.main_tone));
                caLineViews[0].setVisibility(View.INVISIBLE);
                caLineViews[1].setVisibility(View.VISIBLE);
            } else if (monthEntity.name.equals("本月")) {
                caMonthViews[0].setTextColor(getResources().getColor(R.color.main_tone));
                caMonthViews[1].setTextColor(getResources().getColor(R.color.text_gray));
                caLineViews[0].setVisibility(View.VISIBLE);
                caLineViews[1].setVisibility(View.INVISIBLE);
            }
            caOrdersNameView.setText(monthEntity.orders_name);
            caOrdersCountView.setText(monthEntity.orders_count);
            caTotalAmountNameView.setText(monthEntity.total_amount_name);
            caTotalAmountView.setText(monthEntity.total_amount);
            caAmountNameViews[0].setText(monthEntity.receivable_amount_name);
            caAmountViews[0].setText(monthEntity.receivable_amount);
            caAmountNameViews[1].setText(monthEntity.received_amount_name);
            caAmountViews[1].setText(monthEntity.received_amount);
            caAmountNameViews[2].setText(monthEntity.uncollected_amount_name);
            caAmountViews[2].setText(monthEntity.uncollected_amount);
            proportionNameView.setText(monthEntity.proportion_name);
            proportionView.setText(monthEntity.proportion);
            showChart(pieChart, getPieData(monthEntity.proportion));
        }
    }

    /**
     * Shows a month's sale rows. For null or empty input the adapter gets a new empty list and the
     * no-data image appears, so rows from the other month do not stay on screen.
     */
    private void initSaleAchievement(List<ReportsSaleAchievementMonthEntity> entityList) {
        if (entityList != null && entityList.size() > 0) {
            saNoDataView.setVisibility(View.GONE);
            saAdapter.setList(entityList);
        } else {
            saAdapter.setList(new ArrayList<ReportsSaleAchievementMonthEntity>());
            saNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same rule as initSaleAchievement, applied to the customer-deal list and its no-data image.
     */
    private void initCustomerDeal(List<ReportsCustomerDealMonthEntity> entityList) {
        if (entityList != null && entityList.size() > 0) {
            cdNoDataView.setVisibility(View.GONE);
            cdAdapter.setList(entityList);
        } else {
            cdAdapter.setList(new ArrayList<ReportsCustomerDealMonthEntity>());
            cdNoDataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the home report list through ReportsServiceImp; the pull-down listener calls this on
     * every refresh. Both callbacks finish the refresh with doComplete(true), so the pull
     * indicator is closed whatever the outcome. On error, homeList and the sections already shown
     * keep their earlier state.
     */
    @Override
    public void requestDatas() {
        // The subscriber shows no progress dialog. The loaded flag is set only on success; a
        // failure, whose message the subscriber shows, still ends the refresh.
        ReportsServiceImp.getInstance().reportsHome(new NoProgressSubscriber<List<ReportsHomeEntity>>(new SubscriberNextErrorListener<List<ReportsHomeEntity>>() {
            @Override
            public void onNext(List<ReportsHomeEntity> homeEntityList) {
                homeList = homeEntityList;
                // init runs on every success, after homeList has been replaced, so it always
                // renders the newest response.
                init();

                //标记已加载并结束刷新状态
                hasLoadedOnce = true;
                scrollView.doComplete(true);
            }

            @Override
            public void onError() {
                scrollView.doComplete(true);
            }
        }, getActivity()));
    }

    /**
     * Handles every listener set in initContent and the calls made from init. Section headers open
     * their report activity with no extras. Single counters add a "key" extra naming the counter;
     * for example ll_tasks3 sends "delay" to ReportTaskActivity. Month tabs update in place from
     * the stored entity and leave intent null, so only the navigation cases start an activity.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.ll_task_reports:
                intent = new Intent(getActivity(), ReportTaskActivity.class);
                break;
            case R.id.ll_tasks1:
                intent = new Intent(getActivity(), ReportTaskActivity.class);
                intent.putExtra("key", "yesterday_completed");
                break;
            case R.id.ll_tasks2:
                intent = new Intent(getActivity(), ReportTaskActivity.class);
                intent.putExtra("key", "today_expire");
                break;
            case R.id.ll_tasks3:
                intent = new Intent(getActivity(), ReportTaskActivity.class);
                intent.putExtra("key", "delay");
                break;
            case R.id.ll_order_reports:
                intent = new Intent(getActivity(), ReportOrderActivity.class);
                break;
            case R.id.ll_orders1:
                intent = new Intent(getActivity(), ReportOrderActivity.class);
                intent.putExtra("key", "yesterday_created");
                break;
            case R.id.ll_orders2:
                intent = new Intent(getActivity(), ReportOrderActivity.class);
                intent.putExtra("key", "today_created");
                break;
            case R.id.ll_orders3:
                intent = new Intent(getActivity(), ReportOrderActivity.class);
                intent.putExtra("key", "week_delay");
                break;
            case R.id.ll_orders4:
                intent = new Intent(getActivity(), ReportOrderActivity.class);
                intent.putExtra("key", "delay");
                break;
            //公司业绩
            case R.id.ll_company_achievement_reports:
                intent = new Intent(getActivity(), ReportCompanyAchievementActivity.class);
                break;
            // Tab styling for ca is left to initCompanyAchievement, which takes it from the
            // month's name.
            case R.id.rl_ca_present_month:
                initCompanyAchievement(companyAchievementEntity.present_month);
                break;
            case R.id.rl_ca_preceding_month:
                initCompanyAchievement(companyAchievementEntity.preceding_month);
                break;
            case R.id.ll_sale_achievement_reports:
                intent = new Intent(getActivity(), ReportSaleAchievementActivity.class);
                break;
            //销售达成
            case R.id.rl_sa_present_month:
                // Highlights the present label and its underline and grays the preceding one; the
                // preceding case below mirrors this.
                saMonthViews[0].setTextColor(getResources().getColor(R.color.main_tone));
                saMonthViews[1].setTextColor(getResources().getColor(R.color.text_gray));
                saLineViews[0].setVisibility(View.VISIBLE);
                saLineViews[1].setVisibility(View.INVISIBLE);
                initSaleAchievement(saleAchievementEntity.present_month);
                break;
            case R.id.rl_sa_preceding_month:
                saMonthViews[0].setTextColor(getResources().getColor(R.color.text_gray));
                saMonthViews[1].setTextColor(getResources().getColor(R.color.main_tone));
                saLineViews[0].setVisibility(View.INVISIBLE);
                saLineViews[1].setVisibility(View.VISIBLE);
                initSaleAchievement(saleAchievementEntity.preceding_month);
                break;
            //客户成交
            case R.id.ll_customer_deal_reports:
                intent = new Intent(getActivity(), ReportCustomerDealActivity.class);
                break;
            case R.id.rl_cd_present_month:
                // Same tab styling as the sale section, applied to the customer-deal labels and
                // underlines.
                cdMonthViews[0].setTextColor(getResources().getColor(R.color.main_tone));
                cdMonthViews[1].setTextColor(getResources().getColor(R.color.text_gray));
                cdLineViews[0].setVisibility(View.VISIBLE);
                cdLineViews[1].setVisibility(View.INVISIBLE);
                initCustomerDeal(customerDealEntity.present_month);
                break;
            case R.id.rl_cd_preceding_month:
                cdMonthViews[0].setTextColor(getResources().getColor(R.color.text_gray));
                cdMonthViews[1].setTextColor(getResources().getColor(R.color.main_tone));
                cdLineViews[0].setVisibility(View.INVISIBLE);
                cdLineViews[1].setVisibility(View.VISIBLE);
                initCustomerDeal(customerDealEntity.preceding_month);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Builds a two-slice ring from a percentage string. Slice 0 is the value and slice 1 is the
     * remainder up to 100, colored green and gray. Values at or above 100 are clamped, so "130"
     * gives 100 and 0, while "40" gives 40 and 60. The string must parse as a float. Both x labels
     * are empty and values are not drawn, so only the colored ring shows.
     */
    private PieData getPieData(String percentage) {

        List<String> xValues = new ArrayList<>();
        xValues.add("");
        xValues.add("");

        ArrayList<Entry> yValues = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        if (Float.valueOf(percentage) >= 100) {
            yValues.add(new Entry(100, 0));
            yValues.add(new Entry(0, 1));
        } else {
            yValues.add(new Entry(Float.valueOf(percentage), 0));
            yValues.add(new Entry(100 - Float.valueOf(percentage), 1));
        }

        colors.add(getResources().getColor(R.color.green));
        colors.add(getResources().getColor(R.color.gray_1));

        PieDataSet pieDataSet = new PieDataSet(yValues, "");
        pieDataSet.setSliceSpace(0f);
        pieDataSet.setColors(colors);
        // Converts dp to pixels: densityDpi 320 gives scale 2, so a selected slice shifts 4 px,
        // which is the same 2 dp on every screen.
        float scale = getResources().getDisplayMetrics().densityDpi / 160f;
        pieDataSet.setSelectionShift(2 * scale);

        PieData pieData = new PieData(xValues, pieDataSet);
        pieData.setValueTextColor(Color.WHITE);
        pieData.setDrawValues(false);
        pieData.setValueTextSize(14f);

        return pieData;
    }

    /**
     * Applies fixed styling and sets the data: a transparent center hole, rotation 270 so the
     * first slice starts at the top, rotation and touch disabled, and no description or legend.
     * Each call replays a one-second X and Y animation, so switching months animates the new
     * split.
     */
    private void showChart(PieChart pieChart, PieData pieData) {
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(getActivity().getResources().getColor(R.color.transparent));
        pieChart.setHoleRadius(110f);
        pieChart.setTransparentCircleRadius(2f);
        pieChart.setDescription("");
        pieChart.setRotationAngle(270);
        pieChart.setRotationEnabled(false);
        pieChart.setUsePercentValues(true);
        pieChart.setData(pieData);
        pieChart.animateXY(1000, 1000);
        pieChart.setTouchEnabled(false);

        Legend mLegend = pieChart.getLegend();
        mLegend.setEnabled(false);
    }
}
