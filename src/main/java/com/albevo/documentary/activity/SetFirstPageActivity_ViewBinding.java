/*
 * Binds the radio group rg_first_page and its six radio buttons from a SetFirstPageActivity layout
 * into the activity's fields and nulls them on unbind. No check-change listener is set here; the
 * binding only hands the activity its view references.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class SetFirstPageActivity_ViewBinding implements Unbinder {
    private SetFirstPageActivity target;

    public SetFirstPageActivity_ViewBinding(SetFirstPageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetFirstPageActivity_ViewBinding(SetFirstPageActivity target, View source) {
        this.target = target;

        // The field keeps the snake_case name rg_first_page, matching its id, while the buttons
        // use camel-case fields such as rbGdw.
        target.rg_first_page = Utils.findRequiredViewAsType(source, R.id.rg_first_page, "field 'rg_first_page'", RadioGroup.class);
        // Each of the six buttons is found by its own id from the decor view, not through the
        // group, and a missing or non-RadioButton view throws.
        target.rbGdw = Utils.findRequiredViewAsType(source, R.id.rb_gdw, "field 'rbGdw'", RadioButton.class);
        target.rbSample = Utils.findRequiredViewAsType(source, R.id.rb_sample, "field 'rbSample'", RadioButton.class);
        target.rbPrice = Utils.findRequiredViewAsType(source, R.id.rb_price, "field 'rbPrice'", RadioButton.class);
        target.rbOrder = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'rbOrder'", RadioButton.class);
        target.rbChart = Utils.findRequiredViewAsType(source, R.id.rb_chart, "field 'rbChart'", RadioButton.class);
        target.rbTask = Utils.findRequiredViewAsType(source, R.id.rb_task, "field 'rbTask'", RadioButton.class);
    }

    @Override
    public void unbind() {
        SetFirstPageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // unbind clears the group and all six buttons so the activity holds no views from the
        // released layout.
        target.rg_first_page = null;
        target.rbGdw = null;
        target.rbSample = null;
        target.rbPrice = null;
        target.rbOrder = null;
        target.rbChart = null;
        target.rbTask = null;
    }
}
