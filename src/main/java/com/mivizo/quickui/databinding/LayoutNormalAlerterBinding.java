/*
 * Binds the layout_normal_alerter layout, which holds a title and a body text under a
 * ConstraintLayout root. inflate builds the tree, and bind finds both texts by id before it
 * constructs the binding. Unlike the label bindings, the root is not exposed as a separate field.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutNormalAlerterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView alerterText;

  @NonNull
  public final TextView alerterTitle;

  private LayoutNormalAlerterBinding(@NonNull ConstraintLayout rootView,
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
    // The parent is used for LayoutParams only, and the root is attached afterwards when
    // attachToParent is true. That case requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_normal_alerter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNormalAlerterBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The text is looked up before the title, so if both are missing the exception names
      // alerterText.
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

      // The root is cast only here, after both lookups. A missing child is therefore reported
      // before a root of the wrong type is detected.
      return new LayoutNormalAlerterBinding((ConstraintLayout) rootView, alerterText, alerterTitle);
    }
    // id holds the failing lookup's id, which is turned into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
