/*
 * Attaches DocumentaryDeletedActivity's top bar and an EmptyViewForList to its fields, then
 * releases both on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.EmptyViewForList;
import com.albevo.documentary.view.TopBarView;

public class DocumentaryDeletedActivity_ViewBinding implements Unbinder {
    private DocumentaryDeletedActivity target;

    public DocumentaryDeletedActivity_ViewBinding(DocumentaryDeletedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DocumentaryDeletedActivity_ViewBinding(DocumentaryDeletedActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        // empty_view must be an EmptyViewForList; the description string is what the thrown
        // exception reports if the view is absent or of another class.
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", EmptyViewForList.class);
    }

    @Override
    public void unbind() {
        DocumentaryDeletedActivity target = this.target;
        // A second unbind finds target null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.emptyView = null;
    }
}
