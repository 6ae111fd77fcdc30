/*
 * Connects a DeviceScanCodeActivity to its layout with ButterKnife. The constructor stores the
 * back icon, title, light switch, viewfinder and camera preview surface in the activity's fields.
 * Clicks on the back icon and the light switch both go to the activity's onViewClicked. The
 * viewfinder and surface get no listener here. Unbind then nulls every activity field and detaches
 * both listeners; it throws if it runs a second time.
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

public class DeviceScanCodeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  public DeviceScanCodeActivity target;

  public View ivLeftView;

  public View tvSwitchPhoneLightView;

  @UiThread
  public DeviceScanCodeActivity_ViewBinding(final DeviceScanCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    ivLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The one view serves both as a field and as a click source, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.tvSwitchPhoneLight, "field 'tvSwitchPhoneLight' and method 'onViewClicked'");
    // Despite the tv prefix, the view is cast to ImageView, so the layout must hold an ImageView
    // or a subclass at this id or binding fails.
    target.tvSwitchPhoneLight = Utils.castView(view, R.id.tvSwitchPhoneLight, "field 'tvSwitchPhoneLight'", ImageView.class);
    tvSwitchPhoneLightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Both bound without listeners; the activity is left to drive the viewfinder and preview
    // surface itself.
    target.viewfinderView = Utils.findRequiredViewAsType(source, R.id.vfvDeviceScanCodeFinder, "field 'viewfinderView'", ViewfinderView.class);
    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.svDevicScanCodePreview, "field 'surfaceView'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceScanCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a second unbind throws instead of running again.
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvSwitchPhoneLight = null;
    target.viewfinderView = null;
    target.surfaceView = null;

    // Only these two views received listeners, so only these two are detached.
    ivLeftView.setOnClickListener(null);
    ivLeftView = null;
    tvSwitchPhoneLightView.setOnClickListener(null);
    tvSwitchPhoneLightView = null;
  }
}
