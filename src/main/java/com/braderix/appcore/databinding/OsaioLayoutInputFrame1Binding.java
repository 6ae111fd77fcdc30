/*
 * Holds non-null references to the views of the osaio_layout_input_frame_1 layout: a
 * ConstraintLayout root with an image button, a text button, an autocomplete input, a title and a
 * tvWrong text. Both inflate methods build the view tree and hand its root to bind, which finds
 * each child by id and constructs the holder. bind can also be called on its own for a tree
 * inflated elsewhere. Every field is final and set once, so an instance stays tied to the one tree
 * it was bound to.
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

public final class OsaioLayoutInputFrame1Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnInput;

  @NonNull
  public final TextView btnTxtInput;

  @NonNull
  public final AutoCompleteTextView etInput;

  @NonNull
  public final TextView tvInputTitle;

  @NonNull
  public final TextView tvWrong;

  public OsaioLayoutInputFrame1Binding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnInput, @NonNull TextView btnTxtInput,
      @NonNull AutoCompleteTextView etInput, @NonNull TextView tvInputTitle,
      @NonNull TextView tvWrong) {
    this.rootView = rootView;
    this.btnInput = btnInput;
    this.btnTxtInput = btnTxtInput;
    this.etInput = etInput;
    this.tvInputTitle = tvInputTitle;
    this.tvWrong = tvWrong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsaioLayoutInputFrame1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsaioLayoutInputFrame1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because with attachToRoot true it returns the parent
    // rather than the layout root. Passing parent still lets the root take its layout params from
    // that container.
    View root = inflater.inflate(R.layout.osaio_layout_input_frame_1, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsaioLayoutInputFrame1Binding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break the exception can name the view that was not
    // found.
    int id;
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

      id = R.id.tvWrong;
      TextView tvWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvWrong == null) {
        break missingId;
      }

      return new OsaioLayoutInputFrame1Binding((ConstraintLayout) rootView, btnInput, btnTxtInput,
          etInput, tvInputTitle, tvWrong);
    }
    // Lookups run in field order and stop at the first miss. For example, if both etInput and
    // tvWrong are absent, only etInput is reported, as a resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
