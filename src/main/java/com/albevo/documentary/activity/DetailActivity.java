/*
 * Shows a title and a block of text passed in the starting intent under DETAIL_TITLE and
 * STRING_DETAIL; nothing is fetched or edited.
 */
package com.albevo.documentary.activity;

import android.widget.TextView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.view.TopBarView;

public class DetailActivity extends BaseActivity {
    public static final String DETAIL_TITLE = "detail_title";
    public static final String STRING_DETAIL = "detail";
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.text_detail)
    TextView mTextViewDetail;

    private String mDetailTitle;
    private String mDetail;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_detail);
    }

    @Override
    public void init() {
        // getStringExtra returns null when an extra is missing, and that null is handed to the top
        // bar and the text view as it is.
        mDetailTitle = getIntent().getStringExtra(DETAIL_TITLE);
        mDetail = getIntent().getStringExtra(STRING_DETAIL);
        topBarView.setCenterTextView(mDetailTitle);
        mTextViewDetail.setText(mDetail);
    }
}
