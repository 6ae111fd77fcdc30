/*
 * Binds the camera_layout_control_panel_doorbell layout: a RelativeLayout root that is also
 * exposed as rlNp, holding one RecyclerView field. inflate creates the tree and hands it to bind,
 * which performs the one child lookup and either builds the binding or throws.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraLayoutControlPanelDoorbellBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNp;

  @NonNull
  public final RecyclerView rvController;

  private CameraLayoutControlPanelDoorbellBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlNp, @NonNull RecyclerView rvController) {
    this.rootView = rootView;
    this.rlNp = rlNp;
    this.rvController = rvController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.camera_layout_control_panel_doorbell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraLayoutControlPanelDoorbellBinding bind(@NonNull View rootView) {
    // id keeps the ID of the view being looked up, for the error message.
    int id;
    missingId: {
      // The root doubles as rlNp without any lookup, so id is not set here; it is first assigned
      // for rv_controller, the only ID that can appear in the error message.
      RelativeLayout rlNp = (RelativeLayout) rootView;

      id = R.id.rv_controller;
      RecyclerView rvController = ViewBindings.findChildViewById(rootView, id);
      if (rvController == null) {
        break missingId;
      }

      return new CameraLayoutControlPanelDoorbellBinding((RelativeLayout) rootView, rlNp,
          rvController);
    }
    // getResourceName turns the numeric ID into its full resource name, so the
    // NullPointerException message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
