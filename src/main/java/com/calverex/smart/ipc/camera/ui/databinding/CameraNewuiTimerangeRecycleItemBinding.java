/*
 * Holds the views of one inflated camera_newui_timerange_recycle_item tree: the root
 * RelativeLayout plus a DecryptImageView, a LinearLayout and two TextViews, each kept as a final
 * field so callers skip repeated id searches. Both inflate overloads end in bind, which finds
 * every required child by id and either builds the holder or throws naming the first one absent.
 * The constructor is private and called only from bind, so each instance carries views that were
 * all found under its own root.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiTimerangeRecycleItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecryptImageView ivCloudTimeSnapshot;

  @NonNull
  public final LinearLayout llCloudTimeStartTime;

  @NonNull
  public final TextView tvCloudTimeStartTime;

  @NonNull
  public final TextView tvCloudTimeStartTimeStage;

  private CameraNewuiTimerangeRecycleItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DecryptImageView ivCloudTimeSnapshot, @NonNull LinearLayout llCloudTimeStartTime,
      @NonNull TextView tvCloudTimeStartTime, @NonNull TextView tvCloudTimeStartTimeStage) {
    this.rootView = rootView;
    this.ivCloudTimeSnapshot = ivCloudTimeSnapshot;
    this.llCloudTimeStartTime = llCloudTimeStartTime;
    this.tvCloudTimeStartTime = tvCloudTimeStartTime;
    this.tvCloudTimeStartTimeStage = tvCloudTimeStartTimeStage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiTimerangeRecycleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiTimerangeRecycleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, and parent only supplies layout parameters.
    // The addView below does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.camera_newui_timerange_recycle_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiTimerangeRecycleItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every step sets id before searching, so a break leaves id naming the lookup that failed, and
    // later ids are never tried.
    missingId: {
      id = R.id.iv_cloud_time_snapshot;
      DecryptImageView ivCloudTimeSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (ivCloudTimeSnapshot == null) {
        break missingId;
      }

      id = R.id.ll_cloud_time_start_time;
      LinearLayout llCloudTimeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTimeStartTime == null) {
        break missingId;
      }

      id = R.id.tv_cloud_time_start_time;
      TextView tvCloudTimeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTimeStartTime == null) {
        break missingId;
      }

      id = R.id.tv_cloud_time_start_time_stage;
      TextView tvCloudTimeStartTimeStage = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudTimeStartTimeStage == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new CameraNewuiTimerangeRecycleItemBinding((RelativeLayout) rootView,
          ivCloudTimeSnapshot, llCloudTimeStartTime, tvCloudTimeStartTime,
          tvCloudTimeStartTimeStage);
    }
    // Example: if only tv_cloud_time_start_time is missing, the first two lookups pass, id holds
    // that resource, and the message ends in its full package:id/tv_cloud_time_start_time name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
