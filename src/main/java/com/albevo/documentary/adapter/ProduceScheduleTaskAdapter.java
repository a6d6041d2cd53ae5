/*
 * Binds production-progress task rows from each product's basic info: picture, name, category
 * path, completed and planned quantity, remaining balance, an over-plan marker and, when enabled,
 * a list of spec labels and values. Tapping the picture opens ZoomViewPagerActivity over the
 * attachment list at the matching index, and tapping the add-count area hands the row's basic info
 * to the registered AddCountLinstener. setRight, setShowSpecs, setAttachments and setListener are
 * read during binding, so they must be set before the rows draw.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.ZoomViewPagerActivity;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.common.view.InformationDisplayView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.ProductBasicInfoEntity;
import com.albevo.documentary.entity.ProductDetailEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

import java.io.Serializable;
import java.util.List;

/**
 * 生产进度任务adapter
 */
public class ProduceScheduleTaskAdapter extends TAdapter<ProductDetailEntity>{

    /**
     * Whether rows show the add-count area.
     */
    private boolean right;
    private boolean showSpecs;
    private AddCountLinstener listener;
    private List<AttachmentEntity> attachments;
    public ProduceScheduleTaskAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is not reused, so specs and listeners
        // from an earlier bind never carry over.
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_produce_schedule_task,parent,false);
        ImageView picView = ViewHolder.get(view,R.id.iv_pic);
        TextView nameView = ViewHolder.get(view, R.id.tv_name);
        TextView cateView = ViewHolder.get(view,R.id.tv_cate);
        TextView progressView = ViewHolder.get(view, R.id.tv_progress);
        ImageView beyondView = ViewHolder.get(view, R.id.iv_beyond);
        TextView remainingView = ViewHolder.get(view, R.id.tv_remaining);
        LinearLayout addCountLayout = ViewHolder.get(view, R.id.ll_add_count);
        View lineView = ViewHolder.get(view, R.id.line);
        LinearLayout specsLayout = ViewHolder.get(view, R.id.ll_specs);
        TextView noSpecsView = ViewHolder.get(view, R.id.tv_no_specs);
        ProductDetailEntity entity = mList.get(position);
        // A row with a non-null entity needs a non-null basic_info, since its fields are read
        // below without a check.
        final ProductBasicInfoEntity basicInfoEntity = entity != null ? entity.basic_info : null;
        if(entity!=null){
            if(!StringUtils.strIsEmpty(basicInfoEntity.file_path)){
                Glide.with(mContext)
                        .load(basicInfoEntity.file_path.startsWith("https")?basicInfoEntity.file_path:
                                IApplication.Base_Image_Url + basicInfoEntity.file_path)
                        .placeholder(R.mipmap.default_no_picture)
                        .error(R.mipmap.default_no_picture)
                        .centerCrop()
                        .into(picView);
                // The zoom click is attached only when attachments are set and non-empty, and only
                // for rows that have a picture path.
                if(attachments!=null && attachments.size()>0){
                    picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(mContext, ZoomViewPagerActivity.class);
                            intent.putExtra("Attachments", (Serializable) attachments);
                            // The start index is matched against the raw file_path, not the
                            // prefixed URL used for loading.
                            intent.putExtra("position",getCurrentPosition(basicInfoEntity.file_path));
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            nameView.setText(basicInfoEntity.name);
            // For parent group A and group B the category reads A-B; progress reads
            // completed/planned, for example 3/10.
            cateView.setText(basicInfoEntity.parent_group_name+"-"+basicInfoEntity.group_name);
            progressView.setText(basicInfoEntity.completed_quantity+"/"+basicInfoEntity.plan_quantity);
            remainingView.setText(basicInfoEntity.balance_quantity);
            if(right){
                addCountLayout.setVisibility(View.VISIBLE);
                addCountLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(listener!=null){
                            listener.addCount(basicInfoEntity);
                        }
                    }
                });
            }else{
                addCountLayout.setVisibility(View.GONE);
            }
            // The marker shows only for is_beyond equal to "1"; an empty or other value hides it.
            if(!StringUtils.strIsEmpty(basicInfoEntity.is_beyond) && basicInfoEntity.is_beyond.equals("1")){
                beyondView.setVisibility(View.VISIBLE);
            }else{
                beyondView.setVisibility(View.GONE);
            }
            if(showSpecs){
                lineView.setVisibility(View.VISIBLE);
                // The no-specs text shows first and is hidden as soon as one spec with a non-empty
                // value is added; specs with empty values are skipped, so a list holding only
                // empty values keeps the text.
                noSpecsView.setVisibility(View.VISIBLE);
                if(entity.spec_info!=null && entity.spec_info.size()>0){
                    specsLayout.removeAllViews();
                    for(int i=0;i<entity.spec_info.size();i++){
                        ConditionLastEntity specEntity = entity.spec_info.get(i);
                        if(!StringUtils.strIsEmpty(specEntity.value)) {
                            InformationDisplayView displayView = new InformationDisplayView(mContext);
                            displayView.setTitle(specEntity.label);
                            displayView.setContent(specEntity.value);
                            displayView.setContentMultipleLines(true);
                            specsLayout.addView(displayView);
                            noSpecsView.setVisibility(View.GONE);
                        }
                    }
                }
            }else{
                lineView.setVisibility(View.GONE);
                noSpecsView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void setRight(boolean right) {
        this.right = right;
    }

    public void setShowSpecs(boolean showSpecs){
        this.showSpecs = showSpecs;
    }

    public interface AddCountLinstener{
        void addCount(ProductBasicInfoEntity basicInfo);
    }

    public void setListener(AddCountLinstener listener) {
        this.listener = listener;
    }

    public void setAttachments(List<AttachmentEntity> attachments) {
        this.attachments = attachments;
    }

    /**
     * Returns the index of the first attachment whose url equals the given path, or 0 when none
     * does; for urls a, b, c and path b it returns 1.
     */
    private int getCurrentPosition(String url) {
        int position = 0;
        for (int i = 0; i < attachments.size(); i++) {
            AttachmentEntity entity = attachments.get(i);
            if (url.equals(entity.url)) {
                position = i;
                break;
            }
        }
        return position;
    }
}
