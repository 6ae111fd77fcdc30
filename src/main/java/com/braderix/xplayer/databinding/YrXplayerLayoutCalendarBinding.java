/*
 * Binds a layout whose ConstraintLayout root holds one calendar widget. The root is exposed twice,
 * as rootView and as container. The calendar is the only child that bind looks up; without it,
 * bind throws a NullPointerException that names the missing id.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.calendarview.MaterialCalendarView;
import com.braderix.xplayer.R;

public final class YrXplayerLayoutCalendarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCalendarView calendarView;

  @NonNull
  public final ConstraintLayout container;

  public YrXplayerLayoutCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCalendarView calendarView, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.calendarView = calendarView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and attaches through addView only when attachToParent is true, which then
   * requires a non-null parent.
   */
  @NonNull
  public static YrXplayerLayoutCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_layout_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutCalendarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.calendarView;
      // findChildViewById searches the root's descendants, not the root itself, so the calendar
      // must sit below the root in the layout.
      MaterialCalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing calendar is reported before a wrong root
      // type would be.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new YrXplayerLayoutCalendarBinding((ConstraintLayout) rootView, calendarView,
          container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
