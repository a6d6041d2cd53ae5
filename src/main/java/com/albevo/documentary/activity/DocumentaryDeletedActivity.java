/*
 * Shows a fixed notice that a tracked record was deleted. The gid extra becomes the top bar title,
 * and the empty view is made visible with the message.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.TopBarView;

public class DocumentaryDeletedActivity extends BaseActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.empty_view)
    EmptyViewForList emptyView;
    /**
     * Used only as the title. No data is requested for it.
     */
    private String gid;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_documentary_deleted);
    }

    @Override
    public void init() {
        gid = getIntent().getStringExtra("gid");
        topBarView.setCenterTextView(gid);
        emptyView.setVisibility(View.VISIBLE);
        emptyView.setContent("该跟单已被删除");
    }
}
