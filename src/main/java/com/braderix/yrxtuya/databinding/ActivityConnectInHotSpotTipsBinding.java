/*
 * Binds the hot-spot tips layout to typed fields: a root LinearLayout plus twelve required
 * children, among them a button, a scroll view, a nested LinearLayout, four image views and four
 * text views. Both inflate overloads funnel into bind, which checks each id in a fixed order. It
 * constructs the instance only after every lookup succeeds, so no field is ever null. If any view
 * is absent, bind stops at the first gap and throws with that view's resource name, which makes a
 * layout that has lost or renamed an id fail as soon as it is bound rather than later, when a
 * field is used.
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

public final class ActivityConnectInHotSpotTipsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so any view type with this id passes bind; code needing a specific
   * subtype has to cast.
   */
  @NonNull
  public final View addDeviceMenuBar;

  @NonNull
  public final FButton btnNext;

  /**
   * A LinearLayout found inside the root, not the root itself; the root is reachable only through
   * getRoot().
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView ivStateStep1;

  @NonNull
  public final ImageView ivStateStep2;

  @NonNull
  public final ImageView ivStateStep3;

  @NonNull
  public final ImageView ivStateStep4;

  @NonNull
  public final ScrollView svApModeFirst;

  @NonNull
  public final TextView tvApModeStep1;

  @NonNull
  public final TextView tvApModeStep2;

  @NonNull
  public final TextView tvApModeStep3;

  @NonNull
  public final TextView tvApModeStep4;

  /**
   * Private constructor: instances come only from bind, after all twelve child views have been
   * found.
   */
  private ActivityConnectInHotSpotTipsBinding(@NonNull LinearLayout rootView,
      @NonNull View addDeviceMenuBar, @NonNull FButton btnNext, @NonNull LinearLayout container,
      @NonNull ImageView ivStateStep1, @NonNull ImageView ivStateStep2,
      @NonNull ImageView ivStateStep3, @NonNull ImageView ivStateStep4,
      @NonNull ScrollView svApModeFirst, @NonNull TextView tvApModeStep1,
      @NonNull TextView tvApModeStep2, @NonNull TextView tvApModeStep3,
      @NonNull TextView tvApModeStep4) {
    this.rootView = rootView;
    this.addDeviceMenuBar = addDeviceMenuBar;
    this.btnNext = btnNext;
    this.container = container;
    this.ivStateStep1 = ivStateStep1;
    this.ivStateStep2 = ivStateStep2;
    this.ivStateStep3 = ivStateStep3;
    this.ivStateStep4 = ivStateStep4;
    this.svApModeFirst = svApModeFirst;
    this.tvApModeStep1 = tvApModeStep1;
    this.tvApModeStep2 = tvApModeStep2;
    this.tvApModeStep3 = tvApModeStep3;
    this.tvApModeStep4 = tvApModeStep4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectInHotSpotTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is built without a parent's layout
    // parameters and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectInHotSpotTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever the caller asks; when attachToParent is true the
    // root is added by hand below, so bind always receives the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_connect_in_hot_spot_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectInHotSpotTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still held in "id" for the error below.
    int id;
    // Checks run top to bottom, and id is reassigned before each lookup, so after a break it names
    // exactly the view that was not found.
    missingId: {
      id = R.id.addDeviceMenuBar;
      View addDeviceMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (addDeviceMenuBar == null) {
        break missingId;
      }

      id = R.id.btnNext;
      FButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivStateStep1;
      ImageView ivStateStep1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep1 == null) {
        break missingId;
      }

      id = R.id.ivStateStep2;
      ImageView ivStateStep2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep2 == null) {
        break missingId;
      }

      id = R.id.ivStateStep3;
      ImageView ivStateStep3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep3 == null) {
        break missingId;
      }

      id = R.id.ivStateStep4;
      ImageView ivStateStep4 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep4 == null) {
        break missingId;
      }

      id = R.id.svApModeFirst;
      ScrollView svApModeFirst = ViewBindings.findChildViewById(rootView, id);
      if (svApModeFirst == null) {
        break missingId;
      }

      id = R.id.tvApModeStep1;
      TextView tvApModeStep1 = ViewBindings.findChildViewById(rootView, id);
      if (tvApModeStep1 == null) {
        break missingId;
      }

      id = R.id.tvApModeStep2;
      TextView tvApModeStep2 = ViewBindings.findChildViewById(rootView, id);
      if (tvApModeStep2 == null) {
        break missingId;
      }

      id = R.id.tvApModeStep3;
      TextView tvApModeStep3 = ViewBindings.findChildViewById(rootView, id);
      if (tvApModeStep3 == null) {
        break missingId;
      }

      id = R.id.tvApModeStep4;
      TextView tvApModeStep4 = ViewBindings.findChildViewById(rootView, id);
      if (tvApModeStep4 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null; the cast throws ClassCastException
      // if the view given to bind is not a LinearLayout.
      return new ActivityConnectInHotSpotTipsBinding((LinearLayout) rootView, addDeviceMenuBar,
          btnNext, container, ivStateStep1, ivStateStep2, ivStateStep3, ivStateStep4, svApModeFirst,
          tvApModeStep1, tvApModeStep2, tvApModeStep3, tvApModeStep4);
    }
    // Builds the message from the resource name of the first missing id, for example "Missing
    // required view with ID: " followed by the package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
