/*
 * Binds the views of ConnectInApModeActivity's screen to that activity's fields and sends clicks
 * on three controls to its onViewClicked method. The constructor fills fourteen fields from a root
 * view and attaches the click listeners, keeping each clickable view in its own field. unbind
 * later clears the same fourteen fields and detaches the listeners. unbind works once per
 * instance; a second call throws IllegalStateException.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class ConnectInApModeActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null here marks the bindings as already cleared.
     */
    public ConnectInApModeActivity target;

    /**
     * The clickable views are kept only so unbind can detach their listeners; btnNext and btnDone
     * have no matching field in the activity.
     */
    public View ivLeftView;
    public View btnNextView;
    public View btnDoneView;

    @UiThread
    public ConnectInApModeActivity_ViewBinding(ConnectInApModeActivity target, View view) {
        this.target = target;

        target.tvTitle = Utils.c(view, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        // ivLeft is both an activity field and a click source, so the one looked-up view serves
        // both the typed field and the listener.
        View ivLeftView = Utils.b(view, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.a(ivLeftView, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        this.ivLeftView = ivLeftView;
        // All three listeners call the same onViewClicked with the clicked view, so the activity
        // has to tell the controls apart by the view it receives.
        ivLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.ivRight = Utils.c(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.svApModeFirst = Utils.c(view, R.id.svApModeFirst, "field 'svApModeFirst'", ScrollView.class);
        target.svApModeNext = Utils.c(view, R.id.svApModeNext, "field 'svApModeNext'", ScrollView.class);
        target.ivStateStep1 = Utils.c(view, R.id.ivStateStep1, "field 'ivStateStep1'", ImageView.class);
        target.ivStateStep2 = Utils.c(view, R.id.ivStateStep2, "field 'ivStateStep2'", ImageView.class);
        target.ivStateStep3 = Utils.c(view, R.id.ivStateStep3, "field 'ivStateStep3'", ImageView.class);
        target.ivStateStep4 = Utils.c(view, R.id.ivStateStep4, "field 'ivStateStep4'", ImageView.class);
        target.tvApModeStep1 = Utils.c(view, R.id.tvApModeStep1, "field 'tvApModeStep1'", TextView.class);
        target.tvApModeStep2 = Utils.c(view, R.id.tvApModeStep2, "field 'tvApModeStep2'", TextView.class);
        target.tvApModeStep3 = Utils.c(view, R.id.tvApModeStep3, "field 'tvApModeStep3'", TextView.class);
        target.tvApModeStep4 = Utils.c(view, R.id.tvApModeStep4, "field 'tvApModeStep4'", TextView.class);
        target.ivStateStep6 = Utils.c(view, R.id.ivStateStep6, "field 'ivStateStep6'", ImageView.class);
        // btnNext is looked up only to attach a click listener, so nothing is assigned into the
        // activity.
        View btnNextView = Utils.b(view, R.id.btnNext, "method 'onViewClicked'");
        this.btnNextView = btnNextView;
        btnNextView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        View btnDoneView = Utils.b(view, R.id.btnDone, "method 'onViewClicked'");
        this.btnDoneView = btnDoneView;
        btnDoneView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ConnectInApModeActivity target = this.target;
        // Reading target before clearing it makes a repeated unbind fail here rather than
        // dereference null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.svApModeFirst = null;
        target.svApModeNext = null;
        target.ivStateStep1 = null;
        target.ivStateStep2 = null;
        target.ivStateStep3 = null;
        target.ivStateStep4 = null;
        target.tvApModeStep1 = null;
        target.tvApModeStep2 = null;
        target.tvApModeStep3 = null;
        target.tvApModeStep4 = null;
        target.ivStateStep6 = null;

        // The anonymous listeners capture the activity, so detaching them stops these views from
        // keeping it reachable after unbind.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnNextView.setOnClickListener(null);
        btnNextView = null;
        btnDoneView.setOnClickListener(null);
        btnDoneView = null;
    }
}
