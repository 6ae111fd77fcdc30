/*
 * Gives typed access to the item_space_expand_view layout: its root ConstraintLayout, an ImageView
 * and a LinearLayout. inflate produces the tree and bind resolves the two children by id in a
 * fixed order. It builds the binding only if both exist, and otherwise throws a
 * NullPointerException with the missing child's resource name.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpaceExpandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clExpand;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llExpand;

  private ItemSpaceExpandViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clExpand, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llExpand) {
    this.rootView = rootView;
    this.clExpand = clExpand;
    this.ivExpand = ivExpand;
    this.llExpand = llExpand;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_space_expand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceExpandViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // clExpand aliases the root; it is the same object getRoot returns.
      ConstraintLayout clExpand = (ConstraintLayout) rootView;

      // iv_expand is checked before ll_expand, so when both are missing the error names iv_expand.
      id = R.id.iv_expand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      return new ItemSpaceExpandViewBinding((ConstraintLayout) rootView, clExpand, ivExpand,
          llExpand);
    }
    // getResourceName turns the failed id into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
