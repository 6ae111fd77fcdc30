/*
 * Connects DeviceInfoActivity's annotated fields and its click handler to the views of its layout.
 * The constructor looks up each view by id under source, casts it and stores it on the activity.
 * It then wires the back arrow and the device-id row to onViewClick through debouncing listeners.
 * ButterKnife.bind locates this class by the activity's class name plus the _ViewBinding suffix.
 * unbind reverses every assignment, and a second call throws because target is cleared first.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  public DeviceInfoActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners. The device-id row
   * has no field on the activity, so this is its only reference.
   */
  public View ivLeftView;
  public View containerInfoDeviceIdView;

  @UiThread
  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is absent from the layout, and the quoted text names
    // the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvInfoModel = Utils.findRequiredViewAsType(source, R.id.tvInfoModel, "field 'tvInfoModel'", TextView.class);
    target.tvInfoName = Utils.findRequiredViewAsType(source, R.id.tvInfoName, "field 'tvInfoName'", TextView.class);
    target.tvInfoOwner = Utils.findRequiredViewAsType(source, R.id.tvInfoOwner, "field 'tvInfoOwner'", TextView.class);
    target.tvInfoDeviceId = Utils.findRequiredViewAsType(source, R.id.tvInfoDeviceId, "field 'tvInfoDeviceId'", TextView.class);
    target.tvInfoIp = Utils.findRequiredViewAsType(source, R.id.tvInfoIp, "field 'tvInfoIp'", TextView.class);
    target.containerInfoModel = Utils.findRequiredViewAsType(source, R.id.containerInfoModel, "field 'containerInfoModel'", LinearLayout.class);
    target.modelThin = Utils.findRequiredView(source, R.id.model_thin, "field 'modelThin'");
    target.tvMac = Utils.findRequiredViewAsType(source, R.id.tvMac, "field 'tvMac'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The debouncing listener suppresses a rapid repeat click and forwards the rest to the
    // activity's shared onViewClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.containerInfoDeviceId, "method 'onViewClick'");
    containerInfoDeviceIdView = view;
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
    DeviceInfoActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind is detected instead of silently
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvInfoModel = null;
    target.tvInfoName = null;
    target.tvInfoOwner = null;
    target.tvInfoDeviceId = null;
    target.tvInfoIp = null;
    target.containerInfoModel = null;
    target.modelThin = null;
    target.tvMac = null;
    target.ivLeft = null;

    // The anonymous listeners capture the activity, so removing them drops those references along
    // with the views.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    containerInfoDeviceIdView.setOnClickListener(null);
    containerInfoDeviceIdView = null;
  }
}
