/*
 * Inflates a layout rooted in a ConstraintLayout and binds its only required child, a RecyclerView
 * exposed as videoList. inflate hands the new tree to bind, which returns the binding or throws
 * when that RecyclerView cannot be found.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerLayoutPlaybackVideoListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView videoList;

  public YrXplayerLayoutPlaybackVideoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutPlaybackVideoListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutPlaybackVideoListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives root layout params from its XML without adding
    // it. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_playback_video_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutPlaybackVideoListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // There is only one lookup, so reaching the throw always means the RecyclerView id was not
    // found.
    missingId: {
      id = R.id.yr_xplayer_playback_video_list_rv;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Throws ClassCastException instead of the missing-view exception when the root is not a
      // ConstraintLayout.
      return new YrXplayerLayoutPlaybackVideoListBinding((ConstraintLayout) rootView, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
