/*
 * Binds the dialog_wifi_center_display layout, giving typed access to a LinearLayout root, a close
 * container, a RecyclerView, a ThingCommonButton and two text views. The inflate overloads create
 * the tree and pass it to bind. bind looks up five ids in a fixed order and builds the holder only
 * when all are present. Otherwise it throws with the name of the first missing id. Fields are
 * final, so one holder always refers to one tree.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.widget.common.button.ThingCommonButton;

public final class DialogWifiCenterDisplayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout bound by itself, so click handling can be attached to the whole area through
   * this field.
   */
  @NonNull
  public final LinearLayout llClose;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Typed as ThingCommonButton, not TextView, so the view with the tvCancel id must be that widget
   * class or a subclass for bind to succeed.
   */
  @NonNull
  public final ThingCommonButton tvCancel;

  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final TextView tvShowWifiTips;

  /**
   * Private; instances come only from bind, after every lookup has succeeded.
   */
  private DialogWifiCenterDisplayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llClose, @NonNull RecyclerView recyclerview,
      @NonNull ThingCommonButton tvCancel, @NonNull TextView tvContinue,
      @NonNull TextView tvShowWifiTips) {
    this.rootView = rootView;
    this.llClose = llClose;
    this.recyclerview = recyclerview;
    this.tvCancel = tvCancel;
    this.tvContinue = tvContinue;
    this.tvShowWifiTips = tvShowWifiTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root receives default layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens in the next step, and only
    // when requested.
    View root = inflater.inflate(R.layout.dialog_wifi_center_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWifiCenterDisplayBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.llClose;
      LinearLayout llClose = ViewBindings.findChildViewById(rootView, id);
      if (llClose == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      // The type is inferred from the variable, so a plain TextView with the tvCancel id makes
      // this assignment throw ClassCastException instead of taking the missing-view path.
      ThingCommonButton tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvContinue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      // The last lookup; reaching it means the four earlier ids were all found.
      id = R.id.tv_show_wifi_tips;
      TextView tvShowWifiTips = ViewBindings.findChildViewById(rootView, id);
      if (tvShowWifiTips == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DialogWifiCenterDisplayBinding((LinearLayout) rootView, llClose, recyclerview,
          tvCancel, tvContinue, tvShowWifiTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
