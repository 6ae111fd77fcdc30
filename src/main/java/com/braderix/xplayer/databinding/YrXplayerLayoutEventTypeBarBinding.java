/*
 * Wraps the yr_xplayer_layout_event_type_bar layout: inflate builds it and bind requires one
 * RecyclerView, id yr_xplayer_event_type_bar_list, below the FrameLayout root, throwing a
 * NullPointerException naming that id if the list is absent.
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

/** Binds layout yr_xplayer_layout_event_type_bar. */
public final class YrXplayerLayoutEventTypeBarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * The RecyclerView found by bind; it is searched among the root's descendants, so the root
   * itself cannot stand in for it.
   */
  @NonNull
  public final RecyclerView b;

  private YrXplayerLayoutEventTypeBarBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView b) {
    this.rootView = rootView;
    this.b = b;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutEventTypeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutEventTypeBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; addView below attaches only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_event_type_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutEventTypeBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yr_xplayer_event_type_bar_list;
      RecyclerView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      // FrameLayout cast; a different root type throws ClassCastException here.
      return new YrXplayerLayoutEventTypeBarBinding((FrameLayout) rootView, b);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
