/*
 * Renders a document's activity feed. Each row shows the author's round avatar, name, time, an
 * optional #task# tag, the description text and a grid of attachment thumbnails. Descriptions
 * containing HTML links are parsed, and each link is rebuilt as a clickable span that splits its
 * URL into an order type and a retry index and passes them to the registered listener. Tapping a
 * thumbnail opens ZoomViewPagerActivity on the row's full attachment list at the tapped index. The
 * adapter's Context must be an Activity, because the copy popup is built from it.
 */
package com.albevo.documentary.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.ZoomViewPagerActivity;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.DocumentaryDynamicEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.CopyPopupWindow;
import com.albevo.documentary.view.ScrollGridView;
import com.albevo.documentary.view.ViewHolder;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @ClassName: DocuDynamicAdapter
 * @Description: 单据动态
 */

public class DocuDynamicAdapter extends TAdapter<DocumentaryDynamicEntity> {

    /**
     * Set through activitiesInfoClickListener(...) and copied into each link span when rows are
     * bound, so it should be set before the list is shown; spans already created keep the listener
     * they were given.
     */
    private DocumentaryDynamicAdapter.ActivitiesInfoClickListener activitiesInfoClickListener;

    public DocuDynamicAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_documentary_dynamic, parent, false);
        }
        ImageView headerView = ViewHolder.get(convertView, R.id.iv_header);
        TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
        TextView contentView = ViewHolder.get(convertView, R.id.tv_content);
        ScrollGridView scrollGridView = ViewHolder.get(convertView, R.id.grid_view);
        TextView taskNameView = ViewHolder.get(convertView, R.id.tv_task_name);
        TextView timeView = ViewHolder.get(convertView, R.id.tv_time);
        LineView lineView = ViewHolder.get(convertView, R.id.line);

        final DocumentaryDynamicEntity entity = getItem(position);
        if (entity != null) {
            // With an empty avatar URL the default photo is shown instead.
            if (!StringUtils.strIsEmpty(entity.avatar_url_new))
                Glide.with(mContext).load(entity.avatar_url_new).placeholder(R.mipmap.default_photo)
                        .error(R.mipmap.default_no_picture).bitmapTransform(new CropCircleTransformation(Glide.get(mContext).getBitmapPool())).into(headerView);
            else {
                // Glide.clear cancels any load still pending on this recycled view, so an earlier
                // row's avatar cannot arrive later and replace the default photo.
                Glide.clear(headerView);
                headerView.setImageResource(R.mipmap.default_photo);
            }
            nameView.setText(entity.display_name);

            // created_at is shown as stored, with no formatting.
            timeView.setText(entity.created_at);

            if (!StringUtils.strIsEmpty(entity.progress_task_name)) {
                taskNameView.setVisibility(View.VISIBLE);
                // For example, task name "Review" is shown as "#Review#".
                taskNameView.setText("#" + entity.progress_task_name + "#");
            } else {
                taskNameView.setVisibility(View.GONE);
            }

            if (!StringUtils.strIsEmpty(entity.description)) {
                contentView.setVisibility(View.VISIBLE);

                // A copy popup is attached to the description on each bind. The cast throws
                // ClassCastException if the adapter was built with a Context that is not an
                // Activity.
                new CopyPopupWindow().init((Activity) mContext).setContectView(contentView).showPopupWindow(convertView);
                // Only descriptions containing "href" or "value_old" go through HTML parsing; any
                // other text is shown literally, tags included.
                if (entity.description.contains("href") || entity.description.contains("value_old")) {
                    contentView.setText(Html.fromHtml(entity.description));
                    // LinkMovementMethod is what lets the text view deliver taps to ClickableSpan
                    // objects.
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    CharSequence text = contentView.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) contentView.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        // Copying keeps the characters unchanged, so the start and end offsets
                        // read from the original spans still cover the same link text in the copy.
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        // clearSpans removes every span from the copy. This drops the default
                        // URLSpans, which would open their URL, along with any other HTML styling
                        // such as bold, so only the rebuilt links and their colour remain.
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            MyURLSpan myURLSpan = new MyURLSpan(url.getURL(), activitiesInfoClickListener);
                            style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            style.setSpan(new ForegroundColorSpan(Color.BLACK), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contentView.setText(style);
                    }
                } else {
                    contentView.setText(entity.description);
                }
            } else {
                contentView.setVisibility(View.GONE);
            }

            // A new AttachmentsAdapter is created for each bound row, with captions hidden, and is
            // given the row's whole attachment list with no count cap.
            if (entity.attachments != null && entity.attachments.size() > 0) {
                scrollGridView.setVisibility(View.VISIBLE);
                AttachmentsAdapter adapter = new AttachmentsAdapter(mContext);
                adapter.setNotShowName(true);
                adapter.setList(entity.attachments);
                scrollGridView.setAdapter(adapter);
                scrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                        // 放大图片
                        Intent intent = new Intent(mContext, ZoomViewPagerActivity.class);
                        // The whole attachment list is passed, and the grid index, which shadows
                        // the row's position here, becomes the starting page.
                        intent.putExtra("Attachments", entity.attachments);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                scrollGridView.setVisibility(View.GONE);
            }

            // Full-width divider under the final row, a 16 inset otherwise.
            if (position == getCount() - 1) {
                lineView.setPaddingLeft(0);
            } else {
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }

    /**
     * Replaces the listener used by link spans built on later binds.
     */
    public void activitiesInfoClickListener(DocumentaryDynamicAdapter.ActivitiesInfoClickListener activitiesInfoClickListener) {
        this.activitiesInfoClickListener = activitiesInfoClickListener;
    }

    /**
     * Declares a callback that takes an order type and a retry index read from a tapped link.
     */
    public interface ActivitiesInfoClickListener {
        void activitiesInfoSelect(String orderType, String retry_index);
    }

    /**
     * Replaces the default URLSpan click, which would open the URL, with a callback that reads the
     * URL as dot-separated data.
     */
    private static class MyURLSpan extends ClickableSpan {

        private String mUrl;

        private DocumentaryDynamicAdapter.ActivitiesInfoClickListener activitiesInfoClickListener;

        MyURLSpan(String url, DocumentaryDynamicAdapter.ActivitiesInfoClickListener activitiesInfoClickListener) {
            mUrl = url;
            this.activitiesInfoClickListener = activitiesInfoClickListener;
        }

        @Override
        public void onClick(View widget) {
            // The order type is the text before the first dot and the retry index the text after
            // the last dot. For example, "sale.2" gives "sale" and "2", and "a.b.c" gives "a" and
            // "c". The URL must contain a dot, otherwise substring(0, -1) throws.
            String orderType = mUrl.substring(0, mUrl.indexOf("."));
            String retry_index = mUrl.substring(mUrl.lastIndexOf(".") + 1, mUrl.length());
            // Without a listener, the tap is parsed and then ignored.
            if (activitiesInfoClickListener != null) {
                activitiesInfoClickListener.activitiesInfoSelect(orderType, retry_index);
            }
        }
    }

}
