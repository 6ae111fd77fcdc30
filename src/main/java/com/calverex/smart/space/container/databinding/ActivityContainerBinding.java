/*
 * Holds typed references to the views of the activity_container layout, whose root is a
 * LinearLayout. The inflate overloads build the view tree from the layout resource and pass its
 * root to bind. bind looks up each required child by id and either returns a binding or throws.
 * Callers then reach the views through the public fields and getRoot.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ActivityContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final FrameLayout container;

  private ActivityContainerBinding(@NonNull LinearLayout rootView, @NonNull View actionBarLayout,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from
    // parent, and the root is attached afterwards only when asked. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContainerBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed, and the cast requires the layout's root to
      // be a LinearLayout.
      return new ActivityContainerBinding((LinearLayout) rootView, actionBarLayout, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
