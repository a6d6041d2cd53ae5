/*
 * Selection contract over Photo items: test one, toggle one, clear all and count the selected.
 */
package com.albevo.documentary.subscribers;

import com.albevo.documentary.entity.Photo;

public interface Selectable {

    boolean isSelected(Photo file);

    void toggleSelection(Photo file);

    void clearSelection();

    int getSelectedItemCount();
}
