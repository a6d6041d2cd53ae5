/*
 * Shows a bottom-anchored dialog that lists text items above a cancel button. builder() inflates
 * the layout and creates the Dialog. setCancelable, setCanceledOnTouchOutside and addSheetItem
 * configure it, and each returns this so the calls can be chained. show() builds the rows from
 * sheetItemList and then displays the dialog. Each row's click runs its listener with the item's
 * number and then dismisses the dialog.
 */
package com.albevo.documentary.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部操作菜单。
 * <p>
 * {@code new ActionSheetDialog(activity).builder().setCancelable(true).setCanceledOnTouchOutside(true)
 * .addSheetItem("拍照", SheetItemColor.Blue, listener).show()}. Items are numbered from 1 in the
 * order they were added; the listener gets that number and the sheet closes after a tap.
 */
public class ActionSheetDialog {

    /**
     * Above this many items the list scrolls inside half the screen height.
     */
    private static final int MAX_VISIBLE_ITEMS = 7;

    /**
     * Used for inflation, resources and dp conversion; the same context backs the Dialog.
     */
    private final Context context;
    /**
     * Null until builder() runs; every method except addSheetItem uses it.
     */
    private Dialog dialog;
    private ScrollView itemsScrollView;
    private LinearLayout itemsLayout;
    /**
     * Holds the items in the order they were added; a position in this list plus 1 is the number
     * passed to listeners.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<>();
    private final DisplayMetrics displayMetrics;

    /**
     * Only reads the display metrics; nothing is inflated until builder().
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * 创建对话框，必须在其他方法之前调用
     */
    public ActionSheetDialog builder() {
        // Inflated with no parent, then given the screen width as its minimum so the sheet spans
        // the whole bottom edge.
        View view = LayoutInflater.from(context).inflate(R.layout.view_action_sheet, null);
        view.setMinimumWidth(displayMetrics.widthPixels);
        itemsScrollView = (ScrollView) view.findViewById(R.id.sv_action_sheet);
        itemsLayout = (LinearLayout) view.findViewById(R.id.ll_action_sheet_items);
        TextView cancelView = (TextView) view.findViewById(R.id.tv_action_sheet_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses the dialog; no item listener runs.
                dialog.dismiss();
            }
        });

        // The style is taken from the app's resources; the window placement below does not depend
        // on it.
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Gravity LEFT|BOTTOM with x and y at 0 pins the window to the bottom-left corner, and
        // MATCH_PARENT width makes it span the screen.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    /**
     * Works only after builder(), because dialog is created there.
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * 添加菜单项
     *
     * @param strItem  菜单文字
     * @param color    文字颜色，null 为蓝色
     * @param listener 点击回调，参数为菜单项序号（从 1 开始）
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
                                          OnSheetItemClickListener listener) {
        // The item only becomes a row when show() runs, so items added after show() appear at the
        // next show().
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    public void show() {
        // Rows are rebuilt on each show, so showing the same sheet twice does not duplicate them.
        setSheetItems();
        dialog.show();
    }

    private void setSheetItems() {
        // Clears the rows of any earlier show before adding them again.
        itemsLayout.removeAllViews();
        int size = sheetItemList.size();
        // With no items only the cancel button shows.
        if (size == 0) {
            return;
        }
        // For example, 8 items on a screen 1920 px high give the scroll view a height of 960 px.
        // With 7 or fewer, the height from the layout is kept. Once set, the height is not
        // restored for a later show with fewer items.
        if (size > MAX_VISIBLE_ITEMS) {
            ViewGroup.LayoutParams params = itemsScrollView.getLayoutParams();
            params.height = displayMetrics.heightPixels / 2;
            itemsScrollView.setLayoutParams(params);
        }
        // Each row is 48 dp high, for example 144 px at density 3.0.
        int itemHeight = DensityUtils.dp2px(context, 48);
        for (int i = 1; i <= size; i++) {
            // A final copy of the number is needed because the anonymous listener below captures
            // it.
            final int index = i;
            final SheetItem sheetItem = sheetItemList.get(i - 1);
            // A 1 px divider goes before every row but the first, so n items get n - 1 dividers.
            if (i > 1) {
                View line = new View(context);
                line.setBackgroundColor(context.getResources().getColor(R.color.gray_1));
                itemsLayout.addView(line, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }
            TextView textView = new TextView(context);
            textView.setText(sheetItem.name);
            textView.setTextSize(17);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // A null color falls back to Blue.
            SheetItemColor color = sheetItem.color == null ? SheetItemColor.Blue : sheetItem.color;
            textView.setTextColor(Color.parseColor(color.colorString));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so it still sees the dialog open; an item
                    // added without a listener only closes the sheet.
                    if (sheetItem.itemClickListener != null) {
                        sheetItem.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
            // Rows are MATCH_PARENT wide, so the whole width of a row takes the tap.
            itemsLayout.addView(textView, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    /**
     * 菜单项点击回调
     */
    public interface OnSheetItemClickListener {
        /**
         * @param which 菜单项序号，从 1 开始
         */
        void onClick(int which);
    }

    /**
     * Holds the fields of one row; they are final, so an added item cannot be changed later.
     */
    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * 菜单项文字颜色
     */
    public enum SheetItemColor {
        /**
         * Each constant holds a color string that is parsed with Color.parseColor when a row is
         * drawn.
         */
        Blue("#037BFF"), Black("#333333");

        /**
         * Read only by setSheetItems inside this class.
         */
        private final String colorString;

        SheetItemColor(String colorString) {
            this.colorString = colorString;
        }
    }
}
