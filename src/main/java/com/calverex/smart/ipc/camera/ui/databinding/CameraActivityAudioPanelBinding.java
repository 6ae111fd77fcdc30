/*
 * Binds the one VideoPlayerController child at audio_player_controller of a layout with a
 * RelativeLayout root, throwing from bind when that id is not found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.messagecenter.videoplayer.VideoPlayerController;

public final class CameraActivityAudioPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only bound child. It is stored with its VideoPlayerController type, so no cast is needed
   * where it is used.
   */
  @NonNull
  public final VideoPlayerController audioPlayerController;

  private CameraActivityAudioPanelBinding(@NonNull RelativeLayout rootView,
      @NonNull VideoPlayerController audioPlayerController) {
    this.rootView = rootView;
    this.audioPlayerController = audioPlayerController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAudioPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityAudioPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the RelativeLayout root, not the parent, which bind needs.
    // Attaching is done with addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_activity_audio_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityAudioPanelBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // One lookup only, so a failure always reports audio_player_controller.
    missingId: {
      id = R.id.audio_player_controller;
      VideoPlayerController audioPlayerController = ViewBindings.findChildViewById(rootView, id);
      if (audioPlayerController == null) {
        break missingId;
      }

      // Casting to RelativeLayout succeeds only if the layout's root has that type. Otherwise
      // ClassCastException is thrown here.
      return new CameraActivityAudioPanelBinding((RelativeLayout) rootView, audioPlayerController);
    }
    // Looks up the name of the missing id for the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
