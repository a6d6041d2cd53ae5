/*
 * Binds the three toggle buttons and the description text of a SetNotificationActivity layout into
 * the activity's fields and clears them on unbind. No toggle listeners are attached here; the
 * binding only supplies view references.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.albevo.documentary.R;

public class SetNotificationActivity_ViewBinding implements Unbinder {
    private SetNotificationActivity target;

    public SetNotificationActivity_ViewBinding(SetNotificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetNotificationActivity_ViewBinding(SetNotificationActivity target, View source) {
        this.target = target;

        // The three toggles, tb_receive_new_message, tb_sound and tb_shock, are each required and
        // must be ToggleButtons, otherwise binding throws with the field's name.
        target.receiveNewMessageToggleButton = Utils.findRequiredViewAsType(source, R.id.tb_receive_new_message, "field 'receiveNewMessageToggleButton'", ToggleButton.class);
        target.soundToggleButton = Utils.findRequiredViewAsType(source, R.id.tb_sound, "field 'soundToggleButton'", ToggleButton.class);
        target.shockToggleButton = Utils.findRequiredViewAsType(source, R.id.tb_shock, "field 'shockToggleButton'", ToggleButton.class);
        target.describeTextView = Utils.findRequiredViewAsType(source, R.id.tv_describe, "field 'describeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        SetNotificationActivity target = this.target;
        // Guards against a double unbind: the first call nulls target, so a second call throws
        // instead of repeating the clears.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.receiveNewMessageToggleButton = null;
        target.soundToggleButton = null;
        target.shockToggleButton = null;
        target.describeTextView = null;
    }
}
