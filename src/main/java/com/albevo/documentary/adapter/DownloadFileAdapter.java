/*
 * Lists files as rows with a type icon, name and modified time. In edit mode rows are ticked into
 * checkedMap and then deleted together. Row taps toggle the tick in edit mode and open the file
 * otherwise. When a tap makes every row ticked, or unticks one while all were ticked, a
 * DownloadFileEvent carrying true or false is posted on the default EventBus, so another component
 * can track the all-selected state. checkAll, cancelCheckAll and deleteFiles change the map
 * directly and post no event.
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
import com.albevo.documentary.event.DownloadFileEvent;
import com.albevo.documentary.utils.DateUtil;
import com.albevo.documentary.utils.FileUtils;
import com.albevo.documentary.view.ViewHolder;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 文件已下载adapter
 */
public class DownloadFileAdapter extends TAdapter<File> {

    private boolean isEditModel;
    /**
     * Keyed by File, whose equality compares pathnames, so any File for the same path matches the
     * same tick; an entry exists only while its file is ticked.
     */
    private Map<File,Boolean> checkedMap = new HashMap<File, Boolean>();

    public DownloadFileAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_download_file, parent, false);
        }
        final ImageView selectedView = ViewHolder.get(convertView, R.id.iv_selected);
        ImageView picView = ViewHolder.get(convertView, R.id.iv_pic);
        TextView nameView = ViewHolder.get(convertView, R.id.tv_name);
        TextView timeView = ViewHolder.get(convertView, R.id.tv_time);
        LineView lineView = ViewHolder.get(convertView, R.id.line);
        final File file = mList.get(position);
        if(file!=null){
            picView.setImageResource(FileUtils.getDefaultResoureByPath(file.getAbsolutePath()));
            nameView.setText(file.getName());
            timeView.setText(DateUtil.DateToString(new Date(file.lastModified()),"yyyy-MM-dd HH:mm:ss"));
            if(isEditModel){
                selectedView.setVisibility(View.VISIBLE);
                // setIsEditModel does not clear the map, so ticks made earlier reappear when edit
                // mode is entered again.
                Boolean isChecked = checkedMap.get(file);
                if(isChecked!=null && isChecked){
                    selectedView.setImageResource(R.mipmap.check_mark1);
                }else{
                    selectedView.setImageResource(R.mipmap.check_mark_default1);
                }
            }else{
                selectedView.setVisibility(View.GONE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(isEditModel){
                        Boolean isChecked = checkedMap.get(file);
                        if(isChecked!=null && isChecked){
                            // The size check runs before removal: if all were ticked, say 3 of 3,
                            // unticking one posts false.
                            if(checkedMap.size()==mList.size()){
                                EventBus.getDefault().post(new DownloadFileEvent(false));
                            }
                            selectedView.setImageResource(R.mipmap.check_mark_default1);
                            checkedMap.remove(file);
                        }else{
                            selectedView.setImageResource(R.mipmap.check_mark1);
                            checkedMap.put(file,true);
                            // Checked after adding: with 3 files and 2 ticked, ticking the third
                            // brings the size to 3 and posts true.
                            if(checkedMap.size()==mList.size()){
                                EventBus.getDefault().post(new DownloadFileEvent(true));
                            }
                        }
                    }else{
                        // The file is looked up again by name through FileUtils rather than by
                        // this row's own path.
                        FileUtils.openFile(mContext, FileUtils.getFileByFileName(file.getName()));
                    }
                }
            });
        }else{
            // A null entry shows the failure icon with blank name and time.
            picView.setImageResource(R.mipmap.load_failure);
            nameView.setText("");
            timeView.setText("");
        }
        if(position==mList.size()-1){
            lineView.setPaddingLeft(0);
        }else{
            lineView.setPaddingLeft(16);
        }
        return convertView;
    }

    public void setIsEditModel(boolean isEditModel){
        this.isEditModel = isEditModel;
        notifyDataSetChanged();
    }

    public void checkAll(){
        if(mList!=null && mList.size()>0){
            for(File file:mList){
                checkedMap.put(file,true);
                notifyDataSetChanged();
            }
        }
    }
    public void cancelCheckAll(){
        if(checkedMap!=null){
            checkedMap.clear();
            notifyDataSetChanged();
        }
    }

    public int deleteFiles(){
        if(checkedMap!=null && checkedMap.size()>0){
            for(File file:checkedMap.keySet()){
                // Each ticked file is removed from the list and deleted from storage; the map is
                // cleared only after the loop, since changing it while iterating its key set would
                // fail.
                mList.remove(file);
                file.delete();
            }
            checkedMap.clear();
        }
        notifyDataSetChanged();
        // Returns the number of files left, or 0 when the list is null or empty.
        return mList!=null && mList.size()>0 ? mList.size() : 0;
    }

    /**
     * True when at least one file is ticked, meaning deleteFiles has something to remove.
     */
    public boolean hasDeleteFile(){
        return (checkedMap!=null && checkedMap.size()>0);
    }
}
