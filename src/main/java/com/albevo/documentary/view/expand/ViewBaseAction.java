/*
 * Show and hide contract for dropdown filter panels.
 */
package com.albevo.documentary.view.expand;

public interface ViewBaseAction {

    void show();

    void hide();
}
