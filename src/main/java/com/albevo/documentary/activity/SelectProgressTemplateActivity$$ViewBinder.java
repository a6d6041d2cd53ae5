/*
 * Attaches the two views of SelectProgressTemplateActivity's layout to its fields: bind finds each
 * required view by id in source and casts it into the target field, and unbind sets both fields
 * back to null so the activity stops holding the views.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class SelectProgressTemplateActivity$$ViewBinder<T extends SelectProgressTemplateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id or a view of the wrong type stops binding with an error that quotes the
        // field description.
        view = finder.findRequiredView(source, R.id.top_bar_view, "field 'topBarView'");
        target.topBarView = (TopBarView) finder.castView(view, R.id.top_bar_view, "field 'topBarView'");
        view = finder.findRequiredView(source, R.id.pull_list_view, "field 'listView'");
        target.listView = (PullToRefreshListView) finder.castView(view, R.id.pull_list_view, "field 'listView'");
    }

    @Override
    public void unbind(T target) {
        target.topBarView = null;
        target.listView = null;
    }
}
