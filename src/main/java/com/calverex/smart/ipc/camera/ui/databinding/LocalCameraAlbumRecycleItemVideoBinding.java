/*
 * Binds the local_camera_album_recycle_item_video layout, giving access to its ConstraintLayout
 * root and to the LocalAlbumVideoView with ID view_album_video. Inflation and binding are split,
 * so a view built elsewhere can be wrapped through bind alone.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.localphotovideo.view.LocalAlbumVideoView;

public final class LocalCameraAlbumRecycleItemVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up by view_album_video among the root's children and held for the lifetime of the
   * binding.
   */
  @NonNull
  public final LocalAlbumVideoView viewAlbumVideo;

  /**
   * Private so that only bind creates instances, which guarantees that both arguments were found
   * and cast.
   */
  private LocalCameraAlbumRecycleItemVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LocalAlbumVideoView viewAlbumVideo) {
    this.rootView = rootView;
    this.viewAlbumVideo = viewAlbumVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflate with no parent and no attaching; the caller then places getRoot()
    // wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.local_camera_album_recycle_item_video, parent, false);
    // Attaching happens after inflation but before bind checks the child, so a failing bind still
    // leaves the root added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalCameraAlbumRecycleItemVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.view_album_video;
      // Returns null rather than throwing when no child carries this ID, which triggers the break
      // below.
      LocalAlbumVideoView viewAlbumVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewAlbumVideo == null) {
        break missingId;
      }

      return new LocalCameraAlbumRecycleItemVideoBinding((ConstraintLayout) rootView,
          viewAlbumVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
