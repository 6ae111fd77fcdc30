/*
 * Wraps the camera_fragment_cloud_platform_storage_null layout, a LinearLayout root holding a
 * button and a text view, in an object with typed, non-null references. Both inflate overloads end
 * in bind. bind resolves the two child ids in a fixed order and either builds the instance or
 * throws, naming the first id it could not find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraFragmentCloudPlatformStorageNullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnViewStorage;

  @NonNull
  public final TextView storageNoData;

  /**
   * Private so that instances come only from bind, after every child has been found.
   */
  private CameraFragmentCloudPlatformStorageNullBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnViewStorage, @NonNull TextView storageNoData) {
    this.rootView = rootView;
    this.btnViewStorage = btnViewStorage;
    this.storageNoData = storageNoData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, then adds the view itself, so
    // bind always receives the layout root rather than the parent. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.camera_fragment_cloud_platform_storage_null, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraFragmentCloudPlatformStorageNullBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break the message names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.btn_view_storage;
      Button btnViewStorage = ViewBindings.findChildViewById(rootView, id);
      if (btnViewStorage == null) {
        break missingId;
      }

      id = R.id.storage_no_data;
      TextView storageNoData = ViewBindings.findChildViewById(rootView, id);
      if (storageNoData == null) {
        break missingId;
      }

      return new CameraFragmentCloudPlatformStorageNullBinding((LinearLayout) rootView,
          btnViewStorage, storageNoData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
