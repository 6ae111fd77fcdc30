/*
 * Inflates or wraps the activity_scan_failed layout and holds typed references to its views, so
 * callers use fields instead of repeated lookups. Both inflate overloads end in bind, which can
 * also be called on a tree that is already inflated. bind looks up each required child by id in a
 * fixed order and throws a NullPointerException naming the first id it cannot find. Only when
 * every lookup succeeds does it build the instance, and the root must be a ConstraintLayout
 * because bind casts it.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

/**
 * All fields are final and set once in the private constructor, so an instance stays tied to the
 * view tree it was bound to; a new tree needs a new call to bind.
 */
public final class ActivityScanFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnContactUs;

  @NonNull
  public final FButton btnScanConnectAp;

  /**
   * Not a child lookup: bind assigns the root view here, so this field and getRoot return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout containerScanFailed;

  @NonNull
  public final View titlebar;

  @NonNull
  public final TextView tvScanFailedGuideInfo1;

  @NonNull
  public final TextView tvScanFailedGuideInfo2;

  @NonNull
  public final TextView tvScanFailedGuideInfo3;

  @NonNull
  public final TextView tvScanFailedGuideInfo4;

  @NonNull
  public final TextView tvScanFailedGuideInfo5;

  @NonNull
  public final TextView tvScanReset;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private ActivityScanFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnContactUs, @NonNull FButton btnScanConnectAp,
      @NonNull ConstraintLayout containerScanFailed, @NonNull View titlebar,
      @NonNull TextView tvScanFailedGuideInfo1, @NonNull TextView tvScanFailedGuideInfo2,
      @NonNull TextView tvScanFailedGuideInfo3, @NonNull TextView tvScanFailedGuideInfo4,
      @NonNull TextView tvScanFailedGuideInfo5, @NonNull TextView tvScanReset) {
    this.rootView = rootView;
    this.btnContactUs = btnContactUs;
    this.btnScanConnectAp = btnScanConnectAp;
    this.containerScanFailed = containerScanFailed;
    this.titlebar = titlebar;
    this.tvScanFailedGuideInfo1 = tvScanFailedGuideInfo1;
    this.tvScanFailedGuideInfo2 = tvScanFailedGuideInfo2;
    this.tvScanFailedGuideInfo3 = tvScanFailedGuideInfo3;
    this.tvScanFailedGuideInfo4 = tvScanFailedGuideInfo4;
    this.tvScanFailedGuideInfo5 = tvScanFailedGuideInfo5;
    this.tvScanReset = tvScanReset;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // without adding the view, so bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.activity_scan_failed, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanFailedBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // A failed lookup breaks out of this block and skips the return, so the code after the block
    // runs only when a view is missing.
    missingId: {
      id = R.id.btnContactUs;
      FButton btnContactUs = ViewBindings.findChildViewById(rootView, id);
      if (btnContactUs == null) {
        break missingId;
      }

      id = R.id.btnScanConnectAp;
      FButton btnScanConnectAp = ViewBindings.findChildViewById(rootView, id);
      if (btnScanConnectAp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed something other than a
      // ConstraintLayout, and the lookups below are then never reached.
      ConstraintLayout containerScanFailed = (ConstraintLayout) rootView;

      id = R.id.titlebar;
      View titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      id = R.id.tvScanFailedGuideInfo1;
      TextView tvScanFailedGuideInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailedGuideInfo1 == null) {
        break missingId;
      }

      id = R.id.tvScanFailedGuideInfo2;
      TextView tvScanFailedGuideInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailedGuideInfo2 == null) {
        break missingId;
      }

      id = R.id.tvScanFailedGuideInfo3;
      TextView tvScanFailedGuideInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailedGuideInfo3 == null) {
        break missingId;
      }

      id = R.id.tvScanFailedGuideInfo4;
      TextView tvScanFailedGuideInfo4 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailedGuideInfo4 == null) {
        break missingId;
      }

      id = R.id.tvScanFailedGuideInfo5;
      TextView tvScanFailedGuideInfo5 = ViewBindings.findChildViewById(rootView, id);
      if (tvScanFailedGuideInfo5 == null) {
        break missingId;
      }

      id = R.id.tvScanReset;
      TextView tvScanReset = ViewBindings.findChildViewById(rootView, id);
      if (tvScanReset == null) {
        break missingId;
      }

      return new ActivityScanFailedBinding((ConstraintLayout) rootView, btnContactUs,
          btnScanConnectAp, containerScanFailed, titlebar, tvScanFailedGuideInfo1,
          tvScanFailedGuideInfo2, tvScanFailedGuideInfo3, tvScanFailedGuideInfo4,
          tvScanFailedGuideInfo5, tvScanReset);
    }
    // Turns the int id into its full resource name for the message. For example, if btnContactUs
    // is found but btnScanConnectAp is not, id is R.id.btnScanConnectAp, the message names that
    // view, and later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
