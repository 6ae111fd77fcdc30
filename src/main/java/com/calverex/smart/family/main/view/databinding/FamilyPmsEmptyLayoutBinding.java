/*
 * Holds the views of the family_pms_empty_layout layout: an image, a message text and a retry text
 * under a ConstraintLayout root. inflate builds the tree and hands it to bind, which resolves
 * iv_empty, tv_empty and tv_retry in that order. A missing child ends binding with a
 * NullPointerException naming its id, so a returned holder always has all three views.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.calverex.smart.family.main.view.R;

public final class FamilyPmsEmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  @NonNull
  public final TextView tvEmpty;

  /**
   * tvRetry is a plain TextView; any click handling for it has to be set on this view by the
   * caller.
   */
  @NonNull
  public final TextView tvRetry;

  private FamilyPmsEmptyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivEmpty, @NonNull TextView tvEmpty, @NonNull TextView tvRetry) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.tvEmpty = tvEmpty;
    this.tvRetry = tvRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPmsEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPmsEmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned view is the empty-state root, not the parent.
    View root = inflater.inflate(R.layout.family_pms_empty_layout, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise this throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPmsEmptyLayoutBinding bind(@NonNull View rootView) {
    // Resolves each required child in turn; the first missing id breaks out to the error below.
    int id;
    missingId: {
      // Lookups run in order: with iv_empty and tv_retry both absent, the error names iv_empty.
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException.
      return new FamilyPmsEmptyLayoutBinding((ConstraintLayout) rootView, ivEmpty, tvEmpty,
          tvRetry);
    }
    // id still holds the failed lookup, so a missing tv_retry gives a message ending in
    // :id/tv_retry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
