/*
 * Shows the user's task list with a filter tab bar above it and loads further pages as the list
 * scrolls. On creation it binds views, registers on the EventBus, sets up the list and asks the
 * server for filter options. When those options arrive, showFilterExpandTabView builds the tabs.
 * Both filter listeners write into filterSortMap and then start a pull refresh. requestDatas picks
 * the completed or in-progress task query from that map, and nextErrorListener either replaces or
 * appends the results depending on mPage. A RefreshDataEvent reloads page one, and onDestroy
 * unregisters from the bus.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.SearchActivity;
import com.albevo.documentary.adapter.TaskInfoAdapter;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.FilterEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.StageEntity;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.expand.TwoLevelFilterView;
import com.albevo.documentary.view.expand.ViewFilter;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseListFragment {
    @Bind(R.id.expand_tab_view)
    ExpandTabView expandTabView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    private TaskInfoAdapter adapter;
    private PullListFragmentHandler mHandler;
    private TwoLevelFilterView twoLevelFilterView;
    private SubscriberNextErrorListener nextErrorListener;
    private SubscriberOnNextListener<FilterEntity> nextListener;
    private ViewFilter viewFilter;
    /**
     * Query parameters sent with every list request, keyed by filter key. The stage key holds tab
     * 0's choice, and tab 1 adds its own keys. A reset of tab 1 replaces this map instead of
     * clearing it.
     */
    private Map<String, String> filterSortMap = new HashMap<>();
    private StageEntity stageEntity;
    /**
     * Tab 1 option sets for completed and in-progress tasks; filterSelectListener swaps one or the
     * other into twoLevelFilterView when the stage choice changes.
     */
    private List<ConditionFirstEntity> completedConditionEntity;
    private List<ConditionFirstEntity> completingConditionEntity;
    /**
     * Every row loaded so far across pages: reassigned when page 1 arrives and extended on later
     * pages.
     */
    private List<TaskInfoEntity> entityList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container,
                false);
        ButterKnife.bind(this, view);
        // Guarded because onCreateView can run again while the fragment is still registered, and
        // EventBus throws on a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must run after ButterKnife.bind, because it uses listView; it also creates mHandler,
        // which both result callbacks use.
        initListView();
        initFiltrationCondition();
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<TaskInfoEntity>>>() {

            @Override
            public void onNext(CommonDataEntity<List<TaskInfoEntity>> listCommonDataEntity) {
                // A null response is treated as having no further pages.
                if (listCommonDataEntity != null) {
                    // Page 1 replaces the list and scrolls back to the top, while later pages are
                    // appended to what is already loaded.
                    if (mPage == 1) {
                        entityList = listCommonDataEntity.object_t;
                        listView.setSelection(0);
                    } else {
                        entityList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    // Example: total_pages 5 and current_page 3 give 2 > 0, so more can load; on
                    // page 5, 5 - 5 = 0 stops further loading.
                    mIsMore = (metaEntity.total_pages - metaEntity.current_page) > 0;
                } else {
                    mIsMore = false;
                }
                // A missing or empty result still leaves a non-null list, so the adapter never
                // gets null; the empty view is shown in its place.
                if (entityList == null || entityList.size() == 0) {
                    if (entityList == null) {
                        entityList = new ArrayList<>();
                    } else {
                        entityList.clear();
                    }
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                adapter.setList(entityList);
                hasLoadedOnce = true;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // After a failed request mPage steps back by one, but it is never lowered below 1.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

        };
        return view;
    }

    /**
     * Opens SearchActivity in task-search mode; the search icon's click listener calls this
     * method.
     */
    @OnClick(R.id.iv_search)
    public void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("type", SearchActivity.Search_Task);
        startActivity(intent);
    }

    /**
     * Pull-down loading is off and scroll loading is on, so further pages come from reaching the
     * end of the list. The doPullRefreshing call at the end starts the first refresh.
     */
    private void initListView() {
        mHandler = new PullListFragmentHandler(this, listView);
        mHandler.setEmptyViewContent("还没有任务哦");
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new TaskInfoAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.doPullRefreshing(true, 50L);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskInfoEntity entity = (TaskInfoEntity) parent.getItemAtPosition(position);
                // Rows with no task_status_id do nothing when tapped. Otherwise OrderUtils picks
                // the target screen from the task type and status, and the row's progress_task_id
                // is passed along.
                if (!StringUtils.strIsEmpty(entity.task_status_id)) {
                    Intent intent = OrderUtils.getIntentByTaskType(getActivity(), entity.task_type, entity.task_status_id, entity.gid, "待办任务");
                    intent.putExtra("itemTaskId", entity.progress_task_id);
                    startActivity(intent);
                }
            }
        });
    }

    //初始化过滤条件
    private void initFiltrationCondition() {
        // The filter-options response fills stageEntity and both condition lists before the tab
        // bar is built, so no tabs exist until it arrives.
        nextListener = new SubscriberOnNextListener<FilterEntity>() {

            @Override
            public void onNext(FilterEntity filterEntity) {
                stageEntity = filterEntity.stage;
                completingConditionEntity = filterEntity.completing_tasks;
                completedConditionEntity = filterEntity.completed_tasks;
                showFilterExpandTabView();
            }
        };
        TrackingsServiceImp.getInstance().searchHomeParameters(new NoProgressSubscriber<>(nextListener, getActivity()));
    }


    /**
     * Tab 0 is built from the stage task types, and tab 1 from the in-progress conditions; each is
     * added only when it has data. Tab 0's caption starts as the label of the first task type.
     * Tags 0 and 1 are the indices that the tab bar calls use.
     */
    private void showFilterExpandTabView() {
        List<View> viewArray = new ArrayList<>();
        ArrayList<String> textArray = new ArrayList<>();

        if (stageEntity.task_types != null && !stageEntity.task_types.isEmpty()) {
            textArray.add(stageEntity.task_types.get(0).label);
            viewFilter = new ViewFilter(getActivity());
            viewFilter.setTag(0);
            viewFilter.setOnSelectListener(filterSelectListener);
            viewFilter.setListData(stageEntity.task_types);
            viewArray.add(viewFilter);
        }
        if (completingConditionEntity != null && completingConditionEntity.size() > 0) {
            textArray.add("筛选");
            twoLevelFilterView = new TwoLevelFilterView(getActivity());
            twoLevelFilterView.setTag(1);
            twoLevelFilterView.setOnViewSelectListener(twoFilterSelectListener);
            twoLevelFilterView.setListData(completingConditionEntity);
            viewArray.add(twoLevelFilterView);
        }
        expandTabView.setExpandValue(textArray, viewArray);
        // Tab 0 starts highlighted in the main color with the orange arrow.
        expandTabView.setFilterColor(R.color.main_tone, 0);
        expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 0);
    }

    /**
     * Choosing a stage sets the chosen label as tab 0's text and closes the dropdown. It stores
     * the chosen value under the stage key and loads the matching option set into tab 1.
     */
    private ViewFilter.OnSelectListener filterSelectListener = new ViewFilter.OnSelectListener() {
        @Override
        public void getValue(ViewFilter view, ConditionLastEntity showText) {
            expandTabView.setFilterText(showText.label, view.getTag());
            expandTabView.onPressBack();

            filterSortMap.put(stageEntity.key, showText.value);

            // requestDatas reads the key task_type, so this choice decides which query is sent
            // only when the stage key is task_type.
            if (showText.value.equals("completed_tasks")) {
                twoLevelFilterView.setListData(completedConditionEntity);
            } else {
                twoLevelFilterView.setListData(completingConditionEntity);
            }
            // Switches the empty text to the no-match message, then scrolls up and refreshes from
            // the first page.
            mHandler.setEmptyViewContent("没有匹配的结果");
            listView.setSelection(0);
            listView.doPullRefreshing(true, 50L);
        }
    };

    /**
     * Applying the tab 1 filter writes each chosen key and value into filterSortMap. An empty or
     * null map resets the filter but keeps only the stage choice.
     */
    private TwoLevelFilterView.OnViewSelectListener twoFilterSelectListener = new TwoLevelFilterView.OnViewSelectListener() {
        @Override
        public void getValue(Map<String, ConditionLastEntity> map) {
            expandTabView.onPressBack();

            boolean isHighLight = false;
            if (map != null && map.size() > 0) {
                Set<String> keys = map.keySet();
                String value;
                for (String key : keys) {
                    value = map.get(key).value;
                    filterSortMap.put(key, value);
                    // The tab is highlighted if any value is not all. For example, {a: all, b: x}
                    // highlights it because of b, while {a: all} does not.
                    if (!value.equals("all")) {
                        isHighLight = true;
                    }
                }
            } else {
                // A new map holding only the stage entry is built, so every earlier tab 1 key is
                // dropped from later requests.
                if (filterSortMap.containsKey(stageEntity.key)) {
                    String value = filterSortMap.get(stageEntity.key);
                    filterSortMap = new HashMap<>();
                    filterSortMap.put(stageEntity.key, value);
                } else {
                    filterSortMap = new HashMap<>();
                }
            }

            // When filtered, tab 1 shows the main color and the orange arrow; otherwise it goes
            // back to black with the default selector arrow.
            if (isHighLight) {
                expandTabView.setFilterColor(R.color.main_tone, 1);
                expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 1);
            } else {
                expandTabView.setFilterColor(R.color.black, 1);
                expandTabView.setFilterArrow(R.drawable.expand_tab_selector, 1);
            }

            mHandler.setEmptyViewContent("没有匹配的结果");
            listView.setSelection(0);
            listView.doPullRefreshing(true, 50L);
        }
    };

    @Override
    public void requestDatas() {
        // The completed endpoint is used only when task_type maps to completed_tasks. The "" +
        // turns a missing entry into the string "null", which falls through to the in-progress
        // endpoint. Both calls pass the current page and the whole filter map.
        if ("completed_tasks".equals("" + filterSortMap.get("task_type"))) {
            UsersServiceImp.getInstance().completedTasksList(new NoProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
        } else {
            UsersServiceImp.getInstance().completingTasksList(new NoProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
        }
    }

    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        // Any RefreshDataEvent on the default bus resets to page 1, so the result replaces the
        // list instead of being appended.
        mPage = 1;
        requestDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreateView; without it the bus would keep this fragment after
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
