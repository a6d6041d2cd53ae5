/*
 * Binds role rows for editing view rights: each row shows a role's label, marks it when its
 * is_choose is "1", and may open a nested list of that role's values through a RolesAdapter.
 * Binding and clicks record choices in the public fields selectedRoleBean and
 * selectedRoleValueBeans, which callers read after the list is drawn. setIsExpand and
 * setCurrent_role must be called before the rows bind, since getView reads both, and a later
 * change shows only after the list redraws.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.RoleEntity;
import com.albevo.documentary.entity.RoleValueEntity;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑查看权限
 */
public class EditLookRightAdapter extends TAdapter<RoleEntity>{

    private boolean isExpand;
    /**
     * Set during binding to the last drawn row whose is_choose is "1"; stays null until such a row
     * is drawn and is not cleared when a row stops being chosen.
     */
    public RoleEntity selectedRoleBean;
    /**
     * Collects chosen role values across all rows, filled both while rows bind and by clicks in
     * the nested lists.
     */
    public List<RoleValueEntity> selectedRoleValueBeans = new ArrayList<>();
    public String current_role;

    public EditLookRightAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_edit_look_right,parent,false);
        }
        TextView name = ViewHolder.get(convertView,R.id.tv_name);
        ImageView isSelected = ViewHolder.get(convertView, R.id.iv_selected);
        LineView lineView1 = ViewHolder.get(convertView,R.id.line1);
        ScrollListView listView = (ScrollListView) convertView.findViewById(R.id.list_view);
        LineView lineView2 = ViewHolder.get(convertView, R.id.line2);
        final RoleEntity roleBean = mList.get(position);
        if(roleBean != null){
            name.setText(roleBean.label);
            // is_choose is compared by calling equals on it, so each bound role needs a non-null
            // is_choose.
            if (roleBean.is_choose.equals("1")) {
                selectedRoleBean = roleBean;
                name.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                isSelected.setVisibility(View.VISIBLE);
            } else {
                name.setTextColor(mContext.getResources().getColor(R.color.black));
                isSelected.setVisibility(View.GONE);
            }
            // The detail list is shown for every row when expanded, or when the third role is
            // chosen; with fewer than three roles there is no third role, so it counts as not chosen.
            if(isExpand==false && (mList.size() < 3 || !mList.get(2).is_choose.equals("1"))){
                lineView1.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }else{
                lineView1.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                final List<RoleValueEntity> roleValueBeans = roleBean.value;
                // A fresh RolesAdapter is built on every bind; string concatenation turns a null
                // current_role into the text "null".
                final RolesAdapter rolesAdapter = new RolesAdapter(mContext, "" + current_role);
                listView.setAdapter(rolesAdapter);
                if(roleValueBeans !=null) {
                    // Chosen values are appended on bind only when not already held, so a row drawn
                    // twice does not add the same values to selectedRoleValueBeans again.
                    for (RoleValueEntity roleValueEntity : roleValueBeans) {
                        if (roleValueEntity.is_choose.equals("1") && !selectedRoleValueBeans.contains(roleValueEntity)) {
                            selectedRoleValueBeans.add(roleValueEntity);
                        }
                    }
                    rolesAdapter.setList(roleValueBeans);
                    // Clicks toggle the value between "0" and "1" in the row's own list and keep
                    // selectedRoleValueBeans in step, so a value clicked twice ends unchosen and
                    // out of the set; setList then redraws the nested list with the new flags.
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            RoleValueEntity roleValueBean = (RoleValueEntity) adapterView.getItemAtPosition(i);
                            if(roleValueBean.is_choose.equals("0")){
                                roleValueBeans.get(i).is_choose = "1";
                                selectedRoleValueBeans.add(roleValueBean);
                            }else{
                                roleValueBeans.get(i).is_choose = "0";
                                selectedRoleValueBeans.remove(roleValueBean);
                            }
                            rolesAdapter.setList(roleValueBeans);
                        }
                    });
                }
            }
            // The last row's bottom divider runs full width with no left padding; every other
            // row's divider is inset by 16.
            if(position==mList.size()-1){
                lineView2.setPaddingLeft(0);
            }else{
                lineView2.setPaddingLeft(16);
            }
        }
        return convertView;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public void setCurrent_role(String current_role) {
        this.current_role = current_role;
    }

    private boolean hasCurrentRole() {
        boolean flag = false;
        for (RoleValueEntity roleValueBean : selectedRoleValueBeans) {
            if (roleValueBean.role_id.equals(current_role)) {
                flag = true;
                break;
            }
        }
        return flag;
    }
}
