/*
 * Wraps the camera_activity_privacy_zone_setting layout and gives typed access to its area bar,
 * edit area, four area text views, the scroll view, the action texts and the multi-screen snapshot
 * view. The inflate methods create the tree and delegate to bind. bind checks each required id in
 * a fixed order and stops at the first one absent. Only a fully resolved tree produces a binding,
 * whose fields all refer to views inside the same root returned by getRoot. Instances hold no
 * other state.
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
import com.calverex.smart.ipc.panelmore.view.AreaHorizontalScrollView;
import com.calverex.smart.ipc.panelmore.view.MultiScreenNapShotView;

public final class CameraActivityPrivacyZoneSettingBinding implements ViewBinding {
  /**
   * Holds the same ConstraintLayout as clRoot, because bind passes the root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clAreaBar;

  @NonNull
  public final ConstraintLayout clEditArea;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final TextView dtvNapshotCancel;

  @NonNull
  public final TextView dtvNapshotDelete;

  @NonNull
  public final TextView dtvNapshotSave;

  @NonNull
  public final TextView etArea1;

  @NonNull
  public final TextView etArea2;

  @NonNull
  public final TextView etArea3;

  @NonNull
  public final TextView etArea4;

  @NonNull
  public final AreaHorizontalScrollView hsArea;

  @NonNull
  public final ImageView ivAreaAdd;

  @NonNull
  public final ImageView ivNapShot;

  @NonNull
  public final TextView tvNapShot;

  @NonNull
  public final MultiScreenNapShotView viewMultiScreenNapShot;

  private CameraActivityPrivacyZoneSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAreaBar, @NonNull ConstraintLayout clEditArea,
      @NonNull ConstraintLayout clRoot, @NonNull TextView dtvNapshotCancel,
      @NonNull TextView dtvNapshotDelete, @NonNull TextView dtvNapshotSave,
      @NonNull TextView etArea1, @NonNull TextView etArea2, @NonNull TextView etArea3,
      @NonNull TextView etArea4, @NonNull AreaHorizontalScrollView hsArea,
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
  public static CameraActivityPrivacyZoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToRoot as false means parent only supplies layout params. Attaching happens
    // through addView, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_activity_privacy_zone_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityPrivacyZoneSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first one missing is reported by its resource name.
    int id;
    // The lookups run in the order written here, and that order decides which id is reported when
    // several are absent.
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

      // The root is cast only after the cl_area_bar and cl_edit_area checks. If either of those is
      // missing, that is reported before a wrong root type could raise ClassCastException.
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

      // The four et_area ids are looked up in numbered order, each typed as TextView, and a layout
      // must contain all four for bind to succeed.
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
      AreaHorizontalScrollView hsArea = ViewBindings.findChildViewById(rootView, id);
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
      MultiScreenNapShotView viewMultiScreenNapShot = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiScreenNapShot == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so each of the fifteen public fields is
      // non-null. The root view is passed twice, once as the private root and once as clRoot.
      return new CameraActivityPrivacyZoneSettingBinding((ConstraintLayout) rootView, clAreaBar,
          clEditArea, clRoot, dtvNapshotCancel, dtvNapshotDelete, dtvNapshotSave, etArea1, etArea2,
          etArea3, etArea4, hsArea, ivAreaAdd, ivNapShot, tvNapShot, viewMultiScreenNapShot);
    }
    // Example: if et_area_3 is absent, the lookups stop there and the message names et_area_3,
    // even if later ids such as hs_area are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
