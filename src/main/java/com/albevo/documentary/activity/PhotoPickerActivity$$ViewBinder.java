/*
 * Attaches the photo picker screen's views and click handlers to a PhotoPickerActivity instance.
 * bind finds each required view by id, casts it into the matching activity field, and for the
 * layer overlay, the directory button and the preview button adds a click listener that calls the
 * activity's layer, chooseDir or preview method. unbind clears the five view fields.
 */
package com.albevo.documentary.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class PhotoPickerActivity$$ViewBinder<T extends PhotoPickerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding when the id is missing from the layout, and the quoted
    // description names the field or method in that failure message.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.ll_layer, "field 'layerLayout' and method 'layer'");
    target.layerLayout = finder.castView(view, R.id.ll_layer, "field 'layerLayout'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a quick double tap doesn't call
    // layer twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.layer();
      }
    });
    view = finder.findRequiredView(source, R.id.rv_photos, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_photos, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_choose_dir, "field 'btSwitchDirectory' and method 'chooseDir'");
    target.btSwitchDirectory = finder.castView(view, R.id.tv_choose_dir, "field 'btSwitchDirectory'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.chooseDir();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_preview, "field 'previewView' and method 'preview'");
    target.previewView = finder.castView(view, R.id.tv_preview, "field 'previewView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.preview();
      }
    });
  }

  /**
   * Only the view fields are nulled here; the click listeners set in bind stay on the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.topBarView = null;
    target.layerLayout = null;
    target.recyclerView = null;
    target.btSwitchDirectory = null;
    target.previewView = null;
  }
}
