/*
 * Binds recycle_item_camera_lock, a LinearLayout root with an ImageView cameraLockItemIg and a
 * TextView cameraLockItemTv. The two inflate methods lead to bind, which resolves the image before
 * the text and throws on the first absent ID, so an instance always holds both views.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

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

import com.calverex.smart.ipc.camera.ui.R;

public final class RecycleItemCameraLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Resolved from camera_lock_item_ig and checked before the text view.
   */
  @NonNull
  public final ImageView cameraLockItemIg;

  @NonNull
  public final TextView cameraLockItemTv;

  /**
   * Takes views that are already resolved and checks none of them, which is why construction goes
   * through bind.
   */
  private RecycleItemCameraLockBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView cameraLockItemIg, @NonNull TextView cameraLockItemTv) {
    this.rootView = rootView;
    this.cameraLockItemIg = cameraLockItemIg;
    this.cameraLockItemTv = cameraLockItemTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleItemCameraLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleItemCameraLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // At this step the parent is used only for layout params; attachment is decided separately
    // below.
    View root = inflater.inflate(R.layout.recycle_item_camera_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root, so a layout missing either ID throws from this call.
    return bind(root);
  }

  @NonNull
  public static RecycleItemCameraLockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource ID.
    int id;
    missingId: {
      id = R.id.camera_lock_item_ig;
      ImageView cameraLockItemIg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLockItemIg == null) {
        break missingId;
      }

      // Reached only after the image view was found; if only the text view is missing, the message
      // names camera_lock_item_tv.
      id = R.id.camera_lock_item_tv;
      TextView cameraLockItemTv = ViewBindings.findChildViewById(rootView, id);
      if (cameraLockItemTv == null) {
        break missingId;
      }

      return new RecycleItemCameraLockBinding((LinearLayout) rootView, cameraLockItemIg,
          cameraLockItemTv);
    }
    // id still holds the ID of the failed lookup, because the block exits right after each null
    // check.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
