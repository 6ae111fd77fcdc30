/*
 * Wires a SelectShareDeviceActivity to its layout. The constructor fills the activity's title, tip
 * text, list and two icon fields from the source view, and sends clicks on both icons to
 * onViewClick. unbind undoes this. The two icon views are also kept in this object's own fields,
 * so unbind can still detach their listeners after the activity's fields are nulled. unbind may
 * run once; a second call finds target null and throws.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class SelectShareDeviceActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses that null to reject a repeated call.
     */
    public SelectShareDeviceActivity target;

    /**
     * Held only so unbind can remove the right icon's click listener.
     */
    public View ivRightView;

    public View ivLeftView;

    @UiThread
    public SelectShareDeviceActivity_ViewBinding(final SelectShareDeviceActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        view = Utils.b(source, R.id.ivRight, "field 'ivRight' and method 'onViewClick'");
        target.ivRight = Utils.a(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
        ivRightView = view;
        // Both icons call the same onViewClick and pass the clicked view, so the activity tells
        // them apart by that view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                target.onViewClick(clicked);
            }
        });
        target.tvShareTip = Utils.c(source, R.id.tvShareTip, "field 'tvShareTip'", TextView.class);
        target.rcvCreateGroupDevice = Utils.c(source, R.id.rcvCreateGroupDevice, "field 'rcvCreateGroupDevice'", RecyclerView.class);

        view = Utils.b(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
        target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void b(View clicked) {
                target.onViewClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectShareDeviceActivity target = this.target;
        // Null here means unbind already ran. Throwing gives a clear error instead of failing
        // later on the already-cleared icon view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.ivRight = null;
        target.tvShareTip = null;
        target.rcvCreateGroupDevice = null;
        target.ivLeft = null;

        // Each anonymous listener captures target. Leaving a listener attached would keep the
        // activity reachable from its view.
        ivRightView.setOnClickListener(null);
        ivRightView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
