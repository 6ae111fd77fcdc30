/*
 * Binds the yrxhome_item_smart_device_ty layout, whose root view is a YRSmartDeviceTyView with no
 * children looked up by ID. rootView and tyView both point to that single root.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderix.yrxhome.R;
import com.braderix.yrxhome.widget.YRSmartDeviceTyView;

public final class YrxhomeItemSmartDeviceTyBinding implements ViewBinding {
  @NonNull
  public final YRSmartDeviceTyView rootView;

  @NonNull
  public final YRSmartDeviceTyView tyView;

  public YrxhomeItemSmartDeviceTyBinding(@NonNull YRSmartDeviceTyView rootView,
      @NonNull YRSmartDeviceTyView tyView) {
    this.rootView = rootView;
    this.tyView = tyView;
  }

  @Override
  @NonNull
  public YRSmartDeviceTyView getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeItemSmartDeviceTyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeItemSmartDeviceTyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.yrxhome_item_smart_device_ty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeItemSmartDeviceTyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same reference is cast once for each field. A root of any other class throws
    // ClassCastException here instead of being reported as a missing view.
    YRSmartDeviceTyView tyView = (YRSmartDeviceTyView) rootView;

    return new YrxhomeItemSmartDeviceTyBinding((YRSmartDeviceTyView) rootView, tyView);
  }
}
