/*
 * Binds the camera_display_adjust tree: a LinearLayout root holding an included action bar and
 * three CameraSeekBarWithTitleLayout views, named for brightness, contrast and sharpness. The
 * action bar is wrapped in its own CameraNewuiPanelMoreToolbarTopViewBinding. inflate builds the
 * tree and passes it to bind. bind resolves the children in a fixed order and constructs the
 * instance only when all are found.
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

public final class CameraDisplayAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding object, not the action bar View; reach the view through this binding.
   */
  @NonNull
  public final CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout;

  @NonNull
  public final CameraSeekBarWithTitleLayout displayBrightLl;

  @NonNull
  public final CameraSeekBarWithTitleLayout displayContrastLl;

  @NonNull
  public final CameraSeekBarWithTitleLayout displaySharpnessLl;

  private CameraDisplayAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull CameraNewuiPanelMoreToolbarTopViewBinding actionBarLayout,
      @NonNull CameraSeekBarWithTitleLayout displayBrightLl,
      @NonNull CameraSeekBarWithTitleLayout displayContrastLl,
      @NonNull CameraSeekBarWithTitleLayout displaySharpnessLl) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.displayBrightLl = displayBrightLl;
    this.displayContrastLl = displayContrastLl;
    this.displaySharpnessLl = displaySharpnessLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraDisplayAdjustBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraDisplayAdjustBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; parent only supplies layout parameters. attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.camera_display_adjust, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraDisplayAdjustBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }
      // The nested bind runs before any seek bar lookup. Any exception it throws therefore
      // surfaces before a missing seek bar could be reported, and that exception comes from the
      // nested bind, not from the missing-view message at the end.
      CameraNewuiPanelMoreToolbarTopViewBinding binding_actionBarLayout = CameraNewuiPanelMoreToolbarTopViewBinding.bind(actionBarLayout);

      id = R.id.display_bright_Ll;
      CameraSeekBarWithTitleLayout displayBrightLl = ViewBindings.findChildViewById(rootView, id);
      if (displayBrightLl == null) {
        break missingId;
      }

      // If the brightness layout exists but display_contrast_Ll does not, id holds that contrast
      // id at the break, so the message names it and sharpness is never searched.
      id = R.id.display_contrast_Ll;
      CameraSeekBarWithTitleLayout displayContrastLl = ViewBindings.findChildViewById(rootView, id);
      if (displayContrastLl == null) {
        break missingId;
      }

      id = R.id.display_sharpness_Ll;
      CameraSeekBarWithTitleLayout displaySharpnessLl = ViewBindings.findChildViewById(rootView, id);
      if (displaySharpnessLl == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after every lookup succeeds; a root of another type throws
      // ClassCastException.
      return new CameraDisplayAdjustBinding((LinearLayout) rootView, binding_actionBarLayout,
          displayBrightLl, displayContrastLl, displaySharpnessLl);
    }
    // Maps the id held in id at the break to its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
