/*
 * Binds the full-screen talk button layout: an ImageView idle button, a RippleView talking button,
 * and the root FrameLayout, which doubles as the cameraFullTalkRl field. inflate builds the tree
 * and bind finds the two children in order, taking the root for the container field. If either
 * child is missing, bind throws with its resource name.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.uiview.view.RippleView;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraNewuiFullTalkBtnBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView cameraFullTalkBtn;

  @NonNull
  public final FrameLayout cameraFullTalkRl;

  @NonNull
  public final RippleView cameraFullTalkingBtn;

  private CameraNewuiFullTalkBtnBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView cameraFullTalkBtn, @NonNull FrameLayout cameraFullTalkRl,
      @NonNull RippleView cameraFullTalkingBtn) {
    this.rootView = rootView;
    this.cameraFullTalkBtn = cameraFullTalkBtn;
    // Holds the root FrameLayout itself, the same object getRoot returns, rather than a separately
    // found child.
    this.cameraFullTalkRl = cameraFullTalkRl;
    this.cameraFullTalkingBtn = cameraFullTalkingBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraNewuiFullTalkBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraNewuiFullTalkBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only; attaching is left to addView, which throws on a null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.camera_newui_full_talk_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraNewuiFullTalkBtnBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id for the error message.
    int id;
    // The order is camera_full_talk_btn, then camera_full_talking_btn; id always holds the lookup
    // that failed, so a missing talk button is reported even if the talking button is also absent.
    missingId: {
      id = R.id.camera_full_talk_btn;
      ImageView cameraFullTalkBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullTalkBtn == null) {
        break missingId;
      }

      // Assigned between the two lookups; this cast throws ClassCastException when the root is not
      // a FrameLayout, before the second child is searched for.
      FrameLayout cameraFullTalkRl = (FrameLayout) rootView;

      id = R.id.camera_full_talking_btn;
      RippleView cameraFullTalkingBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraFullTalkingBtn == null) {
        break missingId;
      }

      return new CameraNewuiFullTalkBtnBinding((FrameLayout) rootView, cameraFullTalkBtn,
          cameraFullTalkRl, cameraFullTalkingBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
