/*
 * Binds the yrxhome_item_device_add layout: a ConstraintLayout root, exposed as both rootView and
 * layout, with a text view under btnAddDevice and a plain View under vAddDevice. inflate passes
 * the root to bind, which resolves the two children in that order. bind stops at the first child
 * that is absent and throws a NullPointerException that names its resource.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxhome.R;

public final class YrxhomeItemDeviceAddBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addDeviceButton;

  @NonNull
  public final View addDeviceView;

  @NonNull
  public final ConstraintLayout layout;

  public YrxhomeItemDeviceAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatTextView addDeviceButton,
      @NonNull View addDeviceView) {
    this.rootView = rootView;
    this.layout = layout;
    this.addDeviceButton = addDeviceButton;
    this.addDeviceView = addDeviceView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeItemDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeItemDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The parent only supplies layout params here,
    // and addView below does the attaching.
    View root = inflater.inflate(R.layout.yrxhome_item_device_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeItemDeviceAddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      ConstraintLayout layout = (ConstraintLayout) rootView;

      // The button lookup runs before vAddDevice, so if both are absent, the error names
      // btnAddDevice. id keeps the last ID tried when the block is left.
      id = R.id.btnAddDevice;
      AppCompatTextView addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      id = R.id.vAddDevice;
      View addDeviceView = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceView == null) {
        break missingId;
      }

      return new YrxhomeItemDeviceAddBinding((ConstraintLayout) rootView, layout, addDeviceButton,
          addDeviceView);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message. It
    // throws Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
