/*
 * Holds the views of one face-list pager page: a FrameLayout root with two image views and two
 * text views. bind finds all four by id in a fixed order and returns the binding only when every
 * one exists; otherwise it throws with the first missing view's name. inflate creates the page,
 * optionally adds it to a parent, and binds it.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraItemFaceListViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DecryptImageView ivFaceItemViewpagerBg;

  @NonNull
  public final DecryptImageView ivFaceItemViewpagerProfile;

  @NonNull
  public final TextView tvFaceItemVipagerLocation;

  @NonNull
  public final TextView tvFaceItemVipagerTime;

  private CameraItemFaceListViewpagerBinding(@NonNull FrameLayout rootView,
      @NonNull DecryptImageView ivFaceItemViewpagerBg,
      @NonNull DecryptImageView ivFaceItemViewpagerProfile,
      @NonNull TextView tvFaceItemVipagerLocation, @NonNull TextView tvFaceItemVipagerTime) {
    this.rootView = rootView;
    this.ivFaceItemViewpagerBg = ivFaceItemViewpagerBg;
    this.ivFaceItemViewpagerProfile = ivFaceItemViewpagerProfile;
    this.tvFaceItemVipagerLocation = tvFaceItemVipagerLocation;
    this.tvFaceItemVipagerTime = tvFaceItemVipagerTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept off during inflation so the returned view is the page root. For
    // attachToParent true, parent must be non-null because addView is invoked on it.
    View root = inflater.inflate(R.layout.camera_item_face_list_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraItemFaceListViewpagerBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id before searching, so breaking out leaves the failing id behind. For
    // example, if only the time text view is absent, three lookups succeed and the fourth reports
    // tv_face_item_vipager_time.
    missingId: {
      id = R.id.iv_face_item_viewpager_bg;
      DecryptImageView ivFaceItemViewpagerBg = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemViewpagerBg == null) {
        break missingId;
      }

      id = R.id.iv_face_item_viewpager_profile;
      DecryptImageView ivFaceItemViewpagerProfile = ViewBindings.findChildViewById(rootView, id);
      if (ivFaceItemViewpagerProfile == null) {
        break missingId;
      }

      id = R.id.tv_face_item_vipager_location;
      TextView tvFaceItemVipagerLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItemVipagerLocation == null) {
        break missingId;
      }

      id = R.id.tv_face_item_vipager_time;
      TextView tvFaceItemVipagerTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFaceItemVipagerTime == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout; otherwise the cast throws
      // ClassCastException.
      return new CameraItemFaceListViewpagerBinding((FrameLayout) rootView,
          ivFaceItemViewpagerBg, ivFaceItemViewpagerProfile, tvFaceItemVipagerLocation,
          tvFaceItemVipagerTime);
    }
    // getResourceName converts the leftover id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
