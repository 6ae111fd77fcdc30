/*
 * Binds a ConstraintLayout-rooted layout to six typed fields: two DrawableTextViews, an ImageView,
 * a nested ConstraintLayout, a ScreenNapShotView and a TextView. The inflate overloads inflate the
 * layout, optionally attach it by hand, and pass the root to bind. bind searches for the six ids
 * one after another and stops at the first that is absent, throwing with its resource name. Only a
 * complete set of views reaches the private constructor, so no public field is ever null.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.DrawableTextView;
import com.calverex.smart.camera.uiview.view.ScreenNapShotView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityNapShotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableTextView dtvNapshotCancel;

  @NonNull
  public final DrawableTextView dtvNapshotSave;

  @NonNull
  public final ImageView ivNapShot;

  /**
   * This is a ConstraintLayout nested inside the root ConstraintLayout; it is a separate view from
   * rootView, returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout llEditOperate;

  @NonNull
  public final ScreenNapShotView snvDragView;

  @NonNull
  public final TextView tvNapShot;

  private CameraActivityNapShotBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableTextView dtvNapshotCancel, @NonNull DrawableTextView dtvNapshotSave,
      @NonNull ImageView ivNapShot, @NonNull ConstraintLayout llEditOperate,
      @NonNull ScreenNapShotView snvDragView, @NonNull TextView tvNapShot) {
    this.rootView = rootView;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotSave = dtvNapshotSave;
    this.ivNapShot = ivNapShot;
    this.llEditOperate = llEditOperate;
    this.snvDragView = snvDragView;
    this.tvNapShot = tvNapShot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This overload delegates with a null parent and no attaching. The returned root has no parent
   * until the caller adds it.
   */
  @NonNull
  public static CameraActivityNapShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityNapShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false so the parent only provides layout params. The explicit
    // addView then does the attaching, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.camera_activity_nap_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityNapShotBinding bind(@NonNull View rootView) {
    // The order of the lookups decides which id is reported. For example, with both iv_nap_shot
    // and tv_nap_shot missing, the break happens at iv_nap_shot, which comes first, so only that
    // name appears in the message.
    int id;
    missingId: {
      id = R.id.dtv_napshot_cancel;
      DrawableTextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      DrawableTextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      id = R.id.iv_nap_shot;
      ImageView ivNapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivNapShot == null) {
        break missingId;
      }

      id = R.id.ll_edit_operate;
      ConstraintLayout llEditOperate = ViewBindings.findChildViewById(rootView, id);
      if (llEditOperate == null) {
        break missingId;
      }

      id = R.id.snv_drag_view;
      ScreenNapShotView snvDragView = ViewBindings.findChildViewById(rootView, id);
      if (snvDragView == null) {
        break missingId;
      }

      id = R.id.tv_nap_shot;
      TextView tvNapShot = ViewBindings.findChildViewById(rootView, id);
      if (tvNapShot == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; any other root type throws a
      // ClassCastException.
      return new CameraActivityNapShotBinding((ConstraintLayout) rootView, dtvNapshotCancel,
          dtvNapshotSave, ivNapShot, llEditOperate, snvDragView, tvNapShot);
    }
    // Missing views are reported as a NullPointerException whose message carries the resource name
    // of the failed id, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
