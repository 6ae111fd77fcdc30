/*
 * Holds typed references to the ConstraintLayout root and the two TextViews of the
 * layout_normal_alerter layout. The inflate overloads inflate that layout and end in bind. bind
 * looks up alerterText and then alerterTitle, and builds the binding only when both exist.
 */
package com.zalnorel.osaio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnorel.osaio.R;

public final class LayoutNormalAlerterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView alerterText;

  @NonNull
  public final TextView alerterTitle;

  public LayoutNormalAlerterBinding(@NonNull ConstraintLayout rootView,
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
  public static LayoutNormalAlerterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNormalAlerterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; when attachToParent is true, addView attaches the
    // root and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_normal_alerter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalAlerterBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing child can be reported by name.
    int id;
    missingId: {
      id = R.id.alerterText;
      TextView alerterText = ViewBindings.findChildViewById(rootView, id);
      if (alerterText == null) {
        break missingId;
      }

      // Reached only after alerterText was found; if alerterTitle is missing, id keeps
      // R.id.alerterTitle and the exception message names that id.
      id = R.id.alerterTitle;
      TextView alerterTitle = ViewBindings.findChildViewById(rootView, id);
      if (alerterTitle == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // ClassCastException.
      return new LayoutNormalAlerterBinding((ConstraintLayout) rootView, alerterText, alerterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
