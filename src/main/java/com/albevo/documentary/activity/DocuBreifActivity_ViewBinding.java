/*
 * Assigns four views of DocuBreifActivity (top bar, tab layout, an image and a pager) from the
 * window's view tree to its fields and nulls them in unbind. No listeners are attached, so unbind
 * only clears references.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class DocuBreifActivity_ViewBinding implements Unbinder {
    private DocuBreifActivity target;

    public DocuBreifActivity_ViewBinding(DocuBreifActivity target) {
        // The decor view is the lookup root, so this constructor belongs after the content view is
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public DocuBreifActivity_ViewBinding(DocuBreifActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        // layTabView and ivJiaJi are each matched by exact id and must be a LinearLayout and an
        // ImageView, or subclasses of them.
        target.layTabView = Utils.findRequiredViewAsType(source, R.id.layTabView, "field 'layTabView'", LinearLayout.class);
        target.ivJiaJi = Utils.findRequiredViewAsType(source, R.id.ivJiaJi, "field 'ivJiaJi'", ImageView.class);
        // Must be the support library's ViewPager, as the field is, or the typed lookup throws.
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        DocuBreifActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.layTabView = null;
        target.ivJiaJi = null;
        target.viewPager = null;
    }
}
