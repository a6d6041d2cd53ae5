package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ActivityTopBarView;

/**
 * Binds the top bar and the form container of ProductDetailActivity; findRequiredView fails when
 * the layout lacks either id.
 */
public class ProductDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ProductDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.comm_topbarview, "field 'topBarView'");
    target.topBarView = (ActivityTopBarView) view;
    view = finder.findRequiredView(source, R.id.layout_formview, "field 'mLayoutFormView'");
    target.mLayoutFormView = (LinearLayout) view;
  }

  /**
   * Clears the bound views so they no longer point at the released layout.
   */
  public static void reset(ProductDetailActivity target) {
    target.topBarView = null;
    target.mLayoutFormView = null;
  }
}
