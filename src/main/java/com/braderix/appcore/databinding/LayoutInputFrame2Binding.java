/*
 * Binds the layout_input_frame2 layout: a ConstraintLayout root with an ImageView, two TextViews
 * and an AutoCompleteTextView. Inflation hands the new tree to bind. bind checks the four children
 * in the order btnInput, btnTxtInput, etInput, tvInputTitle and stops at the first one absent,
 * reporting it in a NullPointerException.
 */
package com.braderix.appcore.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.R;

public final class LayoutInputFrame2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView btnInput;

  @NonNull
  public final TextView btnTxtInput;

  /**
   * Declared as AutoCompleteTextView, so the view with ID etInput must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final AutoCompleteTextView etInput;

  @NonNull
  public final TextView tvInputTitle;

  public LayoutInputFrame2Binding(@NonNull ConstraintLayout root, @NonNull ImageView btnInput,
      @NonNull TextView btnTxtInput, @NonNull AutoCompleteTextView etInput,
      @NonNull TextView tvInputTitle) {
    this.root = root;
    this.btnInput = btnInput;
    this.btnTxtInput = btnTxtInput;
    this.etInput = etInput;
    this.tvInputTitle = tvInputTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LayoutInputFrame2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInputFrame2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout parameters at inflation. Attaching is left to addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_input_frame2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInputFrame2Binding bind(@NonNull View rootView) {
    int id;
    // Each step overwrites id before its lookup, so the thrown message names the first missing
    // view. For example, with both etInput and tvInputTitle missing, only etInput is reported.
    missingId: {
      id = R.id.btnInput;
      ImageView btnInput = ViewBindings.findChildViewById(rootView, id);
      if (btnInput == null) {
        break missingId;
      }

      id = R.id.btnTxtInput;
      TextView btnTxtInput = ViewBindings.findChildViewById(rootView, id);
      if (btnTxtInput == null) {
        break missingId;
      }

      id = R.id.etInput;
      AutoCompleteTextView etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.tvInputTitle;
      TextView tvInputTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvInputTitle == null) {
        break missingId;
      }

      // All four children exist at this point, but the root must also be a ConstraintLayout for
      // the cast to succeed.
      return new LayoutInputFrame2Binding((ConstraintLayout) rootView, btnInput, btnTxtInput,
          etInput, tvInputTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
