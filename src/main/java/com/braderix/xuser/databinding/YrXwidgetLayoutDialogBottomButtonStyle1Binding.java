/*
 * Connects a two-button dialog footer layout to code. It holds the LinearLayout root, which
 * doubles as the button panel, two divider views and a negative and a positive TextView. bind
 * takes the root by cast and finds the other four views by id in order, throwing on the first one
 * missing. Besides its own inflate, this binding is used by YrxuserDialogSplashTipsBinding, which
 * binds the included footer through this class's bind.
 */
package com.braderix.xuser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xuser.R;

public final class YrXwidgetLayoutDialogBottomButtonStyle1Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, because bind takes it from the root by cast and does not look it
   * up.
   */
  @NonNull
  public final LinearLayout buttonPanel;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final TextView txtNegative;

  @NonNull
  public final TextView txtPositive;

  public YrXwidgetLayoutDialogBottomButtonStyle1Binding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout buttonPanel, @NonNull View line2Middle, @NonNull View lineMiddle,
      @NonNull TextView txtNegative, @NonNull TextView txtPositive) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXwidgetLayoutDialogBottomButtonStyle1Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXwidgetLayoutDialogBottomButtonStyle1Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xwidget_layout_dialog_bottom_button_style_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXwidgetLayoutDialogBottomButtonStyle1Binding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported below.
    int id;
    missingId: {
      // findChildViewById does not match the view it is given, so the panel that forms the root is
      // cast directly. This throws a ClassCastException if the root is not a LinearLayout.
      LinearLayout buttonPanel = (LinearLayout) rootView;

      id = R.id.line2Middle;
      // The dividers are typed as plain View, so any view class under these ids is accepted.
      View line2Middle = ViewBindings.findChildViewById(rootView, id);
      if (line2Middle == null) {
        break missingId;
      }

      id = R.id.lineMiddle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.txt_negative;
      TextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      TextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      // Both the root and buttonPanel arguments are the same view, cast twice.
      return new YrXwidgetLayoutDialogBottomButtonStyle1Binding((LinearLayout) rootView,
          buttonPanel, line2Middle, lineMiddle, txtNegative, txtPositive);
    }
    // Runs only after a break. The message carries the full resource name of whichever of the four
    // ids was not found first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
