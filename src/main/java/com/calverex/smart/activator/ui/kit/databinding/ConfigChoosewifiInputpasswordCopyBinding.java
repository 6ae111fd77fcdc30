/*
 * Inflates a Wi-Fi selection and password input layout and resolves thirteen required child views
 * into final fields under a LinearLayout root: two EditTexts, three ImageViews, four TextViews,
 * two RelativeLayouts and two plain Views. Callers use inflate, which builds the view tree and
 * hands it to bind. bind looks up each id in a fixed order and calls the private constructor only
 * when every one is found, so a partly filled binding is never returned.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigChoosewifiInputpasswordCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findChildViewById infers its generic return type from this declaration, so a view of another
   * type under this id fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSSID;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView permissionTip;

  @NonNull
  public final RelativeLayout rlContainerWifiSsid;

  @NonNull
  public final RelativeLayout rlContainerWifiSsidPass;

  @NonNull
  public final TextView tvChange;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final TextView tvPwdErrorTip;

  /**
   * Declared as plain View, so only View methods are available without a cast, and any widget type
   * under this id passes bind.
   */
  @NonNull
  public final View view1;

  @NonNull
  public final View viewError;

  private ConfigChoosewifiInputpasswordCopyBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etPassword, @NonNull EditText etSSID, @NonNull ImageView ivLock,
      @NonNull ImageView ivSwitch, @NonNull ImageView ivWifi, @NonNull TextView permissionTip,
      @NonNull RelativeLayout rlContainerWifiSsid, @NonNull RelativeLayout rlContainerWifiSsidPass,
      @NonNull TextView tvChange, @NonNull TextView tvPwdError, @NonNull TextView tvPwdErrorTip,
      @NonNull View view1, @NonNull View viewError) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etSSID = etSSID;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.ivWifi = ivWifi;
    this.permissionTip = permissionTip;
    this.rlContainerWifiSsid = rlContainerWifiSsid;
    this.rlContainerWifiSsidPass = rlContainerWifiSsidPass;
    this.tvChange = tvChange;
    this.tvPwdError = tvPwdError;
    this.tvPwdErrorTip = tvPwdErrorTip;
    this.view1 = view1;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params, but the root is attached only below.
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.config_choosewifi_inputpassword_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordCopyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup reassigns id before searching, so when a break leaves the block, id holds the
    // first missing id in this order. For example, if etSSID and viewError are both absent, only
    // etSSID is reported.
    missingId: {
      id = R.id.etPassword;
      // ViewBindings.findChildViewById searches the children of rootView. It returns null when
      // rootView is not a ViewGroup, so in that case the first lookup already fails.
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etSSID;
      EditText etSSID = ViewBindings.findChildViewById(rootView, id);
      if (etSSID == null) {
        break missingId;
      }

      id = R.id.iv_lock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivSwitch;
      ImageView ivSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitch == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.permissionTip;
      TextView permissionTip = ViewBindings.findChildViewById(rootView, id);
      if (permissionTip == null) {
        break missingId;
      }

      id = R.id.rl_container_wifi_ssid;
      RelativeLayout rlContainerWifiSsid = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWifiSsid == null) {
        break missingId;
      }

      id = R.id.rl_container_wifi_ssid_pass;
      RelativeLayout rlContainerWifiSsidPass = ViewBindings.findChildViewById(rootView, id);
      if (rlContainerWifiSsidPass == null) {
        break missingId;
      }

      id = R.id.tvChange;
      TextView tvChange = ViewBindings.findChildViewById(rootView, id);
      if (tvChange == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tvPwdErrorTip;
      TextView tvPwdErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdErrorTip == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewError;
      View viewError = ViewBindings.findChildViewById(rootView, id);
      if (viewError == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the root is a LinearLayout. The argument
      // order must match the private constructor's parameter list, where the two EditText and
      // several TextView arguments could be swapped without a compile error.
      return new ConfigChoosewifiInputpasswordCopyBinding((LinearLayout) rootView, etPassword,
          etSSID, ivLock, ivSwitch, ivWifi, permissionTip, rlContainerWifiSsid,
          rlContainerWifiSsidPass, tvChange, tvPwdError, tvPwdErrorTip, view1, viewError);
    }
    // getResourceName turns the numeric id into its package:type/entry form so the message names
    // the view. It throws Resources.NotFoundException itself if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
