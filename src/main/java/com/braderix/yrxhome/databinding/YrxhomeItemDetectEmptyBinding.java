/*
 * Binds the yrxhome_item_detect_empty layout, whose ConstraintLayout root contains one required
 * child with the btnAddDevice ID, exposed as addDeviceButton. Both inflate overloads end in bind,
 * which casts the root and looks up that child. If the child is absent, bind throws a
 * NullPointerException that gives its resource name.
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

public final class YrxhomeItemDetectEmptyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView addDeviceButton;

  @NonNull
  public final ConstraintLayout layout;

  public YrxhomeItemDetectEmptyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout layout, @NonNull AppCompatTextView addDeviceButton) {
    this.rootView = rootView;
    this.layout = layout;
    this.addDeviceButton = addDeviceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeItemDetectEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeItemDetectEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs on parent before bind when attachToParent is true, so parent must be non-null
    // in that case. The binding is returned whether or not the view was attached.
    View root = inflater.inflate(R.layout.yrxhome_item_detect_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeItemDetectEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // layout is the same object as rootView, typed as ConstraintLayout. A root of any other type
      // makes this cast throw ClassCastException before any lookup runs.
      ConstraintLayout layout = (ConstraintLayout) rootView;

      id = R.id.btnAddDevice;
      AppCompatTextView addDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceButton == null) {
        break missingId;
      }

      return new YrxhomeItemDetectEmptyBinding((ConstraintLayout) rootView, layout, addDeviceButton
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
