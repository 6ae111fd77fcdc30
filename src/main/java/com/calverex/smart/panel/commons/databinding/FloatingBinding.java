/*
 * Binds the floating layout: a RelativeLayout root that also serves as cardItemFx, a
 * SimpleDraweeView ivDefault, and two ImageViews, ivLeft and ivRight. inflate creates the tree.
 * bind casts the root, finds the three children in that order and builds the binding, throwing
 * with the first absent id.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.panel.commons.R;

public final class FloatingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind assigns both from the root cast.
   */
  @NonNull
  public final RelativeLayout cardItemFx;

  @NonNull
  public final SimpleDraweeView ivDefault;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  private FloatingBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout cardItemFx,
      @NonNull SimpleDraweeView ivDefault, @NonNull ImageView ivLeft, @NonNull ImageView ivRight) {
    this.rootView = rootView;
    this.cardItemFx = cardItemFx;
    this.ivDefault = ivDefault;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that this returns the layout root. Attaching depends on attachToParent
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.floating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    RelativeLayout cardItemFx = (RelativeLayout) rootView;

    int id;
    // Because the root is cast before this block, a root that is not a RelativeLayout fails before
    // any lookup. Inside the block, an absent ivLeft stops the search with id R.id.ivLeft, so
    // whether ivRight exists is never checked.
    missingId: {
      id = R.id.ivDefault;
      SimpleDraweeView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      return new FloatingBinding((RelativeLayout) rootView, cardItemFx, ivDefault, ivLeft, ivRight);
    }
    // The name is resolved through the resources of the context of rootView, so the message shows
    // the resource name rather than the integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
