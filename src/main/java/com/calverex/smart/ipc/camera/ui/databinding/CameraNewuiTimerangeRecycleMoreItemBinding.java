/*
 * Binds one camera_newui_timerange_recycle_more_item view tree, exposing the root RelativeLayout,
 * a LinearLayout and three TextViews, including loadMore, as final fields. Callers reach it
 * through either inflate overload, which inflates the layout and hands the root to bind, or they
 * call bind directly on a view they already hold. bind searches for each child by id in a fixed
 * order and builds the holder only when all four are found; otherwise it throws with the resource
 * name of the first missing view.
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

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiTimerangeRecycleMoreItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llCloudTimeStartTime;

  @NonNull
  public final TextView loadMore;

  @NonNull
  public final TextView tvCloudTimeStartTime;

  @NonNull
  public final TextView tvCloudTimeStartTimeStage;

  private CameraNewuiTimerangeRecycleMoreItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCloudTimeStartTime, @NonNull TextView loadMore,
      @NonNull TextView tvCloudTimeStartTime, @NonNull TextView tvCloudTimeStartTimeStage) {
    this.rootView = rootView;
    this.llCloudTimeStartTime = llCloudTimeStartTime;
    this.loadMore = loadMore;
    this.tvCloudTimeStartTime = tvCloudTimeStartTime;
    this.tvCloudTimeStartTimeStage = tvCloudTimeStartTimeStage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiTimerangeRecycleMoreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiTimerangeRecycleMoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. With attachToParent true the root is added explicitly
    // below, so parent must not be null in that case.
    View root = inflater.inflate(R.layout.camera_newui_timerange_recycle_more_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiTimerangeRecycleMoreItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the constructor call. id then holds the last id assigned,
    // which is the one whose lookup returned null.
    missingId: {
      id = R.id.ll_cloud_time_start_time;
      LinearLayout llCloudTimeStartTime = ViewBindings.findChildViewById(rootView, id);
      if (llCloudTimeStartTime == null) {
        break missingId;
      }

      id = R.id.load_more;
      TextView loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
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

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new CameraNewuiTimerangeRecycleMoreItemBinding((RelativeLayout) rootView,
          llCloudTimeStartTime, loadMore, tvCloudTimeStartTime, tvCloudTimeStartTimeStage);
    }
    // Example: a layout lacking load_more passes the ll_cloud_time_start_time lookup, then breaks
    // with id set to load_more, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
