/*
 * Wraps the layout_dpc_refresh_header_layout view tree, whose root is a CustomRefreshHeadLayout
 * holding a Lottie animation view and a text view. The inflate overloads create the tree and
 * delegate to bind. bind resolves iv_load and then tvRefresh by id and stops at the first missing
 * one with a NullPointerException naming it. Callers then drive the animation and the label
 * through the ivLoad and tvRefresh fields and reach the header itself through getRoot.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.calverex.smart.space.container.R;
import com.calverex.smart.uispecs.component.CustomRefreshHeadLayout;

public final class LayoutDpcRefreshHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final CustomRefreshHeadLayout rootView;

  @NonNull
  public final LottieAnimationView ivLoad;

  @NonNull
  public final TextView tvRefresh;

  private LayoutDpcRefreshHeaderLayoutBinding(@NonNull CustomRefreshHeadLayout rootView,
      @NonNull LottieAnimationView ivLoad, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.ivLoad = ivLoad;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public CustomRefreshHeadLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attaching stays under attachToParent. A true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_dpc_refresh_header_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDpcRefreshHeaderLayoutBinding bind(@NonNull View rootView) {
    // The last id assigned before a break is the one reported in the exception below.
    int id;
    // The checks run in order: iv_load first, then tvRefresh. A layout lacking both reports only
    // iv_load.
    missingId: {
      id = R.id.iv_load;
      LottieAnimationView ivLoad = ViewBindings.findChildViewById(rootView, id);
      if (ivLoad == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // Casts the root to CustomRefreshHeadLayout. A layout whose top view is another type throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutDpcRefreshHeaderLayoutBinding((CustomRefreshHeadLayout) rootView, ivLoad,
          tvRefresh);
    }
    // Looks up the textual resource name of the failing id for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
