/*
 * Callback with the same arguments that OnExpClickListener.onExpClick receives.
 */
package com.albevo.documentary.common.expview;

public interface OnExpCallbacklistener {
    void onCallBack(ViewBean viewBean,String type,boolean isRequired);
}
