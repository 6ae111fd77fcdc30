/*
 * Inflates or wraps the activity_search_ble layout and keeps typed references to its views under a
 * LinearLayout root. Both inflate overloads end in bind, which checks six child ids in order. It
 * throws a NullPointerException naming the first id it cannot find, and only after all six are
 * found does it create the instance.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.YRBlueScanView;
import com.braderix.yrxtuya.R;

public final class ActivitySearchBleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YRBlueScanView bleView;

  @NonNull
  public final ImageView ivLeft;

  /**
   * Holds the root view itself, cast in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final LinearLayout layAddDeviceSearch;

  @NonNull
  public final LinearLayout layBlueSearch;

  @NonNull
  public final TextView tvBleSearchEmpty;

  @NonNull
  public final TextView tvBleSearchTitle;

  @NonNull
  public final TextView tvPopupTitle;

  private ActivitySearchBleBinding(@NonNull LinearLayout rootView,
      @NonNull YRBlueScanView bleView, @NonNull ImageView ivLeft,
      @NonNull LinearLayout layAddDeviceSearch, @NonNull LinearLayout layBlueSearch,
      @NonNull TextView tvBleSearchEmpty, @NonNull TextView tvBleSearchTitle,
      @NonNull TextView tvPopupTitle) {
    this.rootView = rootView;
    this.bleView = bleView;
    this.ivLeft = ivLeft;
    this.layAddDeviceSearch = layAddDeviceSearch;
    this.layBlueSearch = layBlueSearch;
    this.tvBleSearchEmpty = tvBleSearchEmpty;
    this.tvBleSearchTitle = tvBleSearchTitle;
    this.tvPopupTitle = tvPopupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root carries no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the root is added by hand below when asked, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_ble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A missing child jumps past the return to the throw below.
    missingId: {
      id = R.id.ble_view;
      YRBlueScanView bleView = ViewBindings.findChildViewById(rootView, id);
      if (bleView == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if bind is handed anything but a LinearLayout,
      // before the remaining ids are checked.
      LinearLayout layAddDeviceSearch = (LinearLayout) rootView;

      id = R.id.lay_blue_search;
      LinearLayout layBlueSearch = ViewBindings.findChildViewById(rootView, id);
      if (layBlueSearch == null) {
        break missingId;
      }

      id = R.id.tv_ble_search_empty;
      TextView tvBleSearchEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchEmpty == null) {
        break missingId;
      }

      id = R.id.tv_ble_search_title;
      TextView tvBleSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBleSearchTitle == null) {
        break missingId;
      }

      id = R.id.tv_popup_title;
      TextView tvPopupTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopupTitle == null) {
        break missingId;
      }

      return new ActivitySearchBleBinding((LinearLayout) rootView, bleView, ivLeft,
          layAddDeviceSearch, layBlueSearch, tvBleSearchEmpty, tvBleSearchTitle, tvPopupTitle);
    }
    // Example: if ble_view and ivLeft resolve but lay_blue_search does not, id is
    // R.id.lay_blue_search and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
