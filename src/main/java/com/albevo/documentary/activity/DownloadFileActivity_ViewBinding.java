/*
 * Fills six fields of DownloadFileActivity from its view tree: the top bar, a header text, a
 * pull-to-refresh list, the ll_edit layout, and the tv_check_all and tv_delete text views. It only
 * stores references and attaches no listeners. unbind nulls all six fields.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

public class DownloadFileActivity_ViewBinding implements Unbinder {
    private DownloadFileActivity target;

    public DownloadFileActivity_ViewBinding(DownloadFileActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadFileActivity_ViewBinding(DownloadFileActivity target, View source) {
        this.target = target;

        target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
        target.headerTextView = Utils.findRequiredViewAsType(source, R.id.htv_text, "field 'headerTextView'", HeaderTextView.class);
        // The list field takes the PullToRefreshListView found at pull_list_view.
        target.listView = Utils.findRequiredViewAsType(source, R.id.pull_list_view, "field 'listView'", PullToRefreshListView.class);
        // editRelativeLayout is bound with LinearLayout as the required class, so ll_edit must be
        // a LinearLayout or a subclass for the cast to pass.
        target.editRelativeLayout = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'editRelativeLayout'", LinearLayout.class);
        target.checkAllTextView = Utils.findRequiredViewAsType(source, R.id.tv_check_all, "field 'checkAllTextView'", TextView.class);
        target.deleteTextView = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'deleteTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topBarView = null;
        target.headerTextView = null;
        target.listView = null;
        target.editRelativeLayout = null;
        target.checkAllTextView = null;
        target.deleteTextView = null;
    }
}
