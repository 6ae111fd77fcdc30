/*
 * Inflates or wraps the item_layout_roomtag_update layout and keeps typed references to its
 * ImageView and TextView children. Callers either call inflate, which builds the view tree and
 * passes it to bind, or call bind on a tree they already have. Both paths end in the private
 * constructor, so an instance exists only when both children were found.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class ItemLayoutRoomtagUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvTag;

  @NonNull
  public final TextView tvTagName;

  private ItemLayoutRoomtagUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvTag, @NonNull TextView tvTagName) {
    this.rootView = rootView;
    this.imvTag = imvTag;
    this.tvTagName = tvTagName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLayoutRoomtagUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from, so the root comes
    // back unattached and without parent-derived params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLayoutRoomtagUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning this layout's own root instead of parent, while
    // parent still supplies layout params. Attaching happens by hand below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_layout_roomtag_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLayoutRoomtagUpdateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id tried last, so a failed lookup breaks out with that id. The message
    // then names the first missing view in lookup order: imvTag before tvTagName.
    missingId: {
      id = R.id.imvTag;
      ImageView imvTag = ViewBindings.findChildViewById(rootView, id);
      if (imvTag == null) {
        break missingId;
      }

      id = R.id.tvTagName;
      TextView tvTagName = ViewBindings.findChildViewById(rootView, id);
      if (tvTagName == null) {
        break missingId;
      }

      return new ItemLayoutRoomtagUpdateBinding((LinearLayout) rootView, imvTag, tvTagName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
