/*
 * Gives typed access to the views of a picker layout made of two NumberPickers and two TextViews
 * under a ConstraintLayout root. Both inflate overloads inflate the layout resource and pass its
 * root to bind, and bind can also be called on a root obtained elsewhere. bind looks up each child
 * by id and throws a NullPointerException naming the first id it cannot find, so a binding that is
 * returned has every field set.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutHourMinPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hourMinPickerDivider;

  @NonNull
  public final NumberPicker hourMinPickerHour;

  @NonNull
  public final TextView hourMinPickerLabel;

  @NonNull
  public final NumberPicker hourMinPickerMin;

  /**
   * Private so instances come only from bind, after every lookup has succeeded.
   */
  private LayoutHourMinPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView hourMinPickerDivider, @NonNull NumberPicker hourMinPickerHour,
      @NonNull TextView hourMinPickerLabel, @NonNull NumberPicker hourMinPickerMin) {
    this.rootView = rootView;
    this.hourMinPickerDivider = hourMinPickerDivider;
    this.hourMinPickerHour = hourMinPickerHour;
    this.hourMinPickerLabel = hourMinPickerLabel;
    this.hourMinPickerMin = hourMinPickerMin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHourMinPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHourMinPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent but attachToRoot false lets it build layout params from the
    // parent while still returning the layout's own root; attaching, if asked, happens on the next
    // lines.
    View root = inflater.inflate(R.layout.layout_hour_min_picker, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHourMinPickerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break from any check skips the return and lands on the error code below, with id still
    // holding the lookup that failed.
    missingId: {
      id = R.id.hourMinPickerDivider;
      TextView hourMinPickerDivider = ViewBindings.findChildViewById(rootView, id);
      if (hourMinPickerDivider == null) {
        break missingId;
      }

      id = R.id.hourMinPickerHour;
      NumberPicker hourMinPickerHour = ViewBindings.findChildViewById(rootView, id);
      if (hourMinPickerHour == null) {
        break missingId;
      }

      id = R.id.hourMinPickerLabel;
      TextView hourMinPickerLabel = ViewBindings.findChildViewById(rootView, id);
      if (hourMinPickerLabel == null) {
        break missingId;
      }

      id = R.id.hourMinPickerMin;
      NumberPicker hourMinPickerMin = ViewBindings.findChildViewById(rootView, id);
      if (hourMinPickerMin == null) {
        break missingId;
      }

      return new LayoutHourMinPickerBinding((ConstraintLayout) rootView, hourMinPickerDivider,
          hourMinPickerHour, hourMinPickerLabel, hourMinPickerMin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
