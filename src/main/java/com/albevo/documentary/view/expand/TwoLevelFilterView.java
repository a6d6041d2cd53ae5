/*
 * A two-pane filter picker: the left list shows first-level conditions and the right list shows
 * the second-level options of the selected condition. Taps on the right list are staged in
 * temporary maps keyed by the first-level key. Confirm merges the staged picks into the result
 * maps and hands the result map to the listener. Reset clears the highlights, rebuilds everything
 * through setListData and reports the now-empty staged map. In single mode each tap clears the
 * staged picks, and confirm starts fresh result maps, so at most one key survives. setListData
 * must run before any click, because it creates all four maps.
 */
package com.albevo.documentary.view.expand;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.FilterAdapter;
import com.albevo.documentary.adapter.FilterSortAdapter;
import com.albevo.documentary.adapter.FirstFilterAdapter;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.ConditionLastEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 高级搜索：二级
 */
public class TwoLevelFilterView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private FirstFilterAdapter firstFilterAdapter;
    private FilterAdapter filterAdapter;
    private List<ConditionFirstEntity> mOneValuesBeanList;
    private List<ConditionLastEntity> mTwoJsonList;
    /**
     * First-level entry currently shown on the left; its value list is what the right pane
     * displays in mTwoJsonList.
     */
    private ConditionFirstEntity mOneObject;
    private ConditionLastEntity mTwoObject;
    private OnViewSelectListener mOnSelectListener;
    /**
     * When true, only one condition can hold a pick at a time and left-item highlighting is
     * skipped.
     */
    private boolean isSingle;

    /**
     * Indexes of the current left row and the last tapped right row.
     */
    private int mOnePosition;
    private int mSecondPosition;

    /**
     * Staged, unconfirmed picks keyed by first-level key, holding the chosen entry and the row it
     * was picked from.
     */
    private Map<String, ConditionLastEntity> tempResultFilterJsonMap;
    private Map<String, Integer> tempResultPositionMap;


    /**
     * Confirmed picks. In multi mode confirm merges into these maps, so keys from earlier confirms
     * persist until reset.
     */
    private Map<String, ConditionLastEntity> resultFilterJsonMap;
    private Map<String, Integer> resultPositionMap;


    /**
     * Filled by xUtils injection in init and null before it runs.
     */
    @ViewInject(R.id.list_view1)
    ListView listView1;
    @ViewInject(R.id.list_view2)
    ListView listView2;
    @ViewInject(R.id.tv_reset)
    TextView resetTextView;
    @ViewInject(R.id.tv_confirm)
    TextView confirmTextView;

    public TwoLevelFilterView(Context context) {
        super(context);
        init(context);
    }

    public TwoLevelFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TwoLevelFilterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Injection must follow inflate, since the annotated views live in the inflated layout;
     * adapters are attached here but get data only in setListData.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_two_level, this, true);
        x.view().inject(this);
        firstFilterAdapter = new FirstFilterAdapter(mContext);
        listView1.setAdapter(firstFilterAdapter);
        filterAdapter = new FilterAdapter(mContext, R.mipmap.choose_item_right, R.drawable.choose_eara_item_selector);
        listView2.setAdapter(filterAdapter);
        resetTextView.setOnClickListener(this);
        confirmTextView.setOnClickListener(this);
    }

    /**
     * Expects a non-empty list, because get(0) below fails on an empty one. It also recreates the
     * confirmed maps, so calling it again discards confirmed picks as well as staged ones.
     */
    public void setListData(List<ConditionFirstEntity> list) {
        tempResultFilterJsonMap = new HashMap<>();
        tempResultPositionMap = new HashMap<>();
        resultFilterJsonMap = new HashMap<>();
        resultPositionMap = new HashMap<>();
        mOnePosition = 0;
        mSecondPosition = 0;
        mOneValuesBeanList = list;
        mOneObject = mOneValuesBeanList.get(mOnePosition);
        mTwoJsonList = mOneObject.value;
        firstFilterAdapter.setList(mOneValuesBeanList);
        firstFilterAdapter.setTextSize(14);
        firstFilterAdapter.setSelectedPositionNoNotify(mOnePosition);
        firstFilterAdapter.setOnItemClickListener(new FilterSortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Switching the left row loads its options and defaults to row 0, then restores a
                // remembered row. A confirmed position is applied last, so it wins: if 2 is staged
                // and 1 is confirmed, row 1 is shown.
                mOnePosition = position;
                mOneObject = mOneValuesBeanList.get(position);
                mTwoJsonList = mOneObject.value;
                filterAdapter.setList(mTwoJsonList);
                filterAdapter.setSelectedPositionNoNotify(0);
                // In single mode moving to another condition drops whatever was staged for the
                // previous one.
                if (isSingle) {
                    clearTempData();
                }
                Integer tempMemoryPosition = tempResultPositionMap.get(mOneObject.key);
                if (tempMemoryPosition != null) {
                    filterAdapter.setSelectedPositionNoNotify(tempMemoryPosition);
                }
                Integer memoryPosition = resultPositionMap.get(mOneObject.key);
                if (memoryPosition != null) {
                    filterAdapter.setSelectedPositionNoNotify(memoryPosition);
                }
            }
        });
        filterAdapter.setList(mTwoJsonList);
        filterAdapter.setTextSize(14);
        filterAdapter.setSelectedPositionNoNotify(mSecondPosition);
        filterAdapter.setOnItemClickListener(new FilterSortAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mSecondPosition = position;
                mTwoObject = mTwoJsonList.get(mSecondPosition);
                if (isSingle) {
                    clearTempData();
                }
                // Putting by key replaces any earlier staged pick for the same condition.
                tempResultFilterJsonMap.put(mOneObject.key, mTwoObject);
                tempResultPositionMap.put(mOneObject.key, mSecondPosition);
                // In multi mode the left row is highlighted unless the chosen option's value is
                // "all", which clears the highlight.
                if (!isSingle) {
                    if (!"all".equals(mTwoObject.value)) {
                        mOneValuesBeanList.get(mOnePosition).isHighLight = true;
                        firstFilterAdapter.notifyDataSetChanged();
                    } else {
                        mOneValuesBeanList.get(mOnePosition).isHighLight = false;
                        firstFilterAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * 恢复上一个状态的数据
     */
    public void resetListData() {
        // Rebuilds highlights from confirmed positions only: any confirmed row other than 0
        // highlights its condition. It then points the right list at the current condition's
        // confirmed row, or row 0. Staged maps are left as they are.
        for (ConditionFirstEntity bean : mOneValuesBeanList) {
            Integer memoryPosition = resultPositionMap.get(bean.key);
            if (memoryPosition != null && memoryPosition != 0) {
                bean.isHighLight = true;
            } else {
                bean.isHighLight = false;
            }
        }
        Integer memoryPosition = resultPositionMap.get(mOneObject.key);
        if (memoryPosition != null)
            filterAdapter.setSelectedPositionNoNotify(memoryPosition);
        else
            filterAdapter.setSelectedPositionNoNotify(0);
    }

    /**
     * 清除所有的临时的存储数据
     */
    public void clearTempData() {
        tempResultFilterJsonMap.clear();
        tempResultPositionMap.clear();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_reset:   //重置按钮点击
                // setListData does not touch isHighLight, so the highlights are cleared here
                // explicitly.
                for (ConditionFirstEntity bean : mOneValuesBeanList) {
                    bean.isHighLight = false;
                }
                setListData(mOneValuesBeanList);
                // The listener receives the staged map that setListData has just replaced with an
                // empty one.
                if (mOnSelectListener != null)
                    mOnSelectListener.getValue(tempResultFilterJsonMap);
                break;
            case R.id.tv_confirm: //确定按钮
                if (mOnSelectListener != null) {
                    // Single mode replaces the result maps, so the previous confirmed key drops
                    // out and only the new staged pick remains.
                    if (isSingle) {
                        resultFilterJsonMap = new HashMap<>();
                        resultPositionMap = new HashMap<>();
                    }
                    // putAll overwrites same-key entries with the newer staged pick. The staged
                    // maps are not cleared here.
                    resultFilterJsonMap.putAll(tempResultFilterJsonMap);
                    resultPositionMap.putAll(tempResultPositionMap);
                    mOnSelectListener.getValue(resultFilterJsonMap);
                }
                break;

        }
    }

    public void setOnViewSelectListener(OnViewSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setSingle(boolean single) {
        isSingle = single;
    }

    /**
     * Callback that receives the confirmed or reset selection map, keyed by first-level key.
     */
    public interface OnViewSelectListener {
        void getValue(Map<String, ConditionLastEntity> resultMap);
    }
}
