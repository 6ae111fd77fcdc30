/*
 * Binds the item_multi_live_sort row layout: an operate icon, a preview image, a round background,
 * a name label and two RelativeLayout references. bind looks up five children by ID and fails on
 * the first one that is absent. inflate creates the row and delegates to bind, and callers then
 * read the public fields.
 */
package com.braderix.yrxmultilive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.yrxmultilive.R;

public final class ItemMultiLiveSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivOperate;

  @NonNull
  public final RoundedImageView ivPreview;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final RoundedImageView vRoundBg;

  private ItemMultiLiveSortBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivOperate,
      @NonNull RoundedImageView ivPreview, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout root, @NonNull TextView tvName, @NonNull RoundedImageView vRoundBg) {
    this.rootView = rootView;
    this.ivOperate = ivOperate;
    this.ivPreview = ivPreview;
    this.relativeLayout = relativeLayout;
    this.root = root;
    this.tvName = tvName;
    this.vRoundBg = vRoundBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMultiLiveSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMultiLiveSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, as from the one-argument inflate, the row is returned detached
    // for the caller to place; passing true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_multi_live_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMultiLiveSortBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // The checks run ivOperate, ivPreview, relativeLayout, tvName, then vRoundBg, so when
    // ivPreview and tvName are both absent only ivPreview is named in the exception.
    missingId: {
      id = R.id.ivOperate;
      ImageView ivOperate = ViewBindings.findChildViewById(rootView, id);
      if (ivOperate == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      RoundedImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // root is not looked up: it is the root view cast to RelativeLayout, so root and getRoot
      // return the same object, and a root of any other type throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.vRoundBg;
      RoundedImageView vRoundBg = ViewBindings.findChildViewById(rootView, id);
      if (vRoundBg == null) {
        break missingId;
      }

      // relativeLayout is a child found by ID and differs from root, which is the row itself; both
      // end up as RelativeLayout fields.
      return new ItemMultiLiveSortBinding((RelativeLayout) rootView, ivOperate, ivPreview,
          relativeLayout, root, tvName, vRoundBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
