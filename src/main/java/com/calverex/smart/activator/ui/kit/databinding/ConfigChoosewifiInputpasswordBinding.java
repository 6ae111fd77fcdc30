/*
 * Binds the config_choosewifi_inputpassword layout, whose root is a ConstraintLayout, to ten typed
 * fields: SSID and password inputs, four icons, a permission tip, a password error text and two
 * plain views. Both inflate overloads pass the inflated root to bind, which looks up the ten
 * children by id one after another. Only when all ten are found does it build the binding; the
 * first absent one ends the search and is reported by resource name in a NullPointerException.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigChoosewifiInputpasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etSSID;

  @NonNull
  public final ImageView ivChange;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final TextView permissionTip;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final View view1;

  @NonNull
  public final View viewError;

  private ConfigChoosewifiInputpasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etPassword, @NonNull EditText etSSID, @NonNull ImageView ivChange,
      @NonNull ImageView ivLock, @NonNull ImageView ivSwitch, @NonNull ImageView ivWifi,
      @NonNull TextView permissionTip, @NonNull TextView tvPwdError, @NonNull View view1,
      @NonNull View viewError) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.etSSID = etSSID;
    this.ivChange = ivChange;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.ivWifi = ivWifi;
    this.permissionTip = permissionTip;
    this.tvPwdError = tvPwdError;
    this.view1 = view1;
    this.viewError = viewError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached instance with no parent; the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never handed to the inflater, which would then return the parent; the root is
    // added by hand so bind gets the layout's own root.
    View root = inflater.inflate(R.layout.config_choosewifi_inputpassword, parent, false);
    if (attachToParent) {
      // Throws a NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigChoosewifiInputpasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // Each step sets id before its lookup, so a break leaves id pointing at the view that was
      // not found.
      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.etSSID;
      EditText etSSID = ViewBindings.findChildViewById(rootView, id);
      if (etSSID == null) {
        break missingId;
      }

      id = R.id.ivChange;
      ImageView ivChange = ViewBindings.findChildViewById(rootView, id);
      if (ivChange == null) {
        break missingId;
      }

      // For example, if the lock icon is missing, the four views found so far are dropped and the
      // error names the resource behind R.id.iv_lock.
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

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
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

      // Reached only after all ten lookups returned views; the cast makes a root of any other type
      // throw ClassCastException.
      return new ConfigChoosewifiInputpasswordBinding((ConstraintLayout) rootView, etPassword,
          etSSID, ivChange, ivLock, ivSwitch, ivWifi, permissionTip, tvPwdError, view1, viewError);
    }
    // getResourceName turns the numeric id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
