/*
 * Holds typed references to the nine required views of the item_tuya_ble_device layout: two
 * ImageViews, three TextViews and four ConstraintLayouts, among them layBlue and the left, centre
 * and right containers. inflate builds the tree and passes it to bind, which looks each view up by
 * ID in declaration order and constructs the holder only when every one is found. The private
 * constructor stores the root and the nine views in final fields, so a returned holder has no null
 * view field and stays tied to one tree. A view missing from the layout makes bind throw instead
 * of returning a partial holder.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

public final class ItemTuyaBleDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemSmartDevice;

  @NonNull
  public final ImageView ivScanBluetoothDeviceLoading;

  @NonNull
  public final ConstraintLayout layBlue;

  @NonNull
  public final TextView tvItemSmartAddress;

  @NonNull
  public final TextView tvItemSmartNormalDeviceName;

  @NonNull
  public final TextView tvScanBluetoothDeviceConnect;

  @NonNull
  public final ConstraintLayout vItemSmartNormalDeviceCenter;

  @NonNull
  public final ConstraintLayout vItemSmartNormalDeviceLeft;

  @NonNull
  public final ConstraintLayout vItemSmartNormalDeviceRight;

  private ItemTuyaBleDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemSmartDevice, @NonNull ImageView ivScanBluetoothDeviceLoading,
      @NonNull ConstraintLayout layBlue, @NonNull TextView tvItemSmartAddress,
      @NonNull TextView tvItemSmartNormalDeviceName,
      @NonNull TextView tvScanBluetoothDeviceConnect,
      @NonNull ConstraintLayout vItemSmartNormalDeviceCenter,
      @NonNull ConstraintLayout vItemSmartNormalDeviceLeft,
      @NonNull ConstraintLayout vItemSmartNormalDeviceRight) {
    this.rootView = rootView;
    this.ivItemSmartDevice = ivItemSmartDevice;
    this.ivScanBluetoothDeviceLoading = ivScanBluetoothDeviceLoading;
    this.layBlue = layBlue;
    this.tvItemSmartAddress = tvItemSmartAddress;
    this.tvItemSmartNormalDeviceName = tvItemSmartNormalDeviceName;
    this.tvScanBluetoothDeviceConnect = tvScanBluetoothDeviceConnect;
    this.vItemSmartNormalDeviceCenter = vItemSmartNormalDeviceCenter;
    this.vItemSmartNormalDeviceLeft = vItemSmartNormalDeviceLeft;
    this.vItemSmartNormalDeviceRight = vItemSmartNormalDeviceRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTuyaBleDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the view is not attached and no parent-derived layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTuyaBleDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the inflater can build layout params for it, but attaching is done below
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_tuya_ble_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTuyaBleDeviceBinding bind(@NonNull View rootView) {
    int id;
    // Nine lookups run in the order of the constructor's parameters; id is updated before each, so
    // a break leaves it on the first absent view, for example R.id.layBlue when both image views
    // exist but layBlue does not.
    missingId: {
      id = R.id.ivItemSmartDevice;
      ImageView ivItemSmartDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSmartDevice == null) {
        break missingId;
      }

      id = R.id.ivScanBluetoothDeviceLoading;
      ImageView ivScanBluetoothDeviceLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivScanBluetoothDeviceLoading == null) {
        break missingId;
      }

      id = R.id.layBlue;
      // The lookup is typed by the variable, so a view with this ID that is not a ConstraintLayout
      // throws ClassCastException rather than the missing-view error.
      ConstraintLayout layBlue = ViewBindings.findChildViewById(rootView, id);
      if (layBlue == null) {
        break missingId;
      }

      id = R.id.tvItemSmartAddress;
      TextView tvItemSmartAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSmartAddress == null) {
        break missingId;
      }

      id = R.id.tvItemSmartNormalDeviceName;
      TextView tvItemSmartNormalDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSmartNormalDeviceName == null) {
        break missingId;
      }

      id = R.id.tvScanBluetoothDeviceConnect;
      TextView tvScanBluetoothDeviceConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvScanBluetoothDeviceConnect == null) {
        break missingId;
      }

      id = R.id.vItemSmartNormalDeviceCenter;
      ConstraintLayout vItemSmartNormalDeviceCenter = ViewBindings.findChildViewById(rootView, id);
      if (vItemSmartNormalDeviceCenter == null) {
        break missingId;
      }

      id = R.id.vItemSmartNormalDeviceLeft;
      ConstraintLayout vItemSmartNormalDeviceLeft = ViewBindings.findChildViewById(rootView, id);
      if (vItemSmartNormalDeviceLeft == null) {
        break missingId;
      }

      id = R.id.vItemSmartNormalDeviceRight;
      ConstraintLayout vItemSmartNormalDeviceRight = ViewBindings.findChildViewById(rootView, id);
      if (vItemSmartNormalDeviceRight == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several share a type, so swapping
      // two of the same type would still compile but bind the wrong views.
      return new ItemTuyaBleDeviceBinding((ConstraintLayout) rootView, ivItemSmartDevice,
          ivScanBluetoothDeviceLoading, layBlue, tvItemSmartAddress, tvItemSmartNormalDeviceName,
          tvScanBluetoothDeviceConnect, vItemSmartNormalDeviceCenter, vItemSmartNormalDeviceLeft,
          vItemSmartNormalDeviceRight);
    }
    // getResourceName gives a readable package:id/entry name for the ID whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
