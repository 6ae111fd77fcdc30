/*
 * Binds the camera_layout_detail_child_list layout, whose ConstraintLayout root holds a
 * RecyclerView named for face detail items and a date TextView. Both inflate paths finish in bind,
 * which requires the two children and returns a binding whose getRoot yields the ConstraintLayout.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutDetailChildListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvFaceDetailList;

  @NonNull
  public final TextView tvDate;

  private CameraLayoutDetailChildListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvFaceDetailList, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.rvFaceDetailList = rvFaceDetailList;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutDetailChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutDetailChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false still lets the inflater size the root from parent's layout params
    // without attaching it.
    View root = inflater.inflate(R.layout.camera_layout_detail_child_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutDetailChildListBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, for the error message.
    int id;
    // rv_face_detail_list is checked before tv_date, so when both are absent the error names the
    // list, not the date.
    missingId: {
      id = R.id.rv_face_detail_list;
      RecyclerView rvFaceDetailList = ViewBindings.findChildViewById(rootView, id);
      if (rvFaceDetailList == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; a different root
      // type throws ClassCastException here even after both children were found.
      return new CameraLayoutDetailChildListBinding((ConstraintLayout) rootView, rvFaceDetailList,
          tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
