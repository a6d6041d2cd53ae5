/*
 * Shows one report section: a title and up to three value and label pairs from a
 * ConditionFirstEntity, where clicking a pair opens a report screen. The entity comes either from
 * the constructor, applied in onCreateView, or later through setFirstEntity, which rewrites the
 * same views. The section key picks the screen: task_reports opens ReportTaskActivity and
 * order_reports opens ReportOrderActivity, while any other key makes the click do nothing. The
 * clicked entry's own key is passed as the extra named key. requestDatas is empty because all the
 * data comes with the entity.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.ReportOrderActivity;
import com.albevo.documentary.activity.ReportTaskActivity;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.ConditionLastEntity;

/**
 * 跟单统计，报表那边用
 */
public class TaskStatisticsFragment extends BaseFragment {


    @Bind(R.id.tv_title)
    TextView titleView;
    @Bind({R.id.ll_part1, R.id.ll_part2, R.id.ll_part3})
    LinearLayout[] partLayouts;
    @Bind({R.id.tv_value1, R.id.tv_value2, R.id.tv_value3})
    TextView[] valueViews;
    @Bind({R.id.tv_label1, R.id.tv_label2, R.id.tv_label3})
    TextView[] labelViews;

    /**
     * Null when the no-argument constructor is used, in which case onCreateView leaves the views
     * as the layout defines them.
     */
    private ConditionFirstEntity firstEntity;
    private boolean isPrepared;

    public TaskStatisticsFragment() {
    }

    @SuppressLint("ValidFragment")
    public TaskStatisticsFragment(ConditionFirstEntity firstEntity) {
        this.firstEntity = firstEntity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_statistics, container, false);
        ButterKnife.bind(this, view);
        isPrepared = true;


        if (firstEntity != null) {
            titleView.setText(firstEntity.label);

            // value may hold at most three entries, because each index addresses the three bound
            // arrays. With fewer entries, the remaining parts keep their layout text and get no
            // listener.
            for (int i = 0; i < firstEntity.value.size(); i++) {
                final ConditionLastEntity lastEntity = firstEntity.value.get(i);

                valueViews[i].setText(lastEntity.value);
                labelViews[i].setText(lastEntity.label);

                partLayouts[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = null;

                        // Reads the field when clicked, while lastEntity is captured per index
                        // when the listener is built.
                        if (firstEntity.key.equals("task_reports")) {
                            intent = new Intent(getActivity(), ReportTaskActivity.class);
                        } else if (firstEntity.key.equals("order_reports")) {
                            intent = new Intent(getActivity(), ReportOrderActivity.class);
                        }
                        if (intent != null) {
                            // Example: clicking the second part of a task_reports section sends
                            // value.get(1).key to ReportTaskActivity.
                            intent.putExtra("key", lastEntity.key);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void requestDatas() {

    }

    /**
     * Views must already be bound, since titleView is null before onCreateView. Listeners are
     * rebuilt here, so clicks send the new entry's keys.
     */
    public void setFirstEntity(ConditionFirstEntity firstEntity) {
        this.firstEntity = firstEntity;
        // A null argument throws here. Parts beyond the new entry's size keep the text and
        // listeners from the previous entity.
        titleView.setText(firstEntity.label);

        for (int i = 0; i < firstEntity.value.size(); i++) {
            final ConditionLastEntity lastEntity = firstEntity.value.get(i);

            valueViews[i].setText(lastEntity.value);
            labelViews[i].setText(lastEntity.label);

            partLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    // Reads the field rather than the parameter; both hold the same entity until
                    // the next setFirstEntity call, which replaces this listener anyway.
                    String sectionKey = TaskStatisticsFragment.this.firstEntity.key;

                    if (sectionKey.equals("task_reports")) {
                        intent = new Intent(getActivity(), ReportTaskActivity.class);
                    } else if (sectionKey.equals("order_reports")) {
                        intent = new Intent(getActivity(), ReportOrderActivity.class);
                    }
                    if (intent != null) {
                        intent.putExtra("key", lastEntity.key);
                        startActivity(intent);
                    }
                }
            });
        }
    }
}
