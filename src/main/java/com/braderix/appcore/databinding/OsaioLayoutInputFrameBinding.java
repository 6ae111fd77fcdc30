/*
 * Binds the osaio_layout_input_frame layout, whose ConstraintLayout root holds an image button, a
 * text button, an autocomplete input and a title; unlike OsaioLayoutInputFrame1Binding, it has no
 * tvWrong. inflate creates the tree and passes its root to bind. bind resolves the four children
 * by id in a fixed order and fails on the first one that is absent.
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

public final class OsaioLayoutInputFrameBinding implements ViewBinding {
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

  public OsaioLayoutInputFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnInput, @NonNull TextView btnTxtInput,
      @NonNull AutoCompleteTextView etInput, @NonNull TextView tvInputTitle) {
    this.rootView = rootView;
    this.btnInput = btnInput;
    this.btnTxtInput = btnTxtInput;
    this.etInput = etInput;
    this.tvInputTitle = tvInputTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OsaioLayoutInputFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OsaioLayoutInputFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater so that it returns the layout root itself. Any attaching
    // that was asked for is done afterwards by addView.
    View root = inflater.inflate(R.layout.osaio_layout_input_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OsaioLayoutInputFrameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null, which skips construction. Reaching the return
    // means all four views were found.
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

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new OsaioLayoutInputFrameBinding((ConstraintLayout) rootView, btnInput, btnTxtInput,
          etInput, tvInputTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if a layout lacks btnTxtInput, this throws NullPointerException naming that id,
    // and etInput and tvInputTitle are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
