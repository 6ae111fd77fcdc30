/*
 * Binds pullrefrefh_recyclerview_header, a LinearLayout root that contains a ProgressBar. Unlike
 * the other fields, pullRefreshRealityContent is not looked up: bind assigns it the root itself,
 * so getRoot() and pullRefreshRealityContent return the same object. Only the progress bar can
 * make bind fail.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class PullrefrefhRecyclerviewHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pullRefreshProgressbar;

  /**
   * Same instance as rootView, so changes made through either reference affect the one root
   * layout.
   */
  @NonNull
  public final LinearLayout pullRefreshRealityContent;

  private PullrefrefhRecyclerviewHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pullRefreshProgressbar,
      @NonNull LinearLayout pullRefreshRealityContent) {
    this.rootView = rootView;
    this.pullRefreshProgressbar = pullRefreshProgressbar;
    this.pullRefreshRealityContent = pullRefreshRealityContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullrefrefhRecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has nothing from which to build layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullrefrefhRecyclerviewHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pullrefrefh_recyclerview_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullrefrefhRecyclerviewHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      // This is the only required child; when it is absent, the message names
      // pullRefresh_progressbar.
      id = R.id.pullRefresh_progressbar;
      ProgressBar pullRefreshProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (pullRefreshProgressbar == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so it cannot be missing. The cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout pullRefreshRealityContent = (LinearLayout) rootView;

      // The root is cast a second time here; both casts see the same object, so once the first
      // succeeds, this one does too.
      return new PullrefrefhRecyclerviewHeaderBinding((LinearLayout) rootView,
          pullRefreshProgressbar, pullRefreshRealityContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
