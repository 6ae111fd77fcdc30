/*
 * Holds typed references to the activator_fragment_wifi_password_input layout, whose root is a
 * LinearLayout. Its children are a LoadingButton, the password EditText, lock and switch icons, a
 * left action icon, a ScrollView, a divider and three text views. Inflation always goes through
 * bind, which resolves each child by id and throws with the name of the first missing id. Unlike
 * the other fields, container is not looked up: it is the root itself, so container and getRoot
 * return the same object.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.uispecs.component.loadingButton.LoadingButton;

public final class ActivatorFragmentWifiPasswordInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoadingButton btnNext;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final EditText etPassword;

  /**
   * Bound from R.id.iv_lock, so renaming that id in the layout means changing the lookup in bind
   * to match.
   */
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivSwitch;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvPwdError;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentWifiPasswordInputBinding(@NonNull LinearLayout rootView,
      @NonNull LoadingButton btnNext, @NonNull LinearLayout container, @NonNull View dividerLine,
      @NonNull EditText etPassword, @NonNull ImageView ivLock, @NonNull ImageView ivSwitch,
      @NonNull ImageView leftActionIcon, @NonNull ScrollView scrollView,
      @NonNull TextView tvPwdError, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.container = container;
    this.dividerLine = dividerLine;
    this.etPassword = etPassword;
    this.ivLock = ivLock;
    this.ivSwitch = ivSwitch;
    this.leftActionIcon = leftActionIcon;
    this.scrollView = scrollView;
    this.tvPwdError = tvPwdError;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentWifiPasswordInputBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout's root, which bind casts to
    // LinearLayout. Attaching afterwards requires a non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_wifi_password_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentWifiPasswordInputBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, on break, it names the missing view. The order decides
    // which id is reported when several are absent: missing both etPassword and tvTitle reports
    // etPassword.
    missingId: {
      id = R.id.btnNext;
      LoadingButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // There is no lookup here: container is the root cast to LinearLayout, so it is never
      // missing. If btnNext was found but the root is not a LinearLayout, this cast throws
      // ClassCastException instead of the missing-view error.
      LinearLayout container = (LinearLayout) rootView;

      // Snake-case ids (divider_line, iv_lock, scroll_view) map to camel-case fields, so a rename
      // on either side must be matched in this method.
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.etPassword;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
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

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvPwdError;
      TextView tvPwdError = ViewBindings.findChildViewById(rootView, id);
      if (tvPwdError == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all ten looked-up children were found. rootView is passed both as the
      // root and, through container, as a field.
      return new ActivatorFragmentWifiPasswordInputBinding((LinearLayout) rootView, btnNext,
          container, dividerLine, etPassword, ivLock, ivSwitch, leftActionIcon, scrollView,
          tvPwdError, tvSubtitle, tvTitle);
    }
    // Builds the message from the resource name, e.g. one ending in id/tvPwdError when the error
    // text view is absent. A missing view surfaces as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
