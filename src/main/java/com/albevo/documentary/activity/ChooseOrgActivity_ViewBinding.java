/*
 * Binds ChooseOrgActivity's top bar and list, and forwards list item taps to the activity's
 * onItemClick with only the parent and the position. unbind nulls both fields and removes the item
 * listener through a kept reference to the list.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.ScrollListView;
import com.albevo.documentary.view.TopBarView;

public class ChooseOrgActivity_ViewBinding implements Unbinder {
    private ChooseOrgActivity target;

    private View listViewRef;

    public ChooseOrgActivity_ViewBinding(ChooseOrgActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChooseOrgActivity_ViewBinding(final ChooseOrgActivity target, View source) {
        this.target = target;
        View view;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        // The list must be an AdapterView subclass, because the same View is later cast to
        // AdapterView to attach the item listener.
        view = Utils.findRequiredView(source, R.id.list_view, "field 'listView' and method 'onItemClick'");
        target.listView = Utils.castView(view, R.id.list_view, "field 'listView'", ScrollListView.class);
        listViewRef = view;
        ((AdapterView<?>)listViewRef).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // The tapped row view and the row id are dropped; for a tap on the third row the
                // activity receives position 2.
                target.onItemClick(parent, position);
            }
        });
    }

    @Override
    public void unbind() {
        ChooseOrgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.listView = null;

        ((AdapterView<?>)listViewRef).setOnItemClickListener(null);
        listViewRef = null;
    }
}
