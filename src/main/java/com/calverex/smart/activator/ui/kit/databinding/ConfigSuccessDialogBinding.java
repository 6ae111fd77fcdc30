/*
 * Inflates a success dialog layout with a LinearLayout root and exposes a CustomStatusView and a
 * TextView as final fields. Both inflate overloads end in bind, which requires both children,
 * checked in that order, before building the instance.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.uispecs.component.loading.CustomStatusView;

public final class ConfigSuccessDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom status view from the uispecs loading package. bind returns it typed, so another view
   * type under this id fails with ClassCastException.
   */
  @NonNull
  public final CustomStatusView customView;

  @NonNull
  public final TextView tv;

  private ConfigSuccessDialogBinding(@NonNull LinearLayout rootView,
      @NonNull CustomStatusView customView, @NonNull TextView tv) {
    this.rootView = rootView;
    this.customView = customView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, since addView is called on it after inflation.
    View root = inflater.inflate(R.layout.config_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigSuccessDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.customView;
      CustomStatusView customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      // Reached only when customView was found. If tv alone is missing, the message names this id.
      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new ConfigSuccessDialogBinding((LinearLayout) rootView, customView, tv);
    }
    // getResourceName gives the id's package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
