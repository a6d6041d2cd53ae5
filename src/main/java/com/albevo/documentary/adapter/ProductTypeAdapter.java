/*
 * Draws product parent groups as an accordion in which at most one parent, the one whose id equals
 * groupParentId, is expanded to show its child groups in a nested list. Tapping a parent row
 * toggles groupParentId and redraws every row. Tapping a child posts the parent entity, then the
 * child entity, then FinishActivityEvent(true) on the default EventBus, so subscribers receive the
 * selection before the finish signal. groupId is handed to each ChildTypeAdapter it creates.
 */
package com.albevo.documentary.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.ProductChildTypeEntity;
import com.albevo.documentary.entity.ProductParentTypeEntity;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.ViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ProductTypeAdapter extends TAdapter<ProductParentTypeEntity> {
    /**
     * Id of the expanded parent; "" after a collapse, and null until set, both leave every row
     * collapsed.
     */
    private String groupParentId;
    /**
     * Passed unchanged to each nested ChildTypeAdapter created during binding.
     */
    private String groupId;

    public ProductTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row and, when expanded, creates a new child adapter, so no
        // listener or nested list is shared between rows.
        @SuppressLint("ViewHolder")
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_type, parent, false);

        TextView nameView = ViewHolder.get(view, R.id.tv_name);
        ImageView arrowView = ViewHolder.get(view, R.id.iv_arrow);
        LineView lineView1 = ViewHolder.get(view, R.id.line1);
        ScrollListView listView = (ScrollListView) view.findViewById(R.id.list_view);
        LineView lineView2 = ViewHolder.get(view, R.id.line2);

        final ProductParentTypeEntity parentTypeEntity = mList.get(position);
        if (parentTypeEntity != null) {
            nameView.setText(parentTypeEntity.name);
            // Expands only when the ids match and the parent has at least one child; a selected
            // parent with no children is drawn collapsed with the down arrow.
            if (parentTypeEntity.parent_group_id.equals(groupParentId) &&
                    parentTypeEntity.groups != null && parentTypeEntity.groups.size() > 0) {
                arrowView.setImageResource(R.mipmap.arrow_up1);
                lineView1.setVisibility(View.VISIBLE);
                listView.setVisibility(View.VISIBLE);
                List<ProductChildTypeEntity> childTypeBeans = parentTypeEntity.groups;
                ChildTypeAdapter childTypeAdapter = new ChildTypeAdapter(mContext, groupId);
                listView.setAdapter(childTypeAdapter);
                if (childTypeBeans != null) {
                    childTypeAdapter.setList(childTypeBeans);
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            ProductChildTypeEntity childTypeBean = (ProductChildTypeEntity) parent.getItemAtPosition(position);
                            // The posting order is parent, then child, then the finish event.
                            EventBus.getDefault().post(parentTypeEntity);
                            EventBus.getDefault().post(childTypeBean);
                            EventBus.getDefault().post(new FinishActivityEvent(true));
                        }
                    });
                }
            } else {
                arrowView.setImageResource(R.mipmap.arrow_down1);
                lineView1.setVisibility(View.GONE);
                listView.setVisibility(View.GONE);
            }

            // The last row's bottom divider has no left padding; the others are indented by 16.
            if (position == mList.size() - 1) {
                lineView2.setPaddingLeft(0);
            } else {
                lineView2.setPaddingLeft(16);
            }

            // Tapping another parent makes it the expanded one and collapses the previous one;
            // tapping the expanded parent sets the id to "" and collapses it. notifyDataSetChanged
            // then rebinds all rows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!parentTypeEntity.parent_group_id.equals(groupParentId)) {
                        groupParentId = parentTypeEntity.parent_group_id;
                    } else {
                        groupParentId = "";
                    }
                    notifyDataSetChanged();
                }
            });
        }
        return view;
    }

    public void setGroupParentId(String groupParentId) {
        this.groupParentId = groupParentId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
