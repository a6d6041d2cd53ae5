/*
 * Connects twelve views of AddProductActivity to its fields and routes taps on three of them to
 * clickProductType, clickTax and deleteProduct. Those three views are the product type view, the
 * tax view and the delete layout. They are also kept in private fields so unbind can detach their
 * listeners after it clears the activity's fields. Binding runs top to bottom and stops at the
 * first missing or wrongly typed view.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.expview.ExpAttamentView;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.view.TopBarView;

public class AddProductActivity_ViewBinding implements Unbinder {
    private AddProductActivity target;

    /**
     * Held only so unbind can remove the click listeners; they point at the same views as
     * productTypeView, taxView and deleteLayout.
     */
    private View productTypeRef;
    private View taxRef;
    private View deleteRef;

    public AddProductActivity_ViewBinding(AddProductActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because the anonymous listeners below capture it and call into it on each
     * tap.
     */
    public AddProductActivity_ViewBinding(final AddProductActivity target, View source) {
        this.target = target;
        View view;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.productNameView = Utils.findRequiredViewAsType(source, R.id.iev_product_name, "field 'productNameView'", InformationEditView.class);
        target.productNum = Utils.findRequiredViewAsType(source, R.id.iev_product_num, "field 'productNum'", InformationEditView.class);
        // The untyped lookup comes first so the same View can be cast into the field and also get
        // a listener; the description names both the field and the method for any error message.
        view = Utils.findRequiredView(source, R.id.isv_product_type, "field 'productTypeView' and method 'clickProductType'");
        target.productTypeView = Utils.castView(view, R.id.isv_product_type, "field 'productTypeView'", InformationSelectView.class);
        productTypeRef = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled on a
        // later main-thread pass, so a fast double tap runs clickProductType once.
        productTypeRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickProductType();
            }
        });
        target.unitpriceView = Utils.findRequiredViewAsType(source, R.id.iev_unitprice, "field 'unitpriceView'", InformationEditView.class);
        target.countView = Utils.findRequiredViewAsType(source, R.id.iev_count, "field 'countView'", InformationEditView.class);
        view = Utils.findRequiredView(source, R.id.isv_tax, "field 'taxView' and method 'clickTax'");
        target.taxView = Utils.castView(view, R.id.isv_tax, "field 'taxView'", InformationSelectView.class);
        taxRef = view;
        taxRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickTax();
            }
        });
        target.unitView = Utils.findRequiredViewAsType(source, R.id.iev_unit, "field 'unitView'", InformationEditView.class);
        target.expAtta = Utils.findRequiredViewAsType(source, R.id.expAtta, "field 'expAtta'", ExpAttamentView.class);
        target.lab_other = Utils.findRequiredViewAsType(source, R.id.lab_other, "field 'lab_other'", HeaderTextView.class);

        target.moreLayout = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'moreLayout'", LinearLayout.class);
        // deleteLayout is typed as LinearLayout here, so if ll_delete becomes another view class,
        // castView fails at bind time.
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'deleteLayout' and method 'deleteProduct'");
        target.deleteLayout = Utils.castView(view, R.id.ll_delete, "field 'deleteLayout'", LinearLayout.class);
        deleteRef = view;
        deleteRef.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.deleteProduct();
            }
        });
    }

    @Override
    public void unbind() {
        AddProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Detaching the listeners drops their captured reference to the activity, which the field
        // clearing above does not do.
        productTypeRef.setOnClickListener(null);
        productTypeRef = null;
        taxRef.setOnClickListener(null);
        taxRef = null;
        deleteRef.setOnClickListener(null);
        deleteRef = null;
    }
}
