/*
 * Binds the config_lightning_device_show_layout layout, whose root is a ConstraintLayout, to three
 * typed fields: a choose icon, a Fresco SimpleDraweeView for the device icon and a device name
 * text. Inflating leads into bind, which looks up the three children in order and either builds
 * the binding or throws a NullPointerException naming the first view not found.
 */
package com.calverex.smart.activator.ui.kit.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.activator.ui.kit.R;

public final class ConfigLightningDeviceShowLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivChooseIcon;

  @NonNull
  public final SimpleDraweeView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  private ConfigLightningDeviceShowLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivChooseIcon, @NonNull SimpleDraweeView ivDeviceIcon,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.ivChooseIcon = ivChooseIcon;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigLightningDeviceShowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigLightningDeviceShowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's root rather than the parent.
    View root = inflater.inflate(R.layout.config_lightning_device_show_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigLightningDeviceShowLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // id is updated before each lookup; after a break it names the missing view, for example
      // R.id.iv_device_icon if only the device icon is absent.
      id = R.id.iv_choose_icon;
      ImageView ivChooseIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivChooseIcon == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      SimpleDraweeView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ConfigLightningDeviceShowLayoutBinding((ConstraintLayout) rootView, ivChooseIcon,
          ivDeviceIcon, tvDeviceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
