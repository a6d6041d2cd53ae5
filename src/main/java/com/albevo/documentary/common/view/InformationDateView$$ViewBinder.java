/*
 * Binds InformationDateView's title text, content text and arrow image fields to the child views
 * with matching ids under source, casting each to the field's type. findRequiredView reports the
 * quoted field name if a view is missing. unbind sets the same three fields back to null, so the
 * target must not use them until bound again.
 */
package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class InformationDateView$$ViewBinder<T extends InformationDateView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.iv_navigation, "field 'navigationView'");
  }
  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentView = null;
    target.navigationView = null;
  }
}
