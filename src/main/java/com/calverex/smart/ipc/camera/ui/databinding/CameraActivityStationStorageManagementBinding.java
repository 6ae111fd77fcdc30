/*
 * Wraps the inflated station storage-management layout in a holder whose public fields give typed
 * access to a nested title-bar binding, two row containers and four text views. Callers either
 * inflate the layout through an inflate method, which ends in bind, or pass an already inflated
 * root straight to bind. bind looks up the seven required children in a fixed order and builds the
 * holder only if every one is found. Otherwise it throws, naming the first child it could not
 * find. The private constructor sets each field once, and the fields are final.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationStorageManagementBinding implements ViewBinding {
  /**
   * Root container returned by getRoot; it is the same view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the included title bar, so callers reach its children through it rather
   * than through a raw view.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final RelativeLayout stationDevRl;

  @NonNull
  public final TextView stationDevicesTitle;

  @NonNull
  public final RelativeLayout stationNameRl;

  @NonNull
  public final TextView storageDeviceName;

  @NonNull
  public final TextView storageDeviceTv;

  @NonNull
  public final TextView tvDevType;

  private CameraActivityStationStorageManagementBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull RelativeLayout stationDevRl, @NonNull TextView stationDevicesTitle,
      @NonNull RelativeLayout stationNameRl, @NonNull TextView storageDeviceName,
      @NonNull TextView storageDeviceTv, @NonNull TextView tvDevType) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.stationDevRl = stationDevRl;
    this.stationDevicesTitle = stationDevicesTitle;
    this.stationNameRl = stationNameRl;
    this.storageDeviceName = storageDeviceName;
    this.storageDeviceTv = storageDeviceTv;
    this.tvDevType = tvDevType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationStorageManagementBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is not attached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationStorageManagementBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the layout's own root rather than the parent; attaching
    // happens separately below, while a non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.camera_activity_station_storage_management, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationStorageManagementBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    int id;
    // id holds the ID of the last lookup, so after a break it names the view that failed; if
    // action_bar_layout is found but station_dev_rl is not, the message names station_dev_rl, and
    // later IDs are never checked.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The found view is handed to the nested binding's own bind, which resolves the title bar's
      // inner views.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.station_dev_rl;
      RelativeLayout stationDevRl = ViewBindings.findChildViewById(rootView, id);
      if (stationDevRl == null) {
        break missingId;
      }

      id = R.id.station_devices_title;
      TextView stationDevicesTitle = ViewBindings.findChildViewById(rootView, id);
      if (stationDevicesTitle == null) {
        break missingId;
      }

      id = R.id.station_name_rl;
      RelativeLayout stationNameRl = ViewBindings.findChildViewById(rootView, id);
      if (stationNameRl == null) {
        break missingId;
      }

      id = R.id.storage_device_name;
      TextView storageDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (storageDeviceName == null) {
        break missingId;
      }

      id = R.id.storage_device_tv;
      TextView storageDeviceTv = ViewBindings.findChildViewById(rootView, id);
      if (storageDeviceTv == null) {
        break missingId;
      }

      id = R.id.tv_dev_type;
      TextView tvDevType = ViewBindings.findChildViewById(rootView, id);
      if (tvDevType == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type fails here with
      // ClassCastException even when every child was found.
      return new CameraActivityStationStorageManagementBinding((LinearLayout) rootView,
          binding_actionBarLayout, stationDevRl, stationDevicesTitle, stationNameRl,
          storageDeviceName, storageDeviceTv, tvDevType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as a NullPointerException whose message ends with the full resource
    // name of the missing ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
