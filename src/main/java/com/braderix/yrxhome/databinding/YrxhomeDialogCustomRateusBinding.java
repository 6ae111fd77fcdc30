/*
 * Inflates the yrxhome_dialog_custom_rateus layout, whose root is a LinearLayout, and gives typed
 * access to its containers and text views. inflate passes the new root to bind, which searches for
 * eight ids in order. bind either returns a binding with all of them set or throws a
 * NullPointerException naming the first absent id. btnCancel and btnOk are plain TextView here, so
 * only TextView methods are available through those fields.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxhome.R;

public final class YrxhomeDialogCustomRateusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout backLl;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rebookingBackButtonLl;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the eight child references and the root without checks; only bind verifies that each
   * was found.
   */
  public YrxhomeDialogCustomRateusBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout backLl, @NonNull TextView btnCancel, @NonNull TextView btnOk,
      @NonNull LinearLayout leftLayout, @NonNull LinearLayout rebookingBackButtonLl,
      @NonNull LinearLayout rightLayout, @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.backLl = backLl;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.leftLayout = leftLayout;
    this.rebookingBackButtonLl = rebookingBackButtonLl;
    this.rightLayout = rightLayout;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrxhomeDialogCustomRateusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrxhomeDialogCustomRateusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a null parent, as from the one-argument inflate, the root's XML layout params are not
    // applied; a non-null parent provides them without attaching.
    View root = inflater.inflate(R.layout.yrxhome_dialog_custom_rateus, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; attachToParent true with a null parent throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrxhomeDialogCustomRateusBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The search starts at back_ll, so a layout missing it reports that id even if later ones
      // are also absent.
      id = R.id.back_ll;
      LinearLayout backLl = ViewBindings.findChildViewById(rootView, id);
      if (backLl == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      // Typed as TextView, so a view with this id of an unrelated class throws ClassCastException
      // here.
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.rebooking_back_button_ll;
      LinearLayout rebookingBackButtonLl = ViewBindings.findChildViewById(rootView, id);
      if (rebookingBackButtonLl == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayout.
      return new YrxhomeDialogCustomRateusBinding((LinearLayout) rootView, backLl, btnCancel,
          btnOk, leftLayout, rebookingBackButtonLl, rightLayout, tvMessage, tvTitle);
    }
    // getResourceName yields the package:type/entry name, such as one ending in id/tvTitle when
    // only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
