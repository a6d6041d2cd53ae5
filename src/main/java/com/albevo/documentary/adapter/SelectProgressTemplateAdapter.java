/*
 * Lists progress templates by name so one can be chosen, highlighting the chosen template in
 * main_tone with a tick. The current choice is kept in a field set by setTemplatesEntity and
 * compared with each row by progress_template_id during binding. The setter does not rebind, so
 * rows change only when next drawn.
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
import com.albevo.documentary.entity.ProgressTemplatesEntity;
import com.albevo.documentary.view.ViewHolder;

/**
 * 选择项目进展模板--adapter
 */

public class SelectProgressTemplateAdapter extends TAdapter<ProgressTemplatesEntity> {

    /**
     * The selected template. When it is null, no row is highlighted.
     */
    private ProgressTemplatesEntity templatesEntity;

    public SelectProgressTemplateAdapter(Context mContext){
        super(mContext);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_common2,parent,false);
        }
        TextView tv_title= ViewHolder.get(convertView, R.id.tv_title);
        ImageView iv_selected= ViewHolder.get(convertView, R.id.iv_selected);
        LineView line= ViewHolder.get(convertView, R.id.line);
        // This local shadows the field, so this.templatesEntity is the selection in the test
        // below.
        ProgressTemplatesEntity templatesEntity=mList.get(position);
        if(templatesEntity!=null){
            tv_title.setText(templatesEntity.name);
            // Equality is by progress_template_id, called on the row's id. A row whose id is null
            // throws when a selection is set. Any selection object with a matching id highlights
            // the row.
            if(templatesEntity!=null&&this.templatesEntity!=null&&templatesEntity.progress_template_id.equals(this.templatesEntity.progress_template_id)) {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.main_tone));
                iv_selected.setVisibility(View.VISIBLE);
            }
             else {
                tv_title.setTextColor(mContext.getResources().getColor(R.color.black));
                iv_selected.setVisibility(View.GONE);
            }

            // Only the last row gets a full-width divider, and every other row gets a 16 indent.
            if(position==mList.size()-1)
                line.setPaddingLeft(0);
            else
                line.setPaddingLeft(16);

        }
        return convertView;
    }

    public void setTemplatesEntity(ProgressTemplatesEntity templatesEntity) {
        this.templatesEntity = templatesEntity;
    }
}
