/*
 * Binds a camera_nvr_storage_support_item row: a RelativeLayout root with an ImageView ivCheckedSd
 * and a TextView tvDevName. inflate creates the row and bind resolves both children by id. bind
 * returns the holder only when both exist and otherwise throws with the missing id's resource
 * name.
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

public final class CameraNvrStorageSupportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCheckedSd;

  @NonNull
  public final TextView tvDevName;

  private CameraNvrStorageSupportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCheckedSd, @NonNull TextView tvDevName) {
    this.rootView = rootView;
    this.ivCheckedSd = ivCheckedSd;
    this.tvDevName = tvDevName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by the explicit addView below, not by the inflater, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_nvr_storage_support_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNvrStorageSupportItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order iv_checked_sd, then tv_dev_name. For example, when both are absent
    // the first null breaks out at once, so the message names iv_checked_sd and tv_dev_name is
    // never searched.
    missingId: {
      id = R.id.iv_checked_sd;
      ImageView ivCheckedSd = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckedSd == null) {
        break missingId;
      }

      id = R.id.tv_dev_name;
      TextView tvDevName = ViewBindings.findChildViewById(rootView, id);
      if (tvDevName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, which throws ClassCastException for any other root
      // type.
      return new CameraNvrStorageSupportItemBinding((RelativeLayout) rootView, ivCheckedSd,
          tvDevName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
