/*
 * Binds the mobile-network notice: a TextView message and an ImageView close control inside a
 * RelativeLayout root. inflate builds the views and passes the root to bind. bind looks up the
 * message first, then the close control, and builds the binding only if both are found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMobileNetworkTipLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cameraNetworkTip;

  @NonNull
  public final ImageView cameraNetworkTipClose;

  private CameraMobileNetworkTipLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cameraNetworkTip, @NonNull ImageView cameraNetworkTipClose) {
    this.rootView = rootView;
    this.cameraNetworkTip = cameraNetworkTip;
    this.cameraNetworkTipClose = cameraNetworkTipClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMobileNetworkTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMobileNetworkTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching. It is added to the parent only when requested, so a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.camera_mobile_network_tip_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMobileNetworkTipLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup. If camera_network_tip is missing, the close control is never
    // searched, and the exception names camera_network_tip.
    missingId: {
      id = R.id.camera_network_tip;
      TextView cameraNetworkTip = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkTip == null) {
        break missingId;
      }

      id = R.id.camera_network_tip_close;
      ImageView cameraNetworkTipClose = ViewBindings.findChildViewById(rootView, id);
      if (cameraNetworkTipClose == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new CameraMobileNetworkTipLayoutBinding((RelativeLayout) rootView, cameraNetworkTip,
          cameraNetworkTipClose);
    }
    // getResourceName gives the package:type/entry form, so the message ends in id/ followed by
    // the entry name of the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
