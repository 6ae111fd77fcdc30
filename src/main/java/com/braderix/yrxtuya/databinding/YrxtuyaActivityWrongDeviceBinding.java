/*
 * Binds the yrxtuya_activity_wrong_device layout: an FButton, a TextView and three Guideline
 * views, with the ConstraintLayout root available from getRoot. inflate creates the tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind finds the five views by id
 * in turn and throws NullPointerException naming the first absent one. Otherwise it returns a
 * binding whose fields stay fixed for its lifetime.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.button.FButton;
import com.braderix.yrxtuya.R;

public final class YrxtuyaActivityWrongDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnRemove;

  /**
   * Guidelines are looked up like any other view, so a layout lacking any of these three ids fails
   * in bind even though guidelines only position other views.
   */
  @NonNull
  public final Guideline glineForget;

  @NonNull
  public final Guideline glineImageview;

  @NonNull
  public final Guideline glineTv;

  @NonNull
  public final TextView tvTip;

  private YrxtuyaActivityWrongDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnRemove, @NonNull Guideline glineForget, @NonNull Guideline glineImageview,
      @NonNull Guideline glineTv, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.glineForget = glineForget;
    this.glineImageview = glineImageview;
    this.glineTv = glineTv;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxtuyaActivityWrongDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxtuyaActivityWrongDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the root take layout params from parent while leaving
    // attachment to the step below. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.yrxtuya_activity_wrong_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxtuyaActivityWrongDeviceBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the block with id set to it, and the ids after it are not
    // checked.
    missingId: {
      id = R.id.btnRemove;
      FButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.glineForget;
      Guideline glineForget = ViewBindings.findChildViewById(rootView, id);
      if (glineForget == null) {
        break missingId;
      }

      id = R.id.glineImageview;
      Guideline glineImageview = ViewBindings.findChildViewById(rootView, id);
      if (glineImageview == null) {
        break missingId;
      }

      id = R.id.glineTv;
      Guideline glineTv = ViewBindings.findChildViewById(rootView, id);
      if (glineTv == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout, so a layout with another root type throws
      // ClassCastException here.
      return new YrxtuyaActivityWrongDeviceBinding((ConstraintLayout) rootView, btnRemove,
          glineForget, glineImageview, glineTv, tvTip);
    }
    // Converts the failing id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
