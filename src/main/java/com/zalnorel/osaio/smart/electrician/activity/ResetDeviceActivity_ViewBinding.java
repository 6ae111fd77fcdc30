/*
 * Binds a ResetDeviceActivity to its layout: the constructor fills the title, ivRight, ivLeft,
 * three step icons, three step texts and the GIF view into the activity's fields, and sends clicks
 * on ivLeft and btnReset to onViewClicked. Unbind nulls those fields and detaches both listeners;
 * it may run once, and a repeated call throws.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

import pl.droidsonroids.gif.GifImageView;

public class ResetDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; the null check at the top of unbind depends on it.
     */
    public ResetDeviceActivity target;

    public View ivLeftView;
    public View btnResetView;

    @UiThread
    public ResetDeviceActivity_ViewBinding(final ResetDeviceActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.c(source, R.id.ivRight, "field 'ivRight'", ImageView.class);

        // findRequiredView throws when ivLeft is missing from source, failing at bind time with
        // this field and method named.
        View view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                // This file's handler is onViewClicked, not onViewClick as in the other rename
                // bindings, so the activity must declare that name.
                target.onViewClicked(clickView);
            }
        });
        target.ivStateStep1 = Utils.c(source, R.id.ivStateStep1, "field 'ivStateStep1'", ImageView.class);
        target.ivStateStep2 = Utils.c(source, R.id.ivStateStep2, "field 'ivStateStep2'", ImageView.class);
        target.ivStateStep3 = Utils.c(source, R.id.ivStateStep3, "field 'ivStateStep3'", ImageView.class);
        target.tvResetStep1 = Utils.c(source, R.id.tvResetStep1, "field 'tvResetStep1'", TextView.class);
        target.tvResetStep2 = Utils.c(source, R.id.tvResetStep2, "field 'tvResetStep2'", TextView.class);
        target.tvResetStep3 = Utils.c(source, R.id.tvResetStep3, "field 'tvResetStep3'", TextView.class);
        target.gifIvAirPurifier = Utils.c(source, R.id.gifIvAirPurifier, "field 'gifIvAirPurifier'", GifImageView.class);

        // btnReset gets only a click handler and no activity field, so the description names just
        // the method and unbind has no field of the activity to null for it.
        view = Utils.findRequiredView(source, R.id.btnReset, "method 'onViewClicked'");
        btnResetView = view;
        // Shares onViewClicked with ivLeft; the activity distinguishes the two by the clicked
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClicked(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetDeviceActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a second unbind fails at the check above.
        this.target = null;

        target.tvTitle = null;
        target.ivRight = null;
        target.ivLeft = null;
        target.ivStateStep1 = null;
        target.ivStateStep2 = null;
        target.ivStateStep3 = null;
        target.tvResetStep1 = null;
        target.tvResetStep2 = null;
        target.tvResetStep3 = null;
        target.gifIvAirPurifier = null;

        // Both listeners capture target, so detaching them keeps the views from holding the
        // activity after unbind.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnResetView.setOnClickListener(null);
        btnResetView = null;
    }
}
