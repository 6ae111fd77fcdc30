/*
 * Binds the views of the blescan_activity_input_wifi layout to typed final fields. Both inflate
 * overloads end in bind, which looks up five child views by id in a fixed order and passes them,
 * with the root, to the private constructor. The first lookup that returns null stops the search,
 * and bind then throws a NullPointerException naming that view's resource. getRoot returns the
 * root view as given.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.activator.ui.kit.viewutil.WifiChooseAndInputPasswordView;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class BlescanActivityInputWifiBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final WifiChooseAndInputPasswordView chooseAndInputWifiView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final LoadingButton tvConfirm;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvWifiTitle;

  private BlescanActivityInputWifiBinding(@NonNull View rootView,
      @NonNull WifiChooseAndInputPasswordView chooseAndInputWifiView,
      @NonNull TextView tvCancel, @NonNull LoadingButton tvConfirm, @NonNull TextView tvSkip,
      @NonNull TextView tvWifiTitle) {
    this.rootView = rootView;
    this.chooseAndInputWifiView = chooseAndInputWifiView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSkip = tvSkip;
    this.tvWifiTitle = tvWifiTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BlescanActivityInputWifiBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller adds the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlescanActivityInputWifiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because it would then return the parent instead of
    // the layout's root; attaching is done by hand below.
    View root = inflater.inflate(R.layout.blescan_activity_input_wifi, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlescanActivityInputWifiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.chooseAndInputWifiView;
      WifiChooseAndInputPasswordView chooseAndInputWifiView = ViewBindings.findChildViewById(rootView, id);
      if (chooseAndInputWifiView == null) {
        break missingId;
      }

      // id is set before each lookup, so after a break it holds the missing view's id; for
      // example, with no tvCancel the block exits here with id = R.id.tvCancel.
      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      LoadingButton tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tvSkip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tvWifiTitle;
      TextView tvWifiTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiTitle == null) {
        break missingId;
      }

      return new BlescanActivityInputWifiBinding(rootView, chooseAndInputWifiView, tvCancel,
          tvConfirm, tvSkip, tvWifiTitle);
    }
    // Turns the numeric id into its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
