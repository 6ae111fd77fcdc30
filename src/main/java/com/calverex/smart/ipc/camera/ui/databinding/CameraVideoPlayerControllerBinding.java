/*
 * Wraps the camera_video_player_controller layout: a LinearLayout root holding two TextViews and a
 * SeekBar that are resolved by ID. Both inflate overloads build the view tree and pass it to bind,
 * which checks the children in a fixed order and throws on the first one absent. The views end up
 * in public final fields, so callers use them without further lookups.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraVideoPlayerControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final SeekBar mediaControllerProgress;

  @NonNull
  public final TextView startTime;

  @NonNull
  public final LinearLayout videoOperaLl;

  private CameraVideoPlayerControllerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endTime, @NonNull SeekBar mediaControllerProgress,
      @NonNull TextView startTime, @NonNull LinearLayout videoOperaLl) {
    this.rootView = rootView;
    this.endTime = endTime;
    this.mediaControllerProgress = mediaControllerProgress;
    this.startTime = startTime;
    this.videoOperaLl = videoOperaLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraVideoPlayerControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root; attaching is
    // done below.
    View root = inflater.inflate(R.layout.camera_video_player_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraVideoPlayerControllerBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out past the constructor to the shared error path with id still
    // set; for example, if end_time exists but media_controller_progress does not, the message
    // names media_controller_progress.
    missingId: {
      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.media_controller_progress;
      SeekBar mediaControllerProgress = ViewBindings.findChildViewById(rootView, id);
      if (mediaControllerProgress == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      // videoOperaLl is the root itself, not a child, so it and getRoot return the same
      // LinearLayout.
      LinearLayout videoOperaLl = (LinearLayout) rootView;

      return new CameraVideoPlayerControllerBinding((LinearLayout) rootView, endTime,
          mediaControllerProgress, startTime, videoOperaLl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
