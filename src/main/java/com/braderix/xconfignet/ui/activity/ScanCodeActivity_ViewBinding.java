/*
 * Binds the views of a scan-code screen layout to fields of ScanCodeActivity and routes clicks on
 * three of them to its onViewClicked method. The constructor looks up each view by id in source,
 * casts it to the field's type, and keeps the three clickable views so their listeners can be
 * removed later. unbind reverses all of this and can succeed only once per instance.
 */
package com.braderix.xconfignet.ui.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.uuzuche.lib_zxing.view.ViewfinderView;
import com.braderix.xconfignet.R;

public class ScanCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the binding as already cleared.
   */
  public ScanCodeActivity target;

  /**
   * Kept so unbind can detach the click listener even after the activity field is nulled.
   */
  public View ivLeftView;

  public View tvSwitchPhoneLightView;

  public View tvGotoEnterDeviceIdView;

  @UiThread
  public ScanCodeActivity_ViewBinding(final ScanCodeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method for the error raised when the id is absent
    // from source.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    // The three clickable views share one onViewClicked handler, so the activity must tell them
    // apart by the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in a single call.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSwitchPhoneLight, "field 'tvSwitchPhoneLight' and method 'onViewClicked'");
    target.tvSwitchPhoneLight = Utils.castView(view, R.id.tvSwitchPhoneLight, "field 'tvSwitchPhoneLight'", TextView.class);
    tvSwitchPhoneLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvGotoEnterDeviceId, "field 'tvGotoEnterDeviceId' and method 'onViewClicked'");
    target.tvGotoEnterDeviceId = Utils.castView(view, R.id.tvGotoEnterDeviceId, "field 'tvGotoEnterDeviceId'", TextView.class);
    tvGotoEnterDeviceIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScanCodeGuide = Utils.findRequiredViewAsType(source, R.id.ivScanCodeGuide, "field 'ivScanCodeGuide'", ImageView.class);
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.vfvScanCodeFinder, "field 'viewfinderView'", ViewfinderView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.svScanCodePreview, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    // A second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvSwitchPhoneLight = null;
    target.tvGotoEnterDeviceId = null;
    target.ivScanCodeGuide = null;
    target.viewfinderView = null;
    target.surfaceView = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSwitchPhoneLightView.setOnClickListener(null);
    tvSwitchPhoneLightView = null;
    tvGotoEnterDeviceIdView.setOnClickListener(null);
    tvGotoEnterDeviceIdView = null;
  }
}
