/*
 * Wraps a layout whose root is itself a TextView, so the binding's root and its tvSuccess field
 * are the same view object.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigBindSuccessTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same reference as rootView; this layout has no child lookup.
   */
  @NonNull
  public final TextView tvSuccess;

  private ConfigBindSuccessTitleBinding(@NonNull TextView rootView, @NonNull TextView tvSuccess) {
    this.rootView = rootView;
    this.tvSuccess = tvSuccess;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. bind then only casts the root, with no id lookup and so no
    // missing-id error.
    View root = inflater.inflate(R.layout.config_bind_success_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigBindSuccessTitleBinding bind(@NonNull View rootView) {
    // This check raises a named NullPointerException before the cast. A root that is not a
    // TextView instead throws ClassCastException at the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView tvSuccess = (TextView) rootView;

    return new ConfigBindSuccessTitleBinding((TextView) rootView, tvSuccess);
  }
}
