/*
 * Shows a selectable list of progress tasks fetched for the gid passed in the intent, and returns
 * the tapped task to the caller. init reads the intent extras, wires the adapter and the click
 * handler, and then starts the request. The response listener puts a placeholder row first and
 * then hands the list to the adapter.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.APIService.ActivitiesServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.RelatedTasksAdapter;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.ProgressTaskEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.TopBarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 项目进度 Activity
 */
public class RelatedTasksActivity extends BaseActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.list_view)
    ScrollListView mScrollListView;

    private RelatedTasksAdapter adapter;

    private SubscriberOnNextListener<CommonDataEntity<List<ProgressTaskEntity>>> nextListener;

    private ProgressTaskEntity entity;
    private List<ProgressTaskEntity> progress_tasks;
    private String gid;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_related_tasks);
    }

    @Override
    public void init() {
        gid = getIntent().getStringExtra("gid");
        // Task object supplied by the caller and passed to the adapter below. It is null when the
        // intent lacks this extra.
        entity = (ProgressTaskEntity) getIntent().getSerializableExtra("ProgressTaskEntity");
        progress_tasks = (List<ProgressTaskEntity>) getIntent().getSerializableExtra("ProgressTasksEntityList");

        adapter = new RelatedTasksAdapter(this);
        adapter.setEntity(entity);
        mScrollListView.setAdapter(adapter);

        mScrollListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProgressTaskEntity entity = (ProgressTaskEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent();
                intent.putExtra("ProgressTaskEntity", entity);
                // Returns result code 200 with the tapped task under the same extra key the caller
                // used. Tapping the placeholder returns an entity whose progress_task_id is "-1".
                RelatedTasksActivity.this.setResult(200,intent);
                RelatedTasksActivity.this.finish();
            }
        });

        nextListener = new SubscriberOnNextListener<CommonDataEntity<List<ProgressTaskEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<ProgressTaskEntity>> commonDataEntity) {
                // The placeholder with id "-1" and label 无 is inserted at index 0 so no task can
                // be chosen. For example, a response of [A, B] becomes [无, A, B], so list position
                // 0 is the placeholder.
                ProgressTaskEntity entity = new ProgressTaskEntity();
                entity.progress_task_id = "-1";
                entity.name = "无";
                if (commonDataEntity.object_t != null) {
                    commonDataEntity.object_t.add(0,entity);
                    adapter.setList(commonDataEntity.object_t);
                }else {
                    // A null payload still yields a one-row list that holds only the placeholder.
                    progress_tasks = new ArrayList<>();
                    progress_tasks.add(entity);
                    adapter.setList(progress_tasks);
                }
            }
        };
        // Sent last, so adapter and nextListener are both assigned before onNext can use them.
        ActivitiesServiceImp.getInstance().progressTasks(new ProgressSubscriber<CommonDataEntity<List<ProgressTaskEntity>>>(nextListener, this), gid);


    }

}
