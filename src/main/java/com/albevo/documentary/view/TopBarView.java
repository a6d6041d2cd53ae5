/*
 * Builds a title bar from the view_top_bar layout, with a left back area, a center title and a
 * right area holding a text and an icon button. The constructor inflates the layout, binds the
 * child fields, applies the tb_ attributes and installs the click listeners, and every setter
 * relies on it having run. Left clicks go to leftCallback when one is set and otherwise finish the
 * Activity found by unwrapping the context. Both right children share one listener that passes
 * enabled clicks to rightCallback.
 */
package com.albevo.documentary.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * 新界面的顶部标题栏：左侧返回（图标 + 文字），中间标题，右侧文字或图标按钮。
 * <p>
 * The left button calls the TopBarLeftCallback if one is set, otherwise it finishes the hosting
 * Activity. The right text and the right icon both call the TopBarRightCallback. Texts can come
 * from the layout (styleable TopBarView) or from the setters.
 */
public class TopBarView extends RelativeLayout {

    /**
     * Assigned by ButterKnife through TopBarView$$ViewBinder, which needs these fields
     * non-private. They stay null until ButterKnife.bind runs in the constructor.
     */
    @Bind(R.id.ll_left)
    LinearLayout leftLayout;
    @Bind(R.id.tv_left)
    TextView leftTextView;
    @Bind(R.id.iv_left)
    ImageView leftImageView;
    @Bind(R.id.ll_center)
    LinearLayout centerLayout;
    @Bind(R.id.tv_center)
    TextView centerTextView;
    @Bind(R.id.tv_center_small)
    TextView centerSmallView;
    @Bind(R.id.relayout_right)
    RelativeLayout rightRelativeLayout;
    @Bind(R.id.tv_right)
    TextView rightTextView;
    @Bind(R.id.iv_right)
    ImageView rightImageView;

    /**
     * Read at click time rather than when the listener is installed, so a callback set or cleared
     * later applies from the next click on.
     */
    private TopBarLeftCallback leftCallback;
    private TopBarRightCallback rightCallback;

    /**
     * 左侧按钮点击回调；设置后不再自动关闭界面。
     */
    public interface TopBarLeftCallback {
        void setLeftOnClickListener();
    }

    /**
     * 右侧按钮（文字或图标）点击回调。
     */
    public interface TopBarRightCallback {
        void setRightOnClickListener();
    }

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this bar, and bind
        // below needs that to find them by id.
        LayoutInflater.from(context).inflate(R.layout.view_top_bar, this, true);
        ButterKnife.bind(this);

        // Every value is copied into a local before recycle, because the TypedArray must not be
        // used after it is returned. A missing attribute gives null text, icon 0 and showLeft
        // true.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopBarView, defStyleAttr, 0);
        String centerText = a.getString(R.styleable.TopBarView_tb_centerText);
        String leftText = a.getString(R.styleable.TopBarView_tb_leftText);
        String rightText = a.getString(R.styleable.TopBarView_tb_rightText);
        int rightIcon = a.getResourceId(R.styleable.TopBarView_tb_rightIcon, 0);
        boolean showLeft = a.getBoolean(R.styleable.TopBarView_tb_showLeft, true);
        a.recycle();

        centerTextView.setText(centerText);
        leftTextView.setText(leftText);
        // Empty or missing right text leaves the right text at its layout visibility; only
        // non-empty text makes it visible. Likewise, icon id 0 means no tb_rightIcon was given.
        if (!TextUtils.isEmpty(rightText)) {
            setRightTextView(rightText);
        }
        if (rightIcon != 0) {
            rightImageView.setImageResource(rightIcon);
            rightImageView.setVisibility(VISIBLE);
        }
        if (!showLeft) {
            setLeftDisabled();
        }

        leftLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (leftCallback != null) {
                    leftCallback.setLeftOnClickListener();
                } else {
                    // With no Activity in the context chain, for example an application context,
                    // the click does nothing.
                    Activity activity = findActivity(getContext());
                    if (activity != null) {
                        activity.finish();
                    }
                }
            }
        });
        // One listener serves both the right text and the icon, so the callback cannot tell which
        // of them was clicked.
        OnClickListener rightListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A disabled text or icon does not act, even when clicked from code.
                if (v.isEnabled() && rightCallback != null) {
                    rightCallback.setRightOnClickListener();
                }
            }
        };
        rightTextView.setOnClickListener(rightListener);
        rightImageView.setOnClickListener(rightListener);
    }

    private static Activity findActivity(Context context) {
        // Walks down the wrapper chain, for example a ContextThemeWrapper around an Activity,
        // until it finds an Activity. It returns null at the first context that is not a wrapper.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置标题
     */
    public void setCenterTextView(String text) {
        centerTextView.setText(text);
    }

    /**
     * 设置标题
     *
     * @param resId 字符串资源id
     */
    public void setCenterTextView(int resId) {
        centerTextView.setText(resId);
    }

    /**
     * 左侧返回按钮旁的文字，例如上一界面的名称；null 显示为空。
     */
    public void setLeftText(String text) {
        leftTextView.setText(text);
    }

    public void setLeftCallback(TopBarLeftCallback leftCallback) {
        this.leftCallback = leftCallback;
    }

    /**
     * 隐藏左侧返回按钮
     */
    public void setLeftDisabled() {
        // Turning enabled off as well as hiding keeps the left area from reacting to touches.
        leftLayout.setEnabled(false);
        leftLayout.setVisibility(GONE);
    }

    public void setRightCallback(TopBarRightCallback rightCallback) {
        this.rightCallback = rightCallback;
    }

    /**
     * 设置右侧按钮文字并显示它
     */
    public void setRightTextView(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(VISIBLE);
    }

    /**
     * 设置右侧按钮文字并显示它
     *
     * @param resId 字符串资源id
     */
    public void setRightTextView(int resId) {
        rightTextView.setText(resId);
        rightTextView.setVisibility(VISIBLE);
    }

    public void setRightTextViewVisibility(int visibility) {
        rightTextView.setVisibility(visibility);
    }

    /**
     * A disabled right text is greyed out and ignores clicks.
     */
    public void setRightTextViewEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
        // The text color follows the flag: main_tone when enabled, text_disabled when disabled.
        rightTextView.setTextColor(getResources().getColor(enabled ? R.color.main_tone : R.color.text_disabled));
    }

    /**
     * 显示（并启用）或隐藏右侧图标按钮
     */
    public void setRightIconEnabled(boolean enabled) {
        rightImageView.setEnabled(enabled);
        rightImageView.setVisibility(enabled ? VISIBLE : GONE);
    }

    /**
     * 隐藏整个右侧按钮区域（文字和图标）
     */
    public void setRightDisabled() {
        // Only the container is hidden; the text and icon keep their own visibility, so
        // setRightEnabled brings back the same children.
        rightRelativeLayout.setVisibility(GONE);
    }

    /**
     * 重新显示右侧按钮区域
     */
    public void setRightEnabled() {
        rightRelativeLayout.setVisibility(VISIBLE);
    }
}
