/*
 * Inflates or wraps the activity_select_share_device layout and keeps typed references to three of
 * its children plus the LinearLayout root. The inflate overloads delegate to bind. bind finds each
 * child by id in field order and throws a NullPointerException naming the first one that is
 * missing.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ActivitySelectShareDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View menuBar;

  @NonNull
  public final RecyclerView rcvCreateGroupDevice;

  @NonNull
  public final TextView tvShareTip;

  /**
   * Private, so only bind creates instances, after checking that all three children are present.
   */
  private ActivitySelectShareDeviceBinding(@NonNull LinearLayout rootView, @NonNull View menuBar,
      @NonNull RecyclerView rcvCreateGroupDevice, @NonNull TextView tvShareTip) {
    this.rootView = rootView;
    this.menuBar = menuBar;
    this.rcvCreateGroupDevice = rcvCreateGroupDevice;
    this.tvShareTip = tvShareTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root. Attaching,
    // when asked, is done separately and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_select_share_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectShareDeviceBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A break from this block means a lookup returned null, and the code after the block is
    // reached only in that case.
    missingId: {
      id = R.id.menuBar;
      View menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.rcvCreateGroupDevice;
      RecyclerView rcvCreateGroupDevice = ViewBindings.findChildViewById(rootView, id);
      if (rcvCreateGroupDevice == null) {
        break missingId;
      }

      id = R.id.tvShareTip;
      TextView tvShareTip = ViewBindings.findChildViewById(rootView, id);
      if (tvShareTip == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown even though
      // all children were found.
      return new ActivitySelectShareDeviceBinding((LinearLayout) rootView, menuBar,
          rcvCreateGroupDevice, tvShareTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
