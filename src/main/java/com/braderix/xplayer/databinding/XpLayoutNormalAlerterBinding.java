/*
 * Wraps the inflated xp_layout_normal_alerter tree in an object that holds its ConstraintLayout
 * root and two required TextViews. inflate creates the tree unattached, optionally adds it to a
 * parent, and hands the root to bind. bind finds both IDs and either builds the binding or throws.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutNormalAlerterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView alerterText;

  @NonNull
  public final TextView alerterTitle;

  public XpLayoutNormalAlerterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView alerterText, @NonNull TextView alerterTitle) {
    this.rootView = rootView;
    this.alerterText = alerterText;
    this.alerterTitle = alerterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutNormalAlerterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutNormalAlerterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.xp_layout_normal_alerter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutNormalAlerterBinding bind(@NonNull View rootView) {
    int id;
    // Lookup goes alerterText, then alerterTitle. If both are absent, only alerterText appears in
    // the message, because the block exits at the first failure.
    missingId: {
      id = R.id.alerterText;
      TextView alerterText = ViewBindings.findChildViewById(rootView, id);
      if (alerterText == null) {
        break missingId;
      }

      id = R.id.alerterTitle;
      TextView alerterTitle = ViewBindings.findChildViewById(rootView, id);
      if (alerterTitle == null) {
        break missingId;
      }

      // The root is cast only here, after both children are found, so a root of another type that
      // has both IDs throws ClassCastException.
      return new XpLayoutNormalAlerterBinding((ConstraintLayout) rootView, alerterText,
          alerterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
