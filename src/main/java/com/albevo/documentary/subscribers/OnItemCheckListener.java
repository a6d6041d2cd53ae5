/*
 * Callback for a photo's check change, giving position, photo, new state and checked total;
 * returns boolean.
 */
package com.albevo.documentary.subscribers;

import com.albevo.documentary.entity.Photo;

public interface OnItemCheckListener {
    boolean OnItemCheck(int position, Photo photo, boolean isChecked, int checkedCount);
}
