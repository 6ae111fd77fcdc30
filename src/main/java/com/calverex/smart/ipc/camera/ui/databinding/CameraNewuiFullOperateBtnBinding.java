/*
 * Binds the full-screen operate button layout. The layout's root FrameLayout serves both as
 * getRoot and as the cameraFullTalkRl field, and the ImageView under operate_btn is the only child
 * looked up. bind checks that single child and throws with its resource name if it is absent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiFullOperateBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraFullTalkRl;

  @NonNull
  public final ImageView operateBtn;

  private CameraNewuiFullOperateBtnBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraFullTalkRl, @NonNull ImageView operateBtn) {
    this.rootView = rootView;
    // This is the same object as rootView, because bind passes the root for both arguments.
    this.cameraFullTalkRl = cameraFullTalkRl;
    this.operateBtn = operateBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiFullOperateBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiFullOperateBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_newui_full_operate_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiFullOperateBtnBinding bind(@NonNull View rootView) {
    // No lookup is needed for this field: it is the root itself, cast to FrameLayout, so a root of
    // another type throws ClassCastException here.
    FrameLayout cameraFullTalkRl = (FrameLayout) rootView;

    // With only one child to find, a plain if replaces the labelled block used for several
    // lookups.
    int id = R.id.operate_btn;
    ImageView operateBtn = ViewBindings.findChildViewById(rootView, id);
    if (operateBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // rootView is passed twice, as the root and as cameraFullTalkRl, so both references point to
    // one FrameLayout.
    return new CameraNewuiFullOperateBtnBinding((FrameLayout) rootView, cameraFullTalkRl,
        operateBtn);
  }
}
