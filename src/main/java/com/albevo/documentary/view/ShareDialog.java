package com.albevo.documentary.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.albevo.documentary.R;
import com.albevo.documentary.common.T;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Bottom sheet for sharing a link: send it to a platform through the share SDK, or copy it to the
 * clipboard. Used like ActionSheetDialog:
 * {@code new ShareDialog(activity, url).builder().setCancelable(true).setCanceledOnTouchOutside(true).show()}.
 * builder() must be called before the other methods.
 */
public class ShareDialog {

    private final Activity activity;
    private final String shareUrl;
    /**
     * Null until builder(). setCancelable, setCanceledOnTouchOutside and show throw a
     * NullPointerException before that.
     */
    private Dialog dialog;

    public ShareDialog(Activity activity, String shareUrl) {
        this.activity = activity;
        this.shareUrl = shareUrl;
    }

    /**
     * Creates the dialog and its share targets.
     */
    public ShareDialog builder() {
        // Inflated with no parent. Width and gravity come from the window settings applied below.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_share_dialog, null);
        view.findViewById(R.id.tv_share_copy_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, so it also closes when there is no link and only the
                // hint is shown.
                dialog.dismiss();
                if (checkUrl()) {
                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                    // "share_url" is only the clip's label. Pasting gives the bare link.
                    clipboard.setPrimaryClip(ClipData.newPlainText("share_url", shareUrl));
                    T.showShort(activity, "链接已复制");
                }
            }
        });
        shareTo(view.findViewById(R.id.tv_share_wechat), SHARE_MEDIA.WEIXIN);
        shareTo(view.findViewById(R.id.tv_share_circle), SHARE_MEDIA.WEIXIN_CIRCLE);
        shareTo(view.findViewById(R.id.tv_share_qq), SHARE_MEDIA.QQ);
        view.findViewById(R.id.tv_share_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog = new Dialog(activity);
        // This must come before setContentView, because Android rejects feature requests once
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            // Full width at the bottom of the screen, without the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    /**
     * The share SDK sends the link to the platform and tells how it went.
     */
    private void shareTo(View target, final SHARE_MEDIA platform) {
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (checkUrl()) {
                    // Only the link is sent as text, with no title or image.
                    new ShareAction(activity).setPlatform(platform).withText(shareUrl).setCallback(new UMShareListener() {
                        @Override
                        public void onError(SHARE_MEDIA platform, Throwable error) {
                            // Only errors show a message. Success and cancel pass silently.
                            T.showShort(activity, error.getMessage());
                        }
                    }).share();
                }
            }
        });
    }

    public ShareDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ShareDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * The link arrives with the tab info; before that there is nothing to share.
     */
    private boolean checkUrl() {
        // A null link and an empty link both count as no link.
        if (TextUtils.isEmpty(shareUrl)) {
            T.showShort(activity, "暂无分享链接");
            return false;
        }
        return true;
    }
}
