/*
 * Does the same job for DeviceShareUsersActivity. It binds the title, the RecyclerView of share
 * users, the add-share button and the back arrow, and routes clicks on the button and the arrow to
 * the activity's onViewClick through debouncing listeners. unbind nulls those fields, detaches
 * both listeners, and refuses to run twice.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class DeviceShareUsersActivity_ViewBinding implements Unbinder {
  public DeviceShareUsersActivity target;

  /**
   * These are held only so that unbind can remove the click listeners that the constructor
   * installs.
   */
  public View btnAddDeviceShareView;
  public View ivLeftView;

  @UiThread
  public DeviceShareUsersActivity_ViewBinding(final DeviceShareUsersActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.rcvShareUsers = Utils.findRequiredViewAsType(source, R.id.rcvShareUsers, "field 'rcvShareUsers'", RecyclerView.class);
    // The button is both a bound field and a click source, so it is found once as a View, cast for
    // the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.btnAddDeviceShare, "field 'btnAddDeviceShare' and method 'onViewClick'");
    target.btnAddDeviceShare = Utils.castView(view, R.id.btnAddDeviceShare, "field 'btnAddDeviceShare'", Button.class);
    btnAddDeviceShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceShareUsersActivity target = this.target;
    // A cleared target means unbind already ran, so a second call throws instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rcvShareUsers = null;
    target.btnAddDeviceShare = null;
    target.ivLeft = null;

    // Removing the listeners releases the activity reference that each anonymous listener captured
    // through the final target parameter.
    btnAddDeviceShareView.setOnClickListener(null);
    btnAddDeviceShareView = null;
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
  }
}
