/*
 * Binds the yrxhome_item_smart_device_cam layout, whose root is itself a YRSmartDeviceCamView, so
 * no child is looked up by ID. rootView and camView refer to the same view, and callers can use
 * either.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderix.yrxhome.R;
import com.braderix.yrxhome.widget.YRSmartDeviceCamView;

public final class YrxhomeItemSmartDeviceCamBinding implements ViewBinding {
  @NonNull
  public final YRSmartDeviceCamView rootView;

  @NonNull
  public final YRSmartDeviceCamView camView;

  public YrxhomeItemSmartDeviceCamBinding(@NonNull YRSmartDeviceCamView rootView,
      @NonNull YRSmartDeviceCamView camView) {
    this.rootView = rootView;
    this.camView = camView;
  }

  @Override
  @NonNull
  public YRSmartDeviceCamView getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeItemSmartDeviceCamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeItemSmartDeviceCamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied with addView after inflating, so a true flag with a null parent
    // fails at that call.
    View root = inflater.inflate(R.layout.yrxhome_item_smart_device_cam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeItemSmartDeviceCamBinding bind(@NonNull View rootView) {
    // With no child IDs to check, bind can fail in only two ways: a null root, reported here, or a
    // root of another type, which makes the cast below throw ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    YRSmartDeviceCamView camView = (YRSmartDeviceCamView) rootView;

    return new YrxhomeItemSmartDeviceCamBinding((YRSmartDeviceCamView) rootView, camView);
  }
}
