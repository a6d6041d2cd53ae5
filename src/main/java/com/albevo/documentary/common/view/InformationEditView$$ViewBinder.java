/*
 * Binds InformationEditView's title text, editable content and arrow image fields to the views
 * with matching ids under source, each one required and cast to its field's type. unbind clears
 * all three fields, so they stay null until bind runs again.
 */
package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class InformationEditView$$ViewBinder<T extends InformationEditView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'contentText'");
    target.contentText = finder.castView(view, R.id.et_content, "field 'contentText'");
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.iv_navigation, "field 'navigationView'");
  }
  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentText = null;
    target.navigationView = null;
  }
}
