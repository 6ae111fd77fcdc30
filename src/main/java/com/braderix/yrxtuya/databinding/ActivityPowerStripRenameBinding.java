/*
 * Binds the activity_power_strip_rename layout, whose root is a LinearLayout, to five typed child
 * views. inflate builds the tree, and bind finds btnRename, ipvDeviceName, ivIcon,
 * renameDeviceMenuBar and tvName in that order. bind throws for the first child that is absent,
 * and the holder is built only when all five are present.
 */
package com.braderix.yrxtuya.databinding;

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

import com.zalnorel.osaio.smart.electrician.widget.InputFrameView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityPowerStripRenameBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot. bind casts the passed view to LinearLayout, so a
   * different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton btnRename;

  @NonNull
  public final InputFrameView ipvDeviceName;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final View renameDeviceMenuBar;

  @NonNull
  public final TextView tvName;

  private ActivityPowerStripRenameBinding(@NonNull LinearLayout rootView,
      @NonNull FButton btnRename, @NonNull InputFrameView ipvDeviceName, @NonNull ImageView ivIcon,
      @NonNull View renameDeviceMenuBar, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnRename = btnRename;
    this.ipvDeviceName = ipvDeviceName;
    this.ivIcon = ivIcon;
    this.renameDeviceMenuBar = renameDeviceMenuBar;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerStripRenameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerStripRenameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params and attaches manually below, so bind always receives
    // the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_power_strip_rename, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerStripRenameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnRename;
      FButton btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.ipvDeviceName;
      InputFrameView ipvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (ipvDeviceName == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.renameDeviceMenuBar;
      View renameDeviceMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (renameDeviceMenuBar == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast happens only after every lookup has passed, so a missing child is reported before
      // a wrong root type would be.
      return new ActivityPowerStripRenameBinding((LinearLayout) rootView, btnRename, ipvDeviceName,
          ivIcon, renameDeviceMenuBar, tvName);
    }
    // Turns the id of the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
