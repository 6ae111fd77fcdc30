/*
 * Binds the single TextView of the add-tag list item layout. With only one required view, bind
 * checks it directly instead of using the labelled block the other bindings use. The outcome is
 * the same: a binding holding the view, or an exception naming its ID.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class ItemLayoutRoomtagUpdateAddtagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddTag;

  private ItemLayoutRoomtagUpdateAddtagBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAddTag) {
    this.rootView = rootView;
    this.tvAddTag = tvAddTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutRoomtagUpdateAddtagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutRoomtagUpdateAddtagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching after inflating keeps root as the item's own LinearLayout; with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.item_layout_roomtag_update_addtag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutRoomtagUpdateAddtagBinding bind(@NonNull View rootView) {
    int id = R.id.tvAddTag;
    TextView tvAddTag = ViewBindings.findChildViewById(rootView, id);
    if (tvAddTag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only once tvAddTag is found; the cast requires the layout's root to be a
    // LinearLayout.
    return new ItemLayoutRoomtagUpdateAddtagBinding((LinearLayout) rootView, tvAddTag);
  }
}
