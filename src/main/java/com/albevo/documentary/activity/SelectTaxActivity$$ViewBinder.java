/*
 * Connects SelectTaxActivity to its layout. There are two choices, tax included and tax not
 * included, and each has a row, a label and a check-mark image. bind finds each of these six views
 * by id in source and casts it into the matching field. unbind clears all six fields so the
 * activity no longer holds the views.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class SelectTaxActivity$$ViewBinder<T extends SelectTaxActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup and each cast gets the field description, which is quoted in the error if
        // the view is missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.rl_has_tax, "field 'hasTaxRelativeLayout'");
        target.hasTaxRelativeLayout = (RelativeLayout) finder.castView(view, R.id.rl_has_tax, "field 'hasTaxRelativeLayout'");
        view = finder.findRequiredView(source, R.id.tv_has_tax, "field 'hasTaxTextView'");
        target.hasTaxTextView = (TextView) finder.castView(view, R.id.tv_has_tax, "field 'hasTaxTextView'");
        view = finder.findRequiredView(source, R.id.iv_has_tax_selected, "field 'hasTaxSelectedImageView'");
        target.hasTaxSelectedImageView = (ImageView) finder.castView(view, R.id.iv_has_tax_selected, "field 'hasTaxSelectedImageView'");
        // This group mirrors the one above for the not-included choice, and its ids must exist in
        // the same layout.
        view = finder.findRequiredView(source, R.id.rl_not_has_tax, "field 'notHasTaxRelativeLayout'");
        target.notHasTaxRelativeLayout = (RelativeLayout) finder.castView(view, R.id.rl_not_has_tax, "field 'notHasTaxRelativeLayout'");
        view = finder.findRequiredView(source, R.id.tv_not_has_tax, "field 'notHasTaxTextView'");
        target.notHasTaxTextView = (TextView) finder.castView(view, R.id.tv_not_has_tax, "field 'notHasTaxTextView'");
        view = finder.findRequiredView(source, R.id.iv_not_has_tax_selected, "field 'notHasTaxSelectedImageView'");
        target.notHasTaxSelectedImageView = (ImageView) finder.castView(view, R.id.iv_not_has_tax_selected, "field 'notHasTaxSelectedImageView'");
    }

    /**
     * This must clear the same fields that bind sets, because any field left set keeps its view
     * reachable after unbind.
     */
    @Override
    public void unbind(T target) {
        target.hasTaxRelativeLayout = null;
        target.hasTaxTextView = null;
        target.hasTaxSelectedImageView = null;
        target.notHasTaxRelativeLayout = null;
        target.notHasTaxTextView = null;
        target.notHasTaxSelectedImageView = null;
    }
}
