/*
 * Typed view holder for the activity_connect_in_ap_mode layout: a LinearLayout root with a menu
 * bar, two buttons, an inner container, two scroll views, state icons and step texts. inflate
 * inflates detached, optionally adds the view to the parent, and passes the result to bind. bind
 * resolves all seventeen children by id in declaration order and throws on the first one absent,
 * so a returned binding has every field non-null. The private constructor just stores what bind
 * found.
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

public final class ActivityConnectInApModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View addDeviceMenuBar;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final FButton btnNext;

  /**
   * An inner LinearLayout found by its own id, distinct from the root view that getRoot returns.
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

  /**
   * The state icons skip step 5: there are fields for steps 1 to 4 and 6, while the step texts
   * cover 1 to 6.
   */
  @NonNull
  public final ImageView ivStateStep6;

  /**
   * Two scroll views held under separate ids, svApModeFirst and svApModeNext; nothing here chooses
   * which one is shown.
   */
  @NonNull
  public final ScrollView svApModeFirst;

  @NonNull
  public final ScrollView svApModeNext;

  @NonNull
  public final TextView tvApModeStep1;

  @NonNull
  public final TextView tvApModeStep2;

  @NonNull
  public final TextView tvApModeStep3;

  @NonNull
  public final TextView tvApModeStep4;

  @NonNull
  public final TextView tvApModeStep5;

  @NonNull
  public final TextView tvApModeStep6;

  /**
   * Parameters follow field order. With so many ImageView and TextView arguments of the same type,
   * a swap still compiles but binds the wrong view.
   */
  private ActivityConnectInApModeBinding(@NonNull LinearLayout rootView,
      @NonNull View addDeviceMenuBar, @NonNull FButton btnDone, @NonNull FButton btnNext,
      @NonNull LinearLayout container, @NonNull ImageView ivStateStep1,
      @NonNull ImageView ivStateStep2, @NonNull ImageView ivStateStep3,
      @NonNull ImageView ivStateStep4, @NonNull ImageView ivStateStep6,
      @NonNull ScrollView svApModeFirst, @NonNull ScrollView svApModeNext,
      @NonNull TextView tvApModeStep1, @NonNull TextView tvApModeStep2,
      @NonNull TextView tvApModeStep3, @NonNull TextView tvApModeStep4,
      @NonNull TextView tvApModeStep5, @NonNull TextView tvApModeStep6) {
    this.rootView = rootView;
    this.addDeviceMenuBar = addDeviceMenuBar;
    this.btnDone = btnDone;
    this.btnNext = btnNext;
    this.container = container;
    this.ivStateStep1 = ivStateStep1;
    this.ivStateStep2 = ivStateStep2;
    this.ivStateStep3 = ivStateStep3;
    this.ivStateStep4 = ivStateStep4;
    this.ivStateStep6 = ivStateStep6;
    this.svApModeFirst = svApModeFirst;
    this.svApModeNext = svApModeNext;
    this.tvApModeStep1 = tvApModeStep1;
    this.tvApModeStep2 = tvApModeStep2;
    this.tvApModeStep3 = tvApModeStep3;
    this.tvApModeStep4 = tvApModeStep4;
    this.tvApModeStep5 = tvApModeStep5;
    this.tvApModeStep6 = tvApModeStep6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConnectInApModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent, so layout_ attributes on the layout root yield no layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityConnectInApModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the layout's own root, which bind needs.
    // Attaching is then done by addView, which throws NullPointerException if attachToParent is
    // true but parent is null.
    View root = inflater.inflate(R.layout.activity_connect_in_ap_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityConnectInApModeBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    // Lookups run in the same order as the fields, so when several views are absent the error
    // names the earliest, for example btnNext ahead of tvApModeStep6.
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

      id = R.id.btnNext;
      FButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.container;
      // The lookup examines the root's children and their descendants but not the root itself, so
      // container must be a LinearLayout below the root. Its type is inferred from the assignment,
      // so a view of another type under this id throws ClassCastException.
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

      id = R.id.ivStateStep6;
      ImageView ivStateStep6 = ViewBindings.findChildViewById(rootView, id);
      if (ivStateStep6 == null) {
        break missingId;
      }

      id = R.id.svApModeFirst;
      // A missing svApModeNext fails the whole bind just like any other view; no field here is
      // optional.
      ScrollView svApModeFirst = ViewBindings.findChildViewById(rootView, id);
      if (svApModeFirst == null) {
        break missingId;
      }

      id = R.id.svApModeNext;
      ScrollView svApModeNext = ViewBindings.findChildViewById(rootView, id);
      if (svApModeNext == null) {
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

      // Every check has passed, so each argument is non-null. The root cast still assumes a
      // LinearLayout root and throws ClassCastException otherwise.
      return new ActivityConnectInApModeBinding((LinearLayout) rootView, addDeviceMenuBar, btnDone,
          btnNext, container, ivStateStep1, ivStateStep2, ivStateStep3, ivStateStep4, ivStateStep6,
          svApModeFirst, svApModeNext, tvApModeStep1, tvApModeStep2, tvApModeStep3, tvApModeStep4,
          tvApModeStep5, tvApModeStep6);
    }
    // id still holds the lookup that failed, and getResourceName turns it into the full resource
    // name, so a missing ivStateStep6, for instance, is reported by name rather than by its
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
