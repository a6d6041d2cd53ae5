package com.albevo.documentary.common.expview;

import java.util.ArrayList;

/**
 * 表单控件配置：assets 下 add_*.json / des_*.json 的一项，由 Gson 按字段名解析。
 * <p>
 * lableType picks the row view in ExpScrollView (see FiledsType), fieldName is the key the
 * screens look the row up by. Instances are used as map keys by identity.
 */
public class ViewBean {

    private String lableType;   // 控件类型，见 FiledsType
    private String fieldName;   // 字段名
    private String lableText;   // 标签文字
    private String hintText;    // 提示文字，必填项为空时也用作提示
    private boolean required;   // 是否必填
    private boolean arrowIcom;  // 是否显示右侧箭头
    private String lableIcon;   // 标签图标名称
    private ArrayList<OptBean> optList; // 可选操作，例如添加产品的方式

    /**
     * Null when the JSON item has no lableType, because Gson leaves missing fields at their
     * defaults.
     */
    public String getLableType() {
        return lableType;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getLableText() {
        return lableText;
    }

    public void setLableText(String lableText) {
        this.lableText = lableText;
    }

    public String getHintText() {
        return hintText;
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isArrowIcom() {
        return arrowIcom;
    }

    public String getLableIcon() {
        return lableIcon;
    }

    /**
     * Null when the JSON item has no optList, so check it before iterating.
     */
    public ArrayList<OptBean> getOptList() {
        return optList;
    }

    /**
     * 可选操作项
     */
    public static class OptBean {
        /**
         * Only Gson sets this field, from the option's lableText; there is no setter.
         */
        private String lableText;

        public String getLableText() {
            return lableText;
        }
    }
}
