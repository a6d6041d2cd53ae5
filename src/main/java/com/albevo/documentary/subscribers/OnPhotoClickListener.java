/*
 * Click callback giving the clicked view, its list position and a showCamera flag.
 */
package com.albevo.documentary.subscribers;

import android.view.View;

public interface OnPhotoClickListener {
    void onClick(View v, int position, boolean showCamera);
}
