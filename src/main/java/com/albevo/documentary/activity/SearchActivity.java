/*
 * A single search screen that serves seven search kinds, chosen by the "type" intent extra. init
 * wires the search box, then calls one per-type init method. That method installs the result
 * adapter, item clicks, the local SearchDB history panel and the paged response listener. Editing
 * or submitting the box stores the text in query and starts a pull refresh. requestDatas sends
 * query and mPage to the service that matches type. The listener then merges the page into the
 * adapter, sets mIsMore and toggles the empty view. A chosen result is usually saved to history,
 * then it either opens a detail screen or is posted over EventBus before this screen finishes.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.CustomersServiceImp;
import com.albevo.documentary.APIService.ProductsServiceImp;
import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.CustomerAdapter;
import com.albevo.documentary.adapter.DocumentaryAdapter;
import com.albevo.documentary.adapter.ProductTemplatesAdapter;
import com.albevo.documentary.adapter.SearchDBAdapter;
import com.albevo.documentary.adapter.TaskAssignAdapter;
import com.albevo.documentary.adapter.TaskInfoAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.db.SearchDB;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.CustomListBean;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.entity.DocumentBean;
import com.albevo.documentary.entity.DocumentListBean;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProductTemplatesEntity;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.entity.TrackItemModel;
import com.albevo.documentary.entity.TrackingEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.model.SearchDBModel;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Paging state (mPage, mIsMore), DELAY_MILLIS and PULL_TO_REFRESH_COMPLETE come from
 * BaseListActivity. Every response listener here reads or writes them.
 */
public class SearchActivity extends BaseListActivity {
    @Bind(R.id.et_search)
    EditText searchText;

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;

    /**
     * The last text taken from the search box. It is null until the first edit or submit.
     * requestDatas treats null and empty the same way: no request is sent.
     */
    private String query;

    /**
     * Tip panel shown when there is no history to display. Each history branch hides it, and
     * clearing history shows it again.
     */
    @Bind(R.id.ll_tip)
    LinearLayout tipLayout;
    /*产品*/
    @Bind(R.id.tv_product_name)
    TextView productNameView;

    @Bind(R.id.tv_product_spec)
    TextView productSpecView;

    /*客户*/
    @Bind(R.id.tv_customer_name)
    TextView customerNameView;

    /*跟单*/
    @Bind(R.id.tv_gid)
    TextView gidView;

    @Bind(R.id.tv_order_num)
    TextView orderNumView;

    @Bind(R.id.ll_history)
    LinearLayout historyLayout;

    @Bind(R.id.lv_history)
    ScrollListView historyListView;

    @Bind(R.id.tv_delete_history)
    TextView deleteHistoryView;

    /**
     * Product result adapter, used only when type is Search_Product.
     */
    private ProductTemplatesAdapter adapter;
    /**
     * Shared response listener for the product, member and task searches. Only one init method
     * runs per instance, so it holds the listener of that single mode. requestDatas wraps it in a
     * subscriber.
     */
    private SubscriberNextErrorListener nextErrorListener;
    /**
     * Accumulated product results. Page 1 replaces the list and later pages append to it.
     */
    private List<ProductTemplatesEntity> productTemplatesList = new ArrayList<>();

    private CustomerAdapter customerAdapter;
    /**
     * Response listener for customer search. It is kept separate because its payload is
     * CustomListBean, not CommonDataEntity.
     */
    private SubscriberNextErrorListener<CustomListBean> customerListener;
    private List<CustomerEntity> customerList = new ArrayList<>();

    private DocumentaryAdapter documentaryAdapter;
    /**
     * Response listener for tracking search. It feeds documentaryAdapter directly instead of
     * keeping its own list.
     */
    private SubscriberNextErrorListener docuErrorListener;

    private TaskAssignAdapter taskAssignAdapter;
    /**
     * Accumulated member results, shared by the task-assign mode and the head/saler assign mode.
     */
    private List<GainMembersEntity> gainMembersList = new ArrayList<>();

