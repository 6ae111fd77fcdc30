/*
 * Gives typed access to the seek-bar row built from camera_newui_recycle_item_seek_bar_sub, whose
 * one required child uses the same id, camera_ring_volume_seekBar, as the plain seek-bar row.
 * Inflation, lookup and construction follow the same path: inflate builds the view, bind checks
 * for the child, and the private constructor stores it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSeekBarSubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TouchSeekBar cameraRingVolumeSeekBar;

  private CameraNewuiRecycleItemSeekBarSubBinding(@NonNull LinearLayout rootView,
      @NonNull TouchSeekBar cameraRingVolumeSeekBar) {
    this.rootView = rootView;
    this.cameraRingVolumeSeekBar = cameraRingVolumeSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching here rather than through the inflater means the returned binding always wraps this
    // layout's root, not the parent.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarSubBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // The id is searched for under this root only, so a seek bar with the same id elsewhere on
      // screen does not satisfy the check.
      id = R.id.camera_ring_volume_seekBar;
      TouchSeekBar cameraRingVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraRingVolumeSeekBar == null) {
        break missingId;
      }

      return new CameraNewuiRecycleItemSeekBarSubBinding((LinearLayout) rootView,
          cameraRingVolumeSeekBar);
    }
    // When the seek bar is absent, the exception carries its full resource name rather than the
    // raw integer id, which identifies the failing layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
