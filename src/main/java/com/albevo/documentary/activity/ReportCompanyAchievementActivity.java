/*
 * Shows company achievement figures as a bar chart with two series plus a list, switchable between
 * monthly and quarterly views and filtered by year range and currency. init first fetches the
 * filter options; their listener builds the filter tabs, fills filterSortMap with the first option
 * of each, and triggers the achievement request. Each later filter choice rewrites its key in
 * filterSortMap and requests again. The achievement response stores monthList and quarterList, and
 * getBarData, showBarChart and refreshList then redraw them according to type, which the segment
 * control also sets.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Bind;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ReportCompanyAchievementAdapter;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.AchievementEntity;
import com.albevo.documentary.entity.CompanyAchievementEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.FilterEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.CustomMarkerView;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.expand.ViewFilter;
import com.sevenheaven.segmentcontrol.SegmentControl;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司业绩列表详情页
 */
public class ReportCompanyAchievementActivity extends BaseActivity {

    @Bind(R.id.expand_tab_view)
    ExpandTabView expandTabView;
    @Bind(R.id.segment_control)
    SegmentControl segmentControl;
    @Bind(R.id.bar_chart)
    BarChart barChart;
    @Bind(R.id.list_view)
    ScrollListView listView;
    @Bind(R.id.empty_view)
    EmptyViewForList emptyView;

    private SubscriberOnNextListener<FilterEntity> nextListener;
    /**
     * Handles the achievement response. It is assigned in init and read by initOrRefresh.
     */
    private SubscriberOnNextListener<HttpResult<CompanyAchievementEntity>> nextListener1;

    /**
     * Request parameters year_region and currency_id. Keys are only put, never removed, so each
     * filter change replaces one value and keeps the other.
     */
    private Map<String, String> filterSortMap = new HashMap<>();

    private ReportCompanyAchievementAdapter adapter;
    private BarData barData;
    private ViewFilter leftFilter;
    private ViewFilter rightFilter;

    /**
     * Filter options from the server: yearList feeds the tab tagged 0 and currencyList the tab
     * tagged 1.
     */
    private List<ConditionLastEntity> yearList;
    private List<ConditionLastEntity> currencyList;
    /**
     * Both stay null until the first response with code "0" arrives.
     */
    private List<AchievementEntity> monthList;
    private List<AchievementEntity> quarterList;

    /**
     * 0 selects monthly data and 1 selects quarterly data. It starts at 0, so months are shown
     * first.
     */
    private int type;

    private ViewFilter.OnSelectListener filterSelectListener = new ViewFilter.OnSelectListener() {

        @Override
        public void getValue(ViewFilter viewFilter, ConditionLastEntity entity) {
            expandTabView.setFilterText(entity.label, viewFilter.getTag());
            expandTabView.onPressBack();

            // The tag is an Integer set in showFilterExpandTabView. Concatenating it with "" gives
            // "0" or "1" for the comparison; a null tag would give "null" and match neither
            // branch.
            if ("0".equals("" + viewFilter.getTag())) {
                filterSortMap.put("year_region", entity.value);
            } else if ("1".equals("" + viewFilter.getTag())) {
                filterSortMap.put("currency_id", entity.value);
            }

            // Each selection sends a new request carrying the whole map, so the other filter's
            // current value is kept.
            initOrRefresh();
        }
    };


    @Override
    public void loadLayout() {

        setContentView(R.layout.activity_report_company_achievement);

    }

