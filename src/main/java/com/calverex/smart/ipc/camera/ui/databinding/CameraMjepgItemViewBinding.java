/*
 * Binds a thumbnail item: a CardView that holds a SimpleDraweeView image, plus a separate view
 * used as a selection overlay, all under a ConstraintLayout root. inflate produces the tree and
 * calls bind. bind resolves the three children in declaration order and builds the binding only
 * when all of them exist.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMjepgItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView clContent;

  @NonNull
  public final SimpleDraweeView ivItemImage;

  /**
   * Typed as plain View, so the cast in bind accepts whatever view class the layout uses for
   * view_selected.
   */
  @NonNull
  public final View viewSelected;

  private CameraMjepgItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView clContent, @NonNull SimpleDraweeView ivItemImage,
      @NonNull View viewSelected) {
    this.rootView = rootView;
    this.clContent = clContent;
    this.ivItemImage = ivItemImage;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMjepgItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMjepgItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters. Attaching is left to the explicit addView,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.camera_mjepg_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMjepgItemViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order matters for the error: if cl_content is present but iv_item_image is absent, id stays
    // R.id.iv_item_image, and view_selected is never looked up.
    missingId: {
      id = R.id.cl_content;
      CardView clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_item_image;
      SimpleDraweeView ivItemImage = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImage == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast requires the given root to be a ConstraintLayout; any other class throws
      // ClassCastException here.
      return new CameraMjepgItemViewBinding((ConstraintLayout) rootView, clContent, ivItemImage,
          viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
