/*
 * Footer view with three states: hidden, loading with an endlessly spinning icon, or a
 * no-more-data message. setStatus is where the state and the visibility change, and canLoadMore
 * lets the list ask whether another page may be requested. It starts hidden, and its spinning
 * animation is built by spinning, which the refresh header also uses.
 */
package com.albevo.documentary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * IRecyclerView的加载更多底部: hidden, loading (spinning icon) or the end of the list.
 */
public class IRecyclerviewLoadMoreFooterView extends RelativeLayout {

    public enum Status {
        GONE, LOADING, THE_END
    }

    @Bind(R.id.iv_rotate)
    ImageView rotateView;
    @Bind(R.id.tv_desc)
    TextView descView;

    /**
     * One animation instance, reused each time loading starts.
     */
    private final Animation rotateAnimation;
    private Status mStatus;

    public IRecyclerviewLoadMoreFooterView(Context context) {
        this(context, null);
    }

    public IRecyclerviewLoadMoreFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IRecyclerviewLoadMoreFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_irecyclerview_load_more_footer, this);
        ButterKnife.bind(this);
        // Binding comes before this, and the animation before setStatus, because setStatus uses
        // both rotateView and rotateAnimation.
        rotateAnimation = spinning();
        setStatus(Status.GONE);
    }

    /**
     * The endless turn of the loading icon, shared with the refresh header.
     */
    static Animation spinning() {
        // A pivot at 0.5 of the icon's own size turns it about its centre. It makes one turn per
        // 800 ms, linear and repeated forever, so the speed stays even.
        Animation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        return rotate;
    }

    public void setStatus(Status status) {
        mStatus = status;
        // Cleared first so a spin left from LOADING stops on any change. LOADING again simply
        // restarts it.
        rotateView.clearAnimation();
        switch (status) {
            case LOADING:
                setVisibility(VISIBLE);
                rotateView.setVisibility(VISIBLE);
                rotateView.startAnimation(rotateAnimation);
                descView.setText(R.string.pull_to_refresh_hint_loading);
                break;
            case THE_END:
                setVisibility(VISIBLE);
                rotateView.setVisibility(GONE);
                descView.setText(R.string.pull_to_refresh_no_more_data);
                break;
            // Hides the whole footer without touching the icon's visibility. THE_END hides the
            // icon, and LOADING shows it again explicitly.
            default:
                setVisibility(GONE);
                break;
        }
    }

    /**
     * A new page may be requested only when the footer is neither loading nor at the end.
     */
    public boolean canLoadMore() {
        return mStatus == Status.GONE;
    }
}
