/*
 * Gives typed access to the two child views of the camera_activity_doorbell_remote_lock_list_item
 * layout, a SimpleDraweeView and a TextView, under a LinearLayout root. bind finds both by id and
 * builds the instance, or throws with the name of the first one missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteLockListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView doorLockIv;

  @NonNull
  public final TextView doorLockTv;

  private CameraActivityDoorbellRemoteLockListItemBinding(@NonNull LinearLayout rootView,
      @NonNull SimpleDraweeView doorLockIv, @NonNull TextView doorLockTv) {
    this.rootView = rootView;
    this.doorLockIv = doorLockIv;
    this.doorLockTv = doorLockTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so that inflate returns it and not the parent; a caller that
    // passes attachToParent true must also pass a parent, which then receives the view through
    // addView.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_lock_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // door_lock_iv is checked first, so if both views are absent the exception names
      // door_lock_iv.
      id = R.id.door_lock_iv;
      SimpleDraweeView doorLockIv = ViewBindings.findChildViewById(rootView, id);
      if (doorLockIv == null) {
        break missingId;
      }

      id = R.id.door_lock_tv;
      TextView doorLockTv = ViewBindings.findChildViewById(rootView, id);
      if (doorLockTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, unlike the RelativeLayout roots of the
      // other bindings here.
      return new CameraActivityDoorbellRemoteLockListItemBinding((LinearLayout) rootView,
          doorLockIv, doorLockTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
