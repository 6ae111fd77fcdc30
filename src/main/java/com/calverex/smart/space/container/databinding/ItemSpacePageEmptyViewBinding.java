/*
 * Binds item_space_page_empty_view and gives typed access to btnEdit and tvEmpty (both TextViews)
 * and ivHolder (an ImageView) under a ConstraintLayout root. inflate always finishes in bind. bind
 * resolves btn_edit, iv_holder and tv_empty in that order, and the first one missing decides the
 * error message.
 */
package com.calverex.smart.space.container.databinding;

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

import com.calverex.smart.space.container.R;

public final class ItemSpacePageEmptyViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final ImageView ivHolder;

  @NonNull
  public final TextView tvEmpty;

  private ItemSpacePageEmptyViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnEdit, @NonNull ImageView ivHolder, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.ivHolder = ivHolder;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so attaching and layout params are up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated view itself because attachToRoot is false. addView attaches it only
    // when asked, and a null parent at that point throws NullPointerException.
    View root = inflater.inflate(R.layout.item_space_page_empty_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEmptyViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names the view.
    int id;
    missingId: {
      // Checked first, so a layout missing several of these children is reported as missing
      // btn_edit.
      id = R.id.btn_edit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.iv_holder;
      // The local's type casts the result, so a view with this id that is not an ImageView throws
      // ClassCastException instead of reaching the missing-id path.
      ImageView ivHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivHolder == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The root cast throws ClassCastException for a
      // non-ConstraintLayout root.
      return new ItemSpacePageEmptyViewBinding((ConstraintLayout) rootView, btnEdit, ivHolder,
          tvEmpty);
    }
    // id was last set by the failing lookup. For example, when only tv_empty is absent, the
    // message ends in its package:id/tv_empty name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
