/*
 * Wires the views of HotSpotConnectActivity's layout to its fields and routes clicks on ivLeft and
 * btnDone to the activity's single onViewClicked handler. The constructor fills the activity's
 * fields from the source view tree and keeps the two clickable views. unbind later nulls those
 * fields, detaches both listeners and drops the target, so it can succeed only once per binding.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class HotSpotConnectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null here to detect a second call.
     */
    public HotSpotConnectActivity target;

    /**
     * Held only so unbind can remove the click listener set on it; btnDoneView below serves the
     * same purpose.
     */
    public View ivLeftView;

    public View btnDoneView;

    @UiThread
    public HotSpotConnectActivity_ViewBinding(final HotSpotConnectActivity target, View source) {
        this.target = target;

        View view;
        // The same view becomes both the ivLeft field and a click source, so it is looked up once
        // and reused for the field and the listener.
        view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                // Both listeners forward here, so onViewClicked must tell ivLeft and btnDone apart
                // by the view it receives.
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.c(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.ivStateStep6 = Utils.c(source, R.id.ivStateStep6, "field 'ivStateStep6'", ImageView.class);
        // btnDone has no field on the activity; only its listener and the stored view are kept.
        view = Utils.b(source, R.id.btnDone, "method 'onViewClicked'");
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        HotSpotConnectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a later unbind call hits the null check above.
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.ivRight = null;
        target.ivStateStep6 = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
    }
}
