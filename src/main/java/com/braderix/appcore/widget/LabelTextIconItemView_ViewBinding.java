/*
 * Assigns the title TextView and arrow ImageView of a LabelTextIconItemView from the inflated row,
 * failing fast when either id is missing or mistyped, and clears both on unbind.
 */
package com.braderix.appcore.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderix.appcore.R;

public class LabelTextIconItemView_ViewBinding implements Unbinder {
    public LabelTextIconItemView target;

    @UiThread
    public LabelTextIconItemView_ViewBinding(LabelTextIconItemView target, View source) {
        this.target = target;

        // The quoted text only labels the field in the error message.
        target.tvLabelTitle = Utils.findRequiredViewAsType(source, R.id.tvLabelTitle, "field 'tvLabelTitle'", TextView.class);
        target.ivLabelArrow = Utils.findRequiredViewAsType(source, R.id.ivLabelArrow, "field 'ivLabelArrow'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LabelTextIconItemView target = this.target;
        // Guards against a second unbind; the target reference is cleared before its fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLabelTitle = null;
        target.ivLabelArrow = null;
    }
}
