/*
 * Gives typed access to the views of the activity_teckin_name_device layout, so callers do not
 * have to look each one up by id. Both inflate overloads build the layout and pass its root to
 * bind. bind can also be used on a root that was inflated elsewhere; it finds each required child
 * in a fixed order and stores it in a final field. If any child is missing, bind throws a
 * NullPointerException naming that id, so a binding that is returned has every field set.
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

public final class ActivityTeckinNameDeviceBinding implements ViewBinding {
  /**
   * Root of the layout and the value getRoot returns; the cast in bind means the layout's root
   * must be a LinearLayout, or bind throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FButton btnRename;

  @NonNull
  public final LinearLayout editNameContainer;

  @NonNull
  public final InputFrameView ipvDeviceName;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final View menuBar;

  private ActivityTeckinNameDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull FButton btnRename, @NonNull LinearLayout editNameContainer,
      @NonNull InputFrameView ipvDeviceName, @NonNull ImageView ivDeviceIcon,
      @NonNull View menuBar) {
    this.rootView = rootView;
    this.btnRename = btnRename;
    this.editNameContainer = editNameContainer;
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
  public static ActivityTeckinNameDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeckinNameDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout parameters without attaching the view, so the value
    // returned is always the inflated root and never the parent. The view is added to parent only
    // when attachToParent asks for it, which requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.activity_teckin_name_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeckinNameDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it naming the view that was not found. For
      // example, if only ipvDeviceName is absent, the first two lookups pass and the exception
      // names ipvDeviceName's id.
      id = R.id.btnRename;
      FButton btnRename = ViewBindings.findChildViewById(rootView, id);
      if (btnRename == null) {
        break missingId;
      }

      id = R.id.editNameContainer;
      LinearLayout editNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (editNameContainer == null) {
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

      return new ActivityTeckinNameDeviceBinding((LinearLayout) rootView, btnRename,
          editNameContainer, ipvDeviceName, ivDeviceIcon, menuBar);
    }
    // getResourceName gives the full package:type/entry name, so the message points straight at
    // the missing layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
