/*
 * Connects the seven views of a WriteFollowUpActivity layout to its fields and routes clicks on
 * three of them to the activity's methods. bind looks up each view by id and casts it to the
 * field's type. For iv_add, isv_related_tasks and isv_remind_men it also installs a debounced
 * click listener that calls addImageView, relatedTasks or remindMens on the target. unbind nulls
 * all seven fields, while the click listeners stay on the views.
 */
package com.albevo.documentary.activity;

import android.view.View;

import com.albevo.documentary.R;

public class WriteFollowUpActivity$$ViewBinder<T extends com.albevo.documentary.activity.WriteFollowUpActivity>
        implements butterknife.ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {

        // One local is reused for every view: each findRequiredView result is cast into its field,
        // and for clickable views the same reference receives the listener before the next lookup
        // overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
        target.topBarView = finder.castView(view, R.id.top_bar_view, "field 'topBarView'");

        view = finder.findRequiredView(source, R.id.tv_label, "field 'labelView'");
        target.labelView = finder.castView(view, R.id.tv_label, "field 'labelView'");

        view = finder.findRequiredView(source, R.id.edit_follow_up, "field 'mEditText'");
        target.mEditText = finder.castView(view, R.id.edit_follow_up, "field 'mEditText'");

        view = finder.findRequiredView(source, R.id.ll_images, "field 'imagesLayout'");
        target.imagesLayout = finder.castView(view, R.id.ll_images, "field 'imagesLayout'");

        // The description names both the field and the method, so a missing iv_add view is
        // reported against both bindings.
        view = finder.findRequiredView(source, R.id.iv_add, "field 'addImageView' and method 'addImageView'");
        target.addImageView = finder.castView(view, R.id.iv_add, "field 'addImageView'");
        // DebouncingOnClickListener ignores a click that arrives too soon after a previous one, so
        // a double tap calls addImageView only once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                            @Override
                            public void doClick(android.view.View view) {
                                target.addImageView();
                            }
                        });

        view = finder.findRequiredView(source, R.id.isv_related_tasks, "field 'relatedTasksView' and method 'relatedTasks'");
        target.relatedTasksView = finder.castView(view, R.id.isv_related_tasks, "field 'relatedTasksView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                            @Override
                            public void doClick(android.view.View view) {
                                target.relatedTasks();
                            }
                        });

        view = finder.findRequiredView(source, R.id.isv_remind_men, "field 'remindMenView' and method 'remindMens'");
        target.remindMenView = finder.castView(view, R.id.isv_remind_men, "field 'remindMenView'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                            @Override
                            public void doClick(android.view.View view) {
                                target.remindMens();
                            }
                        });
    }

    @Override
    public void unbind(T target) {

        target.topBarView = null;
        target.labelView = null;
        target.mEditText = null;
        target.imagesLayout = null;
        target.addImageView = null;
        target.relatedTasksView = null;
        target.remindMenView = null;
    }
}
