/*
 * Binds the camera_newui_video_toolbar_top_view layout with the same fields as
 * CameraNewuiToolbarTopViewBinding: a FrameLayout root that doubles as mainContent, a title
 * TextView found under tb_title_view and a Toolbar under toolbar_top_view. Only the layout
 * resource differs, and the two holders remain separate types even though their fields match. bind
 * either returns a holder with all three views or throws naming the absent id.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiVideoToolbarTopViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout mainContent;

  @NonNull
  public final TextView tbTitleView;

  @NonNull
  public final Toolbar toolbarTopView;

  private CameraNewuiVideoToolbarTopViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout mainContent, @NonNull TextView tbTitleView,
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
  public static CameraNewuiVideoToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiVideoToolbarTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach. When attachToParent is true the code adds the root
    // itself, which requires a non-null parent.
    View root = inflater.inflate(R.layout.camera_newui_video_toolbar_top_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiVideoToolbarTopViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // No lookup here: mainContent is the same object as rootView, so getRoot() and mainContent
      // always return one FrameLayout.
      FrameLayout mainContent = (FrameLayout) rootView;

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

      return new CameraNewuiVideoToolbarTopViewBinding((FrameLayout) rootView, mainContent,
          tbTitleView, toolbarTopView);
    }
    // Only the two searched ids can reach this point, and the message gives the resource name of
    // whichever lookup returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
