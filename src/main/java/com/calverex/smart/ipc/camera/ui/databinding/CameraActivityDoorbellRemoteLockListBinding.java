/*
 * Gives typed access to the views of the camera_activity_doorbell_remote_lock_list layout: a
 * nested toolbar binding, an ImageView, a LinearLayout and a RecyclerView. Either inflate overload
 * ends in bind, which resolves them in that order and then either builds the binding or throws
 * naming the first missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteLockListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final ImageView ivLockListNull;

  @NonNull
  public final LinearLayout llLock;

  @NonNull
  public final RecyclerView rvLock;

  private CameraActivityDoorbellRemoteLockListBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull ImageView ivLockListNull, @NonNull LinearLayout llLock,
      @NonNull RecyclerView rvLock) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.ivLockListNull = ivLockListNull;
    this.llLock = llLock;
    this.rvLock = rvLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself, which bind needs; when
    // attachToParent is true the root is added to parent afterwards, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_lock_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteLockListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break leaves this block with id still holding the lookup that failed, so no later view is
    // searched once one is absent.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The toolbar view is bound through its own binding class before iv_lock_list_null is looked
      // up.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.iv_lock_list_null;
      ImageView ivLockListNull = ViewBindings.findChildViewById(rootView, id);
      if (ivLockListNull == null) {
        break missingId;
      }

      id = R.id.ll_lock;
      LinearLayout llLock = ViewBindings.findChildViewById(rootView, id);
      if (llLock == null) {
        break missingId;
      }

      id = R.id.rv_lock;
      RecyclerView rvLock = ViewBindings.findChildViewById(rootView, id);
      if (rvLock == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new CameraActivityDoorbellRemoteLockListBinding((RelativeLayout) rootView,
          binding_actionBarLayout, ivLockListNull, llLock, rvLock);
    }
    // The numeric id is turned into its resource name so that the NullPointerException names the
    // missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
