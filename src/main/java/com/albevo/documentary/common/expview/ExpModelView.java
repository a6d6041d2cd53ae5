/*
 * Compound row that pairs a selectable entry (modelSchedules) with an approver row (modelHeader)
 * above a vertical list of ExpCalculateView rows, one for each receivable type. The constructor
 * inflates exp_model_a_layout into itself and binds the three child fields, and every other method
 * relies on that. Content and listener calls are passed through to the two selection rows.
 * setReceivableType rebuilds the list and an entity-to-row map that getMapRTE exposes, and
 * setTotalAmount and setHide feed the rows' shared total and hide flag.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.entity.ReceivableTypeEntity;
import com.albevo.documentary.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class ExpModelView extends RelativeLayout {

	@Bind(R.id.modelSchedules)
	ExpSelectInfoView				modelSchedules;
	@Bind(R.id.modelHeader)
	ExpSelectInfoView				modelHeader;
	@Bind(R.id.layContianer)
	LinearLayout					layContianer;

	/**
	 * Maps each receivable-type entity to its row. It stays null until the first non-empty
	 * setReceivableType call, and later calls clear it rather than replace it.
	 */
	private HashMap<ReceivableTypeEntity, ExpCalculateView>		mapRTE;
	/**
	 * Copied into a row only when setReceivableType creates that row, so setHide must be called
	 * before that call to take effect.
	 */
	private boolean			isHide = false;

	public ExpModelView(Context context) {
		this(context, null);
	}

	public ExpModelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExpModelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		View v = LayoutInflater.from(context).inflate(R.layout.exp_model_a_layout, this, true);
		ButterKnife.bind(this, v);
	}

	public void initData(ViewBean viewBean) {
		modelSchedules.initData(viewBean);
	}

	public void setLable(String lable) {
		if (!StringUtils.strIsEmpty(lable)) {
			modelSchedules.setLable(lable);
		}
	}

	public void setContent(String content, String value) {
		modelSchedules.setContent(content);
		modelSchedules.setValue(value);
	}

	public void setHintText(String hintText) {
		// Null and empty hints both become an empty hint instead of being passed on.
		if (StringUtils.strIsEmpty(hintText)) {
			modelSchedules.setHintText("");
		}
		else {
			modelSchedules.setHintText(hintText);
		}
		modelSchedules.requestLayout();
	}

	public void setExpIcon(String iconName) {

	}

	public void setCanEdit(boolean canEdit) {
		modelSchedules.setCanEdit(canEdit);
		modelHeader.setCanEdit(canEdit);
	}

	public void setOnExpClickListener(OnExpClickListener l) {
		modelSchedules.setOnExpClickListener(l);
		modelHeader.setOnExpClickListener(l);
	}

	/**
	 * Shows the approver row only when approval is needed and resets it to blank content and
	 * value. It then marks the row required exactly when hasApprove is true, and editable with an
	 * arrow when isEdit is true.
	 */
	public void showApprover(boolean hasApprove, boolean isEdit) {
		modelHeader.setVisibility(hasApprove?VISIBLE:GONE);
		modelHeader.requestLayout();
		setApproverInfo("审批人", "", "", "请选择审批人");
		setApproveBase(hasApprove, isEdit);
	}

	public void showApprover(boolean hasApprove, boolean isEdit, String contennt, String value) {
		modelHeader.setVisibility(hasApprove?VISIBLE:GONE);
		modelHeader.requestLayout();
		setApproverInfo("审批人", contennt, value, "请选择审批人");
		setApproveBase(hasApprove, isEdit);
	}

	/**
	 * Builds a new ViewBean with field name approver on every call, so earlier header state from
	 * initData is replaced rather than merged.
	 */
	public void setApproverInfo(String lable, String contennt, String value, String hint) {
		ViewBean viewBean = new ViewBean();
		viewBean.setFieldName("approver");
		viewBean.setLableText(lable);
		viewBean.setHintText(hint);
		modelHeader.initData(viewBean);
		modelHeader.setValue(value);
		modelHeader.setContent(contennt);
		modelHeader.requestLayout();
	}

	/**
	 * Changes only the label, value and content, so the required flag and edit state set by
	 * showApprover stay as they are.
	 */
	public void setApproveBase(String lable, String contennt, String value) {
		modelHeader.setLable(lable);
		modelHeader.setValue(value);
		modelHeader.setContent(contennt);
	}

	public void setApproveBase(boolean isrequied, boolean isEdit) {
		modelHeader.getViewBean().setRequired(isrequied);
		modelHeader.setCanEdit(isEdit);
		modelHeader.setShowArrow(isEdit);
	}

	public void setReceivableType(ArrayList<ReceivableTypeEntity> dataList,boolean isCanEdit,double totalAmount) {
		// Old rows and map entries are dropped first. With a null or empty list the method stops
		// here, leaving an empty container and an empty or still-null map.
		layContianer.removeAllViews();
		if (mapRTE != null) {
			mapRTE.clear();
		}
		if (dataList == null || dataList.isEmpty()) {
			requestLayout();
			return;
		}
		if (mapRTE == null) {
			mapRTE = new HashMap<>(dataList.size());
		}
		for (ReceivableTypeEntity info : dataList) {
			ExpCalculateView v = new ExpCalculateView(getContext());
			v.setHide(isHide);
			// Mutates the caller's entity by filling a missing collection_percent from percent.
			// For example, percent "30" with an empty collection_percent leaves both at "30"
			// before the row reads them.
			if (TextUtils.isEmpty(info.collection_percent)){
				info.collection_percent = info.percent;
			}
			boolean flag = isCanEdit;
			v.setCanEdit(flag);
			v.initData(info);
			v.setTotalAmount(totalAmount);
			mapRTE.put(info, v);
			layContianer.addView(v);
		}
		requestLayout();
	}

	public void setTotalAmount(double totalAmount){
		int count = layContianer.getChildCount();
		if (count <= 0){
			return;
		}
		for (int i = 0; i < count; i++) {
			View child = layContianer.getChildAt(i);
			if (child instanceof ExpCalculateView){
				ExpCalculateView expChild = (ExpCalculateView) child;
				expChild.setTotalAmount(totalAmount);
			}
		}
	}

	public HashMap<ReceivableTypeEntity, ExpCalculateView> getMapRTE() {
		return mapRTE;
	}

	public void setHide(boolean hide) {
		isHide = hide;
	}

}
