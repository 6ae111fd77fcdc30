/*
 * Gives typed access to the views of the camera_activity_doorbell_remote_unlock layout: a nested
 * toolbar binding plus a Button, two LinearLayouts, an ImageView, two TextViews and a
 * RecyclerView. inflate always hands the inflated root to bind, which checks each id in field
 * order and builds the instance only when all of them are present. The instance is then a fixed
 * set of references into that tree, reached from the top through getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellRemoteUnlockBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final Button bindDoorLock;

  @NonNull
  public final LinearLayout remoteLockBindLl;

  @NonNull
  public final ImageView remoteUnlockImg;

  @NonNull
  public final LinearLayout remoteUnlockLl;

  @NonNull
  public final TextView remoteUnlockTitle;

  @NonNull
  public final TextView remoteUnlockTv;

  @NonNull
  public final RecyclerView rvLock;

  /**
   * Private so that instances come only from bind, whose checks ensure that every argument is
   * non-null.
   */
  private CameraActivityDoorbellRemoteUnlockBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull Button bindDoorLock, @NonNull LinearLayout remoteLockBindLl,
      @NonNull ImageView remoteUnlockImg, @NonNull LinearLayout remoteUnlockLl,
      @NonNull TextView remoteUnlockTitle, @NonNull TextView remoteUnlockTv,
      @NonNull RecyclerView rvLock) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.bindDoorLock = bindDoorLock;
    this.remoteLockBindLl = remoteLockBindLl;
    this.remoteUnlockImg = remoteUnlockImg;
    this.remoteUnlockLl = remoteUnlockLl;
    this.remoteUnlockTitle = remoteUnlockTitle;
    this.remoteUnlockTv = remoteUnlockTv;
    this.rvLock = rvLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityDoorbellRemoteUnlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is neither attached nor given
    // layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteUnlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so that inflate returns the layout root; the parent, when
    // given, is used only for layout params until the explicit addView below.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_remote_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityDoorbellRemoteUnlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before each lookup, so a break exits with the id that was not found, e.g.
    // remote_unlock_title when every view before it exists.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested toolbar binding is built from the found view before bind_door_lock is looked
      // up, so it is created even if a later id turns out to be missing.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.bind_door_lock;
      Button bindDoorLock = ViewBindings.findChildViewById(rootView, id);
      if (bindDoorLock == null) {
        break missingId;
      }

      id = R.id.remote_lock_bind_ll;
      LinearLayout remoteLockBindLl = ViewBindings.findChildViewById(rootView, id);
      if (remoteLockBindLl == null) {
        break missingId;
      }

      id = R.id.remote_unlock_img;
      ImageView remoteUnlockImg = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockImg == null) {
        break missingId;
      }

      id = R.id.remote_unlock_ll;
      LinearLayout remoteUnlockLl = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockLl == null) {
        break missingId;
      }

      id = R.id.remote_unlock_title;
      TextView remoteUnlockTitle = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockTitle == null) {
        break missingId;
      }

      id = R.id.remote_unlock_tv;
      TextView remoteUnlockTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteUnlockTv == null) {
        break missingId;
      }

      id = R.id.rv_lock;
      RecyclerView rvLock = ViewBindings.findChildViewById(rootView, id);
      if (rvLock == null) {
        break missingId;
      }

      // Reaching this line means all eight lookups succeeded; the root must also be a
      // RelativeLayout for the cast.
      return new CameraActivityDoorbellRemoteUnlockBinding((RelativeLayout) rootView,
          binding_actionBarLayout, bindDoorLock, remoteLockBindLl, remoteUnlockImg, remoteUnlockLl,
          remoteUnlockTitle, remoteUnlockTv, rvLock);
    }
    // Only a break reaches here; getResourceName yields a name of the form package:id/entry for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
