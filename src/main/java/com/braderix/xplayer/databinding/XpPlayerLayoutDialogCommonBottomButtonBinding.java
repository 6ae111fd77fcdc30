/*
 * Wraps a bottom bar layout that has a negative and a positive text view. The inflate overloads
 * inflate R.layout.xp_player_layout_dialog_common_bottom_button, optionally add it to a parent and
 * pass it to bind. bind casts the root to LinearLayout and finds txt_negative and then
 * txt_positive below it. It throws NullPointerException naming the first missing id, and otherwise
 * builds the binding with the root stored as both rootView and rootRef.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpPlayerLayoutDialogCommonBottomButtonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Always the same object as rootView when built through bind; it exposes the root under a second
   * field name.
   */
  @NonNull
  public final LinearLayout rootRef;

  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView positiveText;

  public XpPlayerLayoutDialogCommonBottomButtonBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootRef, @NonNull TextView negativeText,
      @NonNull TextView positiveText) {
    this.rootView = rootView;
    this.rootRef = rootRef;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpPlayerLayoutDialogCommonBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpPlayerLayoutDialogCommonBottomButtonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so an attached root is added only through the explicit addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.xp_player_layout_dialog_common_bottom_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpPlayerLayoutDialogCommonBottomButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException before the ids are checked.
      LinearLayout rootRef = (LinearLayout) rootView;

      id = R.id.txt_negative;
      TextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      TextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      return new XpPlayerLayoutDialogCommonBottomButtonBinding((LinearLayout) rootView, rootRef,
          negativeText, positiveText);
    }
    // Reports the id of the lookup that failed, for example txt_positive when only the positive
    // text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
