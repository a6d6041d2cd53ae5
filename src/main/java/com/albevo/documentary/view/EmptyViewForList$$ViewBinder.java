package com.albevo.documentary.view;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

/**
 * Binds the two description views of an EmptyViewForList; the view binds itself, so they are
 * looked up inside the view.
 */
public class EmptyViewForList$$ViewBinder<T extends EmptyViewForList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_desc, "field 'descView'");
    // castView checks the type and names the field in its failure message.
    target.descView = finder.castView(view, R.id.tv_desc, "field 'descView'");
    view = finder.findRequiredView(source, R.id.tv_desc1, "field 'descView1'");
    target.descView1 = finder.castView(view, R.id.tv_desc1, "field 'descView1'");
  }

  @Override public void unbind(T target) {
    // After unbind, setContent and setContent1 would throw NullPointerException.
    target.descView = null;
    target.descView1 = null;
  }
}
