/*
 * Binds the view_camera_doorbell_call_notification layout to three ImageViews and three TextViews
 * found by id, plus the root RelativeLayout itself. inflate creates the tree, optionally adds it
 * to a parent, then calls bind. bind checks the six children in a fixed order and throws a
 * NullPointerException naming the first one absent, so a partly built binding is never returned.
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

/**
 * Every public field is final and non-null once the binding exists, so callers can use them
 * without checks.
 */
public final class ViewCameraDoorbellCallNotificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivNotificationAccept;

  @NonNull
  public final ImageView ivNotificationIcon;

  @NonNull
  public final ImageView ivNotificationReject;

  @NonNull
  public final TextView tvNotificationApp;

  @NonNull
  public final TextView tvNotificationContent;

  @NonNull
  public final TextView tvNotificationTitle;

  /**
   * Refers to the same object as rootView, because bind passes the cast root for both; it is
   * public, while rootView is reached through getRoot.
   */
  @NonNull
  public final RelativeLayout viewNotificationRoot;

  private ViewCameraDoorbellCallNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivNotificationAccept, @NonNull ImageView ivNotificationIcon,
      @NonNull ImageView ivNotificationReject, @NonNull TextView tvNotificationApp,
      @NonNull TextView tvNotificationContent, @NonNull TextView tvNotificationTitle,
      @NonNull RelativeLayout viewNotificationRoot) {
    this.rootView = rootView;
    this.ivNotificationAccept = ivNotificationAccept;
    this.ivNotificationIcon = ivNotificationIcon;
    this.ivNotificationReject = ivNotificationReject;
    this.tvNotificationApp = tvNotificationApp;
    this.tvNotificationContent = tvNotificationContent;
    this.tvNotificationTitle = tvNotificationTitle;
    this.viewNotificationRoot = viewNotificationRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCameraDoorbellCallNotificationBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCameraDoorbellCallNotificationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs inflation here; when attachToParent is true the root is added with
    // addView, and parent must then be non-null.
    View root = inflater.inflate(R.layout.view_camera_doorbell_call_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCameraDoorbellCallNotificationBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_notification_accept;
      ImageView ivNotificationAccept = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationAccept == null) {
        break missingId;
      }

      id = R.id.iv_notification_icon;
      ImageView ivNotificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationIcon == null) {
        break missingId;
      }

      id = R.id.iv_notification_reject;
      ImageView ivNotificationReject = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationReject == null) {
        break missingId;
      }

      id = R.id.tv_notification_app;
      TextView tvNotificationApp = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationApp == null) {
        break missingId;
      }

      id = R.id.tv_notification_content;
      TextView tvNotificationContent = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationContent == null) {
        break missingId;
      }

      id = R.id.tv_notification_title;
      TextView tvNotificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // No id lookup is needed because the layout's top view is itself the notification root. A
      // root that is not a RelativeLayout fails this cast with ClassCastException before any
      // binding is built.
      RelativeLayout viewNotificationRoot = (RelativeLayout) rootView;

      return new ViewCameraDoorbellCallNotificationBinding((RelativeLayout) rootView,
          ivNotificationAccept, ivNotificationIcon, ivNotificationReject, tvNotificationApp,
          tvNotificationContent, tvNotificationTitle, viewNotificationRoot);
    }
    // id still holds the value set just before the failed lookup. For example, if the three image
    // views exist but tv_notification_app does not, the message names tv_notification_app.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
