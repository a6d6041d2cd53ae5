/*
 * Binds the four child views of an ExpAttamentView to its fields by resource id. bind looks up
 * each required view in source and casts it to its field's type, and unbind clears the same
 * fields. findRequiredView fails when an id is missing from the layout, so every id here must
 * exist in it.
 */
package com.albevo.documentary.common.expview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.albevo.documentary.R;

public class ExpAttamentView$$ViewBinder<T extends ExpAttamentView> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_lable, "field 'txt_lable'");
        target.txt_lable = (TextView) finder.castView(view, R.id.txt_lable, "field 'txt_lable'");
        view = finder.findRequiredView(source, R.id.ll_images, "field 'll_images'");
        target.ll_images = (LinearLayout) finder.castView(view, R.id.ll_images, "field 'll_images'");
        view = finder.findRequiredView(source, R.id.image_view, "field 'imageView'");
        target.imageView = (ImageView) finder.castView(view, R.id.image_view, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.tv_progress_desc, "field 'progressDescView'");
        target.progressDescView = (TextView) finder.castView(view, R.id.tv_progress_desc, "field 'progressDescView'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the view references after unbinding.
        target.txt_lable = null;
        target.ll_images = null;
        target.imageView = null;
        target.progressDescView = null;
    }
}
