/*
 * Binds AddProductActivity's annotated views and click handlers to the layout. bind looks up each
 * view by its resource id through the Finder, casts it to the field's type and stores it on the
 * target. The product type, tax and delete views also get click listeners that call the matching
 * target methods. unbind later clears the same twelve fields, so bind must run before the activity
 * touches them.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.albevo.documentary.R;

public class AddProductActivity$$ViewBinder<T extends com.albevo.documentary.activity.AddProductActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing from the
    // layout, so each string here exists only for that message.
    view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
    target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
    view = finder.findRequiredView(source, R.id.iev_product_name, "field 'productNameView'");
    target.productNameView = finder.castView(view, R.id.iev_product_name, "field 'productNameView'");
    view = finder.findRequiredView(source, R.id.iev_product_num, "field 'productNum'");
    target.productNum = finder.castView(view, R.id.iev_product_num, "field 'productNum'");
    view = finder.findRequiredView(source, R.id.isv_product_type, "field 'productTypeView' and method 'clickProductType'");
    target.productTypeView = finder.castView(view, R.id.isv_product_type, "field 'productTypeView'");
    // DebouncingOnClickListener filters rapid repeat clicks, so a double tap opens the type picker
    // once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProductType();
      }
    });
    view = finder.findRequiredView(source, R.id.iev_unitprice, "field 'unitpriceView'");
    target.unitpriceView = finder.castView(view, R.id.iev_unitprice, "field 'unitpriceView'");
    view = finder.findRequiredView(source, R.id.iev_count, "field 'countView'");
    target.countView = finder.castView(view, R.id.iev_count, "field 'countView'");
    view = finder.findRequiredView(source, R.id.isv_tax, "field 'taxView' and method 'clickTax'");
    target.taxView = finder.castView(view, R.id.isv_tax, "field 'taxView'");
    // Tax selection follows the same pattern: a debounced click forwards to target.clickTax.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTax();
      }
    });
    view = finder.findRequiredView(source, R.id.iev_unit, "field 'unitView'");
    target.unitView = finder.castView(view, R.id.iev_unit, "field 'unitView'");
    view = finder.findRequiredView(source, R.id.expAtta, "field 'expAtta'");
    target.expAtta = finder.castView(view, R.id.expAtta, "field 'expAtta'");
    view = finder.findRequiredView(source, R.id.lab_other, "field 'lab_other'");
    target.lab_other = finder.castView(view, R.id.lab_other, "field 'lab_other'");
    view = finder.findRequiredView(source, R.id.ll_more, "field 'moreLayout'");
    target.moreLayout = finder.castView(view, R.id.ll_more, "field 'moreLayout'");
    view = finder.findRequiredView(source, R.id.ll_delete, "field 'deleteLayout' and method 'deleteProduct'");
    target.deleteLayout = finder.castView(view, R.id.ll_delete, "field 'deleteLayout'");
    // The delete row is wired last. It is still bound when hidden, because its visibility is
    // decided later in the activity's init.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteProduct();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to the view tree. Any field added to
    // bind must also be cleared here.
    target.topBarView = null;
    target.productNameView = null;
    target.productNum = null;
    target.productTypeView = null;
    target.unitpriceView = null;
    target.countView = null;
    target.taxView = null;
    target.unitView = null;
    target.expAtta = null;
    target.lab_other = null;
    target.moreLayout = null;
    target.deleteLayout = null;
  }
}
