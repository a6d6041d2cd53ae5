/*
 * Member rows live in the list held by TAdapter, and getView binds each one by position. The name
 * turns main_tone with a visible check mark when member_id equals assignee_id, and black with the
 * mark hidden otherwise. setAssignee_id stores the id only, so the caller refreshes.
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
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 选择成员（指派人、审批人）的adapter
 * The member whose member_id equals the current assignee is highlighted with a check mark.
 */
public class TaskAssignAdapter extends TAdapter<GainMembersEntity> {
    /**
     * member_id of the current assignee; null or empty highlights nobody.
     */
    private String assignee_id;

    public TaskAssignAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is there to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_assign, parent, false);
        }
        TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
        ImageView selectedView = ViewHolder.get(convertView, R.id.iv_selected);

        GainMembersEntity entity = mList.get(position);
        // A null member is skipped without binding.
        if (entity != null) {
            nameView.setText(entity.name);
            // With assignee "17", only the member whose member_id is "17" is marked; an empty
            // assignee marks nobody, even a member with an empty id.
            if (!TextUtils.isEmpty(assignee_id) && TextUtils.equals(assignee_id, entity.member_id)) {
                // Both branches set the colour and the visibility because recycled rows keep their
                // old state.
                nameView.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                selectedView.setVisibility(View.VISIBLE);
            } else {
                nameView.setTextColor(mContext.getResources().getColor(R.color.black));
                selectedView.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Refresh the list afterwards for the mark to move.
     */
    public void setAssignee_id(String assignee_id) {
        this.assignee_id = assignee_id;
    }
}
