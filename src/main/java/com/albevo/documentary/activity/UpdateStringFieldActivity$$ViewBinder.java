/*
 * Copies the two views of an UpdateStringFieldActivity layout into its topBarView and
 * fieldEditText fields on bind, looking each one up by id and casting it to the field's type. On
 * unbind it clears both fields again, so the activity no longer holds them.
 */
package com.albevo.documentary.activity;

import android.view.View;

import com.albevo.documentary.R;

public class UpdateStringFieldActivity$$ViewBinder<T extends com.albevo.documentary.activity.UpdateStringFieldActivity> implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
        target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");

        view = finder.findRequiredView(source, R.id.et_field, "field 'fieldEditText'");
        target.fieldEditText = finder.castView(view, R.id.et_field, "field 'fieldEditText'");
    }

    @Override
    public void unbind(T target) {

        target.topBarView = null;
        target.fieldEditText = null;
    }
}
