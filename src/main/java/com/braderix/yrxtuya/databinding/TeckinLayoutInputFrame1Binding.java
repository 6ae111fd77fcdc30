/*
 * Binds R.layout.teckin_layout_input_frame_1: an image, an AutoCompleteTextView input and a title
 * text in a ConstraintLayout. It looks up the same three ids and view types as
 * TeckinLayoutInputFrameBinding, so the two classes differ only in which layout they inflate.
 */
package com.braderix.yrxtuya.databinding;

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

import com.braderix.yrxtuya.R;

public final class TeckinLayoutInputFrame1Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnInput;

  /**
   * An AutoCompleteTextView shows a suggestion list only after an adapter is set on it; none is
   * set here.
   */
  @NonNull
  public final AutoCompleteTextView etInput;

  @NonNull
  public final TextView tvInputTitle;

  private TeckinLayoutInputFrame1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnInput, @NonNull AutoCompleteTextView etInput,
      @NonNull TextView tvInputTitle) {
    this.rootView = rootView;
    this.btnInput = btnInput;
    this.etInput = etInput;
    this.tvInputTitle = tvInputTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeckinLayoutInputFrame1Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root detached, and its layout_ attributes have no container to
    // produce layout parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeckinLayoutInputFrame1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the root itself; attachToParent true adds it below, and
    // that requires a non-null parent.
    View root = inflater.inflate(R.layout.teckin_layout_input_frame_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeckinLayoutInputFrame1Binding bind(@NonNull View rootView) {
    int id;
    // The lookups run btnInput, etInput, tvInputTitle, setting id before each one. If etInput and
    // tvInputTitle are both absent, the break at etInput makes the message name etInput.
    missingId: {
      id = R.id.btnInput;
      ImageView btnInput = ViewBindings.findChildViewById(rootView, id);
      if (btnInput == null) {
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

      // The cast needs a ConstraintLayout root and throws ClassCastException for any other type,
      // even when all three children exist.
      return new TeckinLayoutInputFrame1Binding((ConstraintLayout) rootView, btnInput, etInput,
          tvInputTitle);
    }
    // Maps the id back to its resource name for the NullPointerException message, so no partly
    // built binding escapes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
