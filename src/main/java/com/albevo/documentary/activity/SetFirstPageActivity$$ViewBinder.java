/*
 * Attaches SetFirstPageActivity's radio group and its six radio buttons to the activity's fields.
 * bind finds each required view by id in source and casts it to RadioGroup or RadioButton, and
 * unbind sets all seven fields to null.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SetFirstPageActivity$$ViewBinder<T extends SetFirstPageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup stands alone, so the order of the lookups has no effect, and a missing id or
        // a wrong view type stops binding with an error naming the field.
        view = finder.findRequiredView(source, R.id.rg_first_page, "field 'rg_first_page'");
        target.rg_first_page = (RadioGroup) finder.castView(view, R.id.rg_first_page, "field 'rg_first_page'");
        view = finder.findRequiredView(source, R.id.rb_gdw, "field 'rbGdw'");
        target.rbGdw = (RadioButton) finder.castView(view, R.id.rb_gdw, "field 'rbGdw'");
        view = finder.findRequiredView(source, R.id.rb_sample, "field 'rbSample'");
        target.rbSample = (RadioButton) finder.castView(view, R.id.rb_sample, "field 'rbSample'");
        view = finder.findRequiredView(source, R.id.rb_price, "field 'rbPrice'");
        target.rbPrice = (RadioButton) finder.castView(view, R.id.rb_price, "field 'rbPrice'");
        view = finder.findRequiredView(source, R.id.rb_order, "field 'rbOrder'");
        target.rbOrder = (RadioButton) finder.castView(view, R.id.rb_order, "field 'rbOrder'");
        view = finder.findRequiredView(source, R.id.rb_chart, "field 'rbChart'");
        target.rbChart = (RadioButton) finder.castView(view, R.id.rb_chart, "field 'rbChart'");
        view = finder.findRequiredView(source, R.id.rb_task, "field 'rbTask'");
        target.rbTask = (RadioButton) finder.castView(view, R.id.rb_task, "field 'rbTask'");
    }

    /**
     * This list must match bind field for field, so that no bound view stays reachable after
     * unbind.
     */
    @Override
    public void unbind(T target) {
        target.rg_first_page = null;
        target.rbGdw = null;
        target.rbSample = null;
        target.rbPrice = null;
        target.rbOrder = null;
        target.rbChart = null;
        target.rbTask = null;
    }
}
