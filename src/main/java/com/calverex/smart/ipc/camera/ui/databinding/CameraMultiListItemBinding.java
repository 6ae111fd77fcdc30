/*
 * Binds a multi-view list item: a ChronometerLayout used for recording time and a RippleGroupView
 * for the speaking indicator, both inside a RelativeLayout root. The inflate overloads create the
 * views and delegate to bind. bind resolves both children by id before constructing the binding,
 * and throws if either is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ChronometerLayout;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMultiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ChronometerLayout cameraRecordLy;

  @NonNull
  public final RippleGroupView cameraRgvSingleSpeaking;

  private CameraMultiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ChronometerLayout cameraRecordLy,
      @NonNull RippleGroupView cameraRgvSingleSpeaking) {
    this.rootView = rootView;
    this.cameraRecordLy = cameraRecordLy;
    this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMultiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMultiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only. The explicit addView attaches the root when
    // asked, and requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.camera_multi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMultiListItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // camera_record_ly is resolved first. If it is missing, id still holds its value at the break,
    // and the speaking view is never searched.
    missingId: {
      id = R.id.camera_record_ly;
      ChronometerLayout cameraRecordLy = ViewBindings.findChildViewById(rootView, id);
      if (cameraRecordLy == null) {
        break missingId;
      }

      id = R.id.camera_rgv_single_speaking;
      RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraRgvSingleSpeaking == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a root of any other class throws ClassCastException
      // before the binding exists.
      return new CameraMultiListItemBinding((RelativeLayout) rootView, cameraRecordLy,
          cameraRgvSingleSpeaking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
