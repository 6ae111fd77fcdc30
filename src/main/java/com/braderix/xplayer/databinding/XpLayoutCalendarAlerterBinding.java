/*
 * Wraps the inflated xp_layout_calendar_alerter tree in an object that holds its ConstraintLayout
 * root and two required TextViews, alerterText and alerterTitle. Both inflate overloads build the
 * tree without attaching it, add the root to the parent only when asked, and pass it to bind,
 * which looks up each ID and either builds the binding or throws.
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

public final class XpLayoutCalendarAlerterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView alerterText;

  @NonNull
  public final TextView alerterTitle;

  public XpLayoutCalendarAlerterBinding(@NonNull ConstraintLayout rootView,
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
  public static XpLayoutCalendarAlerterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutCalendarAlerterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only uses the parent for layout params and never attaches. The addView below
    // does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.xp_layout_calendar_alerter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutCalendarAlerterBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves id naming the first missing view. If
    // alerterText is found but alerterTitle is not, the message ends in id/alerterTitle.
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

      return new XpLayoutCalendarAlerterBinding((ConstraintLayout) rootView, alerterText,
          alerterTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
