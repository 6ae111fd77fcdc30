/*
 * Holds typed references to the root FrameLayout and seven child views of the
 * activator_fragment_device_wifi_list layout: a container, two action icons, the RecyclerView and
 * three text views. Both inflate overloads end in bind, which looks up every child by id. It
 * builds the binding only when all of them are present; otherwise it throws, naming the first id
 * it could not find.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;

public final class ActivatorFragmentDeviceWifiListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView leftActionIcon;

  @NonNull
  public final ImageView rightActionIcon;

  @NonNull
  public final RecyclerView rvWifiList;

  @NonNull
  public final TextView tvBleConnect;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private ActivatorFragmentDeviceWifiListBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout container, @NonNull ImageView leftActionIcon,
      @NonNull ImageView rightActionIcon, @NonNull RecyclerView rvWifiList,
      @NonNull TextView tvBleConnect, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.leftActionIcon = leftActionIcon;
    this.rightActionIcon = rightActionIcon;
    this.rvWifiList = rvWifiList;
    this.tvBleConnect = tvBleConnect;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing no parent and no attach, so no parent supplies layout params for the
    // inflated root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that bind receives the layout's own root rather than the
    // parent. The view is added below only when attachToParent is true, and that case needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activator_fragment_device_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivatorFragmentDeviceWifiListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so breaking out of this labelled block
    // leaves id set to the first missing view. Lookups run in field order, so if both tvSubtitle
    // and tvTitle are absent, the error names tvSubtitle.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.leftActionIcon;
      ImageView leftActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftActionIcon == null) {
        break missingId;
      }

      id = R.id.rightActionIcon;
      ImageView rightActionIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightActionIcon == null) {
        break missingId;
      }

      id = R.id.rvWifiList;
      RecyclerView rvWifiList = ViewBindings.findChildViewById(rootView, id);
      if (rvWifiList == null) {
        break missingId;
      }

      id = R.id.tvBleConnect;
      TextView tvBleConnect = ViewBindings.findChildViewById(rootView, id);
      if (tvBleConnect == null) {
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

      // Reached only when all seven lookups found a view. The cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ActivatorFragmentDeviceWifiListBinding((FrameLayout) rootView, container,
          leftActionIcon, rightActionIcon, rvWifiList, tvBleConnect, tvSubtitle, tvTitle);
    }
    // Turns the numeric id into its full resource name for the message, e.g. one ending in
    // id/rvWifiList when the RecyclerView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
