/*
 * Binds the camera_fragment_cloud_platform_storage_empty layout, whose only required child is the
 * btn_purchase Button. bind either wraps the LinearLayout root with that button or throws a
 * NullPointerException naming btn_purchase. The storage layout's bind also calls this bind for one
 * of its included views.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPurchase;

  /**
   * Private; bind calls it only after btn_purchase was found, so the field is non-null.
   */
  private CameraFragmentCloudPlatformStorageEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPurchase) {
    this.rootView = rootView;
    this.btnPurchase = btnPurchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for its layout params; attaching happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageEmptyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the missing child view.
    int id;
    missingId: {
      id = R.id.btn_purchase;
      // A view under btn_purchase that is not a Button raises ClassCastException here instead of
      // the missing-view error.
      Button btnPurchase = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchase == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast fails.
      return new CameraFragmentCloudPlatformStorageEmptyBinding((LinearLayout) rootView,
          btnPurchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
