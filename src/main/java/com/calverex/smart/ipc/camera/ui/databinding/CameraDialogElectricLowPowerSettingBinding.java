/*
 * Binds the camera_dialog_electric_low_power_setting tree: a ConstraintLayout root holding cancel
 * and confirm buttons, a LinearLayout found by its own id, a number picker and a title. inflate
 * creates the tree and hands it to bind. bind looks up all five children by id in a fixed order,
 * and builds the instance only when every one is present. As a result, each public field is
 * non-null for the binding's lifetime.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDialogElectricLowPowerSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancelLowPowerTip;

  @NonNull
  public final Button btnConfirmLowPowerTip;

  /**
   * Looked up by its own id, independently of btnConfirmLowPowerTip; bind requires both ids to be
   * present.
   */
  @NonNull
  public final LinearLayout btnConfirmLowPowerTipLl;

  @NonNull
  public final NumberPicker npElectricLowPower;

  @NonNull
  public final TextView tvLowPowerTitle;

  private CameraDialogElectricLowPowerSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancelLowPowerTip, @NonNull Button btnConfirmLowPowerTip,
      @NonNull LinearLayout btnConfirmLowPowerTipLl, @NonNull NumberPicker npElectricLowPower,
      @NonNull TextView tvLowPowerTitle) {
    this.rootView = rootView;
    this.btnCancelLowPowerTip = btnCancelLowPowerTip;
    this.btnConfirmLowPowerTip = btnConfirmLowPowerTip;
    this.btnConfirmLowPowerTipLl = btnConfirmLowPowerTipLl;
    this.npElectricLowPower = npElectricLowPower;
    this.tvLowPowerTitle = tvLowPowerTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDialogElectricLowPowerSettingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDialogElectricLowPowerSettingBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so parent only provides layout parameters. The view is
    // added below, and only when attachToParent is true; a null parent in that case throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.camera_dialog_electric_low_power_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDialogElectricLowPowerSettingBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      // Five lookups run top to bottom and stop at the first miss. For example, if the cancel
      // button exists but btn_confirm_low_power_tip does not, id holds that confirm id at the
      // break, the message names it, and the last three ids are never searched.
      id = R.id.btn_cancel_low_power_tip;
      Button btnCancelLowPowerTip = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLowPowerTip == null) {
        break missingId;
      }

      id = R.id.btn_confirm_low_power_tip;
      Button btnConfirmLowPowerTip = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLowPowerTip == null) {
        break missingId;
      }

      id = R.id.btn_confirm_low_power_tip_ll;
      LinearLayout btnConfirmLowPowerTipLl = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmLowPowerTipLl == null) {
        break missingId;
      }

      id = R.id.np_electric_low_power;
      NumberPicker npElectricLowPower = ViewBindings.findChildViewById(rootView, id);
      if (npElectricLowPower == null) {
        break missingId;
      }

      id = R.id.tv_low_power_title;
      TextView tvLowPowerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLowPowerTitle == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all five children are found; a root of any
      // other type throws ClassCastException.
      return new CameraDialogElectricLowPowerSettingBinding((ConstraintLayout) rootView,
          btnCancelLowPowerTip, btnConfirmLowPowerTip, btnConfirmLowPowerTipLl, npElectricLowPower,
          tvLowPowerTitle);
    }
    // Converts the id left in id into its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
