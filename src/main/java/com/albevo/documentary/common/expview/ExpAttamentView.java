/*
 * A labelled attachment row built from exp_attachment_layout, with thumbnails in ll_images and an
 * add button, imageView. Tapping the add button passes the field name and required flag of the
 * ViewBean given to initData to an OnExpClickListener. setAttaList rebuilds the thumbnails, and
 * each one opens ZoomViewPagerActivity at its own index. Progress text goes through a Handler, so
 * it is set on the thread that created the view; the text shown is whatever desc holds when the
 * message runs.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.activity.ZoomViewPagerActivity;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.utils.StringUtils;

import java.util.ArrayList;

public class ExpAttamentView extends RelativeLayout implements View.OnClickListener {
    @Bind(R.id.txt_lable)
    TextView txt_lable;
    @Bind(R.id.ll_images)
    LinearLayout ll_images;
    @Bind(R.id.image_view)
    ImageView imageView;
    @Bind(R.id.tv_progress_desc)
    TextView progressDescView;
    private OnExpClickListener onExpClickListener;
    private ViewBean mViewBean;
    private boolean isEdit = true;
    /**
     * 不显示
     */
    public static final int HIDDEN = 0x0000;
    /**
     * 显示
     */
    public static final int SHOW = 0x0001;
    private boolean isAdd;
    private ArrayList<AttachmentEntity> attaList;

    public void setOnExpClickListener(OnExpClickListener onExpClickListener) {
        this.onExpClickListener = onExpClickListener;
    }

    public ExpAttamentView(Context context) {
        this(context, null);
    }

    public ExpAttamentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpAttamentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.exp_attachment_layout, this, true);
        ButterKnife.bind(this, view);
        // Taps on the add button go to onClick below.
        imageView.setOnClickListener(this);
    }

    /**
     * onClick reads mViewBean, so this should run before the add button can be tapped.
     */
    public void initData(ViewBean viewBean) {
        mViewBean = viewBean;
        txt_lable.setText(mViewBean.getLableText());

    }

    public void setLable(String lable) {
        // An empty label is ignored and the previous text stays.
        if(StringUtils.strIsEmpty(lable)){
            return;
        }
        txt_lable.setText(lable);
    }

    @Override
    public void onClick(View v) {
        // Without a listener the tap does nothing.
        if (onExpClickListener != null) {
            onExpClickListener.onExpClick(mViewBean, mViewBean.getFieldName(), mViewBean.isRequired());
        }
    }

    public LinearLayout getLl_images() {
        return ll_images;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setShowAdd(boolean showAdd) {
        // Shows or removes the add button; GONE also frees its space in the layout.
        isAdd = showAdd;
        imageView.setVisibility(isAdd?VISIBLE:GONE);
    }
    /**
     * A null entry adds no view but its index is still used, so later thumbnails still open the
     * viewer at their index in the list.
     */
    private void setAttaEntity(AttachmentEntity entity, final int position, final boolean isDele) {
        if(entity!=null){
            ExpUpLoadView itemImage = new ExpUpLoadView(getContext());
            itemImage.setAttaEntity(entity);
            itemImage.setPadding(0, 0, DensityUtils.dp2px(getContext(), 16), 0);
            itemImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ZoomViewPagerActivity.class);
                    // attaList is read at tap time, so it is the list given to the latest
                    // setAttaList call.
                    if(attaList!=null){
                        intent.putExtra("Attachments", attaList);
                        intent.putExtra("position", position);
                    }
                    intent.putExtra("hasDelete", isDele);
                    getContext().startActivity(intent);
                }
            });
            ll_images.addView(itemImage);
        }
    }

    public void setAttaList(final ArrayList<AttachmentEntity> attaList,final boolean isDele) {
        // Old thumbnails are cleared first, so a null or empty list leaves the row empty.
        ll_images.removeAllViews();
        this.attaList = attaList;
        if(attaList==null || attaList.isEmpty()){
            return;
        }
        for (int i = 0; i < attaList.size(); i++) {
            setAttaEntity(attaList.get(i),i,isDele);
        }
    }
    public void setProgressBgLayout(int visiable) {
        progressDescView.setVisibility(visiable);
    }
    /**
     * Created with the looper of the constructing thread, so messages run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SHOW messages update the text.
            if (msg.what == SHOW) {
                progressDescView.setText(desc);
            }
            super.handleMessage(msg);
        }
    };
    private String desc;

    public void setProgressDesc(String desc) {
        this.desc = desc;
        // HIDDEN is 0 and serves as the delay, so the message is queued at once; several quick
        // calls each post one, and every one shows the latest desc.
        handler.sendEmptyMessageDelayed(SHOW,HIDDEN);
    }

}
