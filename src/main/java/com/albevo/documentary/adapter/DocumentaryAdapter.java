/*
 * Binds a list of orders, each row showing its urgency icon, customer, number, gid and products,
 * plus a horizontal strip of that order's tasks. Every bind builds a new TaskAdapter for the
 * strip. It picks the task to select either from the position last chosen for that gid or from the
 * first task whose status is not completed. Taps on the row and on the urgency icon go to the
 * BaseInfoClickListener. A task tap opens the screen OrderUtils returns for the task type, then
 * notifies the same listener. The selection memory is keyed by gid, not by view, so it survives
 * view recycling.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.DocuTaskBean;
import com.albevo.documentary.entity.DocumentBean;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.view.ViewHolder;

import java.util.concurrent.ConcurrentHashMap;

/**
 * @描述 跟单列表adapter
 */
public class DocumentaryAdapter extends TAdapter<DocumentBean> {

    /**
     * Passed as the last argument to OrderUtils.getIntentByTaskType when a task in the strip is
     * tapped.
     */
    private final String mTitleName;
    /**
     * Lives as long as the adapter and is only added to or overwritten, so a recycled row view
     * still restores the task its order last showed.
     */
    private ConcurrentHashMap<String, Integer> selectIndex;//记录每个gid选中的index

    /**
     * Binds one order row; the task strip is filled only when isShowTask is on and the row has
     * tasks, otherwise the strip is cleared.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.item_document_list_adapter,
                    parent, false);
        }
        RelativeLayout layTop = ViewHolder.get(convertView, R.id.layTop);
        ImageView ivStatus = ViewHolder.get(convertView, R.id.ivStatus);
        TextView txtno = ViewHolder.get(convertView, R.id.txtno);
        TextView txtItemName = ViewHolder.get(convertView, R.id.txtItemName);
        TextView txtItemSub = ViewHolder.get(convertView, R.id.txtItemSub);
        final Gallery gallery = ViewHolder.get(convertView, R.id.gallery);

        final DocumentBean entity = getItem(position);
        if (entity != null) {
            ivStatus.setImageResource(entity.urgented ? R.drawable.alert_1 : R.drawable.alert_0);
            txtItemName.setText(TextUtils.isEmpty(entity.customer_name) ? "" : entity.customer_name);
            txtno.setText("编号: " + entity.no);
            String string = entity.gid + " | " + entity.product_names;
            txtItemSub.setText(string);

            ivStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(entity, true);
                    }
                }
            });
            layTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(entity, false);
                    }
                }
            });
            if (entity.task_statuses != null && !entity.task_statuses.isEmpty() && isShowTask) {
                final TaskAdapter galleryAdapter = new TaskAdapter(mContext);
                galleryAdapter.setDataList(entity.task_statuses);
                gallery.setAdapter(galleryAdapter);
                // Example: statuses completed, completed, pending give tempIndex 2, the index of
                // the pending task; once a non-completed status is met, later completed ones are
                // no longer counted.
                boolean isFrist = true;
                int tempIndex = 0;
                // 统计开头连续已完成的任务数，定位到第一个未完成的任务
                for (DocuTaskBean info : entity.task_statuses) {
                    if (isFrist) {
                        if (TextUtils.equals(info.status, "completed")) {
                            tempIndex++;
                        } else {
                            isFrist = false;
                        }
                    }
                }
                int i = 0;
                // A stored 0 is treated like no entry, so choosing the first task is not
                // remembered and the row falls back to tempIndex on the next bind.
                if (selectIndex.get(entity.gid) != null) {
                    i = selectIndex.get(entity.gid);
                }
                if (i == 0) {
                    i = tempIndex;
                }
                // When every task is completed, tempIndex equals the list size (3 of 3 gives 3),
                // so one is subtracted to select the last task, index 2.
                gallery.setSelection(i >= entity.task_statuses.size() ? i - 1 : i);
                gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int position, long id) {
                        // Storing under gid is what lets the next bind of this order restore the
                        // choice through the lookup above.
                        selectIndex.put(entity.gid, position);
                        galleryAdapter.setSelectItem(position);
                        gallery.setSelection(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

                galleryAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<DocuTaskBean>() {
                    @Override
                    public void onItemClick(DocuTaskBean itemInfo, int mposition) {
                        galleryAdapter.setSelectItem(mposition);
                        gallery.setSelection(mposition);
                        // The task's id is sent as a string; when OrderUtils returns null no
                        // screen opens, but the listener below is still notified.
                        Intent intent = OrderUtils.getIntentByTaskType(mContext, itemInfo.task_type, "" + itemInfo.id, entity.gid, mTitleName);
                        if (intent != null) {
                            intent.putExtra("itemTaskId", "" + itemInfo.task_id);
                            mContext.startActivity(intent);
                        }
                        if (clickListener != null) {
                            // position here is the outer row position captured from getView, not
                            // mposition inside the strip.
                            clickListener.selectIndex(position, entity);
                        }
                    }
                });
            } else {
                // Clearing both stops a recycled view from keeping the previous order's tasks or
                // writing selections under that order's gid.
                gallery.setOnItemSelectedListener(null);
                gallery.setAdapter(null);
            }
        }
        return convertView;
    }

    public DocumentaryAdapter(Context mContext, String titleName) {
        super(mContext);
        this.mTitleName = titleName;
        selectIndex = new ConcurrentHashMap<>();
    }

    /**
     * Read on every bind, so a change shows only on rows bound afterwards.
     */
    private boolean isShowTask = true;

    /**
     * The argument is stored as isShowTask unchanged, so passing true shows the strip and false
     * hides it.
     */
    public void setNotShowTask(boolean isShowTask) {
        this.isShowTask = isShowTask;
    }

    private BaseInfoClickListener clickListener;

    /**
     * baseinfo点击监听
     */
    public interface BaseInfoClickListener {
        /**
         * isXiajiClick is true for taps on the status icon and false for taps on the top layout.
         */
        void onClick(DocumentBean entity, boolean isXiajiClick);

        /**
         * Called after a task tap, with the row position and that row's order.
         */
        void selectIndex(int index, DocumentBean bean);
    }

    public void setClickListener(BaseInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
