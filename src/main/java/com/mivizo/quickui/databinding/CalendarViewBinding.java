/*
 * Binds the calendar_view layout, a LinearLayout header holding a month-name TextView and next and
 * previous ImageButtons. inflate inflates detached and passes the root to bind. bind resolves the
 * three children by ID and throws a NullPointerException naming the first one missing.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class CalendarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView, stored under a second name.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView monthName;

  @NonNull
  public final ImageButton next;

  @NonNull
  public final ImageButton previous;

  private CalendarViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout header,
      @NonNull TextView monthName, @NonNull ImageButton next, @NonNull ImageButton previous) {
    this.rootView = rootView;
    this.header = header;
    this.monthName = monthName;
    this.next = next;
    this.previous = previous;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CalendarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself. If attachToParent is
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.calendar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CalendarViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // header is not looked up. It is the root cast to LinearLayout, so a root of another type
      // throws ClassCastException before any lookup runs.
      LinearLayout header = (LinearLayout) rootView;

      id = R.id.month_name;
      TextView monthName = ViewBindings.findChildViewById(rootView, id);
      if (monthName == null) {
        break missingId;
      }

      id = R.id.next;
      ImageButton next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.previous;
      ImageButton previous = ViewBindings.findChildViewById(rootView, id);
      if (previous == null) {
        break missingId;
      }

      // next and previous are both ImageButtons, so swapping these arguments would compile but
      // wire the buttons backwards.
      return new CalendarViewBinding((LinearLayout) rootView, header, monthName, next, previous);
    }
    // id is the last ID tried, which is the missing one. If month_name is absent, next and
    // previous are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
