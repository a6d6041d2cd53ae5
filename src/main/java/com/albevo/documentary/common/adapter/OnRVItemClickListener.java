package com.albevo.documentary.common.adapter;

import android.view.View;

/**
 * info: 自定义一个点击事件
 */
public interface OnRVItemClickListener<T> {
    /**
     * @param position 某个Item的位置
     * @param t        对应位置的对象
     * @param v        被点击的View
     */
    void onItemClick(int position, T t, View v);
}
