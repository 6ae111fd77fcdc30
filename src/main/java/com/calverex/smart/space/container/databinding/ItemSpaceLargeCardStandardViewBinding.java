/*
 * Gives typed access to the item_space_large_card_standard_view layout: left and right mask
 * ImageViews, two ThingImageViews, a LoadMoreRecyclerView and a RelativeLayout under a
 * ConstraintLayout root. Its fields and lookup order match the scene binding; only the inflated
 * layout differs. Either inflate overload produces the tree and hands its root to bind. bind
 * returns a binding holding all six children, or throws a NullPointerException naming the first
 * one not found.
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

public final class ItemSpaceLargeCardStandardViewBinding implements ViewBinding {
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

  private ItemSpaceLargeCardStandardViewBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemSpaceLargeCardStandardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the layout root as the result even when a parent is given,
    // and the parent still supplies layout params; addView below then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_space_large_card_standard_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpaceLargeCardStandardViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      id = R.id.iv_left_mask;
      // The first absent id breaks out with id still holding it, so later children are never
      // searched.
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
      // A view with this id that is not a LoadMoreRecyclerView throws ClassCastException at this
      // assignment rather than taking the missing-id path.
      LoadMoreRecyclerView loadMoreRecycler = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreRecycler == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      ThingImageView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.viewmore;
      RelativeLayout viewmore = ViewBindings.findChildViewById(rootView, id);
      if (viewmore == null) {
        break missingId;
      }

      return new ItemSpaceLargeCardStandardViewBinding((ConstraintLayout) rootView, ivLeftMask,
          ivPull, ivRightMask, loadMoreRecycler, tvTips, viewmore);
    }
    // Example: if only tv_tips is missing, id stays R.id.tv_tips and the message ends with that
    // resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
