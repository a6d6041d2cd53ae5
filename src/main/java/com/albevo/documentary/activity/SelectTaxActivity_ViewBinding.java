/*
 * Binds the six views of a SelectTaxActivity's two tax options into the activity's fields, and
 * nulls all six on unbind. Each option is a row layout with a text view and a "selected" image. No
 * click listeners are attached here, so the binding only supplies view references.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class SelectTaxActivity_ViewBinding implements Unbinder {
    private SelectTaxActivity target;

    public SelectTaxActivity_ViewBinding(SelectTaxActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectTaxActivity_ViewBinding(SelectTaxActivity target, View source) {
        this.target = target;

        // The first three lookups make up the has-tax option: its row, its label and its selected
        // indicator; each must exist with the stated type or binding throws.
        target.hasTaxRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_has_tax, "field 'hasTaxRelativeLayout'", RelativeLayout.class);
        target.hasTaxTextView = Utils.findRequiredViewAsType(source, R.id.tv_has_tax, "field 'hasTaxTextView'", TextView.class);
        target.hasTaxSelectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_has_tax_selected, "field 'hasTaxSelectedImageView'", ImageView.class);
        // The next three mirror the has-tax trio for the not-has-tax option, using their own ids.
        target.notHasTaxRelativeLayout = Utils.findRequiredViewAsType(source, R.id.rl_not_has_tax, "field 'notHasTaxRelativeLayout'", RelativeLayout.class);
        target.notHasTaxTextView = Utils.findRequiredViewAsType(source, R.id.tv_not_has_tax, "field 'notHasTaxTextView'", TextView.class);
        target.notHasTaxSelectedImageView = Utils.findRequiredViewAsType(source, R.id.iv_not_has_tax_selected, "field 'notHasTaxSelectedImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
        SelectTaxActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All six fields are cleared in the same order as they were bound, so none keeps a view
        // from the released layout.
        target.hasTaxRelativeLayout = null;
        target.hasTaxTextView = null;
        target.hasTaxSelectedImageView = null;
        target.notHasTaxRelativeLayout = null;
        target.notHasTaxTextView = null;
        target.notHasTaxSelectedImageView = null;
    }
}
