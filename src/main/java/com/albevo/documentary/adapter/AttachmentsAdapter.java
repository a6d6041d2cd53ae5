/*
 * Binds attachments into image cells. Picture attachments load their thumbnail through xUtils at a
 * fixed 64dp square with center crop, and other file types show a per-type icon. Cells the user
 * may not open show a no-permission image, and an entry whose attachment_id is exactly "-1" shows
 * an add-image tile instead. The caption under each cell can be hidden with setNotShowName, and
 * setList(list, count) caps how many entries reach the base adapter.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.utils.FileUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class AttachmentsAdapter extends TAdapter<AttachmentEntity> {

    private ImageOptions imageOptions;
    private boolean notShowName;

    public AttachmentsAdapter(Context mContext) {
        super(mContext);

        // Built once per adapter and shared by every bind; the size goes through dp2px so
        // thumbnails are requested at 64dp square on any screen density.
        imageOptions = new ImageOptions.Builder()
                //自动旋转图片
                .setAutoRotate(true)
                //设置图片的大小
                .setSize(DensityUtils.dp2px(mContext, 64), DensityUtils.dp2px(mContext, 64))
                //设置图片的缩放方式
                .setImageScaleType(ImageView.ScaleType.CENTER_CROP)
                //加载中显示的图片
                .setLoadingDrawableId(R.mipmap.loading)
                //加载失败显示的图片
                .setFailureDrawableId(R.mipmap.load_failure)
                .build();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_image, parent, false);
        }
        final ImageView imageView = ViewHolder.get(convertView, R.id.image_view);
        TextView name = ViewHolder.get(convertView, R.id.tv_name);

        // Visibility is set in both branches on every bind because a recycled cell may still carry
        // the previous setting.
        if (notShowName) {
            name.setVisibility(View.GONE);
        } else {
            name.setVisibility(View.VISIBLE);
        }

        AttachmentEntity entity = mList.get(position);
        if (entity != null) {
            // Only popedom "1" grants access; any other value, including null, shows the no-right
            // image and skips the file type checks.
            if (TextUtils.equals(entity.popedom, "1")) {
                // An empty id, or any id other than "-1", is treated as a real file; exactly "-1"
                // marks the add placeholder.
                if (StringUtils.strIsEmpty(entity.attachment_id) || !entity.attachment_id.equals("-1")) {
                    if (FileUtils.isPicture(entity.content_type)) {
                        x.image().bind(imageView, entity.url_new, imageOptions);
                    } else {
                        imageView.setImageResource(FileUtils.getDefaultResoure(entity.content_type));
                    }
                } else {
                    imageView.setImageResource(R.mipmap.imageadd);
                }
            } else {
                imageView.setImageResource(R.mipmap.no_right);
            }

            name.setText(entity.name);
        }
        return convertView;
    }

    public void setNotShowName(boolean notShowName) {
        this.notShowName = notShowName;
    }

    /**
     * Keeps at most the first count entries. For example, 12 attachments with count 9 show entries
     * 0 to 8, while 5 attachments with count 9 are passed through whole. The shortened list is a
     * subList view backed by the caller's list.
     */
    public void setList(List<AttachmentEntity> list, int count) {
        if (list.size() > count) {
            super.setList(list.subList(0, count));
        } else {
            super.setList(list);
        }
    }
}
