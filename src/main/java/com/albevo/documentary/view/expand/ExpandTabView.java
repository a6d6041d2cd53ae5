/*
 * Shows a horizontal row of equal-width tabs, each paired with a filter view that opens in a
 * PopupWindow just below the row. setExpandValue builds three parallel lists (tab titles, filter
 * views and popup contents) whose index i all belong to tab i. toggle opens or closes the popup
 * for a tab, and mSelectedIndex records which tab is open. Only one popup is shown at a time:
 * opening a tab dismisses the current one, whose dismiss listener unselects its tab. Filter views
 * that implement ViewBaseAction get show and hide calls as their drop-down opens and closes.
 */
package com.albevo.documentary.view.expand;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.albevo.documentary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选菜单栏: a row of tabs, each opening its filter view (ViewFilter, TwoLevelFilterView...) in a
 * drop-down under the bar. Tapping the open tab again, tapping the shaded area or
 * {@link #onPressBack()} closes it.
 */
public class ExpandTabView extends LinearLayout {

    private final List<TextView> mTabViews = new ArrayList<>();
    private final List<View> mFilterViews = new ArrayList<>();
    private final List<LinearLayout> mPopupContents = new ArrayList<>();
    private PopupWindow mPopupWindow;
    private int mSelectedIndex = -1;

    public ExpandTabView(Context context) {
        this(context, null);
    }

    public ExpandTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        if (getBackground() == null) {
            setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Builds one tab per title; views.get(i) is the drop-down of tab i.
     */
    public void setExpandValue(ArrayList<String> textArray, List<View> viewArray) {
        // The open drop-down is closed before the lists are cleared, so its dismiss listener still
        // finds its tab and filter view.
        onPressBack();
        removeAllViews();
        mTabViews.clear();
        mFilterViews.clear();
        mPopupContents.clear();
        Context context = getContext();
        // Entries beyond the shorter list are ignored; for example, 3 titles and 2 views give 2
        // tabs.
        int count = Math.min(textArray.size(), viewArray.size());
        for (int i = 0; i < count; i++) {
            // A 1px divider, 20dp high, goes before every tab except the first, so n tabs get n -
            // 1 dividers.
            if (i > 0) {
                View divider = new View(context);
                divider.setBackgroundColor(getResources().getColor(R.color.gray_1));
                LayoutParams dividerParams = new LayoutParams(1, dp(20));
                dividerParams.gravity = Gravity.CENTER_VERTICAL;
                addView(divider, dividerParams);
            }
            addView(createTab(context, textArray.get(i), i), new LayoutParams(0, dp(44), 1f));
            View filterView = viewArray.get(i);
            mFilterViews.add(filterView);
            mPopupContents.add(createPopupContent(context, filterView));
        }
    }

    /**
     * Sets the title of the tab whose filter view carries this tag (the views are tagged with their
     * tab index).
     */
    public void setFilterText(String text, Object tag) {
        // The tag is first matched against the filter views' tags. When none matches and the tag
        // is an Integer, it is used directly as the tab index: tag 2 with no view tagged 2 sets
        // the title of tab 2. An index out of range is ignored.
        int index = mFilterViews.indexOf(findViewByTagIn(tag));
        if (index < 0 && tag instanceof Integer) {
            index = (Integer) tag;
        }
        if (index >= 0 && index < mTabViews.size()) {
            mTabViews.get(index).setText(text);
        }
    }

    public void setFilterColor(int colorResId, int index) {
        if (index >= 0 && index < mTabViews.size()) {
            mTabViews.get(index).setTextColor(getResources().getColor(colorResId));
        }
    }

    /**
     * Sets the arrow drawn right of the tab title (a selector may show another arrow while open).
     */
    public void setFilterArrow(int drawableResId, int index) {
        if (index >= 0 && index < mTabViews.size()) {
            mTabViews.get(index).setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0);
        }
    }

    /**
     * Closes the open drop-down.
     *
     * @return true if one was open
     */
    public boolean onPressBack() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            return true;
        }
        return false;
    }

    private View findViewByTagIn(Object tag) {
        for (View view : mFilterViews) {
            if (tag != null && tag.equals(view.getTag())) {
                return view;
            }
        }
        return null;
    }

    private View createTab(Context context, String title, final int index) {
        FrameLayout tab = new FrameLayout(context);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setTextColor(getResources().getColor(R.color.black));
        titleView.setCompoundDrawablePadding(dp(4));
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.expand_tab_selector, 0);
        tab.addView(titleView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle(index);
            }
        });
        mTabViews.add(titleView);
        return tab;
    }

    /**
     * The filter view on top of a shade that closes the drop-down when tapped.
     */
    private LinearLayout createPopupContent(Context context, View filterView) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(VERTICAL);
        // A view can have only one parent, so the filter view is detached from any earlier parent
        // before it is placed above the shade.
        if (filterView.getParent() instanceof ViewGroup) {
            ((ViewGroup) filterView.getParent()).removeView(filterView);
        }
        content.addView(filterView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        View shade = new View(context);
        shade.setBackgroundColor(0x80000000);
        shade.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onPressBack();
            }
        });
        // The shade takes the remaining height through weight 1, filling the popup below the
        // filter view.
        content.addView(shade, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    private void toggle(int index) {
        // Whether the same tab was tapped is read before dismiss, because the dismiss listener may
        // reset mSelectedIndex. Tapping the open tab only closes it; tapping another tab closes
        // the open one and opens the new one.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            boolean sameTab = index == mSelectedIndex;
            mPopupWindow.dismiss();
            if (sameTab) {
                return;
            }
        }
        mSelectedIndex = index;
        // Selecting the title puts the arrow drawable into its selected state while the drop-down
        // is open.
        mTabViews.get(index).setSelected(true);
        View filterView = mFilterViews.get(index);
        if (filterView instanceof ViewBaseAction) {
            ((ViewBaseAction) filterView).show();
        }

        int[] location = new int[2];
        getLocationInWindow(location);
        // This is the height left between the bottom of this bar and the bottom of the window. For
        // example, root height 1920, bar top 200 and bar height 132 give 1588. If nothing is left,
        // the popup wraps its content.
        int height = getRootView().getHeight() - location[1] - getHeight();
        LinearLayout content = mPopupContents.get(index);
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        mPopupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch lets a tap outside the popup dismiss
        // it, and focusable lets the popup take key events such as back.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        final int openIndex = index;
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The bounds check and the index comparison keep a dismissal that runs after the
                // lists were rebuilt, or after another tab was opened, from touching the wrong tab
                // or clearing the newer selection.
                if (openIndex < mTabViews.size()) {
                    mTabViews.get(openIndex).setSelected(false);
                    View view = mFilterViews.get(openIndex);
                    if (view instanceof ViewBaseAction) {
                        ((ViewBaseAction) view).hide();
                    }
                }
                if (mSelectedIndex == openIndex) {
                    mSelectedIndex = -1;
                }
            }
        });
        mPopupWindow.showAsDropDown(this);
    }

    private int dp(float value) {
        // Converts dp to pixels for the screen density and truncates: 44dp at density 3 gives 132.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
