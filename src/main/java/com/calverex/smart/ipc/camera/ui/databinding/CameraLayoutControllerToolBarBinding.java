/*
 * Binds the camera_layout_controller_tool_bar layout, a RelativeLayout with an ImageView, a
 * LinearLayout, a record-time TextView and three DrawableTextView fields named for electric,
 * humidity and temperature. Callers inflate it, optionally attaching it to a parent, and bind then
 * fetches all six children by ID. The resulting object holds final references, so each field stays
 * tied to the one view tree it was bound from.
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

import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutControllerToolBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCameraPlaySelector;

  @NonNull
  public final LinearLayout llRecord;

  @NonNull
  public final DrawableTextView tvElectric;

  @NonNull
  public final DrawableTextView tvHumidity;

  @NonNull
  public final TextView tvRecordTime;

  @NonNull
  public final DrawableTextView tvTemperature;

  private CameraLayoutControllerToolBarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCameraPlaySelector, @NonNull LinearLayout llRecord,
      @NonNull DrawableTextView tvElectric, @NonNull DrawableTextView tvHumidity,
      @NonNull TextView tvRecordTime, @NonNull DrawableTextView tvTemperature) {
    this.rootView = rootView;
    this.ivCameraPlaySelector = ivCameraPlaySelector;
    this.llRecord = llRecord;
    this.tvElectric = tvElectric;
    this.tvHumidity = tvHumidity;
    this.tvRecordTime = tvRecordTime;
    this.tvTemperature = tvTemperature;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControllerToolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControllerToolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater uses parent only for layout params;
    // attaching happens through addView, and a true flag with a null parent fails there.
    View root = inflater.inflate(R.layout.camera_layout_controller_tool_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControllerToolBarBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, for the error message.
    int id;
    // Lookups run in field order and stop at the first absent view; the labeled break skips the
    // constructor call, so a partly found set of views is never wrapped in a binding.
    missingId: {
      id = R.id.iv_camera_play_selector;
      ImageView ivCameraPlaySelector = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraPlaySelector == null) {
        break missingId;
      }

      id = R.id.ll_record;
      LinearLayout llRecord = ViewBindings.findChildViewById(rootView, id);
      if (llRecord == null) {
        break missingId;
      }

      id = R.id.tv_electric;
      DrawableTextView tvElectric = ViewBindings.findChildViewById(rootView, id);
      if (tvElectric == null) {
        break missingId;
      }

      id = R.id.tv_humidity;
      DrawableTextView tvHumidity = ViewBindings.findChildViewById(rootView, id);
      if (tvHumidity == null) {
        break missingId;
      }

      id = R.id.tv_record_time;
      TextView tvRecordTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTime == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      DrawableTextView tvTemperature = ViewBindings.findChildViewById(rootView, id);
      if (tvTemperature == null) {
        break missingId;
      }

      // Reached only after all six lookups returned non-null, which is what lets every public
      // field carry @NonNull.
      return new CameraLayoutControllerToolBarBinding((RelativeLayout) rootView, ivCameraPlaySelector,
          llRecord, tvElectric, tvHumidity, tvRecordTime, tvTemperature);
    }
    // id still holds whichever ID failed last; for example, if only tv_humidity is missing, the
    // three lookups before it succeed and the message ends with tv_humidity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
