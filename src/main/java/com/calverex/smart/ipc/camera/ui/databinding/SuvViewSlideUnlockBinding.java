/*
 * Binds suv_view_slide_unlock, a ConstraintLayout root with a nested ConstraintLayout clThumb,
 * three ImageViews (ivShadow, ivThumb, ivThumbBg) and a TextView tvTip. An instance is built by
 * inflate, then bind, then the private constructor. bind checks the five IDs in the order
 * cl_thumb, iv_shadow, iv_thumb, iv_thumb_bg, tv_tip.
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

public final class SuvViewSlideUnlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by cl_thumb among the root's children; the root itself is reached
   * through getRoot().
   */
  @NonNull
  public final ConstraintLayout clThumb;

  @NonNull
  public final ImageView ivShadow;

  /**
   * ivThumb and ivThumbBg come from different IDs, iv_thumb and iv_thumb_bg, and are looked up in
   * that order.
   */
  @NonNull
  public final ImageView ivThumb;

  @NonNull
  public final ImageView ivThumbBg;

  @NonNull
  public final TextView tvTip;

  /**
   * Receives only views that bind has already checked; keep the parameter order in step with the
   * call at the end of bind.
   */
  private SuvViewSlideUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clThumb, @NonNull ImageView ivShadow, @NonNull ImageView ivThumb,
      @NonNull ImageView ivThumbBg, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clThumb = clThumb;
    this.ivShadow = ivShadow;
    this.ivThumb = ivThumb;
    this.ivThumbBg = ivThumbBg;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuvViewSlideUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root unattached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuvViewSlideUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params; the root is attached only by the addView
    // below.
    View root = inflater.inflate(R.layout.suv_view_slide_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuvViewSlideUnlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.cl_thumb;
      // Searches the root's child views by ID. As with every lookup here, a null result leaves the
      // block with id still set.
      ConstraintLayout clThumb = ViewBindings.findChildViewById(rootView, id);
      if (clThumb == null) {
        break missingId;
      }

      id = R.id.iv_shadow;
      ImageView ivShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivShadow == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_thumb_bg;
      ImageView ivThumbBg = ViewBindings.findChildViewById(rootView, id);
      if (ivThumbBg == null) {
        break missingId;
      }

      // Last of the five checks. For example, a tree with every view except tv_tip passes four
      // lookups and then reports tv_tip.
      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast comes only after all lookups, so a tree with the wrong root type but all
      // children present fails here with ClassCastException.
      return new SuvViewSlideUnlockBinding((ConstraintLayout) rootView, clThumb, ivShadow, ivThumb,
          ivThumbBg, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
