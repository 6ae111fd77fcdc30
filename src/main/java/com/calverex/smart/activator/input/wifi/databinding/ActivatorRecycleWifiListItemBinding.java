/*
 * Holds typed references to the views of the activator_recycle_wifi_list_item layout: a
 * RelativeLayout root with lock and Wi-Fi icons, a 5G tag text view and the network name text
 * view. Callers inflate the item, optionally adding it to a parent, and bind resolves the four
 * children by id. If any child is absent, bind fails with the name of the first missing id.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorRecycleWifiListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconLock;

  @NonNull
  public final ImageView iconWifi;

  @NonNull
  public final TextView tv5gTag;

  @NonNull
  public final TextView tvWifiName;

  private ActivatorRecycleWifiListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconLock, @NonNull ImageView iconWifi, @NonNull TextView tv5gTag,
      @NonNull TextView tvWifiName) {
    this.rootView = rootView;
    this.iconLock = iconLock;
    this.iconWifi = iconWifi;
    this.tv5gTag = tv5gTag;
    this.tvWifiName = tvWifiName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the parent build the item's layout params
    // while still returning the item itself. Adding it to the parent is left to the caller unless
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activator_recycle_wifi_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorRecycleWifiListItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iconLock, iconWifi, tv_5g_tag, tvWifiName, and id keeps the last one tried. So
    // an item missing both tv_5g_tag and tvWifiName is reported as tv_5g_tag.
    missingId: {
      id = R.id.iconLock;
      ImageView iconLock = ViewBindings.findChildViewById(rootView, id);
      if (iconLock == null) {
        break missingId;
      }

      id = R.id.iconWifi;
      ImageView iconWifi = ViewBindings.findChildViewById(rootView, id);
      if (iconWifi == null) {
        break missingId;
      }

      id = R.id.tv_5g_tag;
      TextView tv5gTag = ViewBindings.findChildViewById(rootView, id);
      if (tv5gTag == null) {
        break missingId;
      }

      id = R.id.tvWifiName;
      TextView tvWifiName = ViewBindings.findChildViewById(rootView, id);
      if (tvWifiName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout and throws ClassCastException
      // otherwise.
      return new ActivatorRecycleWifiListItemBinding((RelativeLayout) rootView, iconLock, iconWifi,
          tv5gTag, tvWifiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Any missing child ends here as a NullPointerException whose message carries the resource
    // name of the id kept in id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
