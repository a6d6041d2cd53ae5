/*
 * Builds each row of a product production-plan list: the product image loaded through Glide, name,
 * group, a completed/planned progress line, an overflow marker and a nested list of spec
 * label/value pairs. Three flags control the row: one for editing, one for a schedule change and
 * one for showing specs. They decide which controls are visible and what the action button says.
 * Each setter refreshes the whole list, and tapping the action button passes the row's entity and
 * position to the item listener held by the base adapter.
 */
package com.albevo.documentary.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.albevo.documentary.R;
import com.albevo.documentary.entity.ProductInfoEntity;
import com.albevo.documentary.entity.ProductTemplatesValuesEntity;
import com.albevo.documentary.view.ViewHolder;

public class TaskProducePlanAdapter extends TAdapter<ProductInfoEntity>
{
    /**
     * Controls whether the per-row action button is shown; it starts true, so rows are editable
     * until setCanEdit(false) is called.
     */
    private boolean isCanEdit = true;

    private boolean isSchedule = false;//是否计划变更 true是 计划变更  false是 计划 添加数量
    private boolean isShowSpec = false;

    /**
     * Also used by the inner SpecAdapter, which inflates its spec rows through this same inflater.
     */
    private LayoutInflater inflater;

    public TaskProducePlanAdapter(Context mContext)
    {
        super(mContext);
        this.inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.adapter_task_produce_plan, parent, false);
        }
        final ImageView iv_image = ViewHolder.get(convertView, R.id.iv_image);
        final TextView tv_update = ViewHolder.get(convertView, R.id.tv_update);
        // Visibility and label are set again on every bind, so a recycled row never keeps the look
        // it had under an earlier flag setting.
        tv_update.setVisibility(isCanEdit ? View.VISIBLE : View.GONE);
        tv_update.setText(isSchedule ? "变更\n计划" : "添加\n数量");
        ImageView iv_over = ViewHolder.get(convertView, R.id.iv_over);
        TextView tv_name = ViewHolder.get(convertView, R.id.tv_name);
        TextView tv_group = ViewHolder.get(convertView, R.id.tv_group);
        TextView tv_plan = ViewHolder.get(convertView, R.id.tv_plan);
        ListView lvSpec = ViewHolder.get(convertView, R.id.lvSpec);
        lvSpec.setVisibility(isShowSpec ? View.VISIBLE : View.GONE);

        final TextView tv_no_schedule = ViewHolder.get(convertView, R.id.tv_no_schedule);
        final ProductInfoEntity info = getItem(position);
        // A placeholder shows while the image loads and the error drawable shows if the load
        // fails; centerCrop scales the image to fill the view.
        Glide.with(mContext).load(info.file_path).placeholder(R.mipmap.default_loadimg).error(R.mipmap.default_no_picture)
                .centerCrop().
                into(iv_image);
        tv_name.setText(info.name);
        tv_group.setText(info.group);
        // Uses the preformatted string fields, so a completed value of "30" and a planned value of
        // "100" read "进度：30/100".
        tv_plan.setText("进度：" + info.completed_count_format + "/" + info.plan_count_format);

        iv_over.setVisibility(info.overflow ? View.VISIBLE : View.GONE);
        // 规格值
        if (info.custom_fields != null && !info.custom_fields.isEmpty())
        {
            tv_no_schedule.setVisibility(View.GONE);
            // A fresh SpecAdapter is made on every bind, so a recycled row never shows a list that
            // belongs to another product.
            SpecAdapter specAdapter = new SpecAdapter(mContext);
            lvSpec.setAdapter(specAdapter);
            specAdapter.setList(info.custom_fields, true);
        }
        else
        {
            // With no spec values, the placeholder shows only when specs are shown at all, and a
            // recycled row drops the previous product's spec values.
            tv_no_schedule.setVisibility(isShowSpec ? View.VISIBLE : View.GONE);
            lvSpec.setAdapter(null);
        }

        // The listener is replaced on every bind, so a recycled row reports the item and position
        // it currently shows rather than the ones it was first built for.
        tv_update.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (onMItemClickListener != null)
                {
                    onMItemClickListener.onItemClick(info, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Each setter stores its flag and calls notifyDataSetChanged, so rows already on screen bind
     * again with the new state.
     */
    public void setCanEdit(boolean bCanEdit)
    {
        isCanEdit = bCanEdit;
        notifyDataSetChanged();
    }

    public void setSchedule(boolean bSchedule)
    {
        isSchedule = bSchedule;
        notifyDataSetChanged();
    }

    public void setShowSpec(boolean showSpec)
    {
        isShowSpec = showSpec;
        notifyDataSetChanged();
    }

    /**
     * Declared as an inner (non-static) class so it can use the outer adapter's inflater.
     */
    private class SpecAdapter extends TAdapter<ProductTemplatesValuesEntity>
    {

        public SpecAdapter(Context context)
        {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup)
        {
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_task_pp_spec, viewGroup, false);
            }
            ProductTemplatesValuesEntity bean = getItem(position);
            TextView txt_lable = ViewHolder.get(convertView, R.id.txt_lable);
            TextView txt_value = ViewHolder.get(convertView, R.id.txt_value);
            txt_lable.setText(bean.label);
            txt_value.setText(bean.value);
            // A spec whose value is empty is hidden but still takes a position in the nested list,
            // and its label is set anyway.
            convertView.setVisibility(TextUtils.isEmpty(bean.value) ?View.GONE :View.VISIBLE);
            return convertView;
        }
    }
}
