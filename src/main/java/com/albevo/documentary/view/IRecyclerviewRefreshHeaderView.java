/*
 * Pull-to-refresh header driven by IRecyclerView's RefreshTrigger callbacks. onStart records the
 * header height and resets the text, onMove turns the icon in step with the pull, onRefresh starts
 * the endless spin, and onComplete and onReset stop it. The height saved in onStart sets both the
 * rotation scale and the point where the text switches to ready-to-release.
 */
package com.albevo.documentary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.aspsine.irecyclerview.RefreshTrigger;

/**
 * IRecyclerView的下拉刷新头部: the icon turns with the pull and spins while refreshing; the text
 * tells whether releasing will refresh.
 */
public class IRecyclerviewRefreshHeaderView extends RelativeLayout implements RefreshTrigger {

    @Bind(R.id.iv_rotate)
    ImageView rotateView;
    @Bind(R.id.tv_desc)
    TextView descView;

    private final Animation rotateAnimation;
    /**
     * 0 until onStart runs, and onMove does nothing while it is not positive.
     */
    private int mHeight;

    public IRecyclerviewRefreshHeaderView(Context context) {
        this(context, null);
    }

    public IRecyclerviewRefreshHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerviewRefreshHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_irecyclerview_refresh_header, this);
        ButterKnife.bind(this);
        rotateAnimation = IRecyclerviewLoadMoreFooterView.spinning();
    }

    @Override
    public void onStart(boolean automatic, int headerHeight, int finalHeight) {
        mHeight = headerHeight;
        rotateView.clearAnimation();
        descView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onMove(boolean finished, boolean automatic, int moved) {
        // Only a drag in progress turns the icon. Finished and automatic moves leave it alone.
        if (finished || automatic || mHeight <= 0) {
            return;
        }
        // One full turn per header height: with mHeight 200, a pull of 50 turns the icon 90
        // degrees and a pull of 200 a full turn.
        rotateView.setRotation(360f * moved / mHeight);
        // The text switches to the ready hint once the pull reaches the header height.
        descView.setText(moved >= mHeight ? R.string.pull_to_refresh_header_hint_ready
                : R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    public void onRefresh() {
        // Reset so the spin starts upright, not from the angle the pull left.
        rotateView.setRotation(0);
        rotateView.startAnimation(rotateAnimation);
        descView.setText(R.string.pull_to_refresh_hint_loading);
    }

    @Override
    public void onRelease() {
    }

    @Override
    public void onComplete() {
        rotateView.clearAnimation();
        descView.setText(R.string.pull_to_refresh_refresh_complete);
    }

    @Override
    public void onReset() {
        rotateView.clearAnimation();
        rotateView.setRotation(0);
        descView.setText(R.string.pull_to_refresh_header_hint_normal);
    }
}
