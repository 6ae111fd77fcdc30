/*
 * Gives typed access to camera_textview_waiting, whose RelativeLayout root holds an ImageView and
 * a TextView. inflate delegates to bind, which looks up the two children and throws naming the
 * first one absent. The root itself is exposed twice, through getRoot and through
 * doorbellSubTitle, so these two are the same object. A successful binding always holds all three
 * fields.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraTextviewWaitingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final RelativeLayout doorbellSubTitle;

  @NonNull
  public final ImageView waitingIv;

  @NonNull
  public final TextView waitingTv;

  private CameraTextviewWaitingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout doorbellSubTitle, @NonNull ImageView waitingIv,
      @NonNull TextView waitingTv) {
    this.rootView = rootView;
    this.doorbellSubTitle = doorbellSubTitle;
    this.waitingIv = waitingIv;
    this.waitingTv = waitingTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTextviewWaitingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTextviewWaitingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(R.layout.camera_textview_waiting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTextviewWaitingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // The root is cast rather than looked up, so it can never take the missing-view path. A root
      // that is not a RelativeLayout throws a ClassCastException here, before any child is
      // checked.
      RelativeLayout doorbellSubTitle = (RelativeLayout) rootView;

      // waiting_iv is checked before waiting_tv. If both are missing, the message names
      // waiting_iv.
      id = R.id.waiting_iv;
      ImageView waitingIv = ViewBindings.findChildViewById(rootView, id);
      if (waitingIv == null) {
        break missingId;
      }

      id = R.id.waiting_tv;
      TextView waitingTv = ViewBindings.findChildViewById(rootView, id);
      if (waitingTv == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as doorbellSubTitle.
      return new CameraTextviewWaitingBinding((RelativeLayout) rootView, doorbellSubTitle, waitingIv,
          waitingTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
