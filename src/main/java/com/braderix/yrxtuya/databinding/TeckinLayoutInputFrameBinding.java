/*
 * Binds R.layout.teckin_layout_input_frame, holding an image, an AutoCompleteTextView and a title
 * text under a ConstraintLayout. inflate creates the tree and bind finds the three children by id.
 * It returns them in one object or throws at the first one missing. Its fields and ids match
 * TeckinLayoutInputFrame1Binding; only the layout resource differs.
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

public final class TeckinLayoutInputFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnInput;

  /**
   * Suggestions appear only once an adapter is given to this AutoCompleteTextView; bind does not
   * set one.
   */
  @NonNull
  public final AutoCompleteTextView etInput;

  @NonNull
  public final TextView tvInputTitle;

  private TeckinLayoutInputFrameBinding(@NonNull ConstraintLayout rootView,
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
  public static TeckinLayoutInputFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root is detached and its layout_ attributes are not yet
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeckinLayoutInputFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the call yields the ConstraintLayout root; when attachToParent is
    // true, addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.teckin_layout_input_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeckinLayoutInputFrameBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup sets id first, in the order btnInput, etInput, tvInputTitle. A break therefore
    // leaves id on the earliest absent view, for example btnInput when all three are missing.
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

      // The root is cast to ConstraintLayout, so a layout with a different root type throws
      // ClassCastException here.
      return new TeckinLayoutInputFrameBinding((ConstraintLayout) rootView, btnInput, etInput,
          tvInputTitle);
    }
    // The resource name of the missing id goes into the NullPointerException message, which tells
    // a maintainer which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
