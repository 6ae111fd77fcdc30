/*
 * Binds the config_prepare_confirm_layout layout, whose root is a CardView, to four typed fields:
 * a LoadingButton to confirm, a SimpleDraweeView for the device icon, a close icon and a device
 * name text. Both inflate overloads hand the root to bind, which looks up the four children by id
 * in order. All four must be present; the first absent one makes bind throw a NullPointerException
 * with that view's resource name.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ConfigPrepareConfirmLayoutBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LoadingButton confirmNext;

  @NonNull
  public final SimpleDraweeView deviceIconView;

  @NonNull
  public final ImageView ivPrepareClose;

  @NonNull
  public final TextView tvDeviceNameView;

  private ConfigPrepareConfirmLayoutBinding(@NonNull CardView rootView,
      @NonNull LoadingButton confirmNext, @NonNull SimpleDraweeView deviceIconView,
      @NonNull ImageView ivPrepareClose, @NonNull TextView tvDeviceNameView) {
    this.rootView = rootView;
    this.confirmNext = confirmNext;
    this.deviceIconView = deviceIconView;
    this.ivPrepareClose = ivPrepareClose;
    this.tvDeviceNameView = tvDeviceNameView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached binding; the root gets no parent from inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so it returns the CardView root and not the parent
    // passed in.
    View root = inflater.inflate(R.layout.config_prepare_confirm_layout, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigPrepareConfirmLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Setting id before each lookup lets the code after the block report exactly which view was
      // absent.
      id = R.id.confirm_next;
      LoadingButton confirmNext = ViewBindings.findChildViewById(rootView, id);
      if (confirmNext == null) {
        break missingId;
      }

      id = R.id.device_icon_view;
      SimpleDraweeView deviceIconView = ViewBindings.findChildViewById(rootView, id);
      if (deviceIconView == null) {
        break missingId;
      }

      id = R.id.iv_prepare_close;
      ImageView ivPrepareClose = ViewBindings.findChildViewById(rootView, id);
      if (ivPrepareClose == null) {
        break missingId;
      }

      id = R.id.tv_device_name_view;
      TextView tvDeviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceNameView == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException for a root of another type.
      return new ConfigPrepareConfirmLayoutBinding((CardView) rootView, confirmNext, deviceIconView,
          ivPrepareClose, tvDeviceNameView);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
