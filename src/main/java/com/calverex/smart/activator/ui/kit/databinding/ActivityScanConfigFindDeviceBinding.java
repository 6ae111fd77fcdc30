/*
 * Binds the activity_scan_config_find_device layout, whose root is a RelativeLayout, to two typed
 * fields: an action bar view and a RecyclerView. Inflating routes into bind, which looks up both
 * children by id and throws a NullPointerException naming the first one missing.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ActivityScanConfigFindDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View llActionBarLayout;

  @NonNull
  public final RecyclerView rvRecyclerDevs;

  private ActivityScanConfigFindDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull View llActionBarLayout, @NonNull RecyclerView rvRecyclerDevs) {
    this.rootView = rootView;
    this.llActionBarLayout = llActionBarLayout;
    this.rvRecyclerDevs = rvRecyclerDevs;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanConfigFindDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so the returned view is the layout's root, not the
    // parent.
    View root = inflater.inflate(R.layout.activity_scan_config_find_device, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanConfigFindDeviceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // On a break, id still holds the id of the view being looked up, which the error below
      // reports.
      id = R.id.ll_action_bar_layout;
      View llActionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (llActionBarLayout == null) {
        break missingId;
      }

      id = R.id.rv_recycler_devs;
      RecyclerView rvRecyclerDevs = ViewBindings.findChildViewById(rootView, id);
      if (rvRecyclerDevs == null) {
        break missingId;
      }

      // rootView is cast here, so a root that is not a RelativeLayout throws ClassCastException
      // even after both lookups succeed.
      return new ActivityScanConfigFindDeviceBinding((RelativeLayout) rootView, llActionBarLayout,
          rvRecyclerDevs);
    }
    // Resolves the id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
