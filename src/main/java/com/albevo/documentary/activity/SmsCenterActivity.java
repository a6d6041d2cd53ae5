package com.albevo.documentary.activity;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.fragment.MessageFragment;
import com.albevo.documentary.view.TopBarView;

/**
 * 消息中心, opened from the message icon of MainActivity. Hosts MessageFragment (task notices,
 * dynamic notices, system notes), whose layout carries the screen's top bar; this activity gives
 * that bar its title and the label of the fragment's "mark all read" action.
 */
public class SmsCenterActivity extends BaseActivity {

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_sms_center);
    }

    @Override
    public void init() {
        // After a re-creation the fragment manager has already restored the fragment.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_container) == null) {
            // replace rather than add leaves a single MessageFragment in the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new MessageFragment()).commit();
        }
    }

    /**
     * The fragment's view exists from onStart on, so its top bar is labelled here.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // The bar lives in the fragment's layout, so it is looked up through the activity. A null
        // result is skipped.
        TopBarView topBarView = (TopBarView) findViewById(R.id.top_bar_view);
        if (topBarView != null) {
            topBarView.setCenterTextView("消息中心");
            topBarView.setRightTextView("全部已读");
        }
    }
}
