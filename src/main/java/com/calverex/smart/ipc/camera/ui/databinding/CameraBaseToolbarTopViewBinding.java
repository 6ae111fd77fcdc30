/*
 * Wraps the inflated toolbar-top layout, whose FrameLayout root also serves as the main content
 * container, and exposes a title view and a Toolbar. Inflation goes through bind, which requires
 * only the two child views; the container is the root itself, so only those two can be reported
 * missing.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.ToolBarTitleView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraBaseToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final ToolBarTitleView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  private CameraBaseToolbarTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContent, @NonNull ToolBarTitleView tbTitleView,
      @NonNull Toolbar toolbarTopView) {
    this.rootView = rootView;
    this.mainContent = mainContent;
    this.tbTitleView = tbTitleView;
    this.toolbarTopView = toolbarTopView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraBaseToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraBaseToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root; attaching to parent, which must then be non-null, is done by
    // addView below.
    View root = inflater.inflate(R.layout.camera_base_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraBaseToolbarTopViewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its resource name.
    FrameLayout mainContent = (FrameLayout) rootView;

    int id;
    // Only tb_title_view and toolbar_top_view are searched for; if tb_title_view is absent,
    // toolbar_top_view is not checked.
    missingId: {
      id = R.id.tb_title_view;
      ToolBarTitleView tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }

      id = R.id.toolbar_top_view;
      Toolbar toolbarTopView = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopView == null) {
        break missingId;
      }

      // The root is cast again here; a root that is not a FrameLayout already failed at the
      // earlier cast before any lookup ran.
      return new CameraBaseToolbarTopViewBinding((FrameLayout) rootView, mainContent, tbTitleView,
          toolbarTopView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
