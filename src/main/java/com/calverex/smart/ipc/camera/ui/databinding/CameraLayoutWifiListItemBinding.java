/*
 * Binds one row of the camera_layout_wifi_list_item layout to a typed holder: a RelativeLayout
 * with a signal icon and a network name label. inflate builds the row and calls bind. bind finds
 * the two children by id, reuses the root as rlWifiItem, and throws naming the first child that is
 * absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutWifiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivItemSignal;

  /**
   * Refers to the same RelativeLayout as getRoot; there is no separate view behind it.
   */
  @NonNull
  public final RelativeLayout rlWifiItem;

  @NonNull
  public final TextView tvItemWifiName;

  private CameraLayoutWifiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivItemSignal, @NonNull RelativeLayout rlWifiItem,
      @NonNull TextView tvItemWifiName) {
    this.rootView = rootView;
    this.ivItemSignal = ivItemSignal;
    this.rlWifiItem = rlWifiItem;
    this.tvItemWifiName = tvItemWifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_wifi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutWifiListItemBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_item_signal;
      ImageView ivItemSignal = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSignal == null) {
        break missingId;
      }

      // This field is taken from the root with no lookup, so it never breaks to the throw. id is
      // only changed again before the name label's lookup.
      RelativeLayout rlWifiItem = (RelativeLayout) rootView;

      id = R.id.tv_item_wifi_name;
      TextView tvItemWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemWifiName == null) {
        break missingId;
      }

      return new CameraLayoutWifiListItemBinding((RelativeLayout) rootView, ivItemSignal,
          rlWifiItem, tvItemWifiName);
    }
    // Only two ids can reach this point, iv_item_signal or tv_item_wifi_name, whichever lookup
    // failed first. If both are missing, the icon's id is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
