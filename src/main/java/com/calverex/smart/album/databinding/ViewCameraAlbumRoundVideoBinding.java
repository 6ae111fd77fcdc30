/*
 * Binds the view_camera_album_round_video layout, whose children are inflated straight into a
 * parent the caller supplies rather than under a root of their own. That parent becomes the
 * binding's root, typed as a plain View. Below it, bind looks up a ConstraintLayout container, two
 * ImageViews and a YUVMonitorTextureView. Unlike the other bindings, inflate has no detached form:
 * a parent is required.
 */
package com.calverex.smart.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.album.R;
import com.calverex.smart.ipc.yuv.monitor.YUVMonitorTextureView;

public final class ViewCameraAlbumRoundVideoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout flVideoView;

  @NonNull
  public final ImageView mgController;

  @NonNull
  public final YUVMonitorTextureView mgVideoView;

  @NonNull
  public final ImageView videoCircleBg;

  private ViewCameraAlbumRoundVideoBinding(@NonNull View rootView,
      @NonNull ConstraintLayout flVideoView, @NonNull ImageView mgController,
      @NonNull YUVMonitorTextureView mgVideoView, @NonNull ImageView videoCircleBg) {
    this.rootView = rootView;
    this.flVideoView = flVideoView;
    this.mgController = mgController;
    this.mgVideoView = mgVideoView;
    this.videoCircleBg = videoCircleBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraAlbumRoundVideoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit null check fails with a clear message before inflation, since the layout's
    // views have nowhere to go without a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, so bind then runs on
    // parent itself and the value inflate returns is not needed.
    inflater.inflate(R.layout.view_camera_album_round_video, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCameraAlbumRoundVideoBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.fl_video_view;
      ConstraintLayout flVideoView = ViewBindings.findChildViewById(rootView, id);
      if (flVideoView == null) {
        break missingId;
      }

      id = R.id.mg_controller;
      ImageView mgController = ViewBindings.findChildViewById(rootView, id);
      if (mgController == null) {
        break missingId;
      }

      id = R.id.mg_video_view;
      YUVMonitorTextureView mgVideoView = ViewBindings.findChildViewById(rootView, id);
      if (mgVideoView == null) {
        break missingId;
      }

      id = R.id.video_circle_bg;
      ImageView videoCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (videoCircleBg == null) {
        break missingId;
      }

      // rootView is stored uncast because the root here is whatever parent was passed in, not a
      // view of one fixed type.
      return new ViewCameraAlbumRoundVideoBinding(rootView, flVideoView, mgController, mgVideoView,
          videoCircleBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
