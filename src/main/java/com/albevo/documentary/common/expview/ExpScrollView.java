/*
 * Scrolling form that builds one row view for each ViewBean, chosen by the bean's label type,
 * inside a single vertical LinearLayout. It keeps two lookups: field name to view, used by
 * findView and the setters, and bean to view in insertion order, used by checkEmpty. Every row
 * that takes a click listener reports to this class, which forwards the click to the registered
 * OnExpCallbacklistener. setCanEdit has to be called before setCustomView, because the edit flag
 * is only read while rows are created. checkEmpty then walks the required beans in form order and
 * stops at the first empty one.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.albevo.documentary.entity.ProgressTemplatesEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExpScrollView extends ScrollView implements OnExpClickListener {

    /**
     * Field name to row. A later bean with the same field name replaces the earlier view here,
     * while both rows stay on screen.
     */
    private ConcurrentHashMap<String, View> mapView;
    /**
     * Insertion-ordered so that checkEmpty tests rows in the order they appear.
     */
    private LinkedHashMap<ViewBean, View>   mapBean;
    private final LinearLayout              contentView;

    public ExpScrollView(Context context) {
        this(context, null);
    }

    public ExpScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created in the constructor and added as the scroll view's only child, and every form row
        // goes into this layout.
        contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.removeAllViews();
        contentView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        this.addView(contentView);
    }

    /**
     * [设置回调监听]
     */
    public void setOnExpCallbacklistener(
            OnExpCallbacklistener onExpCallbacklistener) {
        this.onExpCallbacklistener = onExpCallbacklistener;
    }

    private OnExpCallbacklistener onExpCallbacklistener;
    private boolean               isCanEdit = true;

    public void setCustomView(Context context, ArrayList<ViewBean> viewList) {
        // Null or empty input leaves the form unchanged. The maps are created once, sized by the
        // first non-empty list, and later calls append rows after the existing ones.
        if (viewList == null || viewList.isEmpty()) {
            return;
        }
        if (mapView == null) {
            mapView = new ConcurrentHashMap<>(viewList.size());
            mapBean = new LinkedHashMap<ViewBean, View>(viewList.size());
        }
        for (ViewBean info : viewList) {
            if (TextUtils.equals(info.getLableType(), "select")) {
                ExpSelectInfoView v = new ExpSelectInfoView(context);
                v.initData(info);
                v.setOnExpClickListener(this);
                contentView.addView(v);
                v.setCanEdit(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(), "input")) {
                ExpInputView v = new ExpInputView(context);

                v.setOnExpClickListener(this);
                v.initData(info);
                contentView.addView(v);
                v.setCanEdit(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(),
                    "muliText")) {
                ExpMuliInputView v = new ExpMuliInputView(context);
                v.setOnExpClickListener(this);
                v.initData(info);
                contentView.addView(v);
                v.setCanEdit(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(),
                    "dateTime")) {
                // Date rows get no click listener here; their clickability follows the edit flag
                // instead.
                ExpDateView v = new ExpDateView(context);

                v.initData(info);
                contentView.addView(v);
                v.setCanEdit(isCanEdit);
                v.setClickable(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(),
                    "exp_typeA")) {
                // exp_typeA and exp_typeB both build an ExpExpAView with the same setup.
                ExpExpAView v = new ExpExpAView(context);
                v.setOnExpClickListener(this);
                v.initData(info);
                contentView.addView(v);
                v.setCanEdit(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(),
                    "exp_typeB")) {
                ExpExpAView v = new ExpExpAView(context);
                v.setOnExpClickListener(this);
                v.initData(info);
                contentView.addView(v);
                v.setCanEdit(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(),
                    "attachment")) {
                ExpAttamentView v = new ExpAttamentView(context);
                v.setOnExpClickListener(this);
                v.initData(info);
                contentView.addView(v);
                // For attachment rows, the edit flag decides whether the add control is shown.
                v.setShowAdd(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(),
                    "modelA")) {
                ExpModelView v = new ExpModelView(context);
                v.setOnExpClickListener(this);
                v.initData(info);
                contentView.addView(v);
                v.setCanEdit(isCanEdit);
                mapView.put(info.getFieldName(), v);
                mapBean.put(info, v);
            }
            else if (TextUtils.equals(info.getLableType(), "lable")) {
                // Plain label rows are added without map entries, so findView and checkEmpty never
                // see them.
                ExpDriverLineView v = new ExpDriverLineView(context);
                v.setLable(info.getLableText());
                contentView.addView(v);
            }
        }


    }

    public void setCanEdit(boolean isCanEdit) {
        this.isCanEdit = isCanEdit;
        // Only records the flag and requests layout; rows that already exist are not updated.
        requestLayout();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(String fieldName) {
        // Throws with the field name when no row was registered under it. The cast to T is
        // unchecked, so a wrong target type fails with a ClassCastException where the result is
        // used.
        if (!mapView.containsKey(fieldName)) {
            throw new RuntimeException("Unable to bind views by " + fieldName);
        }
        return (T) mapView.get(fieldName);
    }


    public void setSelectContent(String fieldName, String contennt, String value) {
        // The field must name a select row; setValue runs before setContent.
        ExpSelectInfoView v = (ExpSelectInfoView) findView(fieldName);
        v.setValue(value);
        v.setContent(contennt);
        requestLayout();
    }

    public void setModelContent(String fieldName, String contennt, String value,
            boolean hasApprove, boolean isEdit) {
        ExpModelView v = (ExpModelView) findView(fieldName);
        v.setContent(contennt, value);
        v.showApprover(hasApprove, isEdit);
    }

    /**
     * A has_approve value equal to "1" shows the approver row. entity.approver must be non-null,
     * because its name and id are read in either case.
     */
    public void setModelContent(String fieldName, ProgressTemplatesEntity entity,
            boolean isEdit) {
        ExpModelView v = (ExpModelView) findView(fieldName);
        v.setContent(entity.name, entity.progress_template_id);
        v.showApprover(TextUtils.equals(entity.has_approve, "1"), isEdit,
                entity.approver.name, entity.approver.id);
    }

    public void setModelApprover(String fieldName, String contennt, String value) {
        // Updates the approver row's label, content and value without changing its visibility,
        // required flag or edit state.
        ExpModelView v = findView(fieldName);
        v.setApproveBase("审批人", contennt, value);
    }

    public ConcurrentHashMap<String, View> getAllView() {
        return mapView;
    }

    public boolean checkEmpty() {
        boolean flag = true;
        Map.Entry<ViewBean, View> entry = null;
        View v = null;
        ExpSelectInfoView expSelect = null;
        ExpDateView expDate = null;
        ExpInputView expInput = null;
        ExpExpAView expExpA = null;
        ExpMuliInputView expMuli = null;
        ViewBean bean;
        // Labelled loop: the first required row found empty shows its bean's hint text as a short
        // message, sets the result to false and exits. At most one message is therefore shown per
        // call.
        NEXT: for (Iterator<Map.Entry<ViewBean, View>> it = mapBean.entrySet()
                .iterator(); it.hasNext(); ) {
            entry = it.next();
            bean = entry.getKey();
            if (!bean.isRequired()) {
                continue;
            }
            v = entry.getValue();
            // Select and date rows are tested by their stored value, input and multi-line rows by
            // their text content, and ExpExpAView by its list. An ExpModelView matches no branch
            // and never blocks the check.
            if (v instanceof ExpSelectInfoView) {
                expSelect = (ExpSelectInfoView) v;
                if (TextUtils.isEmpty(expSelect.getValue())) {
                    flag = false;
                    com.albevo.documentary.common.T.showShort(getContext(), bean.getHintText());
                    break NEXT;
                }
            }
            else if (v instanceof ExpDateView) {
                expDate = (ExpDateView) v;
                if (TextUtils.isEmpty(expDate.getValue())) {
                    flag = false;
                    com.albevo.documentary.common.T.showShort(getContext(), bean.getHintText());
                    break NEXT;
                }
            }
            else if (v instanceof ExpInputView) {
                expInput = (ExpInputView) v;
                if (TextUtils.isEmpty(expInput.getContent())) {
                    flag = false;
                    com.albevo.documentary.common.T.showShort(getContext(), bean.getHintText());
                    break NEXT;
                }
            }
            else if (v instanceof ExpExpAView) {
                expExpA = (ExpExpAView) v;
                if (expExpA.isListEmpty()) {
                    flag = false;
                    com.albevo.documentary.common.T.showShort(getContext(), bean.getHintText());
                    break NEXT;
                }
            }
            else if (v instanceof ExpMuliInputView) {
                expMuli = (ExpMuliInputView) v;
                if (TextUtils.isEmpty(expMuli.getContent())) {
                    flag = false;
                    com.albevo.documentary.common.T.showShort(getContext(), bean.getHintText());
                    break NEXT;
                }
            }

        }
        return flag;
    }

    @Override
    public void onExpClick(ViewBean viewInfo, String parma1,
            boolean isRequire) {
        // With no callback registered, the click is dropped.
        if (onExpCallbacklistener != null) {
            onExpCallbacklistener.onCallBack(viewInfo, parma1, isRequire);
        }
    }

}
