/*
 * Gives typed access to camera_siren_adjust: a toolbar binding, two CameraSeekBarWithTitleLayout
 * rows, a RelativeLayout and two TextViews under a LinearLayout root. Both inflate overloads feed
 * bind. bind resolves the six children in a fixed order, binds the toolbar as a nested binding
 * before the others, and throws a NullPointerException naming the first id it cannot find. A
 * returned instance therefore always carries all six views. The caller places getRoot in the view
 * tree.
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

import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraSirenAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding built from the view with id action_bar_layout, which gives access to the
   * toolbar's own children.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * displayBrightLl and displayContrastLl share the same type and are told apart only by their
   * ids, display_bright_Ll and display_contrast_Ll. Swapping those ids in the layout would swap
   * the fields without any error.
   */
  @NonNull
  public final CameraSeekBarWithTitleLayout displayBrightLl;

  @NonNull
  public final CameraSeekBarWithTitleLayout displayContrastLl;

  /**
   * Found by the id rl_siren_choose and stored exactly as found.
   */
  @NonNull
  public final RelativeLayout rlSirenChoose;

  @NonNull
  public final TextView tvSirenSubTitle;

  @NonNull
  public final TextView tvSirenTitle;

  private CameraSirenAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull CameraSeekBarWithTitleLayout displayBrightLl,
      @NonNull CameraSeekBarWithTitleLayout displayContrastLl,
      @NonNull RelativeLayout rlSirenChoose, @NonNull TextView tvSirenSubTitle,
      @NonNull TextView tvSirenTitle) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.displayBrightLl = displayBrightLl;
    this.displayContrastLl = displayContrastLl;
    this.rlSirenChoose = rlSirenChoose;
    this.tvSirenSubTitle = tvSirenSubTitle;
    this.tvSirenTitle = tvSirenTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraSirenAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraSirenAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so parent only supplies layout params. addView below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_siren_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraSirenAdjustBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The toolbar is found and its nested binding is created before the remaining five lookups.
      // If a later view is missing, that nested binding is discarded when the exception is thrown.
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout =
          CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      // Lookups continue in order: display_bright_Ll, display_contrast_Ll, rl_siren_choose,
      // tv_siren_sub_title, tv_siren_title. If rl_siren_choose and tv_siren_title are both absent,
      // the message names rl_siren_choose.
      id = R.id.display_bright_Ll;
      CameraSeekBarWithTitleLayout displayBrightLl = ViewBindings.findChildViewById(rootView, id);
      if (displayBrightLl == null) {
        break missingId;
      }

      id = R.id.display_contrast_Ll;
      CameraSeekBarWithTitleLayout displayContrastLl = ViewBindings.findChildViewById(rootView, id);
      if (displayContrastLl == null) {
        break missingId;
      }

      id = R.id.rl_siren_choose;
      RelativeLayout rlSirenChoose = ViewBindings.findChildViewById(rootView, id);
      if (rlSirenChoose == null) {
        break missingId;
      }

      id = R.id.tv_siren_sub_title;
      TextView tvSirenSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_siren_title;
      TextView tvSirenTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSirenTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException after all the
      // lookups have passed.
      return new CameraSirenAdjustBinding((LinearLayout) rootView, binding_actionBarLayout,
          displayBrightLl, displayContrastLl, rlSirenChoose, tvSirenSubTitle, tvSirenTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
