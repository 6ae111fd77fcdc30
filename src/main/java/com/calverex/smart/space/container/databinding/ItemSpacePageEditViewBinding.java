/*
 * Binds item_space_page_edit_view, whose one named child is the TextView tvEdit under a
 * ConstraintLayout root. Both inflate overloads produce the view and pass it to bind, which looks
 * up tv_edit and either builds the binding or throws naming that id.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ItemSpacePageEditViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvEdit;

  private ItemSpacePageEditViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEditViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, returning an unattached view without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageEditViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns this layout's root rather than the parent. When
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_space_page_edit_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEditViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names the view.
    int id;
    missingId: {
      id = R.id.tv_edit;
      // Null here means rootView has no view with id tv_edit, and the block exits to the error.
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new ItemSpacePageEditViewBinding((ConstraintLayout) rootView, tvEdit);
    }
    // tv_edit is the only id checked, so it is the only one this message can name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
