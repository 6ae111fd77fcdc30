/*
 * Typed view holder for the activity_add_member layout, with a RelativeLayout root. inflate always
 * inflates detached and then routes through bind. bind finds each child by id in declaration
 * order, aborts with the resource name of the first one absent, and wraps the country selector in
 * its own nested binding before calling the private constructor.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnorel.osaio.smart.electrician.widget.InputFrameView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityAddMemberBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View with no binding of its own, unlike signUpSelectCountry.
   */
  @NonNull
  public final View addMemberMenuBar;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final InputFrameView ipvConfirmEmail;

  @NonNull
  public final InputFrameView ipvEmail;

  @NonNull
  public final InputFrameView ipvName;

  /**
   * Nested binding created from the view found under the signUpSelectCountry id; its children are
   * reached through it.
   */
  @NonNull
  public final LayoutCountrySelectBinding signUpSelectCountry;

  @NonNull
  public final TextView tvAddMemberTip;

  private ActivityAddMemberBinding(@NonNull RelativeLayout rootView, @NonNull View addMemberMenuBar,
      @NonNull FButton btnDone, @NonNull InputFrameView ipvConfirmEmail,
      @NonNull InputFrameView ipvEmail, @NonNull InputFrameView ipvName,
      @NonNull LayoutCountrySelectBinding signUpSelectCountry, @NonNull TextView tvAddMemberTip) {
    this.rootView = rootView;
    this.addMemberMenuBar = addMemberMenuBar;
    this.btnDone = btnDone;
    this.ipvConfirmEmail = ipvConfirmEmail;
    this.ipvEmail = ipvEmail;
    this.ipvName = ipvName;
    this.signUpSelectCountry = signUpSelectCountry;
    this.tvAddMemberTip = tvAddMemberTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation: null parent, nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching, so the returned view is the layout root
    // that bind expects. The manual addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddMemberBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id set, for the error below.
    int id;
    missingId: {
      id = R.id.addMemberMenuBar;
      View addMemberMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (addMemberMenuBar == null) {
        break missingId;
      }

      id = R.id.btnDone;
      FButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ipvConfirmEmail;
      InputFrameView ipvConfirmEmail = ViewBindings.findChildViewById(rootView, id);
      if (ipvConfirmEmail == null) {
        break missingId;
      }

      id = R.id.ipvEmail;
      InputFrameView ipvEmail = ViewBindings.findChildViewById(rootView, id);
      if (ipvEmail == null) {
        break missingId;
      }

      id = R.id.ipvName;
      InputFrameView ipvName = ViewBindings.findChildViewById(rootView, id);
      if (ipvName == null) {
        break missingId;
      }

      id = R.id.signUpSelectCountry;
      View signUpSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (signUpSelectCountry == null) {
        break missingId;
      }
      // Only a view that was actually found reaches the nested bind; a null one has already left
      // the block.
      LayoutCountrySelectBinding binding_signUpSelectCountry = LayoutCountrySelectBinding.bind(signUpSelectCountry);

      id = R.id.tvAddMemberTip;
      TextView tvAddMemberTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAddMemberTip == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a RelativeLayout fails
      // here with ClassCastException after every lookup has succeeded.
      return new ActivityAddMemberBinding((RelativeLayout) rootView, addMemberMenuBar, btnDone,
          ipvConfirmEmail, ipvEmail, ipvName, binding_signUpSelectCountry, tvAddMemberTip);
    }
    // id still holds the failed lookup, for example ipvEmail if that is the first absent view, and
    // getResourceName turns it into the readable name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
