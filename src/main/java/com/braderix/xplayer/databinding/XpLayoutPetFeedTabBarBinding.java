/*
 * Binds the xp_layout_pet_feed_tab_bar tree: a ConstraintLayout root holding feeding and history
 * TextViews and a Guideline. inflate builds it unattached, optionally adds it to a parent, and
 * calls bind. bind finds the three children by ID in order and returns the binding or throws,
 * naming the first absent one.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class XpLayoutPetFeedTabBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView feeding;

  @NonNull
  public final TextView history;

  /**
   * The Guideline is required like the text views, so a layout without it makes bind throw even
   * when both tabs are present.
   */
  @NonNull
  public final Guideline horizontalCenter;

  public XpLayoutPetFeedTabBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView feeding, @NonNull TextView history, @NonNull Guideline horizontalCenter) {
    this.rootView = rootView;
    this.feeding = feeding;
    this.history = history;
    this.horizontalCenter = horizontalCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPetFeedTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutPetFeedTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, and the addView below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.xp_layout_pet_feed_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPetFeedTabBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xp_pet_feed_tab_bar_feeding;
      TextView feeding = ViewBindings.findChildViewById(rootView, id);
      if (feeding == null) {
        break missingId;
      }

      id = R.id.xp_pet_feed_tab_bar_history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.xp_pet_feed_tab_bar_horizontal_center;
      // findChildViewById is generic, so if this ID belongs to a view that is not a Guideline, the
      // assignment throws ClassCastException rather than reporting a missing view.
      Guideline horizontalCenter = ViewBindings.findChildViewById(rootView, id);
      if (horizontalCenter == null) {
        break missingId;
      }

      return new XpLayoutPetFeedTabBarBinding((ConstraintLayout) rootView, feeding, history,
          horizontalCenter);
    }
    // For a missing xp_pet_feed_tab_bar_history, id holds that ID here, and getResourceName gives
    // its package:id/ name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
