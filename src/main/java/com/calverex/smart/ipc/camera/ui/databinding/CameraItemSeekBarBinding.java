/*
 * Holds the views of a seek-bar row: a RelativeLayout root containing the TouchSeekBar, left and
 * right icon and text views, a LinearLayout, a title RelativeLayout, min and max labels and a
 * subtitle. bind resolves the ten children by id in field order. It builds the binding only when
 * all are present; otherwise it throws naming the first id not found. inflate creates the row,
 * optionally attaches it to a parent, and then binds it, so any caller gets either a complete
 * binding or an exception.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.seekbar.TouchSeekBar;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemSeekBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TouchSeekBar cameraSeekBar;

  @NonNull
  public final ImageView leftIv;

  @NonNull
  public final TextView leftTv;

  @NonNull
  public final LinearLayout llSeekbar;

  @NonNull
  public final ImageView rightIv;

  @NonNull
  public final TextView rightTv;

  @NonNull
  public final RelativeLayout titleRl;

  @NonNull
  public final TextView tvMax;

  @NonNull
  public final TextView tvMin;

  @NonNull
  public final TextView tvSubTitle;

  private CameraItemSeekBarBinding(@NonNull RelativeLayout rootView,
      @NonNull TouchSeekBar cameraSeekBar, @NonNull ImageView leftIv, @NonNull TextView leftTv,
      @NonNull LinearLayout llSeekbar, @NonNull ImageView rightIv, @NonNull TextView rightTv,
      @NonNull RelativeLayout titleRl, @NonNull TextView tvMax, @NonNull TextView tvMin,
      @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.cameraSeekBar = cameraSeekBar;
    this.leftIv = leftIv;
    this.leftTv = leftTv;
    this.llSeekbar = llSeekbar;
    this.rightIv = rightIv;
    this.rightTv = rightTv;
    this.titleRl = titleRl;
    this.tvMax = tvMax;
    this.tvMin = tvMin;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout parameters only; attach stays off so the call returns the row root.
    // addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_item_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemSeekBarBinding bind(@NonNull View rootView) {
    int id;
    // Every step assigns id before its lookup, so a break leaves id at the failing view. For
    // example, if only tv_min is missing, eight lookups succeed and the ninth breaks with id set
    // to R.id.tv_min. The ten lookups run in a fixed order, so the message always names the
    // earliest missing view in that order.
    missingId: {
      id = R.id.camera_seekBar;
      TouchSeekBar cameraSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (cameraSeekBar == null) {
        break missingId;
      }

      id = R.id.left_iv;
      ImageView leftIv = ViewBindings.findChildViewById(rootView, id);
      if (leftIv == null) {
        break missingId;
      }

      id = R.id.left_tv;
      TextView leftTv = ViewBindings.findChildViewById(rootView, id);
      if (leftTv == null) {
        break missingId;
      }

      id = R.id.ll_seekbar;
      LinearLayout llSeekbar = ViewBindings.findChildViewById(rootView, id);
      if (llSeekbar == null) {
        break missingId;
      }

      id = R.id.right_iv;
      ImageView rightIv = ViewBindings.findChildViewById(rootView, id);
      if (rightIv == null) {
        break missingId;
      }

      id = R.id.right_tv;
      TextView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.title_rl;
      RelativeLayout titleRl = ViewBindings.findChildViewById(rootView, id);
      if (titleRl == null) {
        break missingId;
      }

      id = R.id.tv_max;
      TextView tvMax = ViewBindings.findChildViewById(rootView, id);
      if (tvMax == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new CameraItemSeekBarBinding((RelativeLayout) rootView, cameraSeekBar, leftIv, leftTv,
          llSeekbar, rightIv, rightTv, titleRl, tvMax, tvMin, tvSubTitle);
    }
    // Only a break reaches here. The resource name of id identifies the missing child in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
