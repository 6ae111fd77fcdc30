/*
 * Inflates the free-scan device bind activity layout and resolves its one required child, a
 * RelativeLayout, into a final public field, so callers reach that view without repeated lookups.
 * Both inflate overloads end in bind, which checks that the child exists and casts the root to
 * RelativeLayout before building the instance.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

public final class ConfigActivityFreeScanDeviceBindBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlThingDeviceBindContent;

  private ConfigActivityFreeScanDeviceBindBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlThingDeviceBindContent) {
    this.rootView = rootView;
    this.rlThingDeviceBindContent = rlThingDeviceBindContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view below keeps one path for both cases. A non-null
    // parent still supplies layout params to the root. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.config_activity_free_scan_device_bind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigActivityFreeScanDeviceBindBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.rl_thing_device_bind_content;
      RelativeLayout rlThingDeviceBindContent = ViewBindings.findChildViewById(rootView, id);
      if (rlThingDeviceBindContent == null) {
        // Leaves the block with id still set to the absent child's id, which the lines below turn
        // into the error message.
        break missingId;
      }

      return new ConfigActivityFreeScanDeviceBindBinding((RelativeLayout) rootView,
          rlThingDeviceBindContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