    /**
     * Accumulated task results for Search_Task. It is replaced on page 1 and appended to
     * afterwards.
     */
    private List<TaskInfoEntity> taskInfoList = new ArrayList<>();
    private TaskInfoAdapter taskInfoAdapter;

    /**
     * History adapter. Each mode creates it only when SearchDB returns stored entries for that
     * mode.
     */
    private SearchDBAdapter dbAdapter;
    /**
     * Drives the pull list's empty view and, through PULL_TO_REFRESH_COMPLETE messages, the end of
     * a refresh.
     */
    private PullListActivityHandler mHandler;

    /**
     * Read from the OPREATE_TYPE extra and passed unchanged to AddProductActivity in product mode.
     */
    private String opreateType;
    public static String OPREATE_TYPE = "opreate_type";
    private String type;
    /**
     * Type codes compared with equals against the "type" extra, in init and in requestDatas. init
     * calls type.equals directly, so callers must supply this extra.
     */
    public static String Search_Product = "1";
    public static String Search_Customer = "2";
    public static String Search_Documentary = "3";
    public static String Search_TaskAssign = "4";
    public static String Search_HeadAssign = "5";
    public static String Search_SalerAssign = "6";
    /*任务详情搜索*/
    public static String Search_Task = "7";

    /**
     * Sent with tracking searches. It also selects which part of a refreshed TrackItemModel
     * ("price", "sample" or "order") replaces the selected row.
     */
    private String searchType;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_search);
        EventBus.getDefault().register(this);
    }

    /**
     * Set only in documentary mode. It handles the result of toggling a tracking's urgent flag.
     */
    private SubscriberOnNextListener<HttpResult> nextJiajiListener;
    /**
     * Index of the tracking row last reported by the adapter's selectIndex. -1 means none, and
     * then a RefreshTrackingEvent changes nothing.
     */
    private int curSelectIndex = -1;
    /**
     * Success callback for alterAssignee. It is replaced on every assign click so that it captures
     * the member just chosen.
     */
    private SubscriberOnNextListener<TrackingEntity> nextListener;

    /**
     * gid and taskId are used only in task-assign mode, as the target of alterAssignee.
     */
    private String gid;
    private String taskId;

    @Override
    public void init() {
        // All optional extras are read at once. A missing one stays null.
        opreateType = getIntent().getStringExtra(OPREATE_TYPE);
        type = getIntent().getStringExtra("type");
        gid = getIntent().getStringExtra("gid");
        taskId = getIntent().getStringExtra("taskId");
        searchType = getIntent().getStringExtra("searchType");

        // The handler wraps listView and shows the given text whenever
        // setEmptyViewVisible(View.VISIBLE) is called.
        mHandler = new PullListActivityHandler(SearchActivity.this, listView);
        mHandler.setEmptyViewContent("没有匹配的结果");

        // Pulling up to load is off. More pages load by scrolling to the bottom, gated by mIsMore.
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();

        // Handles the keyboard's search action and the Enter key alike.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event is null for plain IME actions, so it is checked before reading a key code.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // Takes the text from the view that fired the action, which is searchText.
                    query = v.getText().toString();
                    listView.doPullRefreshing(true, DELAY_MILLIS);
                    KeyboardUtils.closeSoftInput(SearchActivity.this, searchText);
                    // Returning true consumes the action, so the default editor handling does not
                    // also run.
                    return true;
                }
                return false;
            }
        });

        // Live search: every text change reloads results. Clearing the box leads requestDatas to
        // hide the list.
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Unlike the editor action, this path leaves the soft keyboard open.
                query = searchText.getText().toString();
                listView.doPullRefreshing(true, DELAY_MILLIS);
            }
        });

        // Example: type "5" calls initAssign("0") and "6" calls initAssign("1"). Both are member
        // searches that differ only in their history key. Any unlisted type installs no adapter or
        // listener.
        if (type.equals(Search_Product)) initProduct();
        else if (type.equals(Search_Customer)) initCustomer();
        else if (type.equals(Search_Documentary)) initDocumentary();
        else if (type.equals(Search_TaskAssign)) {
            // Replaces the default empty-view text for member search only.
            mHandler.setEmptyViewContent("没有该成员，请重新搜索");
            initTaskAssign();
        } else if (type.equals(Search_HeadAssign)) {
            initAssign("0");
        } else if (type.equals(Search_SalerAssign)) {
            initAssign("1");
        } else if (type.equals(Search_Task)) {
            initTask();
        }
    }

    /**
     * Task search keeps no history. The history panel is always hidden and the tip panel, with its
     * five hint labels, is shown.
     */
    private void initTask() {
        customerNameView.setVisibility(View.VISIBLE);
        orderNumView.setVisibility(View.VISIBLE);
        gidView.setVisibility(View.VISIBLE);
        productNameView.setVisibility(View.VISIBLE);
        productSpecView.setVisibility(View.VISIBLE);

        historyLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);

        taskInfoAdapter = new TaskInfoAdapter(SearchActivity.this);
        listView.setAdapter(taskInfoAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskInfoEntity entity = (TaskInfoEntity) parent.getItemAtPosition(position);
                // A task with no status id ignores the click. Otherwise OrderUtils builds the
                // intent from the task type, status and gid.
                if (!StringUtils.strIsEmpty(entity.task_status_id)) {
                    Intent intent = OrderUtils.getIntentByTaskType(SearchActivity.this, entity.task_type,
                            entity.task_status_id, entity.gid, "搜索");
                    // Also passes the progress task id, so the opened screen can locate this task
                    // item.
                    intent.putExtra("itemTaskId", entity.progress_task_id);
                    startActivity(intent);
                }
            }
        });

        // Page 1 replaces taskInfoList with the server list and later pages append to it. Example:
        // total_pages 3 and current_page 2 give 3 - 2 = 1 > 0, so mIsMore is true. On page 3 it
        // becomes false.
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<TaskInfoEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<TaskInfoEntity>> listCommonDataEntity) {
                if (null != listCommonDataEntity) {
                    if (mPage == 1) {
                        taskInfoList = listCommonDataEntity.object_t;
                    } else {
                        taskInfoList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
                } else {
                    // A null response stops further paging but leaves the previous list in place.
                    mIsMore = false;
                }

                if (taskInfoList == null || taskInfoList.size() == 0) {
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                // The adapter gets the whole accumulated list on every page, not just the new
                // items.
                taskInfoAdapter.setList(taskInfoList);
                // Always sent, so the refresh or load indicator stops whether or not results came
                // back.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Steps mPage back by one, never below 1, so a failed later page is not counted as
                // loaded. The empty view is shown even if earlier pages are still listed.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    /**
     * assignType "0" uses the "head" history key and "1" uses "Saler". The same value goes out in
     * GainMembersEvent so the receiver knows which role was chosen.
     */
    private void initAssign(final String assignType) {
        searchText.setHint("成员名称");

        List<SearchDBModel> dbModelList = null;
        if (assignType.equals("0")) {
            dbModelList = SearchDB.queryList("head");
        } else if (assignType.equals("1")) {
            dbModelList = SearchDB.queryList("Saler");
        }

        // With no stored entries, the tip panel replaces the history panel, and the delete control
        // is never wired.
        if (dbModelList == null || dbModelList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);

            dbAdapter = new SearchDBAdapter(SearchActivity.this);
            historyListView.setAdapter(dbAdapter);
            dbAdapter.setList(dbModelList);

            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A history entry is turned back into a GainMembersEntity from its stored
                    // member id and name. No server call is made.
                    SearchDBModel model = (SearchDBModel) parent.getItemAtPosition(position);
                    GainMembersEntity entity = new GainMembersEntity();
                    entity.member_id = model.getMember_id();
                    entity.name = model.getName();
                    EventBus.getDefault().post(new GainMembersEvent(assignType, entity));
                    // Posts a request for SelectAssignActivity to close as well, then finishes
                    // this screen.
                    EventBus.getDefault().post(new FinishActivityEvent(true, SelectAssignActivity.class.getSimpleName()));
                    finish();
                }
            });

            // Deletes only this role's history key. The other role's stored entries stay.
            deleteHistoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (assignType.equals("0")) {
                        SearchDB.delete("head");
                    } else if (assignType.equals("1")) {
                        SearchDB.delete("Saler");
                    }
                    /* 清除该类型的历史搜索记录 */
                    historyLayout.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.VISIBLE);
                }
            });
            // Hides the tip panel only once history is on screen.
            tipLayout.setVisibility(View.GONE);
        }

        taskAssignAdapter = new TaskAssignAdapter(SearchActivity.this);
        listView.setAdapter(taskAssignAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The type local shadows the field of the same name. It holds only the SearchDB
                // key for this role.
                GainMembersEntity bean = (GainMembersEntity) parent.getItemAtPosition(position);

                /* 每次选择一个后，插入到数据库 */
                String type = "";
                if (assignType.equals("0")) {
                    type = "head";
                } else if (assignType.equals("1")) {
                    type = "Saler";
                }
                // Entries are de-duplicated by name. Example: picking a member whose name is
                // already stored adds nothing, and the first stored member_id is kept.
                int count = SearchDB.queryCount(type, bean.name);
                if (count == 0) {
                    SearchDBModel model = new SearchDBModel();
                    model.setName(bean.name);
                    model.setType(type);
                    model.setMember_id(bean.member_id);
                    SearchDB.insert(model);
                }
                // History is written before the choice is posted and the screen closes.
                EventBus.getDefault().post(new GainMembersEvent(assignType, bean));
                EventBus.getDefault().post(new FinishActivityEvent(true, SelectAssignActivity.class.getSimpleName()));
                finish();
            }
        });

        // Same paging merge as the task listener: page 1 replaces the list, later pages append,
        // and mIsMore compares total_pages with current_page.
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<GainMembersEntity>> listCommonDataEntity) {
                if (null != listCommonDataEntity) {
                    if (mPage == 1) {
                        gainMembersList = listCommonDataEntity.object_t;
                    } else {
                        gainMembersList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
                } else {
                    mIsMore = false;
                }

                // A null or empty list is replaced with a fresh empty list before it reaches the
                // adapter.
                if (gainMembersList == null || gainMembersList.size() == 0) {
                    // A fresh list keeps later appends and adapter calls off null.
                    gainMembersList = new ArrayList<>();
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                taskAssignAdapter.setList(gainMembersList);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    /**
     * Unlike initAssign, choosing a member here changes the task's assignee on the server first.
     * The screen closes only after that call succeeds.
     */
    private void initTaskAssign() {
        searchText.setHint("成员名称");

        // Member history for this mode is stored under its own "TaskAssign" key.
        List<SearchDBModel> dbModelList = SearchDB.queryList("TaskAssign");
        if (dbModelList == null || dbModelList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);

            dbAdapter = new SearchDBAdapter(SearchActivity.this);
            historyListView.setAdapter(dbAdapter);
            dbAdapter.setList(dbModelList);

            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchDBModel model = (SearchDBModel) parent.getItemAtPosition(position);
                    final GainMembersEntity entity = new GainMembersEntity();
                    entity.member_id = model.getMember_id();
                    entity.name = model.getName();
                    // On success it posts the member, then the updated TrackingEntity, then a
                    // request for TaskAssignActivity to close. Only after that does it finish.
                    nextListener = new SubscriberOnNextListener<TrackingEntity>() {
                        @Override
                        public void onNext(TrackingEntity trackingEntity) {
                            EventBus.getDefault().post(entity);
                            EventBus.getDefault().post(trackingEntity);
                            EventBus.getDefault().post(new FinishActivityEvent(true, TaskAssignActivity.class.getSimpleName()));
                            finish();
                        }
                    };

                    // The request targets the gid and taskId extras. If it fails, nextListener is
                    // never called and the screen stays open.
                    TrackingsServiceImp.getInstance().alterAssignee(new ProgressSubscriber<TrackingEntity>(nextListener, SearchActivity.this),
                            gid, taskId, entity.member_id);
                }
            });

            deleteHistoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDB.delete("TaskAssign");
                    historyLayout.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.VISIBLE);
                }
            });
            // Hides the tip panel only once history is on screen.
            tipLayout.setVisibility(View.GONE);
        }

        taskAssignAdapter = new TaskAssignAdapter(SearchActivity.this);
        listView.setAdapter(taskAssignAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // final so that the success callback below can post this exact entity.
                final GainMembersEntity entity = (GainMembersEntity) parent.getItemAtPosition(position);

                /* 每次选择一个后，插入到数据库 */
                int count = SearchDB.queryCount("TaskAssign", entity.name);
                // History is saved on selection, before the server call. It stays even if the
                // assignee change fails.
                if (count == 0) {
                    SearchDBModel model = new SearchDBModel(entity.name, "TaskAssign");
                    model.setMember_id(entity.member_id);
                    SearchDB.insert(model);
                }

                nextListener = new SubscriberOnNextListener<TrackingEntity>() {
                    @Override
                    public void onNext(TrackingEntity trackingEntity) {
                        EventBus.getDefault().post(entity);
                        EventBus.getDefault().post(trackingEntity);
                        EventBus.getDefault().post(new FinishActivityEvent(true, TaskAssignActivity.class.getSimpleName()));
                        finish();
                    }
                };

                TrackingsServiceImp.getInstance().alterAssignee(new ProgressSubscriber<TrackingEntity>(nextListener, SearchActivity.this),
                        gid, taskId, entity.member_id);
            }
        });

        // Same paging merge as the other member listener. It feeds taskAssignAdapter through
        // gainMembersList.
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<GainMembersEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<GainMembersEntity>> listCommonDataEntity) {
                if (null != listCommonDataEntity) {
                    if (mPage == 1) {
                        gainMembersList = listCommonDataEntity.object_t;
                    } else {
                        gainMembersList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
                } else {
                    mIsMore = false;
                }

                if (gainMembersList == null || gainMembersList.size() == 0) {
                    gainMembersList = new ArrayList<>();
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                taskAssignAdapter.setList(gainMembersList);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    /**
     * Shows the five hint labels, loads any tracking history, then sets up a DocumentaryAdapter
     * whose clicks either toggle the urgent flag or open a tracking.
     */
    private void initDocumentary() {
        customerNameView.setVisibility(View.VISIBLE);
        orderNumView.setVisibility(View.VISIBLE);
        gidView.setVisibility(View.VISIBLE);
        productNameView.setVisibility(View.VISIBLE);
        productSpecView.setVisibility(View.VISIBLE);

        initDocumentaryHis();

        documentaryAdapter = new DocumentaryAdapter(SearchActivity.this, "");
        // Turns off the adapter's task display for search results.
        documentaryAdapter.setNotShowTask(true);
        listView.setAdapter(documentaryAdapter);

        documentaryAdapter.setClickListener(new DocumentaryAdapter.BaseInfoClickListener() {
            @Override
            public void onClick(final DocumentBean entity, boolean isButton) {
                // isButton marks a click on the row's urgent control, as opposed to the row
                // itself.
                if (isButton) {
                    // Without popedom the user only sees a short message, and no dialog or request
                    // is made.
                    if (!entity.popedom) {
                        T.showShort(SearchActivity.this, "你没有权限操作此功能哦~");
                    } else {
                        // The dialog asks to cancel urgency when entity.urgented is true and to
                        // set it otherwise. The request is sent only from the confirm callback.
                        DialogUtils.showDialog(SearchActivity.this, entity.urgented
                                        ? "请确认是否撤销该加急跟单"
                                        : "请确认是否将该跟单设置为加急跟单",
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sends 0 to clear and 1 to set urgency, the inverse of
                                        // the current flag. nextJiajiListener then reloads the
                                        // list.
                                        TrackingsServiceImp.getInstance().addJiajiActionTrackings(new NoProgressSubscriber<HttpResult>(nextJiajiListener, SearchActivity.this),
                                                entity.gid, entity.urgented ? 0 : 1);
                                    }
                                }, "取消");
                    }
                } else {
                    // History for trackings is keyed and de-duplicated by gid, which is stored as
                    // both name and gid.
                    int count = SearchDB.queryCount("Documentary", entity.gid);
                    if (count == 0) {
                        SearchDBModel model = new SearchDBModel(entity.gid, "Documentary");
                        model.setGid(entity.gid);
                        SearchDB.insert(model);
                    }

                    Intent intent = new Intent(SearchActivity.this, DocuBreifActivity.class);
                    intent.putExtra("gid", entity.gid);
                    intent.putExtra("back_name", "搜索");
                    startActivity(intent);
                }
            }

            @Override
            public void selectIndex(int index, DocumentBean entity) {
                // Remembers the row so that a later RefreshTrackingEvent can replace it in place.
                curSelectIndex = index;
            }
        });

        docuErrorListener = new SubscriberNextErrorListener<DocumentListBean>() {
            @Override
            public void onNext(DocumentListBean listBean) {
                if (null != listBean) {
                    // Page 1 clears the adapter before adding, so a new query does not mix with
                    // the old results.
                    if (mPage == 1) {
                        documentaryAdapter.clear();
                    }

                    // Paging is read before the trackings are handed over, and it is read only for
                    // a non-null response.
                    PaginateMetaEntity metaEntity = listBean.paginate_meta;
                    mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
                    documentaryAdapter.setList(listBean.trackings, false);
                } else {
                    mIsMore = false;
                }

                // The empty view shows for a null response or null trackings. An empty list shows
                // it only on page 1. Example: an empty page 2 keeps the earlier rows visible.
                if (listBean == null || listBean.trackings == null ||
                        (listBean.trackings.isEmpty() && mPage == 1)) {
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

        // Reloads from page 1 only when the response code is "0". Any other code leaves the list
        // unchanged.
        nextJiajiListener = new SubscriberOnNextListener<HttpResult>() {
            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.code.equals("0")) {
                    // Resetting mPage first makes requestDatas fetch the first page, and
                    // docuErrorListener clears the adapter.
                    mPage = 1;
                    requestDatas();
                }
            }
        };
    }

    /**
     * Fills the history panel with tracking gids. Tapping one opens DocuBreifActivity for that gid
     * without touching the search results.
     */
    private void initDocumentaryHis() {
        List<SearchDBModel> dbModelList = SearchDB.queryList("Documentary");
        if (dbModelList == null || dbModelList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            dbAdapter = new SearchDBAdapter(SearchActivity.this);
            historyListView.setAdapter(dbAdapter);
            dbAdapter.setList(dbModelList);

            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchDBModel model = (SearchDBModel) parent.getItemAtPosition(position);
                    Intent intent = new Intent(SearchActivity.this, DocuBreifActivity.class);
                    intent.putExtra("gid", model.getGid());
                    intent.putExtra("back_name", "搜索");
                    startActivity(intent);
                }
            });

            // Clears only the "Documentary" key and swaps the history panel back to the tip panel.
            deleteHistoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDB.delete("Documentary");
                    historyLayout.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.VISIBLE);
                }
            });
            tipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Customer history stores a name and customer_id pair. A pick from history or from results
     * returns the customer over EventBus and closes the screen.
     */
    private void initCustomer() {
        searchText.setHint("客户名称");

        List<SearchDBModel> dbModelList = SearchDB.queryList("Customer");
        if (dbModelList == null || dbModelList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);

            dbAdapter = new SearchDBAdapter(SearchActivity.this);
            historyListView.setAdapter(dbAdapter);
            dbAdapter.setList(dbModelList);

            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchDBModel model = (SearchDBModel) parent.getItemAtPosition(position);
                    // The entity is rebuilt from the stored id and name only, so other customer
                    // fields stay unset.
                    CustomerEntity entity = new CustomerEntity();
                    entity.id = model.getCustomer_id();
                    entity.name = model.getName();
                    // FinishActivityEvent(true) goes out before the customer entity. This screen
                    // is registered too, so its own onEvent also receives the finish request.
                    EventBus.getDefault().post(new FinishActivityEvent(true));
                    EventBus.getDefault().post(entity);
                    finish();
                }
            });

            deleteHistoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDB.delete("Customer");
                    historyLayout.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.VISIBLE);
                }
            });
            tipLayout.setVisibility(View.GONE);
        }

        customerAdapter = new CustomerAdapter(SearchActivity.this);
        listView.setAdapter(customerAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerEntity entity = (CustomerEntity) parent.getItemAtPosition(position);
                /* 每次选择一个后，插入到数据库 */
                int count = SearchDB.queryCount("Customer", entity.name);
                // De-duplicated by customer name. A second customer with a stored name is not
                // recorded.
                if (count == 0) {
                    SearchDBModel model = new SearchDBModel(entity.name, "Customer");
                    model.setCustomer_id(entity.id);
                    SearchDB.insert(model);
                }
                EventBus.getDefault().post(new FinishActivityEvent(true));
                EventBus.getDefault().post(entity);
                finish();
            }
        });

        // Same paging merge as the other listeners, over CustomListBean.customers.
        customerListener = new SubscriberNextErrorListener<CustomListBean>() {
            @Override
            public void onNext(CustomListBean customListBean) {
                if (null != customListBean) {
                    if (mPage == 1) {
                        customerList = customListBean.customers;
                    } else {
                        customerList.addAll(customListBean.customers);
                    }
                    PaginateMetaEntity metaEntity = customListBean.paginate_meta;
                    mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
                } else {
                    mIsMore = false;
                }

                // A null or empty result is swapped for a fresh list before it reaches
                // customerAdapter.
                if (customerList == null || customerList.size() == 0) {
                    customerList = new ArrayList<>();
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                customerAdapter.setList(customerList);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    /**
     * Product history stores a name and product_template_id pair. Tapping either list opens
     * AddProductActivity and keeps this screen open.
     */
    private void initProduct() {
        searchText.setHint("产品名称/产品编号");

        List<SearchDBModel> dbModelList = SearchDB.queryList("Product");
        if (dbModelList == null || dbModelList.size() <= 0) {
            historyLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.VISIBLE);
        } else {
            historyLayout.setVisibility(View.VISIBLE);
            dbAdapter = new SearchDBAdapter(SearchActivity.this);
            historyListView.setAdapter(dbAdapter);
            dbAdapter.setList(dbModelList);

            historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    SearchDBModel model = (SearchDBModel) parent.getItemAtPosition(position);
                    Intent intent = new Intent(SearchActivity.this, AddProductActivity.class);
                    // Both product paths pass the same three extras, so a history tap and a result
                    // tap open the same editable product screen.
                    intent.putExtra("TEMPL_ID", model.getProduct_template_id());
                    intent.putExtra("opreate_type", opreateType);
                    intent.putExtra("canedit", true);
                    startActivity(intent);
                }
            });

            deleteHistoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchDB.delete("Product");
                    historyLayout.setVisibility(View.GONE);
                    tipLayout.setVisibility(View.VISIBLE);
                }
            });
            tipLayout.setVisibility(View.GONE);
        }

        adapter = new ProductTemplatesAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProductTemplatesEntity entity = (ProductTemplatesEntity) parent.getItemAtPosition(position);
                /* 每次选择一个后，插入到数据库 */
                int count = SearchDB.queryCount("Product", entity.name);
                // De-duplicated by product name. The template id saved first is the one a later
                // history tap opens.
                if (count == 0) {
                    SearchDBModel model = new SearchDBModel(entity.name, "Product");
                    model.setProduct_template_id(entity.product_template_id);
                    SearchDB.insert(model);
                }
                Intent intent = new Intent(SearchActivity.this, AddProductActivity.class);
                intent.putExtra("TEMPL_ID", entity.product_template_id);
                intent.putExtra("opreate_type", opreateType);
                intent.putExtra("canedit", true);
                startActivity(intent);
            }
        });
        // Same paging merge as the other listeners, over CommonDataEntity.object_t.
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<ProductTemplatesEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<java.util.List<ProductTemplatesEntity>> listCommonDataEntity) {
                if (listCommonDataEntity != null) {
                    if (mPage == 1) {
                        productTemplatesList = listCommonDataEntity.object_t;
                    } else {
                        productTemplatesList.addAll(listCommonDataEntity.object_t);
                    }

                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
                } else {
                    mIsMore = false;
                }

                // A null or empty result is swapped for a fresh list before it reaches the
                // adapter.
                if (productTemplatesList == null || productTemplatesList.size() == 0) {
                    productTemplatesList = new ArrayList<>();
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                adapter.setList(productTemplatesList);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    /**
     * Wired by the generated binder through a debouncing click listener.
     */
    @OnClick(R.id.tv_cancel)
    public void cancel() {
        finish();
    }

    /**
     * Sends one page of the current query to the service for the active type.
     */
    @Override
    public void requestDatas() {
        // With no query the list is hidden, and so is the empty view, so no "no results" text
        // appears. The completion message still goes out so the refresh indicator stops.
        if (StringUtils.strIsEmpty(query)) {
            listView.setVisibility(View.GONE);
            mHandler.setEmptyViewVisible(View.GONE);
            mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
        } else {
            listView.setVisibility(View.VISIBLE);
            // Each branch passes the listener installed by the matching init method. Documentary
            // search also sends searchType, and task search passes the page before the query.
            if (type.equals(Search_Product))
                ProductsServiceImp.getInstance().forthwithSearch(new NoProgressSubscriber<CommonDataEntity<List<ProductTemplatesEntity>>>(nextErrorListener, this), query, mPage);
            else if (type.equals(Search_Customer))
                CustomersServiceImp.getInstance().searchCustomers(new NoProgressSubscriber<CustomListBean>(customerListener, SearchActivity.this), query, mPage);
            else if (type.equals(Search_Documentary))
                TrackingsServiceImp.getInstance().searchTrackings(new NoProgressSubscriber<DocumentListBean>(docuErrorListener, SearchActivity.this), searchType, query, mPage);
            else if (type.equals(Search_TaskAssign))
                TrackingsServiceImp.getInstance().searchMembers(new NoProgressSubscriber(nextErrorListener, SearchActivity.this), query, mPage);
            else if (type.equals(Search_HeadAssign) || type.equals(Search_SalerAssign))
                TrackingsServiceImp.getInstance().searchMembers(new NoProgressSubscriber<CommonDataEntity<List<GainMembersEntity>>>(nextErrorListener, SearchActivity.this), query, mPage);
            else if (type.equals(Search_Task))
                UsersServiceImp.getInstance().tasksSearch(new NoProgressSubscriber<CommonDataEntity<List<TaskInfoEntity>>>(nextErrorListener, SearchActivity.this), mPage, query);
        }
    }

    /**
     * Any FinishActivityEvent whose isFinish() is true closes this screen, including the ones this
     * screen posts itself.
     */
    @Subscribe
    public void onEvent(FinishActivityEvent event) {
        if (event != null && event.isFinish()) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(RefreshTrackingEvent event) {
        // Refreshes only the tracking at curSelectIndex with the part of the searched type.
        if (event.gid != null) {
            // Fetches the tracking again by the event's gid and shows progress through
            // ProgressSubscriber.
            TrackingsServiceImp.getInstance().getTrackingByGid(new ProgressSubscriber<>(new SubscriberOnNextListener<TrackItemModel<DocumentBean>>() {
                @Override
                public void onNext(TrackItemModel<DocumentBean> trackItemModel) {
                    if (curSelectIndex >= 0) {
                        // searchType picks which part of the result goes into the row. An
                        // unmatched value changes nothing but still redraws the list.
                        if (searchType.equals("price")) {
                            documentaryAdapter.getData().set(curSelectIndex, trackItemModel.price);
                        } else if (searchType.equals("sample")) {
                            documentaryAdapter.getData().set(curSelectIndex, trackItemModel.sample);
                        } else if (searchType.equals("order")) {
                            documentaryAdapter.getData().set(curSelectIndex, trackItemModel.order);
                        }
                        // Needed because the row is changed in the adapter's data list directly.
                        documentaryAdapter.notifyDataSetChanged();
                    }
                }
            }, this), event.gid);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in loadLayout. After this no EventBus events reach the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
