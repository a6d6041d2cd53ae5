package com.albevo.documentary.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.utils.FileUtils;

import java.io.File;
import java.util.List;

/**
 * Pages of the attachment viewer, one per attachment: pictures are shown whole, other files by
 * their type icon, and attachments the user may not see by the no-access image. The list is
 * shared with the screen, which removes deleted entries and calls notifyDataSetChanged().
 */
public class ZoomViewPagerAdapter extends PagerAdapter {

    private final Context mContext;
    private final List<AttachmentEntity> attachments;

    public ZoomViewPagerAdapter(Context context, List<AttachmentEntity> attachments) {
        this.mContext = context;
        this.attachments = attachments;
    }

    @Override
    public int getCount() {
        // A null list gives no pages instead of failing.
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        bind(imageView, attachments.get(position));
        container.addView(imageView);
        // The view itself is the page key, and isViewFromObject compares it by identity.
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (view instanceof ImageView) {
            // Cancels any load still headed for this view, so a late image does not land on a
            // removed page.
            Glide.clear(view);
        }
        container.removeView(view);
    }

    /**
     * Pages are rebuilt after a change, so a removed attachment does not leave its page behind.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    private void bind(ImageView imageView, AttachmentEntity entity) {
        // Only a popedom of exactly "1" shows the file; null or any other value shows the
        // no-access image.
        if (!TextUtils.equals(entity.popedom, "1")) {
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(R.mipmap.no_right);
        } else if (FileUtils.isPicture(entity.content_type)) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A local attachment with an empty path falls back to url_new, the same as a remote
            // one.
            if (entity.isLocal && !TextUtils.isEmpty(entity.url)) {
                Glide.with(mContext).load(new File(entity.url)).fitCenter()
                        .placeholder(R.mipmap.default_loadimg).error(R.mipmap.load_failure).into(imageView);
            } else {
                Glide.with(mContext).load(entity.url_new).fitCenter()
                        .placeholder(R.mipmap.default_loadimg).error(R.mipmap.load_failure).into(imageView);
            }
        } else {
            // Files that are not pictures get their type icon, centred and not scaled.
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            imageView.setImageResource(FileUtils.getDefaultResoure(entity.content_type));
        }
    }
}
