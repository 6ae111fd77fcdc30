/*
 * Gives typed access to fifteen views of one inflated layout, including four area text views, a
 * horizontal scroll view, image views and a custom MultiScreenNapShotView. inflate builds the tree
 * and passes the root to bind. bind looks up each child, treats the root itself as clRoot, and
 * calls the private constructor only when every lookup succeeds. The first missing child aborts
 * with a NullPointerException naming its resource.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;

public final class CameraActivityMultiNapShotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAreaBar;

  @NonNull
  public final ConstraintLayout clEditArea;

  /**
   * The same object as rootView and getRoot(), not a separate child. bind fills it with a cast
   * rather than a lookup.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView dtvNapshotCancel;

  @NonNull
  public final TextView dtvNapshotDelete;

  @NonNull
  public final TextView dtvNapshotSave;

  /**
   * The etArea fields are typed TextView. Since EditText extends TextView, bind accepts either
   * class under these IDs.
   */
  @NonNull
  public final TextView etArea1;

  @NonNull
  public final TextView etArea2;

  @NonNull
  public final TextView etArea3;

  @NonNull
  public final TextView etArea4;

  @NonNull
  public final HorizontalScrollView hsArea;

  @NonNull
  public final ImageView ivAreaAdd;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public final MultiScreenNapShotView viewMultiScreenNapShot;

  private CameraActivityMultiNapShotBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaBar, @NonNull ConstraintLayout clEditArea,
      @NonNull ConstraintLayout clRoot, @NonNull TextView dtvNapshotCancel,
      @NonNull TextView dtvNapshotDelete, @NonNull TextView dtvNapshotSave,
      @NonNull TextView etArea1, @NonNull TextView etArea2, @NonNull TextView etArea3,
      @NonNull TextView etArea4, @NonNull HorizontalScrollView hsArea,
      @NonNull ImageView ivAreaAdd, @NonNull ImageView ivNapShot, @NonNull TextView tvNapShot,
      @NonNull MultiScreenNapShotView viewMultiScreenNapShot) {
    this.rootView = rootView;
    this.clAreaBar = clAreaBar;
    this.clEditArea = clEditArea;
    this.clRoot = clRoot;
    this.dtvNapshotCancel = dtvNapshotCancel;
    this.dtvNapshotDelete = dtvNapshotDelete;
    this.dtvNapshotSave = dtvNapshotSave;
    this.etArea1 = etArea1;
    this.etArea2 = etArea2;
    this.etArea3 = etArea3;
    this.etArea4 = etArea4;
    this.hsArea = hsArea;
    this.ivAreaAdd = ivAreaAdd;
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
  public static CameraActivityMultiNapShotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMultiNapShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached, so parent only supplies layout parameters. addView below attaches the
    // root, and throws NullPointerException if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.camera_activity_multi_nap_shot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMultiNapShotBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that after a break it holds the first missing ID in the order
    // listed.
    int id;
    missingId: {
      id = R.id.cl_area_bar;
      ConstraintLayout clAreaBar = ViewBindings.findChildViewById(rootView, id);
      if (clAreaBar == null) {
        break missingId;
      }

      id = R.id.cl_edit_area;
      ConstraintLayout clEditArea = ViewBindings.findChildViewById(rootView, id);
      if (clEditArea == null) {
        break missingId;
      }

      // findChildViewById searches only below the root's direct children and never matches the
      // root itself, so the root view is cast and used directly. A root that is not a
      // ConstraintLayout throws ClassCastException here, before any later lookup runs.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.dtv_napshot_cancel;
      TextView dtvNapshotCancel = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotCancel == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_delete;
      TextView dtvNapshotDelete = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotDelete == null) {
        break missingId;
      }

      id = R.id.dtv_napshot_save;
      TextView dtvNapshotSave = ViewBindings.findChildViewById(rootView, id);
      if (dtvNapshotSave == null) {
        break missingId;
      }

      id = R.id.et_area_1;
      TextView etArea1 = ViewBindings.findChildViewById(rootView, id);
      if (etArea1 == null) {
        break missingId;
      }

      id = R.id.et_area_2;
      TextView etArea2 = ViewBindings.findChildViewById(rootView, id);
      if (etArea2 == null) {
        break missingId;
      }

      id = R.id.et_area_3;
      TextView etArea3 = ViewBindings.findChildViewById(rootView, id);
      if (etArea3 == null) {
        break missingId;
      }

      id = R.id.et_area_4;
      TextView etArea4 = ViewBindings.findChildViewById(rootView, id);
      if (etArea4 == null) {
        break missingId;
      }

      id = R.id.hs_area;
      // The assignment type decides the expected class. A view of another class under this ID
      // throws ClassCastException rather than taking the missing-ID path.
      HorizontalScrollView hsArea = ViewBindings.findChildViewById(rootView, id);
      if (hsArea == null) {
        break missingId;
      }

      id = R.id.iv_area_add;
      ImageView ivAreaAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAreaAdd == null) {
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
      // Checked last. A failure here still reports only this ID, since every earlier lookup has
      // already passed.
      MultiScreenNapShotView viewMultiScreenNapShot = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiScreenNapShot == null) {
        break missingId;
      }

      // rootView is cast again here and passed alongside clRoot. The constructor therefore
      // receives the same view twice, once as the private root and once as the public clRoot
      // field.
      return new CameraActivityMultiNapShotBinding((ConstraintLayout) rootView, clAreaBar,
          clEditArea, clRoot, dtvNapshotCancel, dtvNapshotDelete, dtvNapshotSave, etArea1, etArea2,
          etArea3, etArea4, hsArea, ivAreaAdd, ivNapShot, tvNapShot, viewMultiScreenNapShot);
    }
    // Only reached through a break. The ID left in id is resolved to its package:type/name string
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
