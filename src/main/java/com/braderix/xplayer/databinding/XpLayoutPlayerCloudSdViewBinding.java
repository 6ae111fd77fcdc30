/*
 * Wraps xp_layout_player_cloud_sd_view, whose only bound child is a YRPlaybackStatusView under a
 * ConstraintLayout root. bind makes one lookup; if it fails, the exception names
 * xp_playback_status, and otherwise the root is cast and both views are stored.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.YRPlaybackStatusView;

public final class XpLayoutPlayerCloudSdViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YRPlaybackStatusView playbackStatus;

  public XpLayoutPlayerCloudSdViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull YRPlaybackStatusView playbackStatus) {
    this.rootView = rootView;
    this.playbackStatus = playbackStatus;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlayerCloudSdViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because the root is added to it directly;
   * with false, parent only supplies LayoutParams for the root.
   */
  @NonNull
  public static XpLayoutPlayerCloudSdViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_player_cloud_sd_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlayerCloudSdViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.xp_playback_status;
      // xp_playback_status is matched beneath the root, never on the root itself.
      YRPlaybackStatusView playbackStatus = ViewBindings.findChildViewById(rootView, id);
      if (playbackStatus == null) {
        break missingId;
      }

      return new XpLayoutPlayerCloudSdViewBinding((ConstraintLayout) rootView, playbackStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
