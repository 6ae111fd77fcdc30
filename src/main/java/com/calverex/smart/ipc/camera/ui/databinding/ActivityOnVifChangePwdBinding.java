/*
 * Binds the views of a layout with a RelativeLayout root to typed final fields. inflate builds the
 * tree and passes it to bind, and bind resolves each id in a fixed order. The toolbar child at
 * action_bar_layout is wrapped in its own binding object, and the other five children are stored
 * as views. No instance is built unless every lookup succeeds.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.InputPassLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class ActivityOnVifChangePwdBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding made from the child at action_bar_layout, not the child view itself.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * This field and inputNewPassLayout have the same InputPassLayout type and differ only in the id
   * they were found by.
   */
  @NonNull
  public final InputPassLayout inputCurrentPassLayout;

  @NonNull
  public final InputPassLayout inputNewPassLayout;

  @NonNull
  public final LinearLayout llCurrentPass;

  @NonNull
  public final LinearLayout llNewPass;

  @NonNull
  public final TextView tvChangePass;

  /**
   * Private, so bind is the only path that creates an instance.
   */
  private ActivityOnVifChangePwdBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull InputPassLayout inputCurrentPassLayout, @NonNull InputPassLayout inputNewPassLayout,
      @NonNull LinearLayout llCurrentPass, @NonNull LinearLayout llNewPass,
      @NonNull TextView tvChangePass) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.inputCurrentPassLayout = inputCurrentPassLayout;
    this.inputNewPassLayout = inputNewPassLayout;
    this.llCurrentPass = llCurrentPass;
    this.llNewPass = llNewPass;
    this.tvChangePass = tvChangePass;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the returned view is the layout's root, not the parent, which matches the cast
    // in bind. The parent only lends layout parameters here.
    View root = inflater.inflate(R.layout.activity_on_vif_change_pwd, parent, false);
    // A true flag with a null parent fails on addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnVifChangePwdBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Only the first missing id is reported. If input_new_pass_layout is absent, the toolbar and
    // current-password views were already found, id keeps input_new_pass_layout, and the three
    // later ids are never tried.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar child is bound through its own class before the password views are looked up.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.input_current_pass_layout;
      InputPassLayout inputCurrentPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputCurrentPassLayout == null) {
        break missingId;
      }

      id = R.id.input_new_pass_layout;
      InputPassLayout inputNewPassLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputNewPassLayout == null) {
        break missingId;
      }

      id = R.id.ll_current_pass;
      LinearLayout llCurrentPass = ViewBindings.findChildViewById(rootView, id);
      if (llCurrentPass == null) {
        break missingId;
      }

      id = R.id.ll_new_pass;
      LinearLayout llNewPass = ViewBindings.findChildViewById(rootView, id);
      if (llNewPass == null) {
        break missingId;
      }

      id = R.id.tv_change_pass;
      TextView tvChangePass = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePass == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only after every id is found. Any other root type
      // throws ClassCastException here.
      return new ActivityOnVifChangePwdBinding((RelativeLayout) rootView, binding_actionBarLayout,
          inputCurrentPassLayout, inputNewPassLayout, llCurrentPass, llNewPass, tvChangePass);
    }
    // The name of the failing id goes into the message of a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
