/*
 * Lists roles for a single-choice picker, showing a check mark on the chosen role and a divider
 * under each row. The choice comes from each entity's is_choose flag, except for the role named
 * "超级管理员", which is always shown checked in black. The divider runs full width on the last row and
 * is indented on the others.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.RoleValueEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 角色管理--编辑角色---选择单个角色 的adapter
 */

public class RolesAdapter  extends TAdapter<RoleValueEntity>{

    public RolesAdapter(Context context,String current_role){
        super(context);

    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_roles,parent,false);
        }

        TextView name= ViewHolder.get(convertView, R.id.tv_name);
        ImageView isSelected= ViewHolder.get(convertView, R.id.iv_selected);
        LineView lineView= ViewHolder.get(convertView, R.id.line);
        RoleValueEntity bean= mList.get(position);

        if(bean!=null){
            name.setText(bean.name);

            // This name test runs before is_choose is read, so that role's is_choose value never
            // affects its display. bean.name must be non-null here.
            if(bean.name.equals("超级管理员")){
                name.setTextColor(mContext.getResources().getColor(R.color.black));
                isSelected.setImageResource(R.mipmap.check_mark1);
            }else {

                // Only the string "1" counts as chosen, and any other value shows the unchecked
                // mark. A null is_choose throws.
                if (bean.is_choose.equals("1")) {
                    name.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                    isSelected.setImageResource(R.mipmap.check_mark1);
                } else {
                    name.setTextColor(mContext.getResources().getColor(R.color.black));
                    isSelected.setImageResource(R.mipmap.uncheck_mark1);
                }
            }

            // With five roles, position 4 gets padding 0 and positions 0 to 3 get 16.
            if(position==mList.size()-1){
                lineView.setPaddingLeft(0);
            }else{
                lineView.setPaddingLeft(16);
            }
        }


        return convertView;
    }
}
