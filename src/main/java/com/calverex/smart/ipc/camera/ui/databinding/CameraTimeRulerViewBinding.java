/*
 * Gives typed access to camera_time_ruler_view, a LinearLayout root holding a single
 * TimeRulerRealView. inflate parses the layout and passes it to bind. bind returns a binding only
 * when the time_ruler child exists and otherwise throws naming that id.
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

import com.calverex.smart.camera.uiview.timerrulerview.TimeRulerRealView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraTimeRulerViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child this binding exposes. It is stored exactly as found, so any change made through
   * this field shows in the inflated layout.
   */
  @NonNull
  public final TimeRulerRealView timeRuler;

  private CameraTimeRulerViewBinding(@NonNull LinearLayout rootView,
      @NonNull TimeRulerRealView timeRuler) {
    this.rootView = rootView;
    this.timeRuler = timeRuler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTimeRulerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTimeRulerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, since addView is then skipped.
    View root = inflater.inflate(R.layout.camera_time_ruler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTimeRulerViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      // With a single lookup, any missing-view error always names time_ruler.
      id = R.id.time_ruler;
      TimeRulerRealView timeRuler = ViewBindings.findChildViewById(rootView, id);
      if (timeRuler == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws a ClassCastException.
      return new CameraTimeRulerViewBinding((LinearLayout) rootView, timeRuler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
