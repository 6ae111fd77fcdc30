/*
 * Holds the views of one gateway sub-list row: a LinearLayout root with an icon, a delete text
 * view and a title text view. bind checks the three children in a fixed order and either builds
 * the binding with all of them or throws, naming the first one missing. inflate creates the row,
 * optionally adds it to a parent, then binds it.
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

import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraGatewaySublistItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DecryptImageView ivIcon;

  @NonNull
  public final TextView tvDelete;

  @NonNull
  public final TextView tvTitle;

  private CameraGatewaySublistItemBinding(@NonNull LinearLayout rootView,
      @NonNull DecryptImageView ivIcon, @NonNull TextView tvDelete, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvDelete = tvDelete;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraGatewaySublistItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraGatewaySublistItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters here. When attachToParent is true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.camera_gateway_sublist_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraGatewaySublistItemBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the return to the error code while id still holds
    // the missing id. For example, a layout without tv_delete passes the icon lookup, fails the
    // second lookup, and the message reports tv_delete.
    missingId: {
      id = R.id.iv_icon;
      DecryptImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_delete;
      TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new CameraGatewaySublistItemBinding((LinearLayout) rootView, ivIcon, tvDelete,
          tvTitle);
    }
    // getResourceName expands the id held in id into its full resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
