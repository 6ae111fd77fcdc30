/*
 * Binds the title, tag and switch views of a LabelSwTagItemView from the source view into its
 * fields, and clears all three on unbind.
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

public class LabelSwTagItemView_ViewBinding implements Unbinder {
    public LabelSwTagItemView target;

    @UiThread
    public LabelSwTagItemView_ViewBinding(LabelSwTagItemView target, View source) {
        this.target = target;

        // Each lookup throws when the id is absent or the view has another type. The quoted field
        // name goes into that error message.
        target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tvLabelTitle, "field 'tvLabelTitle'", TextView.class);
        target.tvLabelTag = Utils.findRequiredViewAsType(source, R.id.tvLabelTag, "field 'tvLabelTag'", TextView.class);
        target.swLabelRight = Utils.findRequiredViewAsType(source, R.id.swLabelRight, "field 'swLabelRight'", SwitchButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelSwTagItemView target = this.target;
        // target is nulled before the fields, so a repeated unbind fails here instead of clearing
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelTitle = null;
        target.tvLabelTag = null;
        target.swLabelRight = null;
    }
}
