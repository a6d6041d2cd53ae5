/*
 * Shows each SearchDBModel's name as one line of text with a divider, using the shared
 * single-title row layout.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.model.SearchDBModel;
import com.albevo.documentary.view.ViewHolder;

public class SearchDBAdapter extends TAdapter<SearchDBModel>{
    public SearchDBAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView==null){
            convertView= LayoutInflater.from(mContext).inflate(R.layout.adapter_common1,parent,false);
        }
        TextView tv_title= ViewHolder.get(convertView, R.id.tv_title);
        LineView line= ViewHolder.get(convertView, R.id.line);
        // A row whose model is null keeps the title and divider of the view it reuses.
        SearchDBModel titleEntity=mList.get(position);
        if(titleEntity!=null){
            // The divider is full width under the last row and indented by 16 under every other
            // row, so the list ends with a closing line.
            tv_title.setText(titleEntity.getName());

            if(position==mList.size()-1)line.setPaddingLeft(0);
            else line.setPaddingLeft(16);
        }
        return convertView;
    }
}
