/*
 * Lists project contacts for selection, with each row showing name, landline, mobile and delivery
 * address, and a tick on the contact currently chosen. The caller passes the chosen contact
 * through setContactEntity, and each row compares its contact_id with it while binding. The setter
 * does not rebind, so the tick moves only when rows are next drawn.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationDisplayView;
import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 选择项目联系人 的adapter
 */

public class SelectContactAdapter extends TAdapter<ContactEntity> {
    /**
     * The selected contact. When it is null, no row shows the tick.
     */
    private ContactEntity contactEntity;

    public SelectContactAdapter (Context mContext){
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_contact,parent,false);
        }

        TextView tv_name= ViewHolder.get(convertView, R.id.tv_name);
        InformationDisplayView idv_telphone= ViewHolder.get(convertView, R.id.idv_telphone);
        InformationDisplayView idv_phone= ViewHolder.get(convertView, R.id.idv_phone);
        InformationDisplayView idv_address= ViewHolder.get(convertView, R.id.idv_address);
        ImageView iv_selected= ViewHolder.get(convertView, R.id.iv_selected);
        // This local shadows the field, so the comparison below uses this.contactEntity as the
        // selection.
        ContactEntity contactEntity=mList.get(position);
        if(contactEntity!=null){
            tv_name.setText(contactEntity.name);
            idv_telphone.setContent(contactEntity.phone);

            idv_phone.setContent(contactEntity.mobile);
            idv_address.setContent(contactEntity.delivery_address);

            // Matching is by contact_id only, so a different object with the same id still counts
            // as selected. A row with a null contact_id throws when a selection is set.
            if(contactEntity!=null&& this.contactEntity!=null&&contactEntity.contact_id.equals(this.contactEntity.contact_id)) {
                iv_selected.setVisibility(View.VISIBLE);
            }
            else {
                iv_selected.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void setContactEntity(ContactEntity contactEntity) {
        this.contactEntity = contactEntity;
    }
}
