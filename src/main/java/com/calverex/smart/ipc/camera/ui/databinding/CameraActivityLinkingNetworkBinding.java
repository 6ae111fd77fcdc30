/*
 * Gives typed access to a progress bar, a text view and a nested toolbar binding from one inflated
 * layout. Both inflate methods end in bind. bind finds each view beneath the root, binds the
 * included toolbar, and only then calls the private constructor, so every field is set once to a
 * view that was found.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityLinkingNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbLinking;

  @NonNull
  public final TextView textView2;

  /**
   * Holds a binding of the included toolbar layout rather than the raw view, so its children are
   * reached through that binding's own fields.
   */
  @NonNull
  public final CameraWifiToolbarTopViewBinding toolbarLayout;

  private CameraActivityLinkingNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbLinking, @NonNull TextView textView2,
      @NonNull CameraWifiToolbarTopViewBinding toolbarLayout) {
    this.rootView = rootView;
    this.pbLinking = pbLinking;
    this.textView2 = textView2;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so parent only supplies layout parameters, and attaching
    // is done by hand below. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.camera_activity_linking_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityLinkingNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching. A break therefore leaves id naming the
    // first missing view, in the order checked.
    missingId: {
      id = R.id.pb_linking;
      ProgressBar pbLinking = ViewBindings.findChildViewById(rootView, id);
      if (pbLinking == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      CameraWifiToolbarTopViewBinding binding_toolbarLayout = CameraWifiToolbarTopViewBinding.bind(toolbarLayout);

      return new CameraActivityLinkingNetworkBinding((ConstraintLayout) rootView, pbLinking,
          textView2, binding_toolbarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
