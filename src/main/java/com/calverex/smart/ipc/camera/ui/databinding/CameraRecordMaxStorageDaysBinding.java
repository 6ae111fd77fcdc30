/*
 * Gives typed access to the camera_record_max_storage_days layout: a toolbar binding and a
 * CameraSeekBarWithTitleLayout under a LinearLayout root. Both inflate overloads end in bind. bind
 * resolves the two required children in order and builds the binding only when both exist;
 * otherwise it throws, naming the first id it could not find. The single-argument inflate leaves
 * the view unattached, so the caller must add getRoot to a parent.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.CameraSeekBarWithTitleLayout;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraRecordMaxStorageDaysBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  /**
   * Found by the id record_max_storage_days_Ll. bind stores it exactly as found, so anything set
   * on it affects the layout on screen directly.
   */
  @NonNull
  public final CameraSeekBarWithTitleLayout recordMaxStorageDaysLl;

  private CameraRecordMaxStorageDaysBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull CameraSeekBarWithTitleLayout recordMaxStorageDaysLl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.recordMaxStorageDaysLl = recordMaxStorageDaysLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params even when attachToParent is false. It may be null only when
    // attachToParent is false, because addView below is called on it.
    View root = inflater.inflate(R.layout.camera_record_max_storage_days, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraRecordMaxStorageDaysBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout =
          CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      // This is checked only after the toolbar is found and bound, so a layout missing both
      // children reports action_bar_layout.
      id = R.id.record_max_storage_days_Ll;
      CameraSeekBarWithTitleLayout recordMaxStorageDaysLl = ViewBindings.findChildViewById(rootView, id);
      if (recordMaxStorageDaysLl == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view error.
      return new CameraRecordMaxStorageDaysBinding((LinearLayout) rootView, binding_actionBarLayout,
          recordMaxStorageDaysLl);
    }
    // getResourceName turns the id left by the break into its full resource name. For example, if
    // the seek bar layout is missing, the message ends with the name of
    // record_max_storage_days_Ll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
