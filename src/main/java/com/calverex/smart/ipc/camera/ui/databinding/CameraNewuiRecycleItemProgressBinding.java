/*
 * Binds a row layout holding a progress bar and a text view, so callers reach both children
 * through typed fields instead of repeated lookups. Callers get an instance from either inflate
 * overload, which inflates the layout and passes the new root to bind, or by calling bind on a
 * view that is already inflated. bind checks that both children exist before the private
 * constructor stores them, so each field is set once and is never null afterwards.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiRecycleItemProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar settingItemProgress;

  @NonNull
  public final TextView settingItemText;

  private CameraNewuiRecycleItemProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar settingItemProgress, @NonNull TextView settingItemText) {
    this.rootView = rootView;
    this.settingItemProgress = settingItemProgress;
    this.settingItemText = settingItemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiRecycleItemProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and comes back
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiRecycleItemProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and the parent only supplies layout params; attaching
    // afterwards by hand means bind always gets the layout's own root, not the parent that the
    // inflater returns when it attaches.
    View root = inflater.inflate(R.layout.camera_newui_recycle_item_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiRecycleItemProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.setting_item_progress;
      ProgressBar settingItemProgress = ViewBindings.findChildViewById(rootView, id);
      if (settingItemProgress == null) {
        break missingId;
      }

      id = R.id.setting_item_text;
      TextView settingItemText = ViewBindings.findChildViewById(rootView, id);
      if (settingItemText == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new CameraNewuiRecycleItemProgressBinding((LinearLayout) rootView,
          settingItemProgress, settingItemText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
