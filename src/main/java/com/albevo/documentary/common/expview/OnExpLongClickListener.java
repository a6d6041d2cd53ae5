/*
 * Receives the view that was long-pressed inside an ExpSelectInfoView.
 */
package com.albevo.documentary.common.expview;

import android.view.View;

public interface OnExpLongClickListener {

    void onExpLongClick(View view);
}
