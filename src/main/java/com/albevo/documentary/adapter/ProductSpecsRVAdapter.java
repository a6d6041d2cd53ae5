/*
 * Binds product details into RecyclerView rows with the same picture, name, category, tax, price
 * and specification layout as the list-view adapter. Holders are reused across positions, so every
 * bind resets whatever a previous item may have set: the click listener, the picture, the spec
 * views and the visibility of the spec section. stage, showSpecs and attachments are set through
 * setters and read on each bind, so the caller must refresh the adapter after changing them.
 * Tapping the picture opens ZoomViewPagerActivity with all attachments, starting at the one whose
 * url matches the product's file path.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.ZoomViewPagerActivity;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.common.adapter.AutoRVAdapter;
import com.albevo.documentary.common.adapter.ViewHolder;
import com.albevo.documentary.common.view.InformationDisplayView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.ConditionLastEntity;
import com.albevo.documentary.entity.ProductBasicInfoEntity;
import com.albevo.documentary.entity.ProductDetailEntity;
import com.albevo.documentary.utils.StringUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Items are read from list and context from AutoRVAdapter, which inflates the layout id returned
 * by onCreateViewLayoutID.
 */
public class ProductSpecsRVAdapter extends AutoRVAdapter<ProductDetailEntity> {
    /**
     * Sent to the picture viewer; when null or empty, no click listener is set, so the picture
     * does nothing on tap.
     */
    private List<AttachmentEntity> attachments;
    /**
     * False by default, which keeps the specification section hidden.
     */
    private boolean showSpecs;
    /**
     * "sample" or "price" switches the price line to pro_text; any other value, or null, shows
     * price times quantity and a total.
     */
    private String stage;

    public ProductSpecsRVAdapter(Context context, List<ProductDetailEntity> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.adapter_product_specs;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder is reused across positions, so a picture click listener set for an earlier
        // item is cleared before the current item's picture is bound.
        final ImageView picView = holder.get(R.id.iv_pic);
        TextView nameView = holder.get(R.id.tv_name);
        TextView cateView = holder.get(R.id.tv_cate);
        TextView priceCountView = holder.get(R.id.tv_price_count);
        TextView totalAmountView = holder.get(R.id.tv_total_amount);
        TextView has_taxView = holder.get(R.id.tv_has_tax);

        View lineView = holder.get(R.id.line);
        LinearLayout specsLayout = holder.get(R.id.ll_specs);
        TextView noSpecsView = holder.get(R.id.tv_no_specs);

        ProductDetailEntity entity = list.get(position);
        final ProductBasicInfoEntity basicInfoEntity = entity.basic_info;
        if (entity != null) {
            picView.setOnClickListener(null);
            // A path beginning with "https" is used as is; any other path is prefixed with
            // IApplication.Base_Image_Url. A failed load shows the placeholder.
            if (!StringUtils.strIsEmpty(basicInfoEntity.file_path)) {
                Glide.with(context)
                        .load(basicInfoEntity.file_path.startsWith("https") ? basicInfoEntity.file_path :
                                IApplication.Base_Image_Url + basicInfoEntity.file_path)
                        .placeholder(R.mipmap.default_no_picture)
                        .error(R.mipmap.default_no_picture)
                        .centerCrop()
                        .into(picView);
                // The listener is set only when attachments exist, which keeps getCurrentPosition
                // away from an empty list.
                if (attachments != null && attachments.size() > 0) {
                    picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ZoomViewPagerActivity.class);
                            intent.putExtra("Attachments", (Serializable) attachments);
                            intent.putExtra("position", getCurrentPosition(basicInfoEntity.file_path));
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                // Without an explicit load, a reused holder would keep showing the previous item's
                // picture, so the placeholder is loaded when the path is null or empty.
                Glide.with(context)
                        .load(R.mipmap.default_no_picture)
                        .centerCrop()
                        .into(picView);
            }

            nameView.setText(basicInfoEntity.name);
            // Joins the parent group and the group with a hyphen, e.g. "Tools-Hand".
            cateView.setText(basicInfoEntity.parent_group_name + "-" + basicInfoEntity.group_name);
            if (!StringUtils.strIsEmpty(basicInfoEntity.tax)) {
                has_taxView.setText(basicInfoEntity.tax);
            } else {
                has_taxView.setText("不含税");
            }
            // For example, in any stage other than sample or price, price "8", quantity "10" and
            // unit "kg" give "8x10kg".
            if (!StringUtils.strIsEmpty(stage) && (stage.equals("sample") || stage.equals("price"))) {
                priceCountView.setText(basicInfoEntity.pro_text);
            } else {
                priceCountView.setText(basicInfoEntity.price + "x" + basicInfoEntity.quantity + basicInfoEntity.unit);
                totalAmountView.setText(basicInfoEntity.total_amount);
            }

            if (showSpecs) {
                lineView.setVisibility(View.VISIBLE);
                noSpecsView.setVisibility(View.VISIBLE);
                // The spec layout of a reused holder still holds the earlier item's spec views, so
                // they are removed before the current ones are added.
                specsLayout.removeAllViews();
                if (entity.spec_info != null && entity.spec_info.size() > 0) {
                    specsLayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < entity.spec_info.size(); i++) {
                        ConditionLastEntity specEntity = entity.spec_info.get(i);
                        // Only specs with a non-empty value add a row and hide the "no specs"
                        // text; if every value is empty, that text stays visible.
                        if (!StringUtils.strIsEmpty(specEntity.value)) {
                            InformationDisplayView displayView = new InformationDisplayView(context);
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
                // Hides the divider, the specs and the "no specs" text, and drops the spec views
                // so none of them carry over to a later bind.
                lineView.setVisibility(View.GONE);
                specsLayout.setVisibility(View.GONE);
                noSpecsView.setVisibility(View.GONE);
                specsLayout.removeAllViews();
            }
        }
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
     * Returns the index of the first attachment whose url equals the path, or 0 if none do; e.g.
     * urls [x, y] with path y gives 1.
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