    @Override
    public void init() {
        initFiltrationCondition();

        segmentControl.setOnSegmentControlClickListener(new SegmentControl.OnSegmentControlClickListener() {
            @Override
            public void onSegmentControlClick(int index) {
                // type is stored even when no data has loaded yet, so the first response is drawn
                // in the view chosen here.
                type = index;
                // Both lists must be present because getBarData and refreshList read them.
                if (monthList == null || quarterList == null) {
                    return;
                }

                barData = getBarData();
                showBarChart();

                refreshList();
            }
        });

        nextListener1 = new SubscriberOnNextListener<HttpResult<CompanyAchievementEntity>>() {
            @Override
            public void onNext(HttpResult<CompanyAchievementEntity> companyAchievementEntityHttpResult) {

                // Code "-2" shows the server message in the empty view and leaves the chart and
                // list unchanged. Code "0" hides it and redraws from the new lists. Any other code
                // only shows a short toast.
                if (companyAchievementEntityHttpResult.code.equals("-2")) {
                    emptyView.setContent(companyAchievementEntityHttpResult.message);
                    emptyView.setVisibility(View.VISIBLE);
                } else if (companyAchievementEntityHttpResult.code.equals("0")) {
                    emptyView.setVisibility(View.GONE);
                    monthList = companyAchievementEntityHttpResult.data.month;
                    quarterList = companyAchievementEntityHttpResult.data.quarter;

                    barData = getBarData();
                    showBarChart();

                    refreshList();
                } else {
                    T.showShort(ReportCompanyAchievementActivity.this, companyAchievementEntityHttpResult.message);
                }
            }
        };


        // The chart setup and the adapter must be in place before nextListener1 first runs,
        // because it draws the chart and fills the adapter.
        initBarChart();

        adapter = new ReportCompanyAchievementAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initOrRefresh() {
        ReportsServiceImp.getInstance().companyAchievementReports(new ProgressSubscriber<HttpResult<CompanyAchievementEntity>>
                (nextListener1, this), filterSortMap);
    }

    private void refreshList() {
        // type 1 shows quarters and any other value shows months, matching the choice in
        // getBarData.
        if (type == 1) {
            adapter.setList(quarterList);
        } else {
            adapter.setList(monthList);
        }
    }

    private void initBarChart() {
        // Empty no-data texts keep the chart blank until the first data arrives.
        barChart.setNoDataTextDescription("");
        barChart.setNoDataText("");
        barChart.setDescription("");
        // Pinch scaling is off, so only the zoom call in showBarChart changes the scale.
        barChart.setScaleEnabled(false);
        barChart.setMarkerView(new CustomMarkerView(this));

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Skipping 0 labels makes every period's name appear under its bars.
        xAxis.setLabelsToSkip(0);
        xAxis.setTextSize(14f);
        xAxis.setTextColor(getResources().getColor(R.color.text_gray));

        YAxis leftAxis = barChart.getAxisLeft();
        leftAxis.setDrawAxisLine(false);
        leftAxis.setTextSize(12f);
        leftAxis.setTextColor(getResources().getColor(R.color.text_gray));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setAxisMinValue(0f);
        // YFormatter is assigned by a field initializer when the activity is constructed, so it is
        // already set when this runs.
        leftAxis.setValueFormatter(YFormatter);

        YAxis rightAxis = barChart.getAxisRight();
        // Only the left axis shows values.
        rightAxis.setEnabled(false);

        Legend mLegend = barChart.getLegend();
        mLegend.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);
        mLegend.setTextSize(12f);
        mLegend.setTextColor(getResources().getColor(R.color.text_gray));
        mLegend.setFormSize(12f);
        mLegend.setXEntrySpace(16f);

    }

    private void showBarChart() {
        // fitScreen resets the previous zoom, so the zoom below starts from scale 1 instead of
        // multiplying onto the last scale.
        barChart.fitScreen();

        barChart.setData(barData);
        barChart.animateXY(1000, 1000);
        if (type == 0) {
            // Monthly data is drawn at twice the horizontal scale, anchored at the origin, so only
            // part of it is visible at once. Quarterly data is drawn unzoomed.
            barChart.zoom(2, 1, 0, 0);
        } else {
            barChart.zoom(1, 1, 0, 0);
        }
    }

