/*
 * Lists currencies by English name for a single-choice picker, marking the chosen one with
 * main_tone text and a tick. The chosen currency is held in a field set through setCurrencyBean,
 * and each row is compared with it while binding. Setting it does not rebind the list by itself.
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
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.CurrencyEntity;
import com.albevo.documentary.view.ViewHolder;

public class SelectCurrencyAdapter extends TAdapter<CurrencyEntity> {
    /**
     * The selected currency. When it is null, no currency is highlighted.
     */
    private CurrencyEntity currencyEntity;

    public SelectCurrencyAdapter(Context mcontext) {
        super(mcontext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_common2, parent, false);
        }

        TextView tv_title = ViewHolder.get(convertView, R.id.tv_title);
        ImageView iv_selected = ViewHolder.get(convertView, R.id.iv_selected);
        LineView line = ViewHolder.get(convertView, R.id.line);
        CurrencyEntity currencyEntity = mList.get(position);
        if (currencyEntity != null) {
            tv_title.setText(currencyEntity.name_en);
           // The row's id is matched against either the selection's currency_id or its id, so a
           // selection built from either field highlights the same row. TextUtils.equals treats
           // two nulls as equal.
           if(this.currencyEntity!=null&& (TextUtils.equals(currencyEntity.id,this.currencyEntity.currency_id)||TextUtils.equals(currencyEntity.id,this.currencyEntity.id))){
               tv_title.setTextColor(mContext.getResources().getColor(R.color.main_tone));
               iv_selected.setVisibility(View.VISIBLE);
            }
           else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
               iv_selected.setVisibility(View.GONE);
            }
            // The last row's divider is full width, and all other rows are indented by 16.
            if (position == mList.size() - 1)
                line.setPaddingLeft(0);
            else
                line.setPaddingLeft(16);
        }
        return convertView;
    }

    public void setCurrencyBean(CurrencyEntity currencyEntity) {
        this.currencyEntity = currencyEntity;
    }
}
