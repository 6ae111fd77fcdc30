/*
 * Binds a RenameDeviceActivity to its layout: the constructor fills the activity's view fields and
 * sends clicks on ivLeft and btnRename to onViewClick, and unbind nulls those fields and detaches
 * both listeners. Binding happens once in the constructor; unbind may be called a single time, and
 * a second call throws IllegalStateException.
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

public class RenameDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses the null state to refuse a second call.
     */
    public RenameDeviceActivity target;

    public View ivLeftView;
    public View btnRenameView;

    @UiThread
    public RenameDeviceActivity_ViewBinding(final RenameDeviceActivity target, View source) {
        this.target = target;

        View view;
        // Throws if source has no ivLeft, so a missing view is reported at bind time with this
        // field and method named.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickView) {
                target.onViewClick(clickView);
            }
        });
        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivDeviceIcon = Utils.c(source, R.id.ivDeviceIcon, "field 'ivDeviceIcon'", ImageView.class);
        target.ipvDeviceName = Utils.c(source, R.id.ipvDeviceName, "field 'ipvDeviceName'", InputFrameView.class);
        view = Utils.findRequiredView(source, R.id.btnRename, "field 'btnRename' and method 'onViewClick'");
        target.btnRename = Utils.a(view, R.id.btnRename, "field 'btnRename'", FButton.class);
        btnRenameView = view;
        // Same handler as ivLeft; onViewClick separates the two by the view passed in.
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
        RenameDeviceActivity target = this.target;
        // Checked and cleared before any field is touched, so a repeated unbind fails here instead
        // of touching views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.tvTitle = null;
        target.ivDeviceIcon = null;
        target.ipvDeviceName = null;
        target.btnRename = null;

        // Each listener holds target, so it is removed before the view reference is dropped;
        // otherwise the view would still reach the activity.
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
        btnRenameView.setOnClickListener(null);
        btnRenameView = null;
    }
}
