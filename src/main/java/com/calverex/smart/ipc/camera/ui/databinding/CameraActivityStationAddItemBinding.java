/*
 * Wraps the camera_activity_station_add_item layout, whose LinearLayout root holds the one
 * required text view, addDeviceTxt. inflate creates the tree and passes it to bind, which looks up
 * that child and either builds the binding or throws a NullPointerException naming the missing id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityStationAddItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addDeviceTxt;

  private CameraActivityStationAddItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addDeviceTxt) {
    this.rootView = rootView;
    this.addDeviceTxt = addDeviceTxt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityStationAddItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityStationAddItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached. Passing true for attachToParent requires a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.camera_activity_station_add_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityStationAddItemBinding bind(@NonNull View rootView) {
    // A missing required child is reported by its resource name.
    int id;
    missingId: {
      id = R.id.add_device_Txt;
      TextView addDeviceTxt = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceTxt == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException after the lookup has passed.
      return new CameraActivityStationAddItemBinding((LinearLayout) rootView, addDeviceTxt);
    }
    // Only add_device_Txt can fail here, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
