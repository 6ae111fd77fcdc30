/*
 * Gives typed access to the item_space_large_card_scene layout: two ImageViews, two
 * ThingImageViews, a LoadMoreRecyclerView and a RelativeLayout under a ConstraintLayout root. It
 * declares the same fields and lookup order as the standard-view binding but inflates a different
 * layout. inflate produces the tree and bind resolves the six children in order. bind constructs
 * the binding only when all are present, and otherwise throws a NullPointerException whose message
 * names the first missing resource.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.LoadMoreRecyclerView;
import com.calverex.smart.widget.ThingImageView;

public final class ItemSpaceLargeCardSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLeftMask;

  @NonNull
  public final ThingImageView ivPull;

  @NonNull
  public final ImageView ivRightMask;

  @NonNull
  public final LoadMoreRecyclerView loadMoreRecycler;

  @NonNull
  public final ThingImageView tvTips;

  @NonNull
  public final RelativeLayout viewmore;

  private ItemSpaceLargeCardSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLeftMask, @NonNull ThingImageView ivPull,
      @NonNull ImageView ivRightMask, @NonNull LoadMoreRecyclerView loadMoreRecycler,
      @NonNull ThingImageView tvTips, @NonNull RelativeLayout viewmore) {
    this.rootView = rootView;
    this.ivLeftMask = ivLeftMask;
    this.ivPull = ivPull;
    this.ivRightMask = ivRightMask;
    this.loadMoreRecycler = loadMoreRecycler;
    this.tvTips = tvTips;
    this.viewmore = viewmore;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpaceLargeCardSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add the root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from it while
    // still returning the layout root; the separate addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_space_large_card_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardSceneBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // Lookups run in declaration order; the first null breaks out, so later children are not
      // searched.
      id = R.id.iv_left_mask;
      ImageView ivLeftMask = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftMask == null) {
        break missingId;
      }

      id = R.id.iv_pull;
      ThingImageView ivPull = ViewBindings.findChildViewById(rootView, id);
      if (ivPull == null) {
        break missingId;
      }

      id = R.id.iv_right_mask;
      ImageView ivRightMask = ViewBindings.findChildViewById(rootView, id);
      if (ivRightMask == null) {
        break missingId;
      }

      id = R.id.load_more_recycler;
      LoadMoreRecyclerView loadMoreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreRecycler == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      // tvTips is looked up as a ThingImageView; a view with this id but of another class throws
      // ClassCastException at this assignment, not the missing-id error.
      ThingImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewmore;
      RelativeLayout viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      return new ItemSpaceLargeCardSceneBinding((ConstraintLayout) rootView, ivLeftMask, ivPull,
          ivRightMask, loadMoreRecycler, tvTips, viewmore);
    }
    // Example: with all found except viewmore, id is R.id.viewmore when the message is built.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
