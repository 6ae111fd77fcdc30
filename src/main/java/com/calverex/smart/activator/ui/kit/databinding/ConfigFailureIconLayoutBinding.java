/*
 * Wraps the config_failure_icon_layout root, a LinearLayout, in a binding that exposes no child
 * views, so bind only checks and casts the root.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigFailureIconLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ConfigFailureIconLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigFailureIconLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigFailureIconLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout's root; attaching happens
    // below.
    View root = inflater.inflate(R.layout.config_failure_icon_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigFailureIconLayoutBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ConfigFailureIconLayoutBinding((LinearLayout) rootView);
  }
}
