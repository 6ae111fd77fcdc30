/*
 * View binding for the yrxipc_activity_camera_sort layout. inflate builds the layout and hands its
 * root to bind, which finds the one required RecyclerView and wraps both in a holder, or throws if
 * that view is absent.
 */
package com.braderix.yrxipc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxipc.R;

public final class YrxipcActivityCameraSortBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final RecyclerView rvDeviceList;

  public YrxipcActivityCameraSortBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView rvDeviceList) {
    this.root = root;
    this.rvDeviceList = rvDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static YrxipcActivityCameraSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxipcActivityCameraSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means bind always receives the
    // layout's own root rather than the parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.yrxipc_activity_camera_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxipcActivityCameraSortBinding bind(@NonNull View rootView) {
    int id;
    // The lookup stores its ID in id before checking, so breaking out of the block leaves the
    // missing view's ID for the error message.
    missingId: {
      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      return new YrxipcActivityCameraSortBinding((ConstraintLayout) rootView, rvDeviceList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
