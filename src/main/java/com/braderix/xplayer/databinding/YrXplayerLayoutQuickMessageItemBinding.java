/*
 * Inflates a row layout and binds its label TextView plus an ImageView on each side. Every path
 * into the class goes through bind. bind checks the label, then the left icon, then the right
 * icon, so the exception names the first of these that is absent.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

/**
 * Binding for one quick message item row: a quickMsgTv with an icon on each side, rooted in a
 * LinearLayout.
 */
public final class YrXplayerLayoutQuickMessageItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by the id yr_xplayer_quick_message_item_label; search for that id, not the field
   * name, in the layout.
   */
  @NonNull
  public final TextView quickMsgTv;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  /**
   * The constructor only stores its arguments; bind is what guarantees they are non-null before
   * calling it.
   */
  public YrXplayerLayoutQuickMessageItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView quickMsgTv, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon) {
    this.rootView = rootView;
    this.quickMsgTv = quickMsgTv;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutQuickMessageItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the row's layout_* attributes are dropped. That matters when the row is
    // later added to a list container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutQuickMessageItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching, when asked for, is done by addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_quick_message_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutQuickMessageItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null from any lookup jumps past the return to the throw. Because id was last set to the
    // failing id, the message names it. For example, if only the right icon is missing, the
    // message names yr_xplayer_quick_message_item_right_icon.
    missingId: {
      id = R.id.yr_xplayer_quick_message_item_label;
      TextView quickMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (quickMsgTv == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_quick_message_item_left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_quick_message_item_right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      // If the inflated root is not a LinearLayout, this cast fails with ClassCastException after
      // all three lookups have passed.
      return new YrXplayerLayoutQuickMessageItemBinding((LinearLayout) rootView, quickMsgTv, leftIcon,
          rightIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
