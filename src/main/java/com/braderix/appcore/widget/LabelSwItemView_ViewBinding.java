/*
 * Finds the title TextView and the SwitchButton of a LabelSwItemView inside the inflated row,
 * assigns them to its fields, and clears them again on unbind. A lookup throws when an id is
 * absent or the view has the wrong type, and the quoted field name appears in that message.
 */
package com.braderix.appcore.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderix.appcore.R;
import com.braderix.mergelib.switchbutton.SwitchButton;

public class LabelSwItemView_ViewBinding implements Unbinder {
    public LabelSwItemView target;

    @UiThread
    public LabelSwItemView_ViewBinding(LabelSwItemView target, View source) {
        this.target = target;

        target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tvLabelTitle, "field 'tvLabelTitle'", TextView.class);
        target.swLabelRight = Utils.findRequiredViewAsType(source, R.id.swLabelRight, "field 'swLabelRight'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelSwItemView target = this.target;
        // A second unbind throws here, since target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelTitle = null;
        target.swLabelRight = null;
    }
}
