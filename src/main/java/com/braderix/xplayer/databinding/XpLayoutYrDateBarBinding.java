/*
 * Wraps the xp_layout_yr_date_bar layout, a ConstraintLayout holding a back image, a date text and
 * a forward image; bind finds the three in that order, stops at the first missing one with a
 * NullPointerException naming its id, and otherwise returns an immutable binding over them and the
 * root.
 */
package com.braderix.xplayer.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.braderix.xplayer.R;

/** Binds layout xp_layout_yr_date_bar. */
public final class XpLayoutYrDateBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * ImageView under R.id.xp_date_bar_back, the first lookup, so its absence is the one reported
   * even if the other two are missing as well.
   */
  @NonNull
  public final ImageView xpDateBarBack;

  /**
   * TextView under R.id.xp_date_bar_date.
   */
  @NonNull
  public final TextView xpDateBarDate;

  /**
   * ImageView under R.id.xp_date_bar_forward, checked last.
   */
  @NonNull
  public final ImageView xpDateBarForward;

  private XpLayoutYrDateBarBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView xpDateBarBack, @NonNull TextView xpDateBarDate, @NonNull ImageView xpDateBarForward) {
    this.rootView = rootView;
    this.xpDateBarBack = xpDateBarBack;
    this.xpDateBarDate = xpDateBarDate;
    this.xpDateBarForward = xpDateBarForward;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutYrDateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null; the single-argument overload passes null
   * and false, so it never attaches.
   */
  @NonNull
  public static XpLayoutYrDateBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_yr_date_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutYrDateBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xp_date_bar_back;
      ImageView xpDateBarBack = ViewBindings.findChildViewById(rootView, id);
      if (xpDateBarBack == null) {
        break missingId;
      }

      id = R.id.xp_date_bar_date;
      TextView xpDateBarDate = ViewBindings.findChildViewById(rootView, id);
      if (xpDateBarDate == null) {
        break missingId;
      }

      id = R.id.xp_date_bar_forward;
      ImageView xpDateBarForward = ViewBindings.findChildViewById(rootView, id);
      if (xpDateBarForward == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException after
      // the lookups have succeeded.
      return new XpLayoutYrDateBarBinding((ConstraintLayout) rootView, xpDateBarBack, xpDateBarDate, xpDateBarForward);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
