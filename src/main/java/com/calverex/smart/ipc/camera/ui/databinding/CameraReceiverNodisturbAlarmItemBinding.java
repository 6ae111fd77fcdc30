/*
 * Inflates the camera_receiver_nodisturb_alarm_item layout and binds its RelativeLayout root plus
 * three looked-up views: an ImageView and two TextViews. bind also exposes the root a second time
 * as the rl field, which it takes by cast rather than by lookup. inflate delegates to bind, which
 * throws on the first missing id.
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

public final class CameraReceiverNodisturbAlarmItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivArrowMore;

  /**
   * The same object as rootView, so changes made through rl affect the view that getRoot returns.
   */
  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final TextView tvSchedulerLoops;

  @NonNull
  public final TextView tvSchedulerTime;

  private CameraReceiverNodisturbAlarmItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivArrowMore, @NonNull RelativeLayout rl,
      @NonNull TextView tvSchedulerLoops, @NonNull TextView tvSchedulerTime) {
    this.rootView = rootView;
    this.ivArrowMore = ivArrowMore;
    this.rl = rl;
    this.tvSchedulerLoops = tvSchedulerLoops;
    this.tvSchedulerTime = tvSchedulerTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_receiver_nodisturb_alarm_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraReceiverNodisturbAlarmItemBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.iv_arrow_more;
      ImageView ivArrowMore = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowMore == null) {
        break missingId;
      }

      // rl needs no lookup or null check because it is the bound view cast to RelativeLayout. A
      // view of another class throws ClassCastException here, after iv_arrow_more has already been
      // found.
      RelativeLayout rl = (RelativeLayout) rootView;

      id = R.id.tv_scheduler_loops;
      TextView tvSchedulerLoops = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerLoops == null) {
        break missingId;
      }

      id = R.id.tv_scheduler_time;
      TextView tvSchedulerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulerTime == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so the rootView and rl fields hold the same
      // reference.
      return new CameraReceiverNodisturbAlarmItemBinding((RelativeLayout) rootView, ivArrowMore, rl,
          tvSchedulerLoops, tvSchedulerTime);
    }
    // id is never set for rl, so the message can name only iv_arrow_more, tv_scheduler_loops or
    // tv_scheduler_time. With only tv_scheduler_time missing, it names that one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
