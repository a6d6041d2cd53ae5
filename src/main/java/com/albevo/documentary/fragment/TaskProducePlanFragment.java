/*
 * Shows a paged list of produce plans for one task, refreshed by pulling and extended by
 * scrolling. The caller must pass the task in through setTaskStatusEntity. onCreateView then binds
 * the views, sets up the adapter and starts a refresh, and requestDatas asks the tracking service
 * for page mPage. Responses go to nextErrorListener, which replaces or extends plansModelList,
 * derives mIsMore from the paging metadata, toggles the empty view and tells mHandler the refresh
 * is complete. Once hasLoadedOnce is set, nothing in this class clears it, so later calls to
 * requestDatas send nothing.
 */
package com.albevo.documentary.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.TaskRecordAdapter;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.entity.AloneTaskStatusEntity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.model.ProducePlansModel;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

@Deprecated
public class TaskProducePlanFragment extends BaseListFragment {

    @Bind(R.id.list_view)
    PullToRefreshListView listView;
    /**
     * Becomes true in onCreateView; requestDatas sends nothing until then.
     */
    private boolean isPrepared;
    private PullListFragmentHandler mHandler;
    private TaskRecordAdapter adapter;
    private SubscriberNextErrorListener nextErrorListener;
    /**
     * Rows shown by the adapter: page 1 assigns the response list and later pages append to it.
     */
    private List<ProducePlansModel> plansModelList;
    private EditText editText;
    /**
     * Stays null until setTaskStatusEntity is called, and requestDatas does nothing while it is
     * null.
     */
    private AloneTaskStatusEntity taskStatusEntity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_list, container, false);
        ButterKnife.bind(this, view);
        isPrepared = true;
        // Built after ButterKnife.bind because it needs the bound listView.
        mHandler = new PullListFragmentHandler(this, listView);
        mHandler.setEmptyViewContent("还没有任务计划哦");

        listView.setPullLoadEnabled(false);
        // More pages load when the user scrolls to the end; pulling up is turned off.
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new TaskRecordAdapter(getActivity());
        listView.setAdapter(adapter);

        listView.doPullRefreshing(true, DELAY_MILLIS);

        // Assigned after doPullRefreshing is started; the same instance serves every page request.
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<ProducePlansModel>>>() {
            @Override
            public void onNext(CommonDataEntity<List<ProducePlansModel>> listCommonDataEntity) {
                // A null response stops paging by clearing mIsMore and leaves plansModelList as it
                // was.
                if (listCommonDataEntity != null) {
                    if (mPage == 1) {
                        plansModelList = listCommonDataEntity.object_t;
                    } else {
                        plansModelList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity metaEntity = listCommonDataEntity.paginate_meta;
                    // Example: total_pages 5 and current_page 4 give 1, so more pages remain; on
                    // page 5 the difference is 0 and mIsMore becomes false.
                    mIsMore = (metaEntity.total_pages - metaEntity.current_page) > 0;
                } else {
                    mIsMore = false;
                }

                // A null or empty list shows the empty view, and any rows hide it.
                if (plansModelList == null || plansModelList.size() == 0) {
                    if (plansModelList != null) {
                        plansModelList.clear();
                    }
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                adapter.setList(plansModelList);

                // After this, requestDatas skips every call.
                hasLoadedOnce = true;
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // On failure mPage moves back one step but not below 1, the empty view is shown
                // and the refresh indicator is ended.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

        return view;
    }

    @Override
    public void requestDatas() {
        // Fetches only once per load cycle and only when the view is ready and the fragment is
        // visible and attached, and only once taskStatusEntity is set; its task_status must be
        // non-null here.
        if (isPrepared && isVisible && !hasLoadedOnce && isAdded() && taskStatusEntity != null) {
            // Requests page mPage for this task's gid and task_status_id, and the result reaches
            // nextErrorListener.
            TrackingsServiceImp.getInstance().producePlans(
                    new NoProgressSubscriber<CommonDataEntity<List<ProducePlansModel>>>(nextErrorListener, getActivity()),
                    taskStatusEntity.gid, taskStatusEntity.task_status.task_status_id, mPage);
        }
    }

    private void initEditText(String planCount) {
        editText = new EditText(getActivity());
        editText.setHint("计划数量");
        editText.setText(planCount);
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        editText.setPadding(0, DensityUtils.dp2px(getActivity(), 8), 0, DensityUtils.dp2px(getActivity(), 8));
        editText.setBackgroundDrawable(null);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_line);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        editText.setCompoundDrawables(null, null, null, drawable);
        editText.setCompoundDrawablePadding(DensityUtils.dp2px(getActivity(), 2));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String result = editText.getText().toString();
                result = CommonUtils.clearWrongChar1(result);
                while (CommonUtils.isMoreThan_Count(result)) {
                    result = result.substring(0, result.length() - 1);
                }
                if (!result.equals(editText.getText().toString())) {
                    editText.setText(result);
                    editText.setSelection(result.length());
                }
            }
        });
    }

    /**
     * Must be called before the requestDatas call that should fetch.
     */
    public void setTaskStatusEntity(AloneTaskStatusEntity taskStatusEntity) {
        this.taskStatusEntity = taskStatusEntity;
    }
}
