/*
 * Shows one tracking list (price, sample or order), chosen by the type passed to newInstance, as a
 * pull-to-refresh list with filter and sort tabs above it. Each page is requested through
 * requestDatas with mPage and filterSortMap. Every page comes back to nextErrorListener, which
 * fills the adapter, toggles the empty view and shows or hides the new-item button. Filter and
 * sort options are fetched when the view is created, and choosing one writes into filterSortMap
 * and restarts the list. EventBus events between onCreateView and onDestroyView trigger reloads,
 * scroll-to-top, single-row refreshes and changes to the button.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.AddOrderActivity_new;
import com.albevo.documentary.activity.AddPriceActivity_new;
import com.albevo.documentary.activity.AddSampleActivity_new;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.DocumentActivity;
import com.albevo.documentary.activity.SearchActivity;
import com.albevo.documentary.adapter.DocumentaryAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.entity.ConditionFirstEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.DocumentBean;
import com.albevo.documentary.entity.DocumentListBean;
import com.albevo.documentary.entity.FilterEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.StageEntity;
import com.albevo.documentary.entity.TrackItemModel;
import com.albevo.documentary.event.OrderListEvent;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.event.RightChangeEvent;
import com.albevo.documentary.event.ScrollToTopEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.expand.ExpandTabView;
import com.albevo.documentary.view.expand.TwoLevelFilterView;
import com.albevo.documentary.view.expand.ViewFilter;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DocumentaryFragment extends BaseListFragment {
    @Bind(R.id.expand_tab_view)
    ExpandTabView expandTabView;

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;

    /**
     * Filter conditions for the current type, taken from the search-parameter response; null until
     * that response arrives.
     */
    private List<ConditionFirstEntity> orderConditionEntity;
    /**
     * Sort options for the current type; its key is the map key under which the chosen sort value
     * is stored in filterSortMap.
     */
    private StageEntity stageEntity;
    /**
     * Query parameters sent with every list request: filter keys from the two-level filter plus
     * the sort key. A filter reset replaces this map rather than clearing it.
     */
    private Map<String, String> filterSortMap = new HashMap<>();

    /**
     * Drives the refresh-complete message and the empty view. It is created in initListView,
     * before the response listeners that use it are assigned.
     */
    private PullListFragmentHandler mHandler;
    private DocumentaryAdapter adapter;
    private TwoLevelFilterView twoLevelFilterView;
    private ViewFilter viewFilter;
    private SubscriberOnNextListener<FilterEntity> nextListener;
    private SubscriberNextErrorListener<DocumentListBean> nextErrorListener;
    private SubscriberOnNextListener<HttpResult> nextJiajiListener;
    private DocumentActivity.DOCU_TYPE docu_type;
    private String titleName;

    /**
     * Adapter position of the row last reported by selectIndex; -1 means no row has been selected,
     * and in that case RefreshTrackingEvent changes nothing.
     */
    private int curSelectIndex = -1;

    /**
     * The type is stored in the arguments bundle under "docu_emue", the same key onCreateView
     * reads back, so it is kept when Android re-creates the fragment.
     */
    public static DocumentaryFragment newInstance(DocumentActivity.DOCU_TYPE type) {
        Bundle args = new Bundle();
        args.putSerializable("docu_emue", type);
        DocumentaryFragment fragment = new DocumentaryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_documentary, container, false);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events reach the fragment only
        // while its views are bound.
        EventBus.getDefault().register(this);
        docu_type = (DocumentActivity.DOCU_TYPE) this.getArguments().getSerializable("docu_emue");
        // titleName has to be set before initListView runs, because that method passes it to the
        // adapter; a type outside the three cases leaves it null.
        if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
            titleName = "报价单";
        } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
            titleName = "打样单";
        } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
            titleName = "订单";
        }
        topBarView.setCenterTextView(titleName);

        // The right-hand button opens the add screen that matches the list type.
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
                    startActivity(new Intent(getActivity(), AddPriceActivity_new.class));
                } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
                    startActivity(new Intent(getActivity(), AddSampleActivity_new.class));
                } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
                    startActivity(new Intent(getActivity(), AddOrderActivity_new.class));
                }
            }
        });

        initListView();

        initFiltrationCondition();

        // Receives each page of the list. Page 1 replaces the contents, scrolls to the top and
        // uses can_new to decide whether the new-item button is shown and enabled.
        nextErrorListener = new SubscriberNextErrorListener<DocumentListBean>() {
            @Override
            public void onNext(DocumentListBean listCommonDataEntity) {
                if (listCommonDataEntity != null) {
                    if (mPage == 1) {
                        adapter.clear();
                        listView.setSelection(0);
                        if (listCommonDataEntity.can_new) {
                            topBarView.setRightTextViewVisibility(View.VISIBLE);
                            topBarView.setRightEnabled();
                        } else {
                            topBarView.setRightTextViewVisibility(View.GONE);
                            topBarView.setRightDisabled();
                        }
                    }

                    PaginateMetaEntity paginateMetaEntity = listCommonDataEntity.paginate_meta;
                    // More pages exist while current_page is below total_pages. For example, total
                    // 3 and current 2 gives true, while current 3 gives false.
                    mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page > 0;

                    adapter.setList(listCommonDataEntity.trackings, true);
                } else {
                    // A null response stops further paging but leaves the rows already shown in
                    // place.
                    mIsMore = false;
                }
                if (adapter.isEmpty()) {
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }

                // Set on every response, whether or not it had rows, before the refresh indicator
                // is stopped.
                hasLoadedOnce = true;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Moves the page number back by one but never below 1. For example, a failed page
                // 3 leaves mPage at 2, and a failed page 1 leaves it at 1.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

        // Runs after an urgent-flag change. When the response code is "0", it requests page mPage
        // again with the current filters so the list shows the new state.
        nextJiajiListener = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.code.equals("0")) {
                    if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
                        TrackingsServiceImp.getInstance().getPrices(new ProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
                    } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
                        TrackingsServiceImp.getInstance().getSamples(new ProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
                    } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
                        TrackingsServiceImp.getInstance().getOrders(new ProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
                    }
                }
            }
        };
        return view;
    }

    /**
     * Opens the search screen in the documentary category, with searchType naming this list's
     * type.
     */
    @OnClick(R.id.iv_search)
    public void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.putExtra("type", SearchActivity.Search_Documentary); //跟单类别
        if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
            intent.putExtra("searchType", "price");
        } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
            intent.putExtra("searchType", "sample");
        } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
            intent.putExtra("searchType", "order");
        }
        startActivity(intent);
    }

    private void initListView() {
        mHandler = new PullListFragmentHandler(this, listView);
        mHandler.setEmptyViewContent("还没有跟单哦");

        // More rows are loaded by scrolling to the end, not by pulling up.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        // The adapter receives titleName, which onCreateView sets just before calling this method.
        adapter = new DocumentaryAdapter(getActivity(), titleName);
        listView.setAdapter(adapter);
        listView.doPullRefreshing(true, DELAY_MILLIS);

        adapter.setClickListener(new DocumentaryAdapter.BaseInfoClickListener() {
            @Override
            public void onClick(final DocumentBean entity, boolean isButton) {
                if (isButton) {
                    // Only rows whose popedom flag is set can be toggled; the other rows get a
                    // short no-permission toast. The text of the confirm dialog depends on the
                    // row's current urgented state.
                    if (entity.popedom) {
                        DialogUtils.showDialog(getActivity(), entity.urgented ? "请确认是否撤销该加急跟单" : "请确认是否将该跟单设置为加急跟单",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends 0 to clear the flag on an urgent row and 1 to set
                                        // it otherwise; the response goes to nextJiajiListener.
                                        TrackingsServiceImp.getInstance().addJiajiActionTrackings(new ProgressSubscriber<>(nextJiajiListener, getActivity()),
                                                entity.gid, entity.urgented ? 0 : 1);
                                    }
                                }, "取消");
                    } else {
                        T.showShort(getActivity(), "你没有权限操作此功能哦~");
                    }
                } else {
                    // A tap on the row body opens the brief screen for the row's gid, with
                    // back_name carrying the same per-type title used in the top bar.
                    Intent intent = new Intent(getActivity(), DocuBreifActivity.class);
                    intent.putExtra("gid", entity.gid);
                    if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
                        intent.putExtra("back_name", "报价单");
                    } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
                        intent.putExtra("back_name", "打样单");
                    } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
                        intent.putExtra("back_name", "订单");
                    }
                    startActivity(intent);
                }
            }

            @Override
            public void selectIndex(int index, DocumentBean entity) {
                // Stored so that a later RefreshTrackingEvent knows which row to replace.
                curSelectIndex = index;
            }
        });
    }

    private void initFiltrationCondition() {
        // Takes the condition list and sort options that belong to this fragment's type out of the
        // shared response, then builds the tabs from them.
        nextListener = new SubscriberOnNextListener<FilterEntity>() {
            @Override
            public void onNext(FilterEntity filterEntity) {
                if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
                    orderConditionEntity = filterEntity.condition_price;
                    stageEntity = filterEntity.sort_price;
                } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
                    orderConditionEntity = filterEntity.condition_sample;
                    stageEntity = filterEntity.sort_sample;
                } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
                    orderConditionEntity = filterEntity.condition_order;
                    stageEntity = filterEntity.sort_order;
                }
                showFilterExpandTabView();
            }
        };

        // Fetched without a progress dialog; the tabs appear only once this response arrives.
        TrackingsServiceImp.getInstance().searchParameters(new NoProgressSubscriber<>(nextListener, getActivity()));
    }

    /**
     * Builds the tab bar from whichever option sets are non-empty: a filter tab tagged 0 and a
     * sort tab tagged 1, so either tab can be absent. A null condition list only leaves out the
     * filter tab, but stageEntity is read without a null check.
     */
    private void showFilterExpandTabView() {
        /*-----------------筛选listview--------------------*/
        final List<View> viewArray = new ArrayList<>();
        ArrayList<String> textArray = new ArrayList<>();

        if (orderConditionEntity != null && orderConditionEntity.size() > 0) {
            textArray.add("筛选");
            twoLevelFilterView = new TwoLevelFilterView(getActivity());
            twoLevelFilterView.setTag(0);
            twoLevelFilterView.setOnViewSelectListener(twoFilterSelectListener);
            twoLevelFilterView.setListData(orderConditionEntity);
            viewArray.add(twoLevelFilterView);
        }

        if (stageEntity.value != null && !stageEntity.value.isEmpty()) {
            textArray.add("排序");
            viewFilter = new ViewFilter(getActivity());
            viewFilter.setTag(1);
            viewFilter.setOnSelectListener(filterSelectListener);
            viewFilter.setListData(stageEntity.value);
            viewArray.add(viewFilter);
        }

        expandTabView.setExpandValue(textArray, viewArray);
        //设置默认颜色
        expandTabView.setFilterColor(R.color.main_tone, 1);
        expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 1);
    }

    /**
     * Handles a filter choice. It closes the panel, merges each selected key's value into
     * filterSortMap, and highlights tab 0 when any value is something other than "all".
     */
    private TwoLevelFilterView.OnViewSelectListener twoFilterSelectListener = new TwoLevelFilterView.OnViewSelectListener() {
        @Override
        public void getValue(Map<String, ConditionLastEntity> values) {
            expandTabView.onPressBack();
            boolean isHighLight = false;
            // A non-empty selection overwrites the keys it names and leaves every other key in the
            // map unchanged.
            if (values != null && values.size() > 0) {
                for (String key : values.keySet()) {
                    String value = values.get(key).value;
                    filterSortMap.put(key, value);
                    if (!value.equals("all")) {
                        isHighLight = true;
                    }
                }
            } else {
                //清空条件，但是排序条件要存在
                if (filterSortMap.containsKey(stageEntity.key)) {
                    // Clearing keeps only the sort entry. For example, {a: 1, s: 2}, where s is
                    // stageEntity.key, becomes {s: 2}.
                    String cacheSort = filterSortMap.get(stageEntity.key);
                    filterSortMap = new HashMap<>();
                    filterSortMap.put(stageEntity.key, cacheSort);
                } else {
                    filterSortMap = new HashMap<>();
                }

            }
            if (isHighLight) {
                expandTabView.setFilterColor(R.color.main_tone, 0);
                expandTabView.setFilterArrow(R.mipmap.arrow_down_orange, 0);
            } else {
                expandTabView.setFilterColor(R.color.black, 0);
                expandTabView.setFilterArrow(R.drawable.expand_tab_selector, 0);
            }
            // After any filter change, the empty view says that nothing matched, and the list goes
            // back to the top before it reloads.
            mHandler.setEmptyViewContent("没有匹配的结果");
            listView.setSelection(0);
            listView.doPullRefreshing(true, DELAY_MILLIS);
        }
    };

    /**
     * Handles a sort choice. It shows the chosen label on the tab at the view's tag, stores the
     * value under stageEntity.key, and restarts the list.
     */
    private ViewFilter.OnSelectListener filterSelectListener = new ViewFilter.OnSelectListener() {
        @Override
        public void getValue(ViewFilter view, ConditionLastEntity conditionLastEntity) {
            expandTabView.setFilterText(conditionLastEntity.label, view.getTag());

            expandTabView.onPressBack();
            filterSortMap.put(stageEntity.key, conditionLastEntity.value);
            mHandler.setEmptyViewContent("没有匹配的结果");
            listView.setSelection(0);
            listView.doPullRefreshing(true, DELAY_MILLIS);
        }
    };


    @Override
    public void requestDatas() {
        if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
            TrackingsServiceImp.getInstance().getPrices(new ProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
        } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
            TrackingsServiceImp.getInstance().getSamples(new ProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
        } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
            TrackingsServiceImp.getInstance().getOrders(new ProgressSubscriber<>(nextErrorListener, getActivity()), mPage, filterSortMap);
        }
    }

    @Subscribe
    public void onEvent(OrderListEvent orderListEvent) {
        if (orderListEvent != null && orderListEvent.isRefresh()) {
            mIsMore = false;
            mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
        }
    }

    @Subscribe
    public void onEvent(ScrollToTopEvent event) {
        // Scrolls only for events that are flagged to scroll and whose type is TO_TOP.
        if (event != null && event.isScroll()
                && event.getType() == ScrollToTopEvent.TO_TOP) {
            listView.setSelection(0);
        }
    }

    @Subscribe
    public void onEvent(RefreshTrackingEvent event) {
        // Fetches one tracking by gid and puts it into the row at curSelectIndex, using the price,
        // sample or order field that matches the list type. Nothing changes while no row has been
        // selected.
        if (event.gid != null) {
            TrackingsServiceImp.getInstance().getTrackingByGid(new ProgressSubscriber<>(new SubscriberOnNextListener<TrackItemModel<DocumentBean>>() {
                @Override
                public void onNext(TrackItemModel<DocumentBean> trackItemModel) {
                    if (curSelectIndex >= 0) {
                        if (docu_type == DocumentActivity.DOCU_TYPE.PRICE) {
                            adapter.getData().set(curSelectIndex, trackItemModel.price);
                        } else if (docu_type == DocumentActivity.DOCU_TYPE.SAMPLE) {
                            adapter.getData().set(curSelectIndex, trackItemModel.sample);
                        } else if (docu_type == DocumentActivity.DOCU_TYPE.ORDER) {
                            adapter.getData().set(curSelectIndex, trackItemModel.order);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }, getActivity()), event.gid);
        }

    }

    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        if (event.isRefresh()) {
            mPage = 1;
            requestDatas();
        }
    }

    @Subscribe
    public void onEvent(RightChangeEvent event) {
        // Shows and enables the new-item button only when AppConfig.createOrderPopedom is "1", the
        // same effect that can_new has on page 1.
        if (event != null && event.isFresh()) {
            if (AppConfig.createOrderPopedom.equals("1")) {
                topBarView.setRightTextViewVisibility(View.VISIBLE);
                topBarView.setRightEnabled();
            } else {
                topBarView.setRightTextViewVisibility(View.GONE);
                topBarView.setRightDisabled();
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so a new view registers the fragment again
        // without a duplicate.
        EventBus.getDefault().unregister(this);
    }
}
