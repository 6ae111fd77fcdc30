/*
 * Wraps a row layout whose single required child is a CameraSeekBarWithTitleLayout and exposes
 * that child as a typed field. Instances come only from the static methods: inflate creates the
 * view tree and passes its root to bind, and bind verifies the child before calling the private
 * constructor.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemSeekBarWithTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraSeekBarWithTitleLayout cameraSeekbarWithTitle;

  private CameraNewuiRecycleItemSeekBarWithTitleBinding(@NonNull LinearLayout rootView,
      @NonNull CameraSeekBarWithTitleLayout cameraSeekbarWithTitle) {
    this.rootView = rootView;
    this.cameraSeekbarWithTitle = cameraSeekbarWithTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarWithTitleBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the returned root has not been added to
    // any view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarWithTitleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_seek_bar_with_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemSeekBarWithTitleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.camera_seekbar_with_title;
      // The generic lookup takes CameraSeekBarWithTitleLayout from the assignment; if the view
      // with this id is of another class, a ClassCastException is thrown instead of the
      // missing-view error.
      CameraSeekBarWithTitleLayout cameraSeekbarWithTitle = ViewBindings.findChildViewById(rootView, id);
      if (cameraSeekbarWithTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout to match the type getRoot returns.
      return new CameraNewuiRecycleItemSeekBarWithTitleBinding((LinearLayout) rootView,
          cameraSeekbarWithTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
