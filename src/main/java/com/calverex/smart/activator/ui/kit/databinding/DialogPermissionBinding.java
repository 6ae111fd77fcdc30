/*
 * Binds the dialog_permission layout, whose root is a NestedScrollView, exposing fifteen child
 * views: layouts, image views and text views. The inflate overloads create the tree and pass it to
 * bind. bind resolves all fifteen ids one after another, keeping the current id in a local
 * variable. The first lookup that returns null breaks out of the labeled block, and the method
 * throws with that id's resource name. Only when every lookup succeeds is the constructor called,
 * so a holder never has a null field. Callers then work with the views through the public final
 * fields, which stay tied to that one tree.
 */
package com.calverex.smart.activator.ui.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.activator.ui.kit.R;

/**
 * Every field is final and set once in the constructor, so a single holder cannot be moved to a
 * second inflated tree.
 */
public final class DialogPermissionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * The field is named container, but it is simply whatever LinearLayout carries the container id
   * inside the scroll view.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgBluePermission;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGoSetting;

  @NonNull
  public final ImageView ivOpenBlue;

  @NonNull
  public final ImageView ivtip;

  @NonNull
  public final ImageView ivtip2;

  /**
   * Both llGoSetting and llOpenBlue are LinearLayout rows bound separately from the image and text
   * views they may contain, so each can be reached directly.
   */
  @NonNull
  public final LinearLayout llGoSetting;

  @NonNull
  public final LinearLayout llOpenBlue;

  /**
   * Bound as a RelativeLayout; a view with this id of a different layout class would fail with
   * ClassCastException in bind.
   */
  @NonNull
  public final RelativeLayout rltip;

  @NonNull
  public final TextView tvBluePermissionState;

  @NonNull
  public final TextView tvGoSetting;

  @NonNull
  public final TextView tvOpenBlue;

  @NonNull
  public final TextView tvtip1;

  @NonNull
  public final TextView tvtip2;

  /**
   * The parameter list mirrors the order of lookups in bind; each argument has already been
   * checked for null, so the constructor only assigns.
   */
  private DialogPermissionBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout container, @NonNull ImageView imgBluePermission,
      @NonNull ImageView ivClose, @NonNull ImageView ivGoSetting, @NonNull ImageView ivOpenBlue,
      @NonNull ImageView ivtip, @NonNull ImageView ivtip2, @NonNull LinearLayout llGoSetting,
      @NonNull LinearLayout llOpenBlue, @NonNull RelativeLayout rltip,
      @NonNull TextView tvBluePermissionState, @NonNull TextView tvGoSetting,
      @NonNull TextView tvOpenBlue, @NonNull TextView tvtip1, @NonNull TextView tvtip2) {
    this.rootView = rootView;
    this.container = container;
    this.imgBluePermission = imgBluePermission;
    this.ivClose = ivClose;
    this.ivGoSetting = ivGoSetting;
    this.ivOpenBlue = ivOpenBlue;
    this.ivtip = ivtip;
    this.ivtip2 = ivtip2;
    this.llGoSetting = llGoSetting;
    this.llOpenBlue = llOpenBlue;
    this.rltip = rltip;
    this.tvBluePermissionState = tvBluePermissionState;
    this.tvGoSetting = tvGoSetting;
    this.tvOpenBlue = tvOpenBlue;
    this.tvtip1 = tvtip1;
    this.tvtip2 = tvtip2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // Returns the scroll view itself; adding it to a second parent while it is still attached
    // elsewhere would make the framework throw.
    return rootView;
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is not attached and gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is deliberately not passed to the inflater; the manual addView below does
    // the attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a missing child fails the same way in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static DialogPermissionBinding bind(@NonNull View rootView) {
    // When a child view is missing, id holds the resource id that was not found.
    int id;
    // The labeled block lets any lookup jump straight to the shared error path without repeating
    // the throw fifteen times.
    missingId: {
      // The lookups run top to bottom. With several ids missing, for example ivtip and tvtip2, the
      // error names ivtip because it is checked earlier.
      id = R.id.container;
      // The generic call infers the LinearLayout type from the variable, so a wrong view class
      // surfaces as ClassCastException on this assignment rather than as a null.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.img_blue_permission;
      ImageView imgBluePermission = ViewBindings.findChildViewById(rootView, id);
      if (imgBluePermission == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivGoSetting;
      ImageView ivGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivGoSetting == null) {
        break missingId;
      }

      id = R.id.iv_open_blue;
      ImageView ivOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenBlue == null) {
        break missingId;
      }

      id = R.id.ivtip;
      ImageView ivtip = ViewBindings.findChildViewById(rootView, id);
      if (ivtip == null) {
        break missingId;
      }

      id = R.id.ivtip2;
      ImageView ivtip2 = ViewBindings.findChildViewById(rootView, id);
      if (ivtip2 == null) {
        break missingId;
      }

      id = R.id.llGoSetting;
      LinearLayout llGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (llGoSetting == null) {
        break missingId;
      }

      id = R.id.ll_open_blue;
      LinearLayout llOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (llOpenBlue == null) {
        break missingId;
      }

      id = R.id.rltip;
      RelativeLayout rltip = ViewBindings.findChildViewById(rootView, id);
      if (rltip == null) {
        break missingId;
      }

      id = R.id.tv_blue_permission_state;
      TextView tvBluePermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvBluePermissionState == null) {
        break missingId;
      }

      id = R.id.tvGoSetting;
      TextView tvGoSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSetting == null) {
        break missingId;
      }

      id = R.id.tv_open_blue;
      TextView tvOpenBlue = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenBlue == null) {
        break missingId;
      }

      id = R.id.tvtip1;
      TextView tvtip1 = ViewBindings.findChildViewById(rootView, id);
      if (tvtip1 == null) {
        break missingId;
      }

      id = R.id.tvtip2;
      TextView tvtip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvtip2 == null) {
        break missingId;
      }

      // Runs only after all fifteen lookups succeed. The cast fails if the layout's root is
      // anything but a NestedScrollView.
      return new DialogPermissionBinding((NestedScrollView) rootView, container, imgBluePermission,
          ivClose, ivGoSetting, ivOpenBlue, ivtip, ivtip2, llGoSetting, llOpenBlue, rltip,
          tvBluePermissionState, tvGoSetting, tvOpenBlue, tvtip1, tvtip2);
    }
    // Reached only through a break, with id holding the last id assigned, which is the one not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
