package com.albevo.documentary.fragment;

import android.widget.AbsSpinner;
import android.widget.SpinnerAdapter;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAdapterView;

/**
 * Lets a Gallery (an AbsSpinner) select as on a device: Robolectric's own shadow tells the
 * selection listener of every setSelection call at once, even of the item already selected, so a
 * listener that selects its item again (DocumentaryAdapter, DocuBreifFragment) would call itself
 * without end. With no implementation of its own this shadow leaves the framework's code to run:
 * the listener hears of a change once the gallery is laid out.
 */
@Implements(AbsSpinner.class)
public class DeviceSpinner extends ShadowAdapterView<SpinnerAdapter> {
}
