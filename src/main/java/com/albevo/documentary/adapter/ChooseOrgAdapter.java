/*
 * Renders the user's organizations as one-line rows read from the mList held by TAdapter. The row
 * whose org_id equals selectedOrgId gets a main-tone title and a visible check icon; every other
 * row gets a black title and no icon. setSelectedOrgId moves the mark and redraws the visible
 * rows.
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
import com.albevo.documentary.entity.OrganizationEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 选择组织的adapter
 * Lists the user's organizations and marks the one currently in use.
 */
public class ChooseOrgAdapter extends TAdapter<OrganizationEntity> {
    /**
     * org_id of the organization in use; null marks none.
     */
    private String selectedOrgId;

    public ChooseOrgAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Recycled rows come back with whatever color and icon visibility the previous
            // organization left, so both branches below set each of them.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_common2, parent, false);
        }
        TextView titleView = ViewHolder.get(convertView, R.id.tv_title);
        TextView singleView = ViewHolder.get(convertView, R.id.tv_single);
        ImageView selectedView = ViewHolder.get(convertView, R.id.iv_selected);
        LineView lineView = ViewHolder.get(convertView, R.id.line);

        // The shared layout's second text line is hidden on every row.
        singleView.setVisibility(View.GONE);
        OrganizationEntity entity = mList.get(position);
        if (entity != null) {
            titleView.setText(entity.org_name);
            // TextUtils.equals is true for two nulls, so the extra null check keeps every row
            // unmarked while nothing is selected, even rows whose org_id is null.
            if (TextUtils.equals(selectedOrgId, entity.org_id) && selectedOrgId != null) {
                titleView.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                selectedView.setVisibility(View.VISIBLE);
            } else {
                titleView.setTextColor(mContext.getResources().getColor(R.color.black));
                selectedView.setVisibility(View.GONE);
            }
            // Full-width divider under the last row, indented elsewhere.
            if (position == mList.size() - 1) {
                lineView.setPaddingLeft(0);
            } else {
                // With three organizations, rows 0 and 1 get padding 16 and row 2 gets 0.
                lineView.setPaddingLeft(16);
            }
        }
        return convertView;
    }

    /**
     * notifyDataSetChanged makes each visible row run getView again, so the new mark appears at
     * once.
     */
    public void setSelectedOrgId(String selectedOrgId) {
        this.selectedOrgId = selectedOrgId;
        notifyDataSetChanged();
    }
}
