/*
 * Binds the storage detail screen. Its LinearLayout root holds the included toolbar, a format
 * TextView and four RelativeLayout rows for total, used, remaining space and unmount. Three of
 * those rows have a matching value TextView; the unmount row has none. inflate builds the tree
 * from R.layout.camera_activity_station_storage_detail and calls bind, which must find all nine
 * required views before the private constructor runs. A missing view ends bind with a
 * NullPointerException naming that view's resource, so a half-built binding never escapes.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationStorageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included toolbar in its own binding, which bind creates right after finding the
   * include's root view.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final TextView storageFormat;

  /**
   * The row container and its value text are separate fields, so a caller can set the number on
   * storageRemainValue and apply click or visibility changes to storageRemain.
   */
  @NonNull
  public final RelativeLayout storageRemain;

  @NonNull
  public final TextView storageRemainValue;

  @NonNull
  public final RelativeLayout storageTotal;

  @NonNull
  public final TextView storageTotalValue;

  /**
   * Unlike the total, used and remain rows, this row has no paired value TextView.
   */
  @NonNull
  public final RelativeLayout storageUmount;

  @NonNull
  public final RelativeLayout storageUsed;

  @NonNull
  public final TextView storageUsedValue;

  private CameraActivityStationStorageDetailBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull TextView storageFormat, @NonNull RelativeLayout storageRemain,
      @NonNull TextView storageRemainValue, @NonNull RelativeLayout storageTotal,
      @NonNull TextView storageTotalValue, @NonNull RelativeLayout storageUmount,
      @NonNull RelativeLayout storageUsed, @NonNull TextView storageUsedValue) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.storageFormat = storageFormat;
    this.storageRemain = storageRemain;
    this.storageRemainValue = storageRemainValue;
    this.storageTotal = storageTotal;
    this.storageTotalValue = storageTotalValue;
    this.storageUmount = storageUmount;
    this.storageUsed = storageUsed;
    this.storageUsedValue = storageUsedValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationStorageDetailBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationStorageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. A non-null parent only shapes the root's layout params, and the
    // explicit addView does the attaching.
    View root = inflater.inflate(R.layout.camera_activity_station_storage_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationStorageDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below as soon as a required view is missing.
    int id;
    // id tracks the lookup in progress; if storage_total_value is absent, id is
    // R.id.storage_total_value when control falls through to the throw.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // This runs before the later lookups, so the toolbar binding is built even when a later view
      // turns out to be missing and bind then throws.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.storage_format;
      TextView storageFormat = ViewBindings.findChildViewById(rootView, id);
      if (storageFormat == null) {
        break missingId;
      }

      id = R.id.storage_remain;
      RelativeLayout storageRemain = ViewBindings.findChildViewById(rootView, id);
      if (storageRemain == null) {
        break missingId;
      }

      id = R.id.storage_remain_value;
      TextView storageRemainValue = ViewBindings.findChildViewById(rootView, id);
      if (storageRemainValue == null) {
        break missingId;
      }

      id = R.id.storage_total;
      RelativeLayout storageTotal = ViewBindings.findChildViewById(rootView, id);
      if (storageTotal == null) {
        break missingId;
      }

      id = R.id.storage_total_value;
      TextView storageTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (storageTotalValue == null) {
        break missingId;
      }

      id = R.id.storage_umount;
      RelativeLayout storageUmount = ViewBindings.findChildViewById(rootView, id);
      if (storageUmount == null) {
        break missingId;
      }

      id = R.id.storage_used;
      RelativeLayout storageUsed = ViewBindings.findChildViewById(rootView, id);
      if (storageUsed == null) {
        break missingId;
      }

      id = R.id.storage_used_value;
      TextView storageUsedValue = ViewBindings.findChildViewById(rootView, id);
      if (storageUsedValue == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new CameraActivityStationStorageDetailBinding((LinearLayout) rootView,
          binding_actionBarLayout, storageFormat, storageRemain, storageRemainValue, storageTotal,
          storageTotalValue, storageUmount, storageUsed, storageUsedValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
