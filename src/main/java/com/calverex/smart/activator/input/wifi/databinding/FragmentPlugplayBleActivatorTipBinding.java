/*
 * Holds the inflated fragment_plugplay_ble_activator_tip layout: a LinearLayout root and five
 * typed child views, among them a ThingCommonButton and a ThingImageView. Both inflate overloads
 * end in bind. bind resolves each child once and then either returns an instance with every field
 * set or throws. All fields are final and set only through bind, so the references stay fixed for
 * the object's life.
 */
package com.calverex.smart.activator.input.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.input.wifi.R;
import com.calverex.smart.widget.ThingImageView;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class FragmentPlugplayBleActivatorTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThingCommonButton btnDoneNext;

  @NonNull
  public final ImageView iMvback;

  @NonNull
  public final ThingImageView imvble;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDes;

  /**
   * Private so that bind is the only way to create an instance, and bind checks every view first.
   */
  private FragmentPlugplayBleActivatorTipBinding(@NonNull LinearLayout rootView,
      @NonNull ThingCommonButton btnDoneNext, @NonNull ImageView iMvback,
      @NonNull ThingImageView imvble, @NonNull TextView tvTitle, @NonNull TextView tvTitleDes) {
    this.rootView = rootView;
    this.btnDoneNext = btnDoneNext;
    this.iMvback = iMvback;
    this.imvble = imvble;
    this.tvTitle = tvTitle;
    this.tvTitleDes = tvTitleDes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. The parent, when given, only shapes the root's
    // layout parameters, and the addView call below does the attaching. If attachToParent is true
    // and parent is null, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_plugplay_ble_activator_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlugplayBleActivatorTipBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnDoneNext;
      ThingCommonButton btnDoneNext = ViewBindings.findChildViewById(rootView, id);
      if (btnDoneNext == null) {
        break missingId;
      }

      id = R.id.iMvback;
      ImageView iMvback = ViewBindings.findChildViewById(rootView, id);
      if (iMvback == null) {
        break missingId;
      }

      id = R.id.imvble;
      ThingImageView imvble = ViewBindings.findChildViewById(rootView, id);
      if (imvble == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleDes;
      TextView tvTitleDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDes == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after every child was
      // found.
      return new FragmentPlugplayBleActivatorTipBinding((LinearLayout) rootView, btnDoneNext,
          iMvback, imvble, tvTitle, tvTitleDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
