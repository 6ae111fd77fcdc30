/*
 * Binds the camera_newui_wake_up_layout tree, exposing its LinearLayout root and the single
 * TextView tvWakeUp. inflate produces the tree, and bind checks that the TextView is present
 * before building the holder.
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

public final class CameraNewuiWakeUpLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWakeUp;

  private CameraNewuiWakeUpLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvWakeUp) {
    this.rootView = rootView;
    this.tvWakeUp = tvWakeUp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiWakeUpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiWakeUpLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout parameters only. addView below attaches the root and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_newui_wake_up_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiWakeUpLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.tv_wake_up;
      TextView tvWakeUp = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeUp == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout.
      return new CameraNewuiWakeUpLayoutBinding((LinearLayout) rootView, tvWakeUp);
    }
    // With one lookup in the block, id here is always R.id.tv_wake_up, so this exception always
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
