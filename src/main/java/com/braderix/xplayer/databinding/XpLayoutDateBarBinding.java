/*
 * Wraps the date bar layout, whose FrameLayout root holds one required RecyclerView; inflate
 * builds the tree and bind looks up that list by id, throwing if it is absent and otherwise
 * returning a binding over the root and the list.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout xp_layout_date_bar. */
public final class XpLayoutDateBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The RecyclerView bind finds under R.id.xp_date_bar_list; bind never returns without it.
   */
  @NonNull
  public final RecyclerView b;

  private XpLayoutDateBarBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutDateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutDateBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so addView below is the only attach and
    // happens only when the caller asks.
    View root = inflater.inflate(R.layout.xp_layout_date_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutDateBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xp_date_bar_list;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      return new XpLayoutDateBarBinding((FrameLayout) rootView, b);
    }
    // Reached only by break, when the list was not found; id still holds R.id.xp_date_bar_list,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
