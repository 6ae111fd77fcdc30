/*
 * Gives typed access to the views of a row layout with a ConstraintLayout root, a SwitchButton,
 * two TextViews and a plain View. inflate inflates the layout resource and passes the root to
 * bind. bind finds each child by id and returns a binding only when all four are present;
 * otherwise it throws a NullPointerException with the first missing id's resource name.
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
import com.mivizo.quickui.switchwidget.SwitchButton;

public final class LayoutLabelTextDetailSwitchBtnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout ivLabelTextContainer;

  @NonNull
  public final View ivLabelTextDividerLine;

  /**
   * Holds the project's own SwitchButton; the view under this id must be that class or a subclass.
   */
  @NonNull
  public final SwitchButton sbLabelText;

  @NonNull
  public final TextView tvLabelTextDetail;

  @NonNull
  public final TextView tvLabelTextTitle;

  private LayoutLabelTextDetailSwitchBtnBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ivLabelTextContainer, @NonNull View ivLabelTextDividerLine,
      @NonNull SwitchButton sbLabelText, @NonNull TextView tvLabelTextDetail,
      @NonNull TextView tvLabelTextTitle) {
    this.rootView = rootView;
    this.ivLabelTextContainer = ivLabelTextContainer;
    this.ivLabelTextDividerLine = ivLabelTextDividerLine;
    this.sbLabelText = sbLabelText;
    this.tvLabelTextDetail = tvLabelTextDetail;
    this.tvLabelTextTitle = tvLabelTextTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLabelTextDetailSwitchBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLabelTextDetailSwitchBtnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; the parent, if any, only
    // supplies layout params, and attaching waits for the check below.
    View root = inflater.inflate(R.layout.layout_label_text_detail_switch_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLabelTextDetailSwitchBtnBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The container field is the root itself, so a root that is not a ConstraintLayout fails
      // here with ClassCastException.
      ConstraintLayout ivLabelTextContainer = (ConstraintLayout) rootView;

      id = R.id.ivLabelTextDividerLine;
      View ivLabelTextDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLabelTextDividerLine == null) {
        break missingId;
      }

      id = R.id.sbLabelText;
      // The generic lookup casts on assignment, so a view with id sbLabelText of another class
      // throws ClassCastException instead of reaching the null check.
      SwitchButton sbLabelText = ViewBindings.findChildViewById(rootView, id);
      if (sbLabelText == null) {
        break missingId;
      }

      id = R.id.tvLabelTextDetail;
      TextView tvLabelTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextDetail == null) {
        break missingId;
      }

      id = R.id.tvLabelTextTitle;
      TextView tvLabelTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTextTitle == null) {
        break missingId;
      }

      return new LayoutLabelTextDetailSwitchBtnBinding((ConstraintLayout) rootView,
          ivLabelTextContainer, ivLabelTextDividerLine, sbLabelText, tvLabelTextDetail,
          tvLabelTextTitle);
    }
    // Any break lands here with id naming the first child that was absent in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
