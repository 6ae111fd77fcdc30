/*
 * Binds one item layout: a LinearLayout root holding a container, an icon and a label, each found
 * by id. The inflate methods load the layout and pass its root to bind. bind checks the three
 * children in order and builds the binding only when all are present.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerLayoutTimeSelectingItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  public YrXplayerLayoutTimeSelectingItemBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView icon, @NonNull TextView label) {
    this.rootView = rootView;
    this.container = container;
    this.icon = icon;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutTimeSelectingItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the root is created without a container's layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutTimeSelectingItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root. Attaching, when asked, goes through
    // addView and needs parent to be non-null.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_time_selecting_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutTimeSelectingItemBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the thrown message names the first id that was missing.
    int id;
    missingId: {
      id = R.id.yr_xplayer_layout_time_selecting_item_container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_layout_time_selecting_item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_layout_time_selecting_item_label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      return new YrXplayerLayoutTimeSelectingItemBinding((LinearLayout) rootView, container, icon,
          label);
    }
    // Reached only through a break. For example, if label is missing after container and icon were
    // found, the message uses the label id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
