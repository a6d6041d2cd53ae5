/*
 * Shows members as a multi-select list: each row is reset to black text with no check mark, then
 * highlighted when any entry in remindMens has the same member_id. The selected list is held by
 * reference through its getter and setter, so changes to it show on the next bind.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.RemindMenEntity;
import com.albevo.documentary.view.ViewHolder;

import java.util.List;

public class RemindMensAdapter extends TAdapter<RemindMenEntity> {
    /**
     * Selected members, scanned on every bind, so the list has to be set before the first row is
     * bound.
     */
    private List<RemindMenEntity> remindMens;
    /**
     * Stored and returned by its getter and setter; getView binds a local variable of the same
     * name instead of reading this field.
     */
    private RemindMenEntity menEntity;

    public RemindMensAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_task_assign, parent, false);
        }
        TextView name = ViewHolder.get(convertView, R.id.tv_name);
        ImageView selected = ViewHolder.get(convertView, R.id.iv_selected);

        RemindMenEntity menEntity = mList.get(position);
        if (menEntity != null) {
            name.setText(menEntity.name);
            // The row is reset to the unselected look first, because a reused convertView may
            // still show a previous member as selected.
            name.setTextColor(mContext.getResources().getColor(R.color.black));
            selected.setVisibility(View.GONE);
            for (RemindMenEntity man : remindMens) {
                // Null entries are skipped and matching is by member_id; the loop stops at the
                // first match, so duplicate entries make no difference.
                if (man != null && man.member_id.equals(menEntity.member_id)) {
                    name.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                    selected.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
        return convertView;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<RemindMenEntity> getRemindMens() {
        return remindMens;
    }

    public void setRemindMens(List<RemindMenEntity> remindMens) {
        this.remindMens = remindMens;
    }

    public RemindMenEntity getMenEntity() {
        return menEntity;
    }

    public void setMenEntity(RemindMenEntity menEntity) {
        this.menEntity = menEntity;
    }
}
