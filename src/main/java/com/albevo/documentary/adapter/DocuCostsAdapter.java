/*
 * Binds additional cost entries into label-and-amount rows and forwards row taps, with the entity
 * and its position, to the base adapter's item click listener. Amounts are formatted with the
 * shared decimal pattern from CommonUtils. They are masked instead when the adapter was built with
 * isHide set, which then stays fixed for the adapter's lifetime.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.AdditionalCostsEntity;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ViewHolder;

import java.text.DecimalFormat;

public class DocuCostsAdapter extends TAdapter<AdditionalCostsEntity> {

    private boolean isHide = false;// 是否隐藏金额

    public DocuCostsAdapter(Context mContext) {
        super(mContext);
    }


    /**
     * Passing true masks every amount as "****".
     */
    public DocuCostsAdapter(Context mContext, boolean isHide) {
        super(mContext);
        this.isHide = isHide;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exp_select_layout, parent, false);
        }
        TextView txt_lable = ViewHolder.get(convertView, R.id.txt_lable);
        // The label colour is forced to black on every bind rather than left to the layout.
        txt_lable.setTextColor(mContext.getResources().getColor(R.color.black));
        TextView txt_content = ViewHolder.get(convertView, R.id.txt_content);
        ImageView iv_arrow = ViewHolder.get(convertView, R.id.iv_arrow);
        // INVISIBLE, not GONE, hides the arrow while keeping the space it takes in the row layout.
        iv_arrow.setVisibility(View.INVISIBLE);
        final AdditionalCostsEntity item = getItem(position);
        // The label falls back to fee_name when name is null or empty.
        String name = StringUtils.strIsEmpty(item.name) ? item.fee_name : item.name;
        txt_lable.setText(name);
        // Same fallback for the amount: value, else fee. Throws NumberFormatException if the
        // chosen text is not numeric; an empty amount is shown as blank.
        String amount = StringUtils.strIsEmpty(item.value) ? item.fee : item.value;
        // Hidden amounts are not parsed at all.
        if (isHide) {
            txt_content.setText("****");
        } else if (StringUtils.strIsEmpty(amount)) {
            txt_content.setText("");
        } else {
            txt_content.setText(formatAmount(Double.valueOf(amount)));
        }
        // The listener is read at tap time, so one registered after binding still receives clicks.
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

    /**
     * Formats through the DecimalFormat returned by CommonUtils.getFormat, fetched anew for each
     * amount, so the pattern it defines decides the digits shown.
     */
    private String formatAmount(double totalAmount) {
        DecimalFormat decimalFormat = CommonUtils.getFormat();
        return decimalFormat.format(totalAmount);
    }

}
