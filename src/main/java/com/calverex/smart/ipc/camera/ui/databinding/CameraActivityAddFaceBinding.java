/*
 * Binds six views of a layout with a FrameLayout root to typed final fields. inflate builds the
 * tree and hands it to bind, which looks up each id in declaration order. The instance is
 * constructed only when all six are found, so callers can use every field without null checks.
 * Three of the views are plain ImageViews, and the rest are the ProgressLine, TextView and
 * AddFaceItemViewPager types imported above.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ProgressLine;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.widget.AddFaceItemViewPager;

public final class CameraActivityAddFaceBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCameraAgreeAddPerson;

  @NonNull
  public final ImageView ivCameraCloseAddPersonPage;

  @NonNull
  public final ImageView ivCameraRefuseAddPerson;

  @NonNull
  public final ProgressLine plItemProgress;

  @NonNull
  public final TextView tvTipCurLocation;

  /**
   * Typed as AddFaceItemViewPager, so the layout must declare that exact class at vpg_add_item for
   * the found view to fit this field.
   */
  @NonNull
  public final AddFaceItemViewPager vpgAddItem;

  /**
   * Only bind calls this, after every view has been found.
   */
  private CameraActivityAddFaceBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivCameraAgreeAddPerson, @NonNull ImageView ivCameraCloseAddPersonPage,
      @NonNull ImageView ivCameraRefuseAddPerson, @NonNull ProgressLine plItemProgress,
      @NonNull TextView tvTipCurLocation, @NonNull AddFaceItemViewPager vpgAddItem) {
    this.rootView = rootView;
    this.ivCameraAgreeAddPerson = ivCameraAgreeAddPerson;
    this.ivCameraCloseAddPersonPage = ivCameraCloseAddPersonPage;
    this.ivCameraRefuseAddPerson = ivCameraRefuseAddPerson;
    this.plItemProgress = plItemProgress;
    this.tvTipCurLocation = tvTipCurLocation;
    this.vpgAddItem = vpgAddItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityAddFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityAddFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's own FrameLayout root rather than the parent, which bind
    // then casts. The parent still provides layout parameters.
    View root = inflater.inflate(R.layout.camera_activity_add_face, parent, false);
    // attachToParent set to true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityAddFaceBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Ids are searched in a fixed order and only the first missing one is reported. For example,
    // if pl_item_progress is absent, the three image views were found, id keeps pl_item_progress,
    // and tv_tip_cur_location and vpg_add_item are never searched.
    missingId: {
      id = R.id.iv_camera_agree_add_person;
      ImageView ivCameraAgreeAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraAgreeAddPerson == null) {
        break missingId;
      }

      id = R.id.iv_camera_close_add_person_page;
      ImageView ivCameraCloseAddPersonPage = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraCloseAddPersonPage == null) {
        break missingId;
      }

      id = R.id.iv_camera_refuse_add_person;
      ImageView ivCameraRefuseAddPerson = ViewBindings.findChildViewById(rootView, id);
      if (ivCameraRefuseAddPerson == null) {
        break missingId;
      }

      id = R.id.pl_item_progress;
      ProgressLine plItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (plItemProgress == null) {
        break missingId;
      }

      id = R.id.tv_tip_cur_location;
      TextView tvTipCurLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvTipCurLocation == null) {
        break missingId;
      }

      id = R.id.vpg_add_item;
      AddFaceItemViewPager vpgAddItem = ViewBindings.findChildViewById(rootView, id);
      if (vpgAddItem == null) {
        break missingId;
      }

      // The cast to FrameLayout runs only when all six lookups have passed. Another root type
      // throws ClassCastException.
      return new CameraActivityAddFaceBinding((FrameLayout) rootView, ivCameraAgreeAddPerson,
          ivCameraCloseAddPersonPage, ivCameraRefuseAddPerson, plItemProgress, tvTipCurLocation,
          vpgAddItem);
    }
    // The missing id's resource name becomes part of a NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