    private BarData getBarData() {

        // xValues and both entry lists share index i, so each period gets one label and one bar
        // from each series.
        ArrayList<String> xValues = new ArrayList<>();
        ArrayList<BarEntry> yValues1 = new ArrayList<>();
        ArrayList<BarEntry> yValues2 = new ArrayList<>();

        if (type == 1) {
            for (int i = 0; i < quarterList.size(); i++) {
                xValues.add(quarterList.get(i).name);

                // Bar height comes from chart_total_amount parsed as a float, while the
                // total_amount string is attached as the entry's data. For example, "12.5" at i =
                // 0 gives a bar of height 12.5 at the first label. A null or non-numeric value
                // makes parseFloat throw.
                BarEntry barEntry1 = new BarEntry(Float.parseFloat(quarterList.get(i).chart_total_amount), i);
                barEntry1.setData(quarterList.get(i).total_amount);
                yValues1.add(barEntry1);

                BarEntry barEntry2 = new BarEntry(Float.parseFloat(quarterList.get(i).chart_received_amount), i);
                barEntry2.setData(quarterList.get(i).received_amount);
                yValues2.add(barEntry2);
            }
        } else {
            // Monthly branch; it does the same work as the quarterly one but reads monthList.
            for (int i = 0; i < monthList.size(); i++) {
                xValues.add(monthList.get(i).name);

                BarEntry barEntry1 = new BarEntry(Float.parseFloat(monthList.get(i).chart_total_amount), i);
                barEntry1.setData(monthList.get(i).total_amount);
                yValues1.add(barEntry1);

                BarEntry barEntry2 = new BarEntry(Float.parseFloat(monthList.get(i).chart_received_amount), i);
                barEntry2.setData(monthList.get(i).received_amount);
                yValues2.add(barEntry2);
            }
        }

        // The two series names appear in the legend. Values above the bars are not drawn and
        // highlighting is off for both series.
        BarDataSet barDataSet1 = new BarDataSet(yValues1, "订单金额");
        barDataSet1.setColor(getResources().getColor(R.color.main_tone));
        barDataSet1.setDrawValues(false);
        barDataSet1.setHighlightEnabled(false);

        BarDataSet barDataSet2 = new BarDataSet(yValues2, "已收");
        barDataSet2.setColor(getResources().getColor(R.color.report_yellow));
        barDataSet2.setDrawValues(false);
        barDataSet2.setHighlightEnabled(false);

        ArrayList<IBarDataSet> barDataSets = new ArrayList<>();
        barDataSets.add(barDataSet1); // add the datasets
        barDataSets.add(barDataSet2);

        // Pairs the x labels with both series, which are drawn side by side for each label.
        BarData barData = new BarData(xValues, barDataSets);

        return barData;
    }


    private void initFiltrationCondition() {
        nextListener = new SubscriberOnNextListener<FilterEntity>() {
            @Override
            public void onNext(FilterEntity filterEntity) {
                // Stores the options, and showFilterExpandTabView then builds the tabs and sends
                // the first data request.
                yearList = filterEntity.year_regions;
                currencyList = filterEntity.currencies;
                showFilterExpandTabView();
            }
        };
        ReportsServiceImp.getInstance().searchCompanyParameters(new ProgressSubscriber<FilterEntity>(nextListener, this));
    }

    private void showFilterExpandTabView() {
        List<View> viewArray = new ArrayList<>();
        ArrayList<String> textArray = new ArrayList<>();

        // A tab is built only when its option list is non-empty. Its first option becomes both the
        // tab text and the initial request value.
        if (yearList != null && yearList.size() > 0) {
            textArray.add(yearList.get(0).label);
            leftFilter = new ViewFilter(this);
            // Tags 0 and 1 are what filterSelectListener uses to pick the map key to update.
            leftFilter.setTag(0);
            leftFilter.setOnSelectListener(filterSelectListener);
            leftFilter.setListData(yearList);
            viewArray.add(leftFilter);

            filterSortMap.put("year_region", yearList.get(0).value);
        }

        if (currencyList != null && currencyList.size() > 0) {
            textArray.add(currencyList.get(0).label);
            rightFilter = new ViewFilter(this);
            rightFilter.setTag(1);
            rightFilter.setOnSelectListener(filterSelectListener);
            rightFilter.setListData(currencyList);
            viewArray.add(rightFilter);

            filterSortMap.put("currency_id", currencyList.get(0).value);
        }

        // textArray and viewArray are filled in the same order, so each tab's text lines up with
        // its filter view.
        expandTabView.setExpandValue(textArray,  viewArray);

        // Colour and arrow are set for tab indexes 0 and 1.
        expandTabView.setFilterColor(R.color.main_tone, 0);
        expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 0);

        expandTabView.setFilterColor(R.color.main_tone, 1);
        expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 1);

        // Data is first requested here, once filterSortMap holds the default filter values. When
        // neither option list has entries, the request goes out with an empty map.
        initOrRefresh();
    }

    /**
     * Formats Y-axis labels. Values of at least 1,000,000 get an M suffix and values of at least
     * 1,000 get a K suffix, each with up to two decimals. Values strictly between 0 and 1 print as
     * they are, and the rest are rounded to whole numbers. For example, 2,500,000 gives "2.5M",
     * 1,234 gives "1.23K", 0.5 gives "0.5" and 0 gives "0".
     */
    private YAxisValueFormatter YFormatter = new YAxisValueFormatter() {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
                String result;
                if (value >= 1000000) {
                    result = new DecimalFormat("#.##").format(value / 1000000) + "M";
                } else if (value >= 1000){
                    result = new DecimalFormat("#.##").format(value / 1000) + "K";
                } else if (value > 0 && value < 1){
                    result = String.valueOf(value);
                } else {
                    result = new DecimalFormat("#").format(value);
                }
                return result;
        }
    };
}
