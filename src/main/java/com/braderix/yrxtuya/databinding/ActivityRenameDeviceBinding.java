/*
 * Binds the activity_rename_device layout, a LinearLayout root with four required children:
 * btnRename, ipvDeviceName, ivDeviceIcon and menuBar. The inflate overloads produce the tree and
 * defer to bind. bind looks the children up in that order and either builds the holder or throws,
 * naming the first child not found.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnorel.osaio.smart.electrician.widget.InputFrameView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityRenameDeviceBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot, typed as LinearLayout because bind casts the root to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton btnRename;

  @NonNull
  public final InputFrameView ipvDeviceName;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final View menuBar;

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private ActivityRenameDeviceBinding(@NonNull LinearLayout rootView, @NonNull FButton btnRename,
      @NonNull InputFrameView ipvDeviceName, @NonNull ImageView ivDeviceIcon,
      @NonNull View menuBar) {
    this.rootView = rootView;
    this.btnRename = btnRename;
    this.ipvDeviceName = ipvDeviceName;
    this.ivDeviceIcon = ivDeviceIcon;
    this.menuBar = menuBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRenameDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRenameDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params. Attaching is done separately so the
    // returned binding wraps the inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_rename_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRenameDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any break leaves id holding the lookup that failed, which the code after the block reports.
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

      id = R.id.ivDeviceIcon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.menuBar;
      View menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      return new ActivityRenameDeviceBinding((LinearLayout) rootView, btnRename, ipvDeviceName,
          ivDeviceIcon, menuBar);
    }
    // Builds the message from the resource name; a missing menuBar, for instance, yields text
    // ending in id/menuBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
