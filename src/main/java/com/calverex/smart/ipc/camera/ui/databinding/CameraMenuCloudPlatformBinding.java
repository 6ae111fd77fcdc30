/*
 * Binds the camera_menu_cloud_platform layout, a LinearLayout of six TextView menu entries, to an
 * object with one typed field per entry. Both inflate overloads end in bind. bind finds each entry
 * by id in field order and throws a NullPointerException naming the first id that is absent, so a
 * constructed binding always has every field set.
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

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMenuCloudPlatformBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView menuMessageTv;

  @NonNull
  public final TextView menuPhotoTv;

  @NonNull
  public final TextView menuPrivacyTv;

  @NonNull
  public final TextView menuReviewTv;

  @NonNull
  public final TextView menuSetMulti;

  @NonNull
  public final TextView menuSetTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument.
   */
  private CameraMenuCloudPlatformBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuMessageTv, @NonNull TextView menuPhotoTv,
      @NonNull TextView menuPrivacyTv, @NonNull TextView menuReviewTv,
      @NonNull TextView menuSetMulti, @NonNull TextView menuSetTv) {
    this.rootView = rootView;
    this.menuMessageTv = menuMessageTv;
    this.menuPhotoTv = menuPhotoTv;
    this.menuPrivacyTv = menuPrivacyTv;
    this.menuReviewTv = menuReviewTv;
    this.menuSetMulti = menuSetMulti;
    this.menuSetTv = menuSetTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMenuCloudPlatformBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMenuCloudPlatformBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_menu_cloud_platform, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMenuCloudPlatformBinding bind(@NonNull View rootView) {
    // Looks up each child view; the first one missing is reported by its id.
    int id;
    // The label block lets any failed lookup skip the constructor call and jump straight to the
    // error message, with id left at the last value assigned.
    missingId: {
      id = R.id.menu_message_tv;
      TextView menuMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (menuMessageTv == null) {
        break missingId;
      }

      id = R.id.menu_photo_tv;
      TextView menuPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (menuPhotoTv == null) {
        break missingId;
      }

      id = R.id.menu_privacy_tv;
      TextView menuPrivacyTv = ViewBindings.findChildViewById(rootView, id);
      if (menuPrivacyTv == null) {
        break missingId;
      }

      id = R.id.menu_review_tv;
      TextView menuReviewTv = ViewBindings.findChildViewById(rootView, id);
      if (menuReviewTv == null) {
        break missingId;
      }

      id = R.id.menu_set_multi;
      // Every entry is required. If a layout variant leaves out menu_set_multi, bind throws with
      // that id even when the other five entries exist.
      TextView menuSetMulti = ViewBindings.findChildViewById(rootView, id);
      if (menuSetMulti == null) {
        break missingId;
      }

      id = R.id.menu_set_tv;
      TextView menuSetTv = ViewBindings.findChildViewById(rootView, id);
      if (menuSetTv == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a LinearLayout fails here with
      // ClassCastException, after all six lookups have succeeded.
      return new CameraMenuCloudPlatformBinding((LinearLayout) rootView, menuMessageTv, menuPhotoTv,
          menuPrivacyTv, menuReviewTv, menuSetMulti, menuSetTv);
    }
    // Resolves id to its resource name, for example a name ending in id/menu_photo_tv when that
    // entry was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
