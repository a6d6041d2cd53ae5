/*
 * Binds a RecyclerView feed of activity entries: avatar, name, time, optional task tag,
 * description and an attachment grid. Descriptions that look like HTML are rendered with
 * Html.fromHtml. Each link in them is swapped for a MyURLSpan, which splits its URL into two parts
 * and hands them to the ActivitiesInfoClickListener instead of opening it. Each span copies the
 * listener at bind time, so the listener must be set before rows are bound. Tapping an attachment
 * opens ZoomViewPagerActivity on the whole attachment list at the tapped index.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.ZoomViewPagerActivity;
import com.albevo.documentary.common.adapter.AutoRVAdapter;
import com.albevo.documentary.common.adapter.ViewHolder;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.DocumentaryDynamicEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ScrollGridView;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * @描述 活动动态adapter
 */
public class DocumentaryDynamicAdapter extends AutoRVAdapter<DocumentaryDynamicEntity> {

    public DocumentaryDynamicAdapter(Context context, List<DocumentaryDynamicEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every row uses the same layout, whatever viewType is.
        return R.layout.adapter_documentary_dynamic;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageView headerView = (ImageView) holder.get(R.id.iv_header);
        TextView nameView = (TextView) holder.get(R.id.tv_name);
        TextView contentView = (TextView) holder.get(R.id.tv_content);
        ScrollGridView scrollGridView = (ScrollGridView) holder.get(R.id.grid_view);
        TextView taskNameView = (TextView) holder.get(R.id.tv_task_name);
        TextView timeView = (TextView) holder.get(R.id.tv_time);
        LineView lineView = (LineView) holder.get(R.id.line);

        // Binds one activity entry; the avatar is only loaded when a URL is present, otherwise the
        // default photo is shown.
        final DocumentaryDynamicEntity entity = list.get(position);
        if(entity!=null){
            if (!StringUtils.strIsEmpty(entity.avatar_url_new)) {
                Glide.with(context)
                        .load(entity.avatar_url_new)
                        .placeholder(R.mipmap.default_photo)
                        .error(R.mipmap.default_no_picture)
                        .bitmapTransform(new CropCircleTransformation(Glide.get(context).getBitmapPool()))
                        .into(headerView);
            } else {
                // Clearing first cancels any Glide load still aimed at this recycled view, which
                // could otherwise overwrite the default photo.
                Glide.clear(headerView);
                headerView.setImageResource(R.mipmap.default_photo);
            }
            nameView.setText(entity.display_name);
            timeView.setText(entity.created_at);
            if(!StringUtils.strIsEmpty(entity.progress_task_name)){
                taskNameView.setVisibility(View.VISIBLE);
                // Shown wrapped in # marks, so a task named X reads #X#.
                taskNameView.setText("#"+entity.progress_task_name+"#");
            }else{
                taskNameView.setVisibility(View.GONE);
            }

            if(!StringUtils.strIsEmpty(entity.description)) {
                contentView.setVisibility(View.VISIBLE);
                // Only descriptions containing href or value_old go through the HTML path; all
                // others are shown as literal text.
                if(entity.description.contains("href") || entity.description.contains("value_old")){
                    contentView.setText(Html.fromHtml(entity.description));
                    contentView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The text is read back from the view because the spans to replace are those
                    // that Html.fromHtml produced.
                    CharSequence text = contentView.getText();
                    if (text instanceof Spannable) {
                        int end = text.length();
                        Spannable sp = (Spannable) contentView.getText();
                        URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
                        // The builder copies the characters, and clearSpans then drops every span
                        // from it, not only links, so only the spans set in the loop below remain.
                        SpannableStringBuilder style = new SpannableStringBuilder(text);
                        style.clearSpans();// should clear old spans
                        for (URLSpan url : urls) {
                            // Replacing each URLSpan routes the tap to MyURLSpan.onClick instead
                            // of launching the URL; the ranges come from the original Spannable sp
                            // because the copy no longer holds them.
                            MyURLSpan myURLSpan = new MyURLSpan(url.getURL(),activitiesInfoClickListener);
                            style.setSpan(myURLSpan, sp.getSpanStart(url),
                                    sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            //替换哪个range里的颜色
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.BLACK);
                            style.setSpan(colorSpan, sp.getSpanStart(url),
                                    sp.getSpanEnd(url),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        contentView.setText(style);
                    }
                }else{
                    contentView.setText(entity.description);
                }
            }else{
                contentView.setVisibility(View.GONE);
            }

            if(entity.attachments!=null && entity.attachments.size()>0){
                scrollGridView.setVisibility(View.VISIBLE);
                AttachmentsAdapter adapter = new AttachmentsAdapter(context);
                adapter.setNotShowName(true);
                adapter.setList(entity.attachments);
                scrollGridView.setAdapter(adapter);
                // The listener replaces any left on the recycled grid, so a tap opens this entry's
                // attachments, with the tapped position passed along as position.
                scrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                        Intent intent = new Intent(context, ZoomViewPagerActivity.class);
                        intent.putExtra("Attachments", entity.attachments);
                        intent.putExtra("position", position);
                        context.startActivity(intent);
                    }
                });
            }else{
                scrollGridView.setVisibility(View.GONE);
            }

            // The last row's divider runs full width; all others are indented by 16.
            if(position==list.size()-1){
                lineView.setPaddingLeft(0);
            }else{
                lineView.setPaddingLeft(16);
            }
        }
    }

    /**
     * Copied into each MyURLSpan when a row is bound, so rows bound before a listener is set keep
     * a null one and their links do nothing.
     */
    private ActivitiesInfoClickListener activitiesInfoClickListener;
    /**
     * Setting it does not rebind rows already shown.
     */
    public void activitiesInfoClickListener(ActivitiesInfoClickListener listener){
        this.activitiesInfoClickListener = listener;
    }
    public interface ActivitiesInfoClickListener{
        /**
         * Receives the text before the first dot of a link URL and the text after its last dot.
         */
        void activitiesInfoSelect(String orderType, String retry_index);
    }

    /**
     * Static, so each span holds only its URL and listener, not the adapter.
     */
    private static class MyURLSpan extends ClickableSpan{
        private String mUrl;
        private ActivitiesInfoClickListener activitiesInfoClickListener;

        MyURLSpan(String url,ActivitiesInfoClickListener activitiesInfoClickListener) {
            mUrl = url;
            this.activitiesInfoClickListener = activitiesInfoClickListener;
        }

        @Override
        public void onClick(View view){
            // A URL with no dot cannot be split and is ignored.
            if (mUrl == null || mUrl.indexOf(".") < 0) {
                return;
            }
            // Example: a URL a.b.c gives orderType a and retry_index c, and the middle part is
            // ignored; with a single dot, a.b gives a and b.
            String orderType = mUrl.substring(0, mUrl.indexOf("."));
            String retry_index = mUrl.substring(mUrl.lastIndexOf(".") + 1,mUrl.length());
            if(activitiesInfoClickListener!=null){
                activitiesInfoClickListener.activitiesInfoSelect(orderType,retry_index);
            }
        }
    }
}
