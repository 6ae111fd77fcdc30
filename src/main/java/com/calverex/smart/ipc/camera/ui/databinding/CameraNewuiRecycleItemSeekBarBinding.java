/*
 * Gives typed access to a row layout whose only required child is a TouchSeekBar. Either inflate
 * overload builds the layout and hands the new root to bind, which confirms the seek bar exists
 * before the private constructor stores it alongside the root.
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

public final class CameraNewuiRecycleItemSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TouchSeekBar cameraRingVolumeSeekBar;

  private CameraNewuiRecycleItemSeekBarBinding(@NonNull LinearLayout rootView,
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
  public static CameraNewuiRecycleItemSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view afterwards, so bind gets the row's own root
    // even when attachToParent is true; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.camera_ring_volume_seekBar;
      TouchSeekBar cameraRingVolumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraRingVolumeSeekBar == null) {
        break missingId;
      }

      return new CameraNewuiRecycleItemSeekBarBinding((LinearLayout) rootView,
          cameraRingVolumeSeekBar);
    }
    // This line is reached only through the break, so id still holds
    // R.id.camera_ring_volume_seekBar, the sole lookup, and the message carries a name of the form
    // package:id/camera_ring_volume_seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
