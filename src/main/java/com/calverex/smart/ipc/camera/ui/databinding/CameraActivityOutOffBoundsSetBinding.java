/*
 * Wraps the camera_activity_out_off_bounds_set layout so callers get typed references to its views
 * instead of calling findViewById themselves. Both inflate methods create the view tree and pass
 * its root to bind. bind checks that every required child is present and then builds the binding,
 * which exposes the children as final fields and returns the root from getRoot. bind can also be
 * called on a tree inflated elsewhere, provided its root is a ConstraintLayout containing every
 * listed id.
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

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;

public final class CameraActivityOutOffBoundsSetBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout as clRoot, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView dtvNapshotCancel;

  @NonNull
  public final TextView dtvNapshotSave;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public final MultiScreenNapShotView viewMultiScreenNapShot;

  private CameraActivityOutOffBoundsSetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clRoot, @NonNull TextView dtvNapshotCancel,
      @NonNull TextView dtvNapshotSave, @NonNull ImageView ivNapShot, @NonNull TextView tvNapShot,
      @NonNull MultiScreenNapShotView viewMultiScreenNapShot) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotSave = dtvNapshotSave;
    this.ivNapShot = ivNapShot;
    this.tvNapShot = tvNapShot;
    this.viewMultiScreenNapShot = viewMultiScreenNapShot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityOutOffBoundsSetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityOutOffBoundsSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false lets parent supply layout params without adding the view.
    // Attaching is done by addView below, so a caller passing true must also pass a non-null
    // parent.
    View root = inflater.inflate(R.layout.camera_activity_out_off_bounds_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityOutOffBoundsSetBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view message.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.dtv_napshot_cancel;
      TextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      TextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      id = R.id.iv_nap_shot;
      ImageView ivNapShot = ViewBindings.findChildViewById(rootView, id);
      if (ivNapShot == null) {
        break missingId;
      }

      id = R.id.tv_nap_shot;
      TextView tvNapShot = ViewBindings.findChildViewById(rootView, id);
      if (tvNapShot == null) {
        break missingId;
      }

      id = R.id.view_multi_screen_nap_shot;
      MultiScreenNapShotView viewMultiScreenNapShot = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiScreenNapShot == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed, so every public field is non-null.
      return new CameraActivityOutOffBoundsSetBinding((ConstraintLayout) rootView, clRoot,
          dtvNapshotCancel, dtvNapshotSave, ivNapShot, tvNapShot, viewMultiScreenNapShot);
    }
    // id still holds the id whose lookup failed. For example, if dtv_napshot_save is absent, the
    // message ends with its full name in package:id/dtv_napshot_save form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
