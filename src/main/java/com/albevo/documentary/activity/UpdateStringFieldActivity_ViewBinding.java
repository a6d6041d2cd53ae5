/*
 * Stores the top bar and one edit field of an UpdateStringFieldActivity, found under a root view,
 * and clears them on unbind.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;
import com.albevo.documentary.view.TopBarView;

public class UpdateStringFieldActivity_ViewBinding implements Unbinder {
  private UpdateStringFieldActivity target;

  /**
   * The decor view is the search root, so this must run after the content is set; a missing id
   * makes the lookup throw.
   */
  public UpdateStringFieldActivity_ViewBinding(UpdateStringFieldActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateStringFieldActivity_ViewBinding(UpdateStringFieldActivity target, View source) {
    this.target = target;

    target.topBarView = Utils.findRequiredViewAsType(source, R.id.top_bar_view, "field 'topBarView'", TopBarView.class);
    target.fieldEditText = Utils.findRequiredViewAsType(source, R.id.et_field, "field 'fieldEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateStringFieldActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any second unbind throw at the check above.
    this.target = null;

    target.topBarView = null;
    target.fieldEditText = null;
  }
}
