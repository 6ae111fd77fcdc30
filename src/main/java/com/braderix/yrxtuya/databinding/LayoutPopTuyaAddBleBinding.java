/*
 * Wraps the pop-up layout R.layout.layout_pop_tuya_add_ble, whose fourteen children include a done
 * FButton, a RecyclerView, three images, two LinearLayouts, six texts and one Button. inflate
 * builds the tree and passes its root to bind. bind resolves every child by id and either returns
 * one binding holding all of them or throws naming the first absent id. Callers reach the outer
 * LinearLayout through getRoot and the children through public final fields that never change
 * after construction.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class LayoutPopTuyaAddBleBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, whose return type is narrowed to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final LinearLayout containerBtn;

  @NonNull
  public final ImageView deviceIcon;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout layBlueShowDevice;

  @NonNull
  public final RecyclerView rvBluetoothScanList;

  @NonNull
  public final TextView tvBleSearchEmpty;

  @NonNull
  public final TextView tvDeviceIp;

  /**
   * This field is typed as a Button, so the view under R.id.tv_device_manually_select must be a
   * Button or a subclass; otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final Button tvDeviceManuallySelect;

  @NonNull
  public final TextView tvDeviceMore;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvDeviceTip;

  @NonNull
  public final TextView tvPopupTitle;

  private LayoutPopTuyaAddBleBinding(@NonNull LinearLayout rootView, @NonNull FButton btnDone,
      @NonNull LinearLayout containerBtn, @NonNull ImageView deviceIcon, @NonNull ImageView ivLeft,
      @NonNull ImageView ivLoading, @NonNull LinearLayout layBlueShowDevice,
      @NonNull RecyclerView rvBluetoothScanList, @NonNull TextView tvBleSearchEmpty,
      @NonNull TextView tvDeviceIp, @NonNull Button tvDeviceManuallySelect,
      @NonNull TextView tvDeviceMore, @NonNull TextView tvDeviceName, @NonNull TextView tvDeviceTip,
      @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.containerBtn = containerBtn;
    this.deviceIcon = deviceIcon;
    this.ivLeft = ivLeft;
    this.ivLoading = ivLoading;
    this.layBlueShowDevice = layBlueShowDevice;
    this.rvBluetoothScanList = rvBluetoothScanList;
    this.tvBleSearchEmpty = tvBleSearchEmpty;
    this.tvDeviceIp = tvDeviceIp;
    this.tvDeviceManuallySelect = tvDeviceManuallySelect;
    this.tvDeviceMore = tvDeviceMore;
    this.tvDeviceName = tvDeviceName;
    this.tvDeviceTip = tvDeviceTip;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopTuyaAddBleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root's layout_ attributes are not turned into layout parameters until
    // the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopTuyaAddBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed to false so inflate returns the new LinearLayout itself. When attachToParent
    // is true, the add happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pop_tuya_add_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a layout missing an id is already attached to the parent
    // when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LayoutPopTuyaAddBleBinding bind(@NonNull View rootView) {
    int id;
    // The fourteen lookups run in field order, and each sets id first, so a break leaves id on the
    // first missing view. If tvDeviceIp and tvPopupTitle are both absent, the message names
    // tv_device_ip, because it is checked earlier.
    missingId: {
      id = R.id.btnDone;
      FButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.containerBtn;
      LinearLayout containerBtn = ViewBindings.findChildViewById(rootView, id);
      if (containerBtn == null) {
        break missingId;
      }

      id = R.id.device_icon;
      ImageView deviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (deviceIcon == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivLoading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.lay_blue_show_device;
      LinearLayout layBlueShowDevice = ViewBindings.findChildViewById(rootView, id);
      if (layBlueShowDevice == null) {
        break missingId;
      }

      id = R.id.rvBluetoothScanList;
      // The RecyclerView is returned bare: it has no adapter or layout manager set here, so it
      // shows nothing until a caller supplies them.
      RecyclerView rvBluetoothScanList = ViewBindings.findChildViewById(rootView, id);
      if (rvBluetoothScanList == null) {
        break missingId;
      }

      id = R.id.tv_ble_search_empty;
      TextView tvBleSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchEmpty == null) {
        break missingId;
      }

      id = R.id.tv_device_ip;
      TextView tvDeviceIp = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceIp == null) {
        break missingId;
      }

      id = R.id.tv_device_manually_select;
      Button tvDeviceManuallySelect = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceManuallySelect == null) {
        break missingId;
      }

      id = R.id.tv_device_more;
      TextView tvDeviceMore = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceMore == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_device_tip;
      TextView tvDeviceTip = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceTip == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout; any other root passes every lookup
      // and then throws ClassCastException.
      return new LayoutPopTuyaAddBleBinding((LinearLayout) rootView, btnDone, containerBtn,
          deviceIcon, ivLeft, ivLoading, layBlueShowDevice, rvBluetoothScanList, tvBleSearchEmpty,
          tvDeviceIp, tvDeviceManuallySelect, tvDeviceMore, tvDeviceName, tvDeviceTip, tvPopupTitle);
    }
    // getResourceName maps the numeric id back to its resource name. The failure reaches the
    // caller as a NullPointerException carrying that name, and bind never returns a partly filled
    // binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
