/*
 * Binds order product lines into rows with a thumbnail, name, tax flag, serial number, unit price,
 * quantity and total, and forwards row taps to the base adapter's item click listener. Price,
 * quantity and total come from the entity's preformatted strings, so no number parsing happens
 * here.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.entity.ProductItemEntity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

/**
 * @ClassName: DocuProductAdapter
 * @Description: 单据产品
 */

public class DocuProductAdapter extends TAdapter<ProductItemEntity> {


    public DocuProductAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_docu_procudct_layout, parent, false);
        }
        TextView txt_title = ViewHolder.get(convertView, R.id.txt_title);
        TextView txt_tax = ViewHolder.get(convertView, R.id.txt_tax);
        ImageView iv_image = ViewHolder.get(convertView, R.id.iv_image);
        TextView txt_pro_no = ViewHolder.get(convertView, R.id.txt_pro_no);
        TextView txt_pro_pp = ViewHolder.get(convertView, R.id.txt_pro_pp);
        TextView txt_total = ViewHolder.get(convertView, R.id.txt_total);
        final ProductItemEntity item = getItem(position);
        txt_title.setText(item.name);
        // A missing tax value counts as "0". Only exactly "1" reads 含税 (tax included); any other
        // value reads 不含税 (tax excluded).
        String tax = TextUtils.isEmpty(item.tax) ? "0" : item.tax;
        txt_tax.setText(TextUtils.equals(tax, "1") ? "含税" : "不含税");
        // A null or empty serial number leaves just the prefix.
        txt_pro_no.setText("产品编号：" + (StringUtils.strIsEmpty(item.serial_number) ? "" : item.serial_number));
        // For example, price_format "12.00" and quantity_format "3" give "单价：12.00   数量：3", with
        // three spaces between the parts.
        txt_pro_pp.setText("单价：" + item.price_format + "   数量：" + item.quantity_format);
        txt_total.setText("总价：" + item.total_amount_format);
        // Loads the picture with centerCrop so it fills the view, showing default_loadimg while
        // loading and default_no_picture if the load fails.
        Glide.with(mContext).load(item.file_path).placeholder(R.mipmap.default_loadimg).error(R.mipmap.default_no_picture).centerCrop().into(iv_image);
        // Each bind attaches a handler that captures this row's item, so recycled rows report the
        // item they now show.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMItemClickListener != null) {
                    onMItemClickListener.onItemClick(item, position);
                }
            }
        });
        return convertView;
    }

}
