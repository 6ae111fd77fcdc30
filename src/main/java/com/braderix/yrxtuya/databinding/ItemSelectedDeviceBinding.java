/*
 * Holds typed references to the item_selected_device layout: a CheckBox, an ImageView and a
 * TextView under a ConstraintLayout root. Both inflate overloads end in bind, which resolves the
 * three views by ID in field order and builds the holder only when all are present. The fields are
 * final, so a holder stays tied to the one view tree it was bound to.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ItemSelectedDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbDeviceSelected;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  private ItemSelectedDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbDeviceSelected, @NonNull ImageView ivDeviceIcon,
      @NonNull TextView tvDeviceName) {
    this.rootView = rootView;
    this.cbDeviceSelected = cbDeviceSelected;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceName = tvDeviceName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, while adding the view is left to the check below.
    View root = inflater.inflate(R.layout.item_selected_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if the layout lacks all its views the error names cbDeviceSelected.
      id = R.id.cbDeviceSelected;
      CheckBox cbDeviceSelected = ViewBindings.findChildViewById(rootView, id);
      if (cbDeviceSelected == null) {
        break missingId;
      }

      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tvDeviceName;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or ClassCastException is thrown.
      return new ItemSelectedDeviceBinding((ConstraintLayout) rootView, cbDeviceSelected,
          ivDeviceIcon, tvDeviceName);
    }
    // Reached only after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
