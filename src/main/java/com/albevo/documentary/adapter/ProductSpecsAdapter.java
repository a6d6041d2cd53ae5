/*
 * Binds each product detail to a row with its picture, name, category, tax label, price line and
 * an optional block of specification rows. The three setters hold display state that getView reads
 * every time a row is bound, so a change shows only when rows are bound again. stage chooses
 * between a free-text price line and a price-times-quantity line with a total. showSpecs turns the
 * specification block on or off. attachments supplies the picture viewer, which opens at the
 * attachment whose url matches the product's file path.
 */
package com.albevo.documentary.adapter;

import android.annotation.SuppressLint;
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
 * Rows come from mList inherited from TAdapter, and mContext is used for inflating, image loading
 * and starting the viewer.
 */
public class ProductSpecsAdapter extends TAdapter<ProductDetailEntity> {
    /**
     * Passed whole to the viewer; when null or empty the product picture gets no click listener.
     */
    private List<AttachmentEntity> attachments;
    /**
     * Defaults to false, so the specification block stays hidden until setShowSpecs(true) is
     * called.
     */
    private boolean showSpecs;
    private String stage;

    public ProductSpecsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a row never carries a
        // listener or spec views from an earlier item.
        @SuppressLint("ViewHolder")
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_specs, parent, false);
        final ImageView picView = ViewHolder.get(view, R.id.iv_pic);
        TextView nameView = ViewHolder.get(view, R.id.tv_name);
        TextView cateView = ViewHolder.get(view, R.id.tv_cate);
        TextView priceCountView = ViewHolder.get(view, R.id.tv_price_count);
        TextView totalAmountView = ViewHolder.get(view, R.id.tv_total_amount);
        TextView has_taxView = ViewHolder.get(view, R.id.tv_has_tax);

        View lineView = ViewHolder.get(view, R.id.line);
        LinearLayout specsLayout = ViewHolder.get(view, R.id.ll_specs);
        TextView noSpecsView = ViewHolder.get(view, R.id.tv_no_specs);

        ProductDetailEntity entity = mList.get(position);
        final ProductBasicInfoEntity basicInfoEntity = entity.basic_info;
        if (entity != null) {
            if (!StringUtils.strIsEmpty(basicInfoEntity.file_path)) {
                // A path starting with "https" is loaded as given; any other path is appended to
                // IApplication.Base_Image_Url, so "/p/1.jpg" becomes Base_Image_Url + "/p/1.jpg".
                // The same placeholder image shows while loading and on failure.
                Glide.with(mContext)
                        .load(basicInfoEntity.file_path.startsWith("https") ? basicInfoEntity.file_path :
                                IApplication.Base_Image_Url + basicInfoEntity.file_path)
                        .placeholder(R.mipmap.default_no_picture)
                        .error(R.mipmap.default_no_picture)
                        .centerCrop()
                        .into(picView);
                // The click listener is attached only when there is at least one attachment, so
                // getCurrentPosition is never reached with an empty list.
                if (attachments != null && attachments.size() > 0) {
                    picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, ZoomViewPagerActivity.class);
                            intent.putExtra("Attachments", (Serializable) attachments);
                            // The viewer's start index is the matching attachment's index, or 0
                            // when no url matches the product's file path.
                            intent.putExtra("position", getCurrentPosition(basicInfoEntity.file_path));
                            mContext.startActivity(intent);
                        }
                    });
                }
            }

            nameView.setText(basicInfoEntity.name);
            // For example, parent group "Tools" and group "Hand" show as "Tools-Hand".
            cateView.setText(basicInfoEntity.parent_group_name + "-" + basicInfoEntity.group_name);
            if (!StringUtils.strIsEmpty(basicInfoEntity.tax)) {
                has_taxView.setText(basicInfoEntity.tax);
            } else {
                // A null or empty tax value shows the fixed tax-excluded label.
                has_taxView.setText("不含税");
            }
            // For stage "sample" or "price" only pro_text is shown and the total view keeps its
            // inflated content. Any other stage, including null, shows e.g. price "12.5", quantity
            // "3", unit "pcs" as "12.5x3pcs" plus total_amount.
            if (!StringUtils.strIsEmpty(stage) && (stage.equals("sample") || stage.equals("price"))) {
                priceCountView.setText(basicInfoEntity.pro_text);
            } else {
                priceCountView.setText(basicInfoEntity.price + "x" + basicInfoEntity.quantity + basicInfoEntity.unit);
                totalAmountView.setText(basicInfoEntity.total_amount);
            }

            // The "no specs" text is shown first and hidden as soon as one spec with a non-empty
            // value is added, so it stays visible when every value is empty, even though the spec
            // layout is then visible but empty.
            if (showSpecs) {
                lineView.setVisibility(View.VISIBLE);
                noSpecsView.setVisibility(View.VISIBLE);
                specsLayout.removeAllViews();
                if (entity.spec_info != null && entity.spec_info.size() > 0) {
                    specsLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < entity.spec_info.size(); i++) {
                        ConditionLastEntity specEntity = entity.spec_info.get(i);
                        // Specs whose value is null or empty are skipped, so they add no row.
                        if (!StringUtils.strIsEmpty(specEntity.value)) {
                            InformationDisplayView displayView = new InformationDisplayView(mContext);
                            displayView.setTitle(specEntity.label);
                            displayView.setContent(specEntity.value);
                            displayView.setContentMultipleLines(true);
                            specsLayout.addView(displayView);
                            noSpecsView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    specsLayout.setVisibility(View.GONE);
                }
            } else {
                // With specs turned off, the divider, the spec layout and the "no specs" text are
                // all hidden.
                lineView.setVisibility(View.GONE);
                specsLayout.setVisibility(View.GONE);
                noSpecsView.setVisibility(View.GONE);
                specsLayout.removeAllViews();
            }
        }
        return view;
    }

    public void setShowSpecs(boolean showSpecs) {
        this.showSpecs = showSpecs;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }
    public void setAttachments(List<AttachmentEntity> attachments) {
        this.attachments = attachments;
    }

    /**
     * Does a linear search for the first attachment whose url equals the given path and returns
     * its index, or 0 when none matches. For example, with urls [a, b, c] and path b, the result
     * is 1.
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
