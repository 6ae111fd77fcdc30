/*
 * Gives typed access to the views of the hot-spot connection layout, so callers never look views
 * up by id themselves. Either inflate method builds the layout and passes its top view to bind.
 * bind finds six required child views in a fixed order and builds an instance only when all of
 * them exist. A layout missing any of them makes bind throw rather than return a partly filled
 * object, so every public field is non-null once an instance exists.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityConnectInHotSpotBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view carrying this id, and callers must cast to use
   * subtype methods.
   */
  @NonNull
  public final View addDeviceMenuBar;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final ImageView ivStateStep6;

  @NonNull
  public final ScrollView svApModeNext;

  @NonNull
  public final TextView tvApModeStep5;

  @NonNull
  public final TextView tvApModeStep6;

  /**
   * Private, so bind, which checks every view first, is the only way to get an instance.
   */
  private ActivityConnectInHotSpotBinding(@NonNull LinearLayout rootView,
      @NonNull View addDeviceMenuBar, @NonNull FButton btnDone, @NonNull ImageView ivStateStep6,
      @NonNull ScrollView svApModeNext, @NonNull TextView tvApModeStep5,
      @NonNull TextView tvApModeStep6) {
    this.rootView = rootView;
    this.addDeviceMenuBar = addDeviceMenuBar;
    this.btnDone = btnDone;
    this.ivStateStep6 = ivStateStep6;
    this.svApModeNext = svApModeNext;
    this.tvApModeStep5 = tvApModeStep5;
    this.tvApModeStep6 = tvApModeStep6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectInHotSpotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container and is attached
    // nowhere; the caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectInHotSpotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters; attaching is
    // always deferred to addView below, so the view added and the view bound are the same root.
    View root = inflater.inflate(R.layout.activity_connect_in_hot_spot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectInHotSpotBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still held in "id" for the error below.
    int id;
    missingId: {
      id = R.id.addDeviceMenuBar;
      View addDeviceMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceMenuBar == null) {
        break missingId;
      }

      id = R.id.btnDone;
      FButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ivStateStep6;
      ImageView ivStateStep6 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep6 == null) {
        break missingId;
      }

      id = R.id.svApModeNext;
      ScrollView svApModeNext = ViewBindings.findChildViewById(rootView, id);
      if (svApModeNext == null) {
        break missingId;
      }

      id = R.id.tvApModeStep5;
      TextView tvApModeStep5 = ViewBindings.findChildViewById(rootView, id);
      if (tvApModeStep5 == null) {
        break missingId;
      }

      id = R.id.tvApModeStep6;
      TextView tvApModeStep6 = ViewBindings.findChildViewById(rootView, id);
      if (tvApModeStep6 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is given a view that is not a LinearLayout,
      // such as one of the children instead of the layout's top view.
      return new ActivityConnectInHotSpotBinding((LinearLayout) rootView, addDeviceMenuBar, btnDone,
          ivStateStep6, svApModeNext, tvApModeStep5, tvApModeStep6);
    }
    // getResourceName turns the numeric id into its full package:type/entry name; only the first
    // missing view in the order above is reported, even if later ones are missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
