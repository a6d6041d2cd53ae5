/*
 * Builds and shows MaterialDialog instances for notices, yes/no questions, text input and dialogs
 * wrapping a caller's view. Every public overload follows the same path: create sets the title,
 * message and outside-tap cancel; setContent optionally swaps in a view; setPositive and
 * setNegative wrap the listeners; then the dialog is shown. The shorter overloads pass a null
 * title to a longer one, so an absent title and an empty title are treated the same. Overloads
 * that return the dialog let the caller dismiss it or keep a reference while it is open.
 */
package com.albevo.documentary.common;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * Material dialogs of the new screens. Each button closes the dialog before its listener runs.
 */
public class DialogUtils {
    /**
     * Default text of the positive button wherever the caller supplies no text of its own.
     */
    private static final String OK = "确定";

    /**
     * A notice with a single button.
     */
    public static void showDialog(Context context, String message) {
        // A null title makes create skip setTitle, so the dialog has no title line.
        showDialog(context, null, message);
    }

    public static void showDialog(Context context, String title, String message) {
        MaterialDialog dialog = create(context, title, message);
        // A null listener still gets a button; the tap only dismisses the dialog.
        setPositive(dialog, OK, null);
        dialog.show();
    }

    /**
     * A notice whose single button runs the listener.
     */
    public static void showDialog(Context context, String title, String message, View.OnClickListener okListener) {
        MaterialDialog dialog = create(context, title, message);
        setPositive(dialog, OK, okListener);
        dialog.show();
    }

    /**
     * A question: OK runs the listener, the cancel button only closes.
     */
    public static void showDialog(Context context, String message, View.OnClickListener okListener, String cancelText) {
        showDialog(context, null, message, okListener, cancelText);
    }

    public static void showDialog(Context context, String title, String message, View.OnClickListener okListener, String cancelText) {
        MaterialDialog dialog = create(context, title, message);
        setPositive(dialog, OK, okListener);
        // The cancel button is given no listener, so a tap only dismisses the dialog.
        setNegative(dialog, cancelText, null);
        dialog.show();
    }

    /**
     * A question with buttons of its own words.
     */
    public static MaterialDialog showDialog(Context context, String title, String message, String okText, String cancelText, View.OnClickListener okListener) {
        MaterialDialog dialog = create(context, title, message);
        setPositive(dialog, okText, okListener);
        setNegative(dialog, cancelText, null);
        dialog.show();
        return dialog;
    }

    /**
     * An input: the edit text sits below the message.
     */
    public static MaterialDialog showDialog(Context context, String title, String message, EditText editText, View.OnClickListener okListener, String cancelText) {
        MaterialDialog dialog = create(context, title, message);
        // create has already set the message, but setContentView replaces it, so setContent adds
        // the message again above the edit text.
        setContent(dialog, message, editText);
        setPositive(dialog, OK, okListener);
        setNegative(dialog, cancelText, null);
        dialog.show();
        return dialog;
    }

    /**
     * A dialog around a view of the caller's (a date picker, say).
     */
    public static MaterialDialog showDialog(Context context, String title, View view, View.OnClickListener okListener, String cancelText, View.OnClickListener cancelListener) {
        // A null message makes create skip setMessage and makes setContent use the view alone,
        // with no text above it.
        MaterialDialog dialog = create(context, title, null);
        setContent(dialog, null, view);
        setPositive(dialog, OK, okListener);
        setNegative(dialog, cancelText, cancelListener);
        dialog.show();
        return dialog;
    }

    /**
     * Fullest form, with every text and both listeners chosen by the caller; any other
     * message-and-view overload could be written through it.
     */
    public static void showDialog(Context context, String title, String message, View view, String okText, String cancelText,
                                  View.OnClickListener okListener, View.OnClickListener cancelListener) {
        MaterialDialog dialog = create(context, title, message);
        setContent(dialog, message, view);
        setPositive(dialog, okText, okListener);
        setNegative(dialog, cancelText, cancelListener);
        dialog.show();
    }

    private static MaterialDialog create(Context context, String title, String message) {
        MaterialDialog dialog = new MaterialDialog(context);
        // A title that is null or empty is skipped. The message is only checked for null, so an
        // empty message is still set.
        if (title != null && title.length() > 0) {
            dialog.setTitle(title);
        }
        if (message != null) {
            dialog.setMessage(message);
        }
        // Tapping outside closes the dialog without running either listener.
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * The screens inflate one input view and show it in each dialog they open: it leaves the
     * dialog it was shown in before. MaterialDialog's setContentView takes the message out, so a
     * message goes above the view.
     */
    private static void setContent(MaterialDialog dialog, String message, View view) {
        // Android throws IllegalStateException when a view that still has a parent is added again,
        // so the view must first be detached from the dialog that last showed it.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // With a message, a vertical LinearLayout holds the text on top and the caller's view
        // below it; that layout becomes the content instead of the bare view.
        if (message != null) {
            LinearLayout content = new LinearLayout(view.getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            TextView messageView = new TextView(view.getContext());
            messageView.setText(message);
            messageView.setTextColor(0x8a000000);
            messageView.setTextSize(16);
            content.addView(messageView);
            content.addView(view);
            view = content;
        }
        dialog.setContentView(view);
    }

    private static void setPositive(final MaterialDialog dialog, String text, final View.OnClickListener listener) {
        dialog.setPositiveButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the listener runs lets the listener open another dialog, even
                // one that reuses the same content view, without this one still holding it.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    private static void setNegative(final MaterialDialog dialog, String text, final View.OnClickListener listener) {
        dialog.setNegativeButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The negative button follows the same order: it closes the dialog first and then
                // runs the optional listener.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
