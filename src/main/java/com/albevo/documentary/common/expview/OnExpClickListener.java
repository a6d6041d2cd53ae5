package com.albevo.documentary.common.expview;

public interface OnExpClickListener {
    /**
     * 由用户处理业务逻辑
     * @param viewBean 数据视图模型
     * @param type 字段名
     * @param isRequired 是否必填
     */
    void onExpClick(ViewBean viewBean,String type,boolean isRequired);
}
