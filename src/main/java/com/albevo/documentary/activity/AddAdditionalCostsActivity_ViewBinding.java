/*
 * Binds an AddAdditionalCostsActivity: the top bar and two InformationEditView inputs go into its
 * fields. The delete row is both stored as a LinearLayout and wired so a click calls the
 * activity's delete. Unbind nulls the fields and detaches that one click listener.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.view.TopBarView;

public class AddAdditionalCostsActivity_ViewBinding implements Unbinder {
    private AddAdditionalCostsActivity target;

    private View viewSource;

    public AddAdditionalCostsActivity_ViewBinding(AddAdditionalCostsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AddAdditionalCostsActivity_ViewBinding(final AddAdditionalCostsActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.costItemView = Utils.findRequiredViewAsType(source, R.id.iev_cost_item, "field 'costItemView'", InformationEditView.class);
        target.amountView = Utils.findRequiredViewAsType(source, R.id.iev_amount, "field 'amountView'", InformationEditView.class);
        View view;
        // One lookup serves both the field and the click handler; castView then checks the type
        // and throws if the view with this id is not a LinearLayout.
        view = Utils.findRequiredView(source, R.id.ll_delete, "field 'deleteLayout' and method 'delete'");
        target.deleteLayout = Utils.castView(view, R.id.ll_delete, "field 'deleteLayout'", LinearLayout.class);
        // Kept apart from target.deleteLayout because unbind clears that field before it needs the
        // view to remove the listener.
        viewSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.delete();
            }
        });
    }

    @Override
    public void unbind() {
        AddAdditionalCostsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled before the fields are cleared, so a repeated call throws above instead of
        // touching the activity again.
        this.target = null;

        target.topBarView = null;
        target.costItemView = null;
        target.amountView = null;
        target.deleteLayout = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
    }
}
