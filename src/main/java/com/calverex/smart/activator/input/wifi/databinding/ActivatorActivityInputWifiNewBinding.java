/*
 * Wraps the root FrameLayout of the activator_activity_input_wifi_new layout so that a caller can
 * inflate or bind it and get the root back through getRoot. The layout exposes no child views
 * here, so the root is the only thing held.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorActivityInputWifiNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActivatorActivityInputWifiNewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent still supplies
    // layout params and the layout's own root is returned. The view is then added by hand, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activator_activity_input_wifi_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorActivityInputWifiNewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivatorActivityInputWifiNewBinding((FrameLayout) rootView);
  }
}
