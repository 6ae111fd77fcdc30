/*
 * Wires a SetNameActivity to its layout. The constructor fills the title, name input, done button
 * and back icon fields from the source view, and sends clicks on the button and the icon to
 * onViewClicked. unbind nulls those fields and detaches both listeners through the views kept
 * here. After the first call, target is null, so any later unbind throws.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalnorel.osaio.smart.electrician.widget.InputFrameView;
import com.braderix.yrxtuya.R;

public class SetNameActivity_ViewBinding implements Unbinder {
    /**
     * Nulled at the start of unbind and used as the marker that bindings are gone.
     */
    public SetNameActivity target;

    /**
     * Kept only so unbind can reach the button's listener after the activity field is cleared.
     */
    public View btnDoneView;

    public View ivLeftView;

    @UiThread
    public SetNameActivity_ViewBinding(final SetNameActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ipvSetName = Utils.c(source, R.id.ipvSetName, "field 'ipvSetName'", InputFrameView.class);
        view = Utils.b(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
        target.btnDone = Utils.a(view, R.id.btnDone, "field 'btnDone'", Button.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The back icon shares onViewClicked with the done button, so the handler must check which
        // view it was given.
        view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetNameActivity target = this.target;
        // A repeated unbind stops here rather than dereferencing the view fields that the first
        // call set to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.ipvSetName = null;
        target.btnDone = null;
        target.ivLeft = null;

        // The listeners hold target, so removing them drops the views' reference to the activity.
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
