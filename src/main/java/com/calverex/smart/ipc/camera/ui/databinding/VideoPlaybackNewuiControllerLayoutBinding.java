/*
 * Binds the video_playback_newui_controller_layout layout, whose root is cast to a FrameLayout, to
 * its single TimebarView child. inflate builds the tree and passes the root to bind. bind returns
 * a binding only if the camera_time_bar view is found and otherwise throws a NullPointerException
 * naming that id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.timerrulerview.TimebarView;
import com.calverex.smart.ipc.camera.ui.R;

public final class VideoPlaybackNewuiControllerLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TimebarView cameraTimeBar;

  private VideoPlaybackNewuiControllerLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TimebarView cameraTimeBar) {
    this.rootView = rootView;
    this.cameraTimeBar = cameraTimeBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPlaybackNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlaybackNewuiControllerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the root is added to parent afterwards, so
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.video_playback_newui_controller_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlaybackNewuiControllerLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.camera_time_bar;
      TimebarView cameraTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraTimeBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the bound root is not a FrameLayout.
      return new VideoPlaybackNewuiControllerLayoutBinding((FrameLayout) rootView, cameraTimeBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
