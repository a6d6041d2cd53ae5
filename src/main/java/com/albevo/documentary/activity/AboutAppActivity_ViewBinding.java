/*
 * Binds an AboutAppActivity: three views are stored in its fields, and two clickable rows both
 * route to the activity's single viewOnClickListener, which receives the clicked view so it can
 * tell them apart. The row views are kept in the binder's own fields so unbind can detach their
 * listeners after the activity's fields are cleared.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class AboutAppActivity_ViewBinding implements Unbinder {
    private AboutAppActivity target;

    /**
     * Held so unbind can remove the click listener; that listener captures target and would
     * otherwise keep the activity reachable from the view.
     */
    private View viewSource;
    private View viewSource1;

    public AboutAppActivity_ViewBinding(AboutAppActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AboutAppActivity_ViewBinding(final AboutAppActivity target, View source) {
        this.target = target;

        target.textVersion = Utils.findRequiredViewAsType(source, R.id.text_version, "field 'textVersion'", TextView.class);
        target.textviewNewversion = Utils.findRequiredViewAsType(source, R.id.textview_newversion, "field 'textviewNewversion'", TextView.class);
        target.imageNew = Utils.findRequiredViewAsType(source, R.id.image_new, "field 'imageNew'", ImageView.class);
        viewSource = Utils.findRequiredView(source, R.id.relayout_score, "method 'viewOnClickListener'");
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled, then passes the clicked view on.
        viewSource.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClickListener(p0);
            }
        });
        viewSource1 = Utils.findRequiredView(source, R.id.rl_check_version, "method 'viewOnClickListener'");
        viewSource1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.viewOnClickListener(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AboutAppActivity target = this.target;
        // Unbinding twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textVersion = null;
        target.textviewNewversion = null;
        target.imageNew = null;

        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
    }
}
