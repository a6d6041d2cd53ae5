/*
 * Shows a paged list of task records from completedTasks in a recycler view, with no grouping by
 * category. onCreateView binds the views, builds the adapter over entityList and creates the
 * response listener. It does not call requestDatas itself, so loading waits for a call from
 * outside this class. requestDatas uses the same guard as in TaskCateFragment: the view must be
 * ready, visible and attached, with nothing loaded yet. Each response appends its page to
 * entityList, with page 1 clearing the list first, and errors step the page counter back. Clicking
 * a row with a status id opens the screen chosen for its task type.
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
import com.albevo.documentary.adapter.TaskInfoRVAdapter;
import com.albevo.documentary.common.adapter.OnRVItemClickListener;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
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
public class TaskInfoFragment extends BaseListFragment {
    @Bind(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    @Bind(R.id.empty_view)
    EmptyViewForList emptyView;
    /**
     * Set right after the views are bound; until then requestDatas returns without sending
     * anything.
     */
    private boolean isPrepared;
    private TaskInfoRVAdapter adapter;
    /**
     * Given to the adapter once and then cleared and appended in place, never reassigned.
     */
    private List<TaskInfoEntity> entityList = new ArrayList<>();
    private SubscriberNextErrorListener<CommonDataEntity<List<TaskInfoEntity>>> nextErrorListener;
    private RecyclerViewFragmentHandler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_task, container, false);
        ButterKnife.bind(this, view);
        isPrepared = true;
        initRecyclerView();

        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<TaskInfoEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<TaskInfoEntity>> listCommonDataEntity) {
                if (listCommonDataEntity != null) {
                    // Page 1 replaces all rows and other pages append, e.g. page 2 of 20-row pages
                    // leaves 40 rows.
                    if (mPage == 1) {
                        entityList.clear();
                    }
                    entityList.addAll(listCommonDataEntity.object_t);

                    PaginateMetaEntity metaInfoEntity = listCommonDataEntity.paginate_meta;
                    // More pages remain while total_pages exceeds current_page, e.g. total 2 and
                    // current 2 gives 0, false.
                    mIsMore = metaInfoEntity.total_pages - metaInfoEntity.current_page > 0;
                } else {
                    mIsMore = false;
                }

                if (entityList == null || entityList.size() == 0) {
                    entityList.clear();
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
                // Steps back after a failed later page so the next request repeats it; page 1
                // stays at 1.
                if (mPage > 1) mPage--;
                iRecyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                mHandler.doComplete();
            }
        };
        return view;
    }

    private void initRecyclerView() {
        mHandler = new RecyclerViewFragmentHandler(this, iRecyclerView);
        emptyView.setContent("这里只显示未完成的跟单上的任务");
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TaskInfoRVAdapter(getActivity(), entityList);
        iRecyclerView.setIAdapter(adapter);
        adapter.setRvItemClickListener(new OnRVItemClickListener<TaskInfoEntity>() {
            @Override
            public void onItemClick(int i, TaskInfoEntity taskInfoEntity, View view) {
                // Only rows with a non-empty task_status_id open a screen; other clicks do
                // nothing.
                if (!StringUtils.strIsEmpty(taskInfoEntity.task_status_id)) {
                    Intent intent = OrderUtils.getIntentByTaskType(getActivity(), taskInfoEntity.task_type, taskInfoEntity.task_status_id, taskInfoEntity.gid, "首页");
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
        UsersServiceImp.getInstance().completedTasks(new NoProgressSubscriber<CommonDataEntity<List<TaskInfoEntity>>>(nextErrorListener, getActivity()), mPage);
    }
}
