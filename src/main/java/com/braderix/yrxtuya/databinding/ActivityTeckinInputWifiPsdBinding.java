/*
 * Inflates or wraps the activity_teckin_input_wifi_psd layout and holds typed references to its
 * ConstraintLayout root and its required children. One child, ssidInputFrame, is wrapped in its
 * own TeckinLayoutInputFrameBinding built from the found subview, so callers reach that frame's
 * views through a nested binding. Both inflate overloads end in bind, which resolves children in a
 * fixed order and throws a NullPointerException naming the first missing id. Every lookup must
 * succeed before the instance is created.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityTeckinInputWifiPsdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final ConstraintLayout clInputWifiPsdContainer;

  @NonNull
  public final ConstraintLayout cslNetwork;

  @NonNull
  public final AutoCompleteTextView etSsid;

  @NonNull
  public final View inputWifiPsdMenuBar;

  @NonNull
  public final ImageView ivWifi;

  @NonNull
  public final ImageView ivWifiList;

  @NonNull
  public final View ssidDivider;

  /**
   * A nested binding, not a view: bind builds it from the view with id ssidInputFrame, so that
   * subview is its root.
   */
  @NonNull
  public final TeckinLayoutInputFrameBinding ssidInputFrame;

  @NonNull
  public final TextView tvInputWifiPsdTip;

  @NonNull
  public final TextView tvSsidChange;

  @NonNull
  public final TextView tvWifi;

  /**
   * Private; it receives only references that bind has already found, including the nested binding
   * that bind has already built.
   */
  private ActivityTeckinInputWifiPsdBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnDone, @NonNull ConstraintLayout clInputWifiPsdContainer,
      @NonNull ConstraintLayout cslNetwork, @NonNull AutoCompleteTextView etSsid,
      @NonNull View inputWifiPsdMenuBar, @NonNull ImageView ivWifi, @NonNull ImageView ivWifiList,
      @NonNull View ssidDivider, @NonNull TeckinLayoutInputFrameBinding ssidInputFrame,
      @NonNull TextView tvInputWifiPsdTip, @NonNull TextView tvSsidChange,
      @NonNull TextView tvWifi) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.clInputWifiPsdContainer = clInputWifiPsdContainer;
    this.cslNetwork = cslNetwork;
    this.etSsid = etSsid;
    this.inputWifiPsdMenuBar = inputWifiPsdMenuBar;
    this.ivWifi = ivWifi;
    this.ivWifiList = ivWifiList;
    this.ssidDivider = ssidDivider;
    this.ssidInputFrame = ssidInputFrame;
    this.tvInputWifiPsdTip = tvInputWifiPsdTip;
    this.tvSsidChange = tvSsidChange;
    this.tvWifi = tvWifi;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeckinInputWifiPsdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeckinInputWifiPsdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout root. When attachToParent
    // is true the root is attached below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_teckin_input_wifi_psd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeckinInputWifiPsdBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Every null lookup breaks out here and skips the return, so the throw after this block is
    // reached only on a missing view.
    missingId: {
      id = R.id.btnDone;
      FButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.clInputWifiPsdContainer;
      ConstraintLayout clInputWifiPsdContainer = ViewBindings.findChildViewById(rootView, id);
      if (clInputWifiPsdContainer == null) {
        break missingId;
      }

      id = R.id.cslNetwork;
      ConstraintLayout cslNetwork = ViewBindings.findChildViewById(rootView, id);
      if (cslNetwork == null) {
        break missingId;
      }

      id = R.id.etSsid;
      AutoCompleteTextView etSsid = ViewBindings.findChildViewById(rootView, id);
      if (etSsid == null) {
        break missingId;
      }

      id = R.id.inputWifiPsdMenuBar;
      View inputWifiPsdMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiPsdMenuBar == null) {
        break missingId;
      }

      id = R.id.ivWifi;
      ImageView ivWifi = ViewBindings.findChildViewById(rootView, id);
      if (ivWifi == null) {
        break missingId;
      }

      id = R.id.ivWifiList;
      ImageView ivWifiList = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiList == null) {
        break missingId;
      }

      id = R.id.ssid_divider;
      View ssidDivider = ViewBindings.findChildViewById(rootView, id);
      if (ssidDivider == null) {
        break missingId;
      }

      id = R.id.ssidInputFrame;
      // Looked up as a plain View because typed access to this frame comes from the nested binding
      // built next.
      View ssidInputFrame = ViewBindings.findChildViewById(rootView, id);
      if (ssidInputFrame == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind receives a real view. Anything it
      // throws propagates out of this bind unchanged and is not turned into the missing-id message
      // below.
      TeckinLayoutInputFrameBinding binding_ssidInputFrame = TeckinLayoutInputFrameBinding.bind(ssidInputFrame);

      id = R.id.tvInputWifiPsdTip;
      TextView tvInputWifiPsdTip = ViewBindings.findChildViewById(rootView, id);
      if (tvInputWifiPsdTip == null) {
        break missingId;
      }

      id = R.id.tvSsidChange;
      TextView tvSsidChange = ViewBindings.findChildViewById(rootView, id);
      if (tvSsidChange == null) {
        break missingId;
      }

      id = R.id.tvWifi;
      TextView tvWifi = ViewBindings.findChildViewById(rootView, id);
      if (tvWifi == null) {
        break missingId;
      }

      // The root is cast here, after every lookup, so it must be a ConstraintLayout or
      // ClassCastException is thrown.
      return new ActivityTeckinInputWifiPsdBinding((ConstraintLayout) rootView, btnDone,
          clInputWifiPsdContainer, cslNetwork, etSsid, inputWifiPsdMenuBar, ivWifi, ivWifiList,
          ssidDivider, binding_ssidInputFrame, tvInputWifiPsdTip, tvSsidChange, tvWifi);
    }
    // Example: if all views through ssid_divider resolve but ssidInputFrame is absent, id is
    // R.id.ssidInputFrame and the message names it; the tip and wifi TextViews are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
