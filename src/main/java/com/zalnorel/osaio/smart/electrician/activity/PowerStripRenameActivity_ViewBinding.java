/*
 * Wires a PowerStripRenameActivity to views in its inflated layout: the constructor stores
 * looked-up views in the activity's fields and routes clicks on ivLeft and btnRename into
 * onViewClick, and unbind reverses all of it. The constructor runs first; unbind works once, and a
 * second call throws.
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

import com.zalnorel.osaio.smart.electrician.widget.InputFrameView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public class PowerStripRenameActivity_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can clear the activity's fields; it is null after unbind, which is how a
     * repeated unbind is detected.
     */
    public PowerStripRenameActivity target;

    /**
     * Views that got click listeners here, kept so unbind can detach those listeners.
     */
    public View ivLeftView;
    public View btnRenameView;

    @UiThread
    public PowerStripRenameActivity_ViewBinding(final PowerStripRenameActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when source lacks the id, so a layout missing ivLeft fails at
        // bind time, and the description string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // Both clickable views feed the same onViewClick, so the activity must tell them apart by
        // the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.c(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvName = Utils.c(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.ipvDeviceName = Utils.c(source, R.id.ipvDeviceName, "field 'ipvDeviceName'", InputFrameView.class);
        view = Utils.findRequiredView(source, R.id.btnRename, "field 'btnRename' and method 'onViewClick'");
        target.btnRename = Utils.a(view, R.id.btnRename, "field 'btnRename'", FButton.class);
        btnRenameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PowerStripRenameActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.tvName = null;
        target.ipvDeviceName = null;
        target.btnRename = null;

        // The anonymous listeners capture target, so detaching them stops the views from keeping
        // the activity reachable.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnRenameView.setOnClickListener(null);
        btnRenameView = null;
    }
}
