/*
 * Shows a paginated report of subordinate tasks grouped by category. Each page of categories from
 * ReportsServiceImp is kept in cateEntityList, then flattened by combineData into entityList, with
 * a header item before each category's tasks, and that flat list feeds TaskCateAdapter. A fragment
 * built with a ReportTaskEntity shows that data as page 1 without a request; otherwise
 * requestDatas fetches once the view is ready and visible. key survives recreation through the
 * saved-state bundle and must be known before init, which reads it.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TaskCateAdapter;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ReportTaskEntity;
import com.albevo.documentary.entity.TaskCateEntity;
import com.albevo.documentary.entity.TaskInfoEntity;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ReportTaskCateFragment extends BaseListFragment {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    /**
     * Set in onCreateView; requestDatas will not fetch before then, since listView, mHandler and
     * the listener do not exist yet.
     */
    private boolean isPrepared;
    private List<TaskInfoEntity> entityList;
    /**
     * Raw categories accumulated across pages; entityList is only ever rebuilt from this by
     * combineData, never appended to directly.
     */
    private List<TaskCateEntity> cateEntityList;
    private ReportTaskEntity reportTaskEntity;
    private TaskCateAdapter adapter;
    private SubscriberNextErrorListener<ReportTaskEntity> nextErrorListener;
    private String key;
    private PullListFragmentHandler mHandler;
    public ReportTaskCateFragment() {

    }

    @SuppressLint("ValidFragment")
    public ReportTaskCateFragment(String key) {
        this.key = key;
    }

    @SuppressLint("ValidFragment")
    public ReportTaskCateFragment(ReportTaskEntity reportTaskEntity, String key) {
        this.reportTaskEntity = reportTaskEntity;
        this.key = key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_report_task_cate, container, false);
        ButterKnife.bind(this, contentView);
        isPrepared = true;
        // After recreation the no-argument constructor leaves key null, so it is read back from
        // the bundle written by onSaveInstanceState before init uses it.
        if (key == null && savedInstanceState != null) {
            key = savedInstanceState.getString("key");
        }
        init();

        nextErrorListener = new SubscriberNextErrorListener<ReportTaskEntity>() {
            @Override
            public void onNext(ReportTaskEntity reportTaskEntity) {
                if(reportTaskEntity != null){
                    if (mPage == 1){
                        // Page 1 replaces the categories; later pages append, and combineData then
                        // rebuilds the whole flat list, so headers are recomputed across all
                        // pages.
                        cateEntityList = (List<TaskCateEntity>) reportTaskEntity.object_t;
                    }else{
                        cateEntityList.addAll(reportTaskEntity.object_t);
                    }
                    PaginateMetaEntity paginateMetaEntity = reportTaskEntity.paginate_meta;
                    // For example, total_pages 4 and current_page 4 give 4 - 4 = 0, so paging
                    // stops.
                    mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page > 0;
                }else {
                    mIsMore = false;
                }
                combineData();
                adapter.setList(entityList);

                if (entityList != null && entityList.size() != 0) {
                    mHandler.setEmptyViewVisible(View.GONE);
                } else {
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                }
                hasLoadedOnce = true;

                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);

            }

            @Override
            public void onError() {
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

        // Preloaded data is treated as page 1; setting hasLoadedOnce makes requestDatas skip the
        // network fetch for it.
        if (reportTaskEntity != null){
            mPage = 1;
            cateEntityList = (List<TaskCateEntity>) reportTaskEntity.object_t;
            PaginateMetaEntity paginateMetaEntity = reportTaskEntity.paginate_meta;
            mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page > 0;
            combineData();
            adapter.setList(entityList);
            if (entityList != null&&entityList.size()!=0) {
                mHandler.setEmptyViewVisible(View.GONE);
            } else {
                mHandler.setEmptyViewVisible(View.VISIBLE);
            }
            hasLoadedOnce = true;
        }
        return contentView;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("key", key);
    }

    public void init() {
        mHandler = new PullListFragmentHandler(this, listView);
        // Keys other than these three get no empty-view message here; key must be non-null at this
        // point.
        if (key.equals("yesterday_completed")) {
            mHandler.setEmptyViewContent("昨天没有完成了的任务");
        } else if (key.equals("today_expire")) {
            mHandler.setEmptyViewContent("今天没有到期的任务");
        } else if (key.equals("delay")) {
            mHandler.setEmptyViewContent("目前没有延误的任务");
        }

        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new TaskCateAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskInfoEntity entity = (TaskInfoEntity) parent.getItemAtPosition(position);
                // Rows with an empty task_status_id open nothing; otherwise OrderUtils picks the
                // target screen from task type and status, and the progress task id is added as
                // itemTaskId.
                if (!StringUtils.strIsEmpty(entity.task_status_id)) {
                    Intent intent = OrderUtils.getIntentByTaskType(getActivity(), entity.task_type, entity.task_status_id, entity.gid, "下属的任务统计");
                    intent.putExtra("itemTaskId",entity.progress_task_id);
                    startActivity(intent);
                }
            }
        });
    }

    // Flattens categories into one list, with a header item before each new category name
    private void combineData() {
        String oldCate = "";
        // A new list on each call, so a null or empty cateEntityList yields an empty, non-null
        // list and the empty view is shown.
        entityList = new ArrayList<>();
        if (cateEntityList != null && cateEntityList.size() > 0) {
            for (TaskCateEntity cateEntity : cateEntityList) {
                // Example: categories named A, A, B give header A, the tasks of both A entries,
                // header B, then the tasks of B. Each name is compared only with the one before
                // it, so non-adjacent repeats get a second header, and a category with no tasks
                // still adds its header when the name changes.
                if (!oldCate.equals(cateEntity.name)) {
                    oldCate = cateEntity.name;
                    TaskInfoEntity infoEntity = new TaskInfoEntity();
                    infoEntity.cateName = cateEntity.name;
                    entityList.add(infoEntity);
                }
                if (cateEntity.tasks != null && cateEntity.tasks.size() > 0) {
                    entityList.addAll(cateEntity.tasks);
                }
            }
        }
    }


    @Override
    public void requestDatas() {
        // Fetches only once the view exists, the fragment is visible and attached, and nothing has
        // loaded yet; after the first successful response or preloaded data, calls do nothing.
        if (isPrepared && isVisible && !hasLoadedOnce && isAdded()) {
            ReportsServiceImp.getInstance().underlingTaskReports(
                    new NoProgressSubscriber<ReportTaskEntity>(nextErrorListener,getActivity()), mPage, key
            );
        }
    }
}
