/*
 * Binds the xp_layout_log_upload tree, a ConstraintLayout root with an ImageView icon and a
 * TextView. inflate builds it without attaching, optionally adds it to a parent, and calls bind.
 * bind requires both children and throws, naming the first one missing.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutLogUploadBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text;

  public XpLayoutLogUploadBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutLogUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutLogUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from the parent. The addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.xp_layout_log_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutLogUploadBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the failing ID in it. A missing
    // iv_log_upload is reported even if tv_log_upload is also absent, because lookup stops at the
    // first failure.
    missingId: {
      id = R.id.iv_log_upload;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tv_log_upload;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root of another type that has both
      // children throws ClassCastException here.
      return new XpLayoutLogUploadBinding((ConstraintLayout) rootView, icon, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
