/*
 * Gives typed access to camera_recycle_item_playback_timer_item: one ImageView and three TextViews
 * under a RelativeLayout root. inflate parses the layout and hands it to bind. bind checks the
 * four ids in a fixed order and records each id before its lookup, so the exception names exactly
 * the first one absent. A returned binding always holds all four views, ready to be filled in by
 * whoever displays the item.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraRecycleItemPlaybackTimerItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTimerType;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerType;

  private CameraRecycleItemPlaybackTimerItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTimerType, @NonNull TextView tvStartTime, @NonNull TextView tvTimer,
      @NonNull TextView tvTimerType) {
    this.rootView = rootView;
    this.ivTimerType = ivTimerType;
    this.tvStartTime = tvStartTime;
    this.tvTimer = tvTimer;
    this.tvTimerType = tvTimerType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecycleItemPlaybackTimerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached, so the caller must add getRoot to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecycleItemPlaybackTimerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.camera_recycle_item_playback_timer_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecycleItemPlaybackTimerItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The order is iv_timer_type, tv_start_time, tv_timer, tv_timer_type. For example, if only
      // tv_timer is absent, the first two lookups pass, id then holds R.id.tv_timer, and the
      // message names tv_timer.
      id = R.id.iv_timer_type;
      ImageView ivTimerType = ViewBindings.findChildViewById(rootView, id);
      if (ivTimerType == null) {
        break missingId;
      }

      id = R.id.tv_start_time;
      TextView tvStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStartTime == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvTimer == null) {
        break missingId;
      }

      id = R.id.tv_timer_type;
      TextView tvTimerType = ViewBindings.findChildViewById(rootView, id);
      if (tvTimerType == null) {
        break missingId;
      }

      // Every lookup succeeded by this point. The cast requires the root to be a RelativeLayout,
      // or it throws a ClassCastException.
      return new CameraRecycleItemPlaybackTimerItemBinding((RelativeLayout) rootView, ivTimerType,
          tvStartTime, tvTimer, tvTimerType);
    }
    // The error path is reached only through a break, so id always holds the id of the view that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
