/*
 * Lets the user toggle people to be reminded, from a list loaded from the server, and sends the
 * selection back. The current selection arrives in the intent and is kept in reminMens; the item
 * click handler edits it and the adapter reads it. The top bar's right button returns that list
 * with result code 300. init requests the list for the current mPage, and requestDatas repeats the
 * same call.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.APIService.ActivitiesServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.RemindMensAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.RemindMenEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒人列表
 */
public class RemindMenActivity extends BaseListActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView pullToRefreshListView;

    private SubscriberOnNextListener<CommonDataEntity<List<RemindMenEntity>>> nextListener;

    private RemindMensAdapter adapter;
    /**
     * Selected people, shared by the adapter, the toggle handler and the returned result.
     */
    private ArrayList<RemindMenEntity> reminMens;
    private String gid;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_remind_tasks);
    }

    @Override
    public void init() {
        gid = getIntent().getStringExtra("gid");
        reminMens = (ArrayList<RemindMenEntity>) getIntent().getSerializableExtra("RemindMenEntityList");
        // The callback reads the reminMens field when it is tapped, so it returns the list as
        // edited up to then, including the empty list created below.
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                Intent intent = new Intent();
                intent.putExtra("RemindMenEntityList", reminMens);
                RemindMenActivity.this.setResult(300, intent);
                RemindMenActivity.this.finish();
            }
        });

        // Guarantees a non-null list before the adapter and the toggle loop iterate over it.
        if (reminMens == null) {
            reminMens = new ArrayList<>();
        }
        adapter = new RemindMensAdapter(this);
        adapter.setRemindMens(reminMens);
        pullToRefreshListView.setAdapter(adapter);

        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RemindMenEntity entity = (RemindMenEntity) parent.getItemAtPosition(position);

                RemindMenEntity chosen = null;
                // Matches by member_id rather than by reference, so an entry that came in through
                // the intent is found even when the tapped row is a separate object.
                for (RemindMenEntity remindMenEntity : reminMens) {
                    if (remindMenEntity.member_id.equals(entity.member_id)) {
                        chosen = remindMenEntity;
                        break;
                    }
                }

                // Toggles the entry. With a selection of [m1], tapping m1 removes the stored entry
                // and leaves []; tapping m2 after that gives [m2].
                if (chosen != null) {
                    reminMens.remove(chosen);
                } else {
                    reminMens.add(entity);
                }

                adapter.setRemindMens(reminMens);
                adapter.notifyDataSetChanged();
            }
        });

        nextListener = new SubscriberOnNextListener<CommonDataEntity<List<RemindMenEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<RemindMenEntity>> commonDataEntity) {

                // Replaces the adapter's rows with the response; the selection itself stays in
                // reminMens.
                adapter.setList(commonDataEntity.object_t);
                adapter.notifyDataSetChanged();
            }
        };
        ActivitiesServiceImp.getInstance().remindMenList(new ProgressSubscriber<CommonDataEntity<List<RemindMenEntity>>>(nextListener, this), gid, mPage);

    }

    @Override
    public void requestDatas() {
        // Same request as in init, using whatever value mPage holds at this point.
        ActivitiesServiceImp.getInstance().remindMenList(new ProgressSubscriber<CommonDataEntity<List<RemindMenEntity>>>
                (nextListener, this), gid, mPage);
    }
}
