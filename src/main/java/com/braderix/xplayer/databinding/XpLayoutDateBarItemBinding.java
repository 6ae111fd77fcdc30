/*
 * Wraps one date bar item: bind looks up a container, an indicator and a date text under the
 * FrameLayout root, in that order, throws naming the first that is missing, and otherwise passes
 * all three with the root to the private constructor, so instances come only from inflate or bind.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout xp_layout_date_bar_item. */
public final class XpLayoutDateBarItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * ConstraintLayout found under R.id.xp_date_bar_item_container.
   */
  @NonNull
  public final ConstraintLayout c;

  /**
   * Typed only as View, found under R.id.xp_date_bar_item_indicator, so any view class in the
   * layout satisfies the lookup.
   */
  @NonNull
  public final View b;

  /**
   * TextView found under R.id.xp_date_bar_item_date, the last of the three lookups.
   */
  @NonNull
  public final TextView d;

  private XpLayoutDateBarItemBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout c, @NonNull View b, @NonNull TextView d) {
    this.rootView = rootView;
    this.c = c;
    this.b = b;
    this.d = d;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutDateBarItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutDateBarItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_date_bar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutDateBarItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xp_date_bar_item_container;
      ConstraintLayout c = ViewBindings.findChildViewById(rootView, id);
      if (c == null) {
        break missingId;
      }

      id = R.id.xp_date_bar_item_indicator;
      View b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.xp_date_bar_item_date;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      // The cast requires the layout's outermost element to be a FrameLayout; any other type
      // throws ClassCastException even after all three lookups succeed.
      return new XpLayoutDateBarItemBinding((FrameLayout) rootView, c, b, d);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
