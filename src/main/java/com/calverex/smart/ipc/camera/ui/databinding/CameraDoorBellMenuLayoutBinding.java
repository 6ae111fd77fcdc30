/*
 * Binds the door bell menu layout, a RelativeLayout root holding a background ImageView and an
 * icon ImageView. Both inflate overloads end in bind, which also accepts a view inflated
 * elsewhere. bind looks up each child by id and builds an instance through the private
 * constructor, or throws naming the first child it cannot find.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraDoorBellMenuLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIconBg;

  @NonNull
  public final ImageView ivIconSrc;

  private CameraDoorBellMenuLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIconBg, @NonNull ImageView ivIconSrc) {
    this.rootView = rootView;
    this.ivIconBg = ivIconBg;
    this.ivIconSrc = ivIconSrc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDoorBellMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDoorBellMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the parent only supplies layout
    // params; attachment happens below, and only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.camera_door_bell_menu_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDoorBellMenuLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_icon_bg;
      ImageView ivIconBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIconBg == null) {
        break missingId;
      }

      id = R.id.iv_icon_src;
      ImageView ivIconSrc = ViewBindings.findChildViewById(rootView, id);
      if (ivIconSrc == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here.
      return new CameraDoorBellMenuLayoutBinding((RelativeLayout) rootView, ivIconBg, ivIconSrc);
    }
    // This line is reached only through a break, so id holds the lookup that returned null. For
    // example, if the background image is found but the icon is not, id is R.id.iv_icon_src.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
