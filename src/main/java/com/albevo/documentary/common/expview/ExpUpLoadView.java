/*
 * Shows one attachment as an image tile with a progress overlay. Construction inflates the tile
 * layout into this view and shows an add icon when the styled flag is set. setAttaEntity chooses
 * between a thumbnail, a file-type icon and a no-permission icon. setProgressBgLayout and
 * setProgressDesc drive the overlay, and the progress text is applied through a Handler.
 */
package com.albevo.documentary.common.expview;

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

public class ExpUpLoadView extends RelativeLayout{

    public static final int HIDDEN=0;
    public static final int SHOW=1;

    @Bind(R.id.image_view)
    ImageView imageView;
    @Bind(R.id.ll_progress_bg)
    LinearLayout progressBgLayout;
    @Bind(R.id.tv_progress_desc)
    TextView progressDescView;
    private View rootView;
    /**
     * Kept for the Glide load and the dp conversion in setAttaEntity.
     */
    private Context context;
    private boolean isAdd;
    private String desc;


    public ExpUpLoadView(Context context) {
        this(context, null);
    }


    public ExpUpLoadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpUpLoadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.InfoView, defStyleAttr, 0);
        // Reads index 10 of the InfoView styleable, default false; the array is recycled right
        // after this, so it must not be read later.
        isAdd = a.getBoolean(10,false);
        a.recycle();
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        rootView = layoutInflater.inflate(R.layout.adapter_image, this,true);
        ButterKnife.bind(this,rootView);
        if(isAdd){
            imageView.setImageResource(R.mipmap.imageadd);
        }
    }

    /**
     * 设置内容
     * @param entity
     */
    public void setAttaEntity(AttachmentEntity entity){
        // A null entity leaves the current image unchanged.
        if(entity!=null){
            // Only popedom "1" shows real content; any other value, null included, shows the
            // no_right icon.
            if(TextUtils.equals(entity.popedom,"1")){
                if(FileUtils.isPicture(entity.content_type)){//显示缩略图
                    // Loads the url into a 64dp square with center crop, showing default_loadimg
                    // while loading and default_no_picture if the load fails.
                    Glide.with(context).load(entity.url)
                            .override(DensityUtils.dp2px(context,64), DensityUtils.dp2px(context,64))
                            .placeholder(R.mipmap.default_loadimg).error(R.mipmap.default_no_picture)
                            .centerCrop().into(imageView);
                }else{//按文件类型显示默认图标
                    imageView.setImageResource(FileUtils.getDefaultResoure(entity.content_type));
                }
            }else{
               imageView.setImageResource(R.mipmap.no_right);
            }
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setProgressBgLayout(int visiable){
        progressBgLayout.setVisibility(visiable);
    }

    public void setProgressDesc(String desc){
        this.desc =desc;
        // Posts message 1 rather than setting the text directly, so the TextView is updated on the
        // handler's looper thread; a second call before that message runs overwrites desc, so only
        // the newest text is shown.
        handler.sendEmptyMessageDelayed(1,0);
    }

    public ImageView getImageView(){
        return imageView;
    }

    /**
     * Bound to the looper of the thread that constructs the view, and it acts only on what == 1.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what==1){
                progressDescView.setText(desc);
            }
            super.handleMessage(msg);
        }
    };

}
