package com.albevo.documentary.utils;

/**
 * Dialog弹框选择后的回掉
 *
 */
public interface IDialogButtonClickInterface {
    /**
     * 点击确定按钮时回调
     */
    public void onPositiveButtonClick(String code);
}
