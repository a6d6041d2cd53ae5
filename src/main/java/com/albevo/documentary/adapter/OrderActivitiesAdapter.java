/*
 * Builds the order activity feed. Each row has an optional date header, an avatar loaded through
 * Glide with a default photo as fallback, the name and time, an optional #task# tag and a
 * description. Descriptions that look like HTML are parsed, and withListenerLinks replaces their
 * URL spans with ListenerURLSpan. A tap on such a span splits its URL into an order type and a
 * retry index and passes them to the listener set through activitiesInfoClickListener. Each span
 * reads that field when tapped, so the listener can be set before or after rows are drawn.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.model.OrderActivitiesDataBean;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

/**
 * 订单动态的adapter
 * One row per activity. A row whose parentDate is set starts a new day and shows the date above
 * it. Links inside a description are handed to the ActivitiesInfoClickListener instead of a
 * browser.
 */
public class OrderActivitiesAdapter extends TAdapter<OrderActivitiesDataBean> {

    /**
     * Null until set; while null, taps on links do nothing.
     */
    private ActivitiesInfoClickListener activitiesInfoClickListener;

    public OrderActivitiesAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_order_activities, parent, false);
        }
        // Rows are recycled, so each optional part below sets its visibility in both branches.
        TextView dateView = ViewHolder.get(convertView, R.id.tv_date);
        ImageView headerView = ViewHolder.get(convertView, R.id.iv_header);
        TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
        TextView taskNameView = ViewHolder.get(convertView, R.id.tv_task_name);
        TextView contentView = ViewHolder.get(convertView, R.id.tv_content);
        TextView timeView = ViewHolder.get(convertView, R.id.tv_time);

        OrderActivitiesDataBean bean = mList.get(position);
        if (bean == null) {
            return convertView;
        }

        if (!StringUtils.strIsEmpty(bean.getParentDate())) {
            dateView.setVisibility(View.VISIBLE);
            dateView.setText(bean.getParentDate());
        } else {
            dateView.setVisibility(View.GONE);
        }

        if (!StringUtils.strIsEmpty(bean.getAvatar_url())) {
            Glide.with(mContext).load(bean.getAvatar_url()).placeholder(R.mipmap.default_photo)
                    .error(R.mipmap.default_photo).centerCrop().into(headerView);
        } else {
            // Cancels a pending avatar load from the row's previous use before showing the default
            // photo.
            Glide.clear(headerView);
            headerView.setImageResource(R.mipmap.default_photo);
        }

        nameView.setText(bean.getDisplay_name());
        timeView.setText(bean.getCreated_at());

        if (!StringUtils.strIsEmpty(bean.getProgress_task_name())) {
            taskNameView.setVisibility(View.VISIBLE);
            taskNameView.setText("#" + bean.getProgress_task_name() + "#");
        } else {
            taskNameView.setVisibility(View.GONE);
        }

        String description = bean.getDescription();
        if (!StringUtils.strIsEmpty(description)) {
            contentView.setVisibility(View.VISIBLE);
            // Only text containing "href" or "value_old" goes through Html.fromHtml. Other text is
            // shown literally, so its characters such as < or & stay as written.
            if (description.contains("href") || description.contains("value_old")) {
                contentView.setText(withListenerLinks(Html.fromHtml(description)));
                // LinkMovementMethod is what delivers taps to the clickable spans. The plain
                // branch removes it so a recycled view stops handling links.
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
            } else {
                contentView.setText(description);
                contentView.setMovementMethod(null);
            }
        } else {
            contentView.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Replaces every link of the parsed HTML with one that calls the listener, drawn in black.
     */
    private CharSequence withListenerLinks(Spanned html) {
        // Span positions are read from the parsed text. The builder copies the text and its spans,
        // so those positions still match in the copy.
        URLSpan[] urls = html.getSpans(0, html.length(), URLSpan.class);
        SpannableStringBuilder style = new SpannableStringBuilder(html);
        for (URLSpan url : urls) {
            int start = html.getSpanStart(url);
            int end = html.getSpanEnd(url);
            // The original URLSpan is removed, so the new span is the only clickable one on that
            // range.
            style.removeSpan(url);
            style.setSpan(new ListenerURLSpan(url.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.setSpan(new ForegroundColorSpan(Color.BLACK), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }

    public void activitiesInfoClickListener(ActivitiesInfoClickListener activitiesInfoClickListener) {
        this.activitiesInfoClickListener = activitiesInfoClickListener;
    }

    public interface ActivitiesInfoClickListener {
        void activitiesInfoSelect(String orderType, String retry_index);
    }

    /**
     * Link whose URL reads "orderType.….retry_index": the text before the first dot and after
     * the last dot. A URL without a dot is ignored.
     */
    private class ListenerURLSpan extends ClickableSpan {
        private final String mUrl;

        ListenerURLSpan(String url) {
            mUrl = url;
        }

        @Override
        public void onClick(View widget) {
            if (mUrl == null || mUrl.indexOf('.') < 0 || activitiesInfoClickListener == null) {
                return;
            }
            // For a URL "order.3.2", orderType is "order" and retry_index is "2", and the middle
            // part is dropped. "a.b" gives "a" and "b". A URL ending in a dot gives an empty retry
            // index.
            String orderType = mUrl.substring(0, mUrl.indexOf('.'));
            String retryIndex = mUrl.substring(mUrl.lastIndexOf('.') + 1);
            activitiesInfoClickListener.activitiesInfoSelect(orderType, retryIndex);
        }
    }
}
