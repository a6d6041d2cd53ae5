/*
 * Binds InformationDisplayView's title, content, arrow and divider-line fields to the child views
 * with matching ids under source, casting each to its field's type. findRequiredView reports the
 * quoted field name if a view is missing. unbind sets all four fields back to null, so the target
 * must not touch them until it is bound again.
 */
package com.albevo.documentary.common.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class InformationDisplayView$$ViewBinder<T extends InformationDisplayView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'titleView'");
    target.titleView = finder.castView(view, R.id.tv_title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'contentView'");
    target.contentView = finder.castView(view, R.id.tv_content, "field 'contentView'");
    view = finder.findRequiredView(source, R.id.iv_navigation, "field 'navigationView'");
    target.navigationView = finder.castView(view, R.id.iv_navigation, "field 'navigationView'");
    view = finder.findRequiredView(source, R.id.line, "field 'lineView'");
    target.lineView = finder.castView(view, R.id.line, "field 'lineView'");
  }
  @Override public void unbind(T target) {
    target.titleView = null;
    target.contentView = null;
    target.navigationView = null;
    target.lineView = null;
  }
}
