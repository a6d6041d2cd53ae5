/*
 * Loads pages of task categories from the users service, flattens them into one list with a header
 * row before each new category name, and shows that list in a recycler view. onCreateView binds
 * the views, builds the adapter over entityList, creates the response listener and then calls
 * requestDatas. requestDatas sends a request only once the view is ready, visible and attached and
 * nothing has loaded yet. On success the listener merges the page into cateEntityList, rebuilds
 * entityList through combineData and tells the handler the load is done. On error it steps the
 * page counter back. Clicking a row that has a status id opens the screen chosen for its task
 * type.
 */
package com.albevo.documentary.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TaskCateRVAdapter;
import com.albevo.documentary.common.adapter.OnRVItemClickListener;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.TaskCateEntity;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.RecyclerViewFragmentHandler;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class TaskCateFragment extends BaseListFragment {
    @Bind(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    @Bind(R.id.empty_view)
    EmptyViewForList emptyView;
    /**
     * Set right after the views are bound; until then requestDatas returns without sending
     * anything.
     */
    private boolean isPrepared;
    private TaskCateRVAdapter adapter;
    /**
     * Raw categories gathered across pages; page 1 replaces it and later pages append to it.
     */
    private List<TaskCateEntity> cateEntityList;
    /**
     * Passed to the adapter once, then cleared and refilled in place by combineData rather than
     * reassigned.
     */
    private List<TaskInfoEntity> entityList = new ArrayList<>();
    private SubscriberNextErrorListener<CommonDataEntity<List<TaskCateEntity>>> nextErrorListener;
    /**
     * Created in initRecyclerView; doComplete is called after every response, success or error.
     */
    private RecyclerViewFragmentHandler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_task, container, false);
        // Views must be bound before initRecyclerView touches iRecyclerView and emptyView.
        ButterKnife.bind(this, view);
        isPrepared = true;
        initRecyclerView();

        // Built before requestDatas runs below, because the subscriber created there wraps this
        // listener.
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<TaskCateEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<TaskCateEntity>> listCommonDataEntity) {
                if (listCommonDataEntity != null) {
                    if (mPage == 1) {
                        // Keeps the response's own list object, so appends from later pages go
                        // into that object.
                        cateEntityList = listCommonDataEntity.object_t;
                    } else {
                        cateEntityList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaInfoEntity = listCommonDataEntity.paginate_meta;
                    // More pages remain while total_pages exceeds current_page, e.g. total 3 and
                    // current 2 gives 1 > 0, true; current 3 gives 0, false.
                    mIsMore = metaInfoEntity.total_pages - metaInfoEntity.current_page > 0;
                } else {
                    mIsMore = false;
                }
                // Rebuilds every flattened row from all loaded pages, not only the page just
                // received.
                combineData();

                if (entityList == null || entityList.size() == 0) {
                    iRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    iRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                }
                adapter.notifyDataSetChanged();
                // Marks the data as loaded so later requestDatas calls return early.
                hasLoadedOnce = true;
                mHandler.doComplete();
            }

            @Override
            public void onError() {
                // Steps back after a failed later page so the next request asks for the same page
                // again; page 1 stays at 1.
                if (mPage > 1) mPage--;
                iRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                mHandler.doComplete();
            }
        };
        requestDatas();
        return view;
    }

    // Flattens categories into one list, inserting a header entry whenever the category name changes
    private void combineData() {
        String oldCate = "";
        // Clearing in place keeps the same list object the adapter was given.
        entityList.clear();
        if (cateEntityList != null && cateEntityList.size() > 0) {
            for (TaskCateEntity item : cateEntityList) {
                // Each name is compared only with the previous item's, so adjacent categories with
                // the same name share one header, e.g. names A, A, B give header A, tasks of both
                // A items, header B, tasks of B.
                if (!oldCate.equals(item.name)) {
                    oldCate = item.name;
                    TaskInfoEntity head = new TaskInfoEntity();
                    head.cateName = item.name;
                    entityList.add(head);
                }
                // A category with null or no tasks still contributes its header row.
                if (item.tasks != null && item.tasks.size() > 0) {
                    entityList.addAll(item.tasks);
                }
            }
        }
    }

    private void initRecyclerView() {
        mHandler = new RecyclerViewFragmentHandler(this, iRecyclerView);
        emptyView.setContent("还没有需要你处理的任务");
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskCateRVAdapter(getActivity(), entityList);
        iRecyclerView.setIAdapter(adapter);
        adapter.setRvItemClickListener(new OnRVItemClickListener<TaskInfoEntity>() {
            @Override
            public void onItemClick(int i, TaskInfoEntity taskInfoEntity, View view) {
                // Header rows built in combineData set only cateName, so navigation depends on
                // task_status_id being non-empty.
                if (!StringUtils.strIsEmpty(taskInfoEntity.task_status_id)) {
                    Intent intent = OrderUtils.getIntentByTaskType(getActivity(), taskInfoEntity.task_type, taskInfoEntity.task_status_id, taskInfoEntity.gid, "首页");
                    // progress_task_id travels as the itemTaskId extra, alongside whatever
                    // getIntentByTaskType puts in the intent.
                    intent.putExtra("itemTaskId", taskInfoEntity.progress_task_id);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void requestDatas() {
        // isVisible and hasLoadedOnce are inherited from BaseListFragment; any failed condition
        // skips the request.
        if (!isPrepared || !isVisible || hasLoadedOnce || !isAdded()) {
            return;
        }
        // Sends the current mPage; the response reaches nextErrorListener through the subscriber.
        UsersServiceImp.getInstance().completingTasks(new NoProgressSubscriber<CommonDataEntity<List<TaskCateEntity>>>(nextErrorListener, getActivity()), mPage);
    }
}
