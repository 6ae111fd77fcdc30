/*
 * Holds typed references for the item_popup_connect_item layout. bind looks up the title TextView
 * by ID and throws if it is absent; vPopupMenuItem is not looked up but is the root view itself,
 * so it is the same object getRoot returns. inflate builds the tree and delegates to bind.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ItemPopupConnectItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPopupMenuItemTitle;

  @NonNull
  public final ConstraintLayout vPopupMenuItem;

  private ItemPopupConnectItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPopupMenuItemTitle, @NonNull ConstraintLayout vPopupMenuItem) {
    this.rootView = rootView;
    this.tvPopupMenuItemTitle = tvPopupMenuItemTitle;
    this.vPopupMenuItem = vPopupMenuItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopupConnectItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopupConnectItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching is done below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_popup_connect_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopupConnectItemBinding bind(@NonNull View rootView) {
    int id;
    // Only the title is checked, so the error, if thrown, names tvPopupMenuItemTitle.
    missingId: {
      id = R.id.tvPopupMenuItemTitle;
      TextView tvPopupMenuItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupMenuItemTitle == null) {
        break missingId;
      }

      // No ID lookup here: the root is reused, since findChildViewById searches only below the
      // root and could not return it.
      ConstraintLayout vPopupMenuItem = (ConstraintLayout) rootView;

      return new ItemPopupConnectItemBinding((ConstraintLayout) rootView, tvPopupMenuItemTitle,
          vPopupMenuItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
