/*
 * Wraps the chronometer_view layout: a LinearLayout root with a ThingChronometer and an ImageView,
 * which bind looks up by ID in that order before building the binding; the first missing one ends
 * bind with a NullPointerException naming its ID.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ThingChronometer;
import com.calverex.smart.ipc.camera.ui.R;

public final class ChronometerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingChronometer cameraRecordTimer;

  @NonNull
  public final ImageView ivRecordTip;

  private ChronometerViewBinding(@NonNull LinearLayout rootView,
      @NonNull ThingChronometer cameraRecordTimer, @NonNull ImageView ivRecordTip) {
    this.rootView = rootView;
    this.cameraRecordTimer = cameraRecordTimer;
    this.ivRecordTip = ivRecordTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChronometerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChronometerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout root; parent, when given, is used for layout
    // params, and the root is added to it by hand only if attachToParent is true.
    View root = inflater.inflate(R.layout.chronometer_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChronometerViewBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.camera_record_timer;
      // The target type comes from the assignment, so a view of another class under
      // camera_record_timer throws ClassCastException, not the missing-view error.
      ThingChronometer cameraRecordTimer = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordTimer == null) {
        break missingId;
      }

      id = R.id.iv_record_tip;
      ImageView ivRecordTip = ViewBindings.findChildViewById(rootView, id);
      if (ivRecordTip == null) {
        break missingId;
      }

      // Both children were found at this point; only the root cast can still fail, if the layout's
      // top element is not a LinearLayout.
      return new ChronometerViewBinding((LinearLayout) rootView, cameraRecordTimer, ivRecordTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
