/*
 * Gives typed access to the views of the device-share-users layout. Both inflate methods build the
 * view tree from that layout and pass its root to bind. bind looks up four required children by id
 * in a fixed order and throws on the first one it cannot find. Otherwise it wraps the root and
 * those children in one instance whose fields never change, and getRoot returns that same root.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityDeviceShareUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnAddDeviceShare;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final View menuBar;

  @NonNull
  public final RecyclerView rcvShareUsers;

  private ActivityDeviceShareUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnAddDeviceShare, @NonNull Guideline guidelineTop, @NonNull View menuBar,
      @NonNull RecyclerView rcvShareUsers) {
    this.rootView = rootView;
    this.btnAddDeviceShare = btnAddDeviceShare;
    this.guidelineTop = guidelineTop;
    this.menuBar = menuBar;
    this.rcvShareUsers = rcvShareUsers;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceShareUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root gets no layout params from a parent and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceShareUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets a given parent supply layout params while this method
    // decides on attaching; when attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.activity_device_share_users, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceShareUsersBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    missingId: {
      id = R.id.btnAddDeviceShare;
      // Each lookup returns null when no view under rootView carries the id, which sends control
      // to the error path below.
      FButton btnAddDeviceShare = ViewBindings.findChildViewById(rootView, id);
      if (btnAddDeviceShare == null) {
        break missingId;
      }

      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      id = R.id.menuBar;
      View menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.rcvShareUsers;
      RecyclerView rcvShareUsers = ViewBindings.findChildViewById(rootView, id);
      if (rcvShareUsers == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityDeviceShareUsersBinding((ConstraintLayout) rootView, btnAddDeviceShare,
          guidelineTop, menuBar, rcvShareUsers);
    }
    // Turns the numeric id into its resource name, so a missing rcvShareUsers gives a message
    // ending in id/rcvShareUsers.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
