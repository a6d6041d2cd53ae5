/*
 * Shows one attachment thumbnail with an upload progress overlay. The constructors chain into
 * init, which reads a styled flag, inflates the layout into this view and binds the child views,
 * so every setter relies on init having run. setAttachmentEntity picks the image from the entity's
 * permission, id and content type. setProgressDesc stores text and lets the handler put it on the
 * label later.
 */
package com.albevo.documentary.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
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

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.utils.FileUtils;
import com.albevo.documentary.utils.StringUtils;

/**
 * 描述： 文档操作-添加附件：图片显示
 */
public class UpLoadImageView extends RelativeLayout {

    /**
     * Message code the handler acts on; HIDDEN is not handled there.
     */
    public static final int SHOW = 1;
    public static final int HIDDEN = 0;

    @Bind(R.id.image_view)
    ImageView imageView;

    @Bind(R.id.ll_progress_bg)
    LinearLayout progressBgLayout;

    @Bind(R.id.tv_progress_desc)
    TextView progressDescView;

    /**
     * Read when the message runs, so two quick calls both show the newer text.
     */
    private String desc;

    private Context context;

    private View rootView;

    /**
     * With no Looper given, it runs on the looper of the thread that built the view.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SHOW) {
                progressDescView.setText(desc);
            }
            super.handleMessage(msg);
        }
    };

    public UpLoadImageView(Context context) {
        this(context, null);
    }

    public UpLoadImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UpLoadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // 获取自定义属性
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                R.styleable.InfoView, defStyleAttr, 0);

        // Read by raw index into InfoView, so reordering that styleable's attributes changes which
        // one lands here.
        boolean isAdd = typedArray.getBoolean(10,
                false);

        // 回收
        typedArray.recycle();

        // attachToRoot true adds the layout under this view; binding must follow so the fields are
        // set.
        rootView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.adapter_image, this, true);
        ButterKnife.bind(this, rootView);

        if (isAdd) {
            imageView.setImageResource(R.drawable.mq_ic_add_img);
        }
    }

    /**
     * A null entity leaves the current image. Otherwise, popedom other than "1" gives the no-right
     * icon and id "-1" gives the add image. Picture types get a 64dp centre-cropped Glide load of
     * url, and other types get a per-type default icon.
     */
    public void setAttachmentEntity(AttachmentEntity entity) {

        if (entity == null) {
            return;
        }

        if (TextUtils.equals(entity.popedom, "1")) {
            if (!StringUtils.strIsEmpty(entity.attachment_id)) {
                if (entity.attachment_id.equals("-1")) {
                    imageView.setImageResource(R.mipmap.imageadd);
                    return;
                }
            }

            String contentType = entity.content_type;

            if (FileUtils.isPicture(contentType)) {

                Glide.with(context)
                        .load(entity.url)
                        .override(DensityUtils.dp2px(context, 64), DensityUtils.dp2px(context, 64))
                        .placeholder(R.mipmap.default_loadimg)
                        .error(R.mipmap.default_no_picture)
                        .centerCrop()
                        .into(imageView);
            } else {
                imageView.setImageResource(FileUtils.getDefaultResoure(contentType));
            }
        } else {
            imageView.setImageResource(R.mipmap.no_right);
        }
    }

    /**
     * The value goes straight to setVisibility, so pass View.VISIBLE, View.INVISIBLE or View.GONE.
     */
    public void setProgressBgLayout(int visiable) {
        progressBgLayout.setVisibility(visiable);
    }

    /**
     * A zero delay still queues the update, so the label changes after the current work, not
     * during this call.
     */
    public void setProgressDesc(String desc) {
        this.desc = desc;
        handler.sendEmptyMessageDelayed(SHOW, 0);
    }

    public ImageView getImageView() {
        return imageView;
    }

}
