/*
 * Gives typed access to the views of a row layout holding six TextViews and a plain View under a
 * ConstraintLayout root. Both inflate overloads inflate the layout resource and finish in bind,
 * which can also take a root from elsewhere. bind fetches every child by id in a fixed order and
 * constructs the binding only after all seven are found. Otherwise it throws a
 * NullPointerException naming the first id it missed.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutLabelTextDetailSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child: holds the root view itself, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout ivLabelTextContainer;

  @NonNull
  public final View ivLabelTextDividerLine;

  @NonNull
  public final TextView tvLabelTextDetail;

  /**
   * The four selection fields map to ids spelled with an underscore, tvLabelTextSelection_1
   * through _4, so the field name differs from the id used in lookups and error messages.
   */
  @NonNull
  public final TextView tvLabelTextSelection1;

  @NonNull
  public final TextView tvLabelTextSelection2;

  @NonNull
  public final TextView tvLabelTextSelection3;

  @NonNull
  public final TextView tvLabelTextSelection4;

  @NonNull
  public final TextView tvLabelTextTitle;

  private LayoutLabelTextDetailSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivLabelTextContainer, @NonNull View ivLabelTextDividerLine,
      @NonNull TextView tvLabelTextDetail, @NonNull TextView tvLabelTextSelection1,
      @NonNull TextView tvLabelTextSelection2, @NonNull TextView tvLabelTextSelection3,
      @NonNull TextView tvLabelTextSelection4, @NonNull TextView tvLabelTextTitle) {
    this.rootView = rootView;
    this.ivLabelTextContainer = ivLabelTextContainer;
    this.ivLabelTextDividerLine = ivLabelTextDividerLine;
    this.tvLabelTextDetail = tvLabelTextDetail;
    this.tvLabelTextSelection1 = tvLabelTextSelection1;
    this.tvLabelTextSelection2 = tvLabelTextSelection2;
    this.tvLabelTextSelection3 = tvLabelTextSelection3;
    this.tvLabelTextSelection4 = tvLabelTextSelection4;
    this.tvLabelTextTitle = tvLabelTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextDetailSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root comes back detached and with no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextDetailSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplies parent only for layout params; returning the inflated root instead of the parent
    // depends on attachToRoot being false.
    View root = inflater.inflate(R.layout.layout_label_text_detail_selection, parent, false);
    // True here needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextDetailSelectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      ConstraintLayout ivLabelTextContainer = (ConstraintLayout) rootView;

      id = R.id.ivLabelTextDividerLine;
      View ivLabelTextDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextDividerLine == null) {
        break missingId;
      }

      id = R.id.tvLabelTextDetail;
      TextView tvLabelTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextDetail == null) {
        break missingId;
      }

      // A missing selection view reports its id name, e.g. a message ending in
      // id/tvLabelTextSelection_3, not the field name.
      id = R.id.tvLabelTextSelection_1;
      TextView tvLabelTextSelection1 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextSelection1 == null) {
        break missingId;
      }

      id = R.id.tvLabelTextSelection_2;
      TextView tvLabelTextSelection2 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextSelection2 == null) {
        break missingId;
      }

      id = R.id.tvLabelTextSelection_3;
      TextView tvLabelTextSelection3 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextSelection3 == null) {
        break missingId;
      }

      id = R.id.tvLabelTextSelection_4;
      TextView tvLabelTextSelection4 = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextSelection4 == null) {
        break missingId;
      }

      id = R.id.tvLabelTextTitle;
      TextView tvLabelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object already stored as
      // ivLabelTextContainer.
      return new LayoutLabelTextDetailSelectionBinding((ConstraintLayout) rootView,
          ivLabelTextContainer, ivLabelTextDividerLine, tvLabelTextDetail, tvLabelTextSelection1,
          tvLabelTextSelection2, tvLabelTextSelection3, tvLabelTextSelection4, tvLabelTextTitle);
    }
    // Converts the numeric id left by the failed check into package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
