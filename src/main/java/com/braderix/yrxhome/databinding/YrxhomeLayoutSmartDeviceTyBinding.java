/*
 * Holds typed references to the views of the yrxhome_layout_smart_device_ty layout, whose root
 * must be a CardView. The inflate overloads create the tree and hand its root to bind. bind looks
 * up twelve child ids in order, gives up at the first absent one, and otherwise builds the binding
 * through the constructor. The result keeps only these view references, set once, and offers no
 * other state or behaviour beyond getRoot.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundImageView;
import com.braderix.mergelib.switchbutton.SwitchButton;
import com.braderix.yrxhome.R;
import com.braderix.yrxhome.widget.SwitchImageButton;

public final class YrxhomeLayoutSmartDeviceTyBinding implements ViewBinding {
  /**
   * The root given to bind, cast to CardView only in the final constructor call.
   */
  @NonNull
  public final CardView rootView;

  /**
   * A SwitchImageButton from this app's widget package, kept separate from the SwitchButton field
   * below; both ids must be present in the layout.
   */
  @NonNull
  public final SwitchImageButton btnItemSmartNormalDeviceSwitch;

  @NonNull
  public final SwitchButton btnItemSmartNormalDeviceSwitchButton;

  @NonNull
  public final AppCompatImageView ivCloud;

  @NonNull
  public final AppCompatImageView ivItemSmartNormalDeviceMore;

  @NonNull
  public final RoundImageView ivItemSmartNormalDevicePreview;

  @NonNull
  public final AppCompatImageView ivItemSmartNormalDeviceThumbnail;

  @NonNull
  public final AppCompatImageView ivLowBattery;

  @NonNull
  public final AppCompatTextView tvItemSmartNormalDeviceName;

  @NonNull
  public final AppCompatTextView tvItemSmartNormalDeviceState;

  @NonNull
  public final ConstraintLayout vItemSmartNormalDeviceCenter;

  @NonNull
  public final ConstraintLayout vItemSmartNormalDeviceLeft;

  @NonNull
  public final ConstraintLayout vItemSmartNormalDeviceRight;

  /**
   * Assigns each reference exactly as passed, without null checks; the annotations do not enforce
   * anything at run time. Instances built through bind always have every field filled.
   */
  public YrxhomeLayoutSmartDeviceTyBinding(@NonNull CardView rootView,
      @NonNull SwitchImageButton btnItemSmartNormalDeviceSwitch,
      @NonNull SwitchButton btnItemSmartNormalDeviceSwitchButton,
      @NonNull AppCompatImageView ivCloud, @NonNull AppCompatImageView ivItemSmartNormalDeviceMore,
      @NonNull RoundImageView ivItemSmartNormalDevicePreview,
      @NonNull AppCompatImageView ivItemSmartNormalDeviceThumbnail,
      @NonNull AppCompatImageView ivLowBattery, @NonNull AppCompatTextView tvItemSmartNormalDeviceName,
      @NonNull AppCompatTextView tvItemSmartNormalDeviceState,
      @NonNull ConstraintLayout vItemSmartNormalDeviceCenter,
      @NonNull ConstraintLayout vItemSmartNormalDeviceLeft,
      @NonNull ConstraintLayout vItemSmartNormalDeviceRight) {
    this.rootView = rootView;
    this.btnItemSmartNormalDeviceSwitch = btnItemSmartNormalDeviceSwitch;
    this.btnItemSmartNormalDeviceSwitchButton = btnItemSmartNormalDeviceSwitchButton;
    this.ivCloud = ivCloud;
    this.ivItemSmartNormalDeviceMore = ivItemSmartNormalDeviceMore;
    this.ivItemSmartNormalDevicePreview = ivItemSmartNormalDevicePreview;
    this.ivItemSmartNormalDeviceThumbnail = ivItemSmartNormalDeviceThumbnail;
    this.ivLowBattery = ivLowBattery;
    this.tvItemSmartNormalDeviceName = tvItemSmartNormalDeviceName;
    this.tvItemSmartNormalDeviceState = tvItemSmartNormalDeviceState;
    this.vItemSmartNormalDeviceCenter = vItemSmartNormalDeviceCenter;
    this.vItemSmartNormalDeviceLeft = vItemSmartNormalDeviceLeft;
    this.vItemSmartNormalDeviceRight = vItemSmartNormalDeviceRight;
  }

  /**
   * Returns the CardView root, so callers can add it to a container or read its card properties
   * without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attachment; the root then gets no parent-derived layout params, and
   * placing it is up to the caller.
   */
  @NonNull
  public static YrxhomeLayoutSmartDeviceTyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Giving parent to LayoutInflater with attach false only sizes the root's layout params for that
   * container. The explicit addView then does the attaching, which fails on a null parent when
   * attachToParent is true. bind runs last, on the possibly attached root.
   */
  @NonNull
  public static YrxhomeLayoutSmartDeviceTyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yrxhome_layout_smart_device_ty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The CardView cast runs only after all twelve lookups succeed. A root of another type holding
   * every child fails with ClassCastException, while any missing child fails earlier with
   * NullPointerException.
   */
  @NonNull
  public static YrxhomeLayoutSmartDeviceTyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // id is rewritten before every search, so it always names the lookup that broke out. Example:
    // if the first nine children exist but vItemSmartNormalDeviceCenter does not, id is
    // R.id.vItemSmartNormalDeviceCenter and the message ends with that resource name.
    missingId: {
      id = R.id.btnItemSmartNormalDeviceSwitch;
      SwitchImageButton btnItemSmartNormalDeviceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnItemSmartNormalDeviceSwitch == null) {
        break missingId;
      }

      id = R.id.btnItemSmartNormalDeviceSwitchButton;
      SwitchButton btnItemSmartNormalDeviceSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (btnItemSmartNormalDeviceSwitchButton == null) {
        break missingId;
      }

      id = R.id.ivCloud;
      AppCompatImageView ivCloud = ViewBindings.findChildViewById(rootView, id);
      if (ivCloud == null) {
        break missingId;
      }

      id = R.id.ivItemSmartNormalDeviceMore;
      AppCompatImageView ivItemSmartNormalDeviceMore = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSmartNormalDeviceMore == null) {
        break missingId;
      }

      id = R.id.ivItemSmartNormalDevicePreview;
      RoundImageView ivItemSmartNormalDevicePreview = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSmartNormalDevicePreview == null) {
        break missingId;
      }

      id = R.id.ivItemSmartNormalDeviceThumbnail;
      AppCompatImageView ivItemSmartNormalDeviceThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (ivItemSmartNormalDeviceThumbnail == null) {
        break missingId;
      }

      id = R.id.ivLowBattery;
      AppCompatImageView ivLowBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivLowBattery == null) {
        break missingId;
      }

      id = R.id.tvItemSmartNormalDeviceName;
      AppCompatTextView tvItemSmartNormalDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSmartNormalDeviceName == null) {
        break missingId;
      }

      id = R.id.tvItemSmartNormalDeviceState;
      AppCompatTextView tvItemSmartNormalDeviceState = ViewBindings.findChildViewById(rootView, id);
      if (tvItemSmartNormalDeviceState == null) {
        break missingId;
      }

      id = R.id.vItemSmartNormalDeviceCenter;
      ConstraintLayout vItemSmartNormalDeviceCenter = ViewBindings.findChildViewById(rootView, id);
      if (vItemSmartNormalDeviceCenter == null) {
        break missingId;
      }

      id = R.id.vItemSmartNormalDeviceLeft;
      ConstraintLayout vItemSmartNormalDeviceLeft = ViewBindings.findChildViewById(rootView, id);
      if (vItemSmartNormalDeviceLeft == null) {
        break missingId;
      }

      // Last lookup; when it succeeds, falling out of the labeled block is impossible because the
      // return follows directly.
      id = R.id.vItemSmartNormalDeviceRight;
      ConstraintLayout vItemSmartNormalDeviceRight = ViewBindings.findChildViewById(rootView, id);
      if (vItemSmartNormalDeviceRight == null) {
        break missingId;
      }

      // Unlike some other bindings, this class stores no second reference to the root, so rootView
      // is the only handle on the CardView.
      return new YrxhomeLayoutSmartDeviceTyBinding((CardView) rootView,
          btnItemSmartNormalDeviceSwitch, btnItemSmartNormalDeviceSwitchButton, ivCloud,
          ivItemSmartNormalDeviceMore, ivItemSmartNormalDevicePreview,
          ivItemSmartNormalDeviceThumbnail, ivLowBattery, tvItemSmartNormalDeviceName,
          tvItemSmartNormalDeviceState, vItemSmartNormalDeviceCenter, vItemSmartNormalDeviceLeft,
          vItemSmartNormalDeviceRight);
    }
    // Turns the failing id into its package:type/entry resource name; getResourceName is called
    // only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
