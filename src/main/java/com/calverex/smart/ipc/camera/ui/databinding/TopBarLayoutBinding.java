/*
 * Binds a top-bar layout whose FrameLayout root holds a Toolbar, a title TextView and two
 * ImageViews, and exposes them as final fields. inflate hands the inflated root to bind, which
 * checks the four looked-up children in turn and throws on the first one that is missing.
 * mainContent is never looked up: it is the root cast to FrameLayout, so it and getRoot refer to
 * one object.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class TopBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cameraCloudEntrance;

  /**
   * The same reference as rootView. It has no ID of its own to check, so it can never be the view
   * named in the exception.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ImageView recyclerState;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  private TopBarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cameraCloudEntrance, @NonNull FrameLayout mainContent,
      @NonNull ImageView recyclerState, @NonNull TextView tbTitleView,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.cameraCloudEntrance = cameraCloudEntrance;
    this.mainContent = mainContent;
    this.recyclerState = recyclerState;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView, and only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.top_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopBarLayoutBinding bind(@NonNull View rootView) {
    int id;
    // If the block is left by break, id names the lookup that returned null. Falling through to
    // the return means every check passed.
    missingId: {
      id = R.id.camera_cloud_entrance;
      ImageView cameraCloudEntrance = ViewBindings.findChildViewById(rootView, id);
      if (cameraCloudEntrance == null) {
        break missingId;
      }

      // The root view itself serves as the main content container.
      FrameLayout mainContent = (FrameLayout) rootView;

      // The FrameLayout cast above runs before this lookup. A root of another type therefore fails
      // with ClassCastException after only camera_cloud_entrance has been checked.
      id = R.id.recycler_state;
      ImageView recyclerState = ViewBindings.findChildViewById(rootView, id);
      if (recyclerState == null) {
        break missingId;
      }

      id = R.id.tb_title_view;
      TextView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      return new TopBarLayoutBinding((FrameLayout) rootView, cameraCloudEntrance, mainContent,
          recyclerState, tbTitleView, toolbarTopView);
    }
    // getResourceName turns the int ID into a readable package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
