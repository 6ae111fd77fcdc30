/*
 * Holds typed references to the views of the activity_test_panel_mode layout: a ConstraintLayout
 * root, a RadioGroup, three RadioButtons and a TextView. Both inflate overloads end in bind, and
 * callers can also pass an already inflated root to bind directly. bind looks up each child by id
 * in a fixed order and builds the binding only when all five are found.
 */
package com.zalnorel.osaio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnorel.osaio.R;

public final class ActivityTestPanelModeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RadioButton rbAppVersion1;

  @NonNull
  public final RadioButton rbAppVersion2;

  @NonNull
  public final RadioButton rbAppVersion3;

  @NonNull
  public final RadioGroup rgVersion;

  @NonNull
  public final TextView tvVersion;

  public ActivityTestPanelModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton rbAppVersion1, @NonNull RadioButton rbAppVersion2,
      @NonNull RadioButton rbAppVersion3, @NonNull RadioGroup rgVersion,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.rbAppVersion1 = rbAppVersion1;
    this.rbAppVersion2 = rbAppVersion2;
    this.rbAppVersion3 = rbAppVersion3;
    this.rgVersion = rgVersion;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestPanelModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestPanelModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the root detached until the explicit addView; with attachToParent true, a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.activity_test_panel_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestPanelModeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    // Each step sets id before its lookup, and the first null result jumps past the return; if
    // only rb_app_version_3 is missing, id is left at R.id.rb_app_version_3 and the remaining
    // lookups never run.
    missingId: {
      id = R.id.rb_app_version_1;
      RadioButton rbAppVersion1 = ViewBindings.findChildViewById(rootView, id);
      if (rbAppVersion1 == null) {
        break missingId;
      }

      id = R.id.rb_app_version_2;
      RadioButton rbAppVersion2 = ViewBindings.findChildViewById(rootView, id);
      if (rbAppVersion2 == null) {
        break missingId;
      }

      id = R.id.rb_app_version_3;
      RadioButton rbAppVersion3 = ViewBindings.findChildViewById(rootView, id);
      if (rbAppVersion3 == null) {
        break missingId;
      }

      id = R.id.rgVersion;
      RadioGroup rgVersion = ViewBindings.findChildViewById(rootView, id);
      if (rgVersion == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast without a check, so a root of another type fails with ClassCastException
      // instead of the missing-view message.
      return new ActivityTestPanelModeBinding((ConstraintLayout) rootView, rbAppVersion1,
          rbAppVersion2, rbAppVersion3, rgVersion, tvVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
