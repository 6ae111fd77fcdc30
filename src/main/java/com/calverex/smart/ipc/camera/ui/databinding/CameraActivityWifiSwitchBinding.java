/*
 * Wraps the inflated Wi-Fi switch layout in a holder that exposes a signal image, a list
 * RecyclerView, a nested toolbar binding and a name text view. Both inflate methods end in bind,
 * which finds the four required children in a fixed order. It builds the holder only when all four
 * are present, and otherwise throws with the name of the first one missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityWifiSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSignal;

  @NonNull
  public final RecyclerView rvWifiList;

  /**
   * Holds a nested binding for the included toolbar rather than the raw included view.
   */
  @NonNull
  public final CameraWifiToolbarTopViewBinding toolbarLayout;

  @NonNull
  public final TextView tvWifiName;

  private CameraActivityWifiSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivSignal, @NonNull RecyclerView rvWifiList,
      @NonNull CameraWifiToolbarTopViewBinding toolbarLayout, @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.ivSignal = ivSignal;
    this.rvWifiList = rvWifiList;
    this.toolbarLayout = toolbarLayout;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityWifiSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityWifiSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself; when attachToParent is
    // true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.camera_activity_wifi_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityWifiSwitchBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // Lookups run as iv_signal, rv_wifi_list, toolbar_layout, tv_wifi_name; if only tv_wifi_name
    // is absent, id still holds it when the block exits, and the error names it.
    missingId: {
      id = R.id.iv_signal;
      ImageView ivSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivSignal == null) {
        break missingId;
      }

      id = R.id.rv_wifi_list;
      RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, id);
      if (rvWifiList == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      // The toolbar view is only passed on to the nested bind after its null check, so that bind
      // never receives null from here.
      CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

      id = R.id.tv_wifi_name;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise the cast throws ClassCastException.
      return new CameraActivityWifiSwitchBinding((LinearLayout) rootView, ivSignal, rvWifiList,
          binding_toolbarLayout, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
