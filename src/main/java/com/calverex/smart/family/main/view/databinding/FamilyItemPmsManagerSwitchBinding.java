/*
 * Binds a list-item layout with a ConstraintLayout root holding a SwitchButton and title and
 * subtitle TextViews. The inflate overloads inflate the item, attach it only when asked, and defer
 * to bind. bind finds the three children by id and throws with the first missing id's name if any
 * lookup fails.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.SwitchButton;

public final class FamilyItemPmsManagerSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the uispecs SwitchButton, so the view under id sbtn must be that class;
   * findChildViewById's unchecked cast makes any other type throw ClassCastException on
   * assignment.
   */
  @NonNull
  public final SwitchButton sbtn;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  private FamilyItemPmsManagerSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwitchButton sbtn, @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.sbtn = sbtn;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsManagerSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsManagerSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and any attaching is done afterwards by addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.family_item_pms_manager_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsManagerSwitchBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Lookups run sbtn, tv_subtitle, tv_title. With both text views missing, the error names
    // tv_subtitle, and tv_title is never looked up.
    missingId: {
      id = R.id.sbtn;
      SwitchButton sbtn = ViewBindings.findChildViewById(rootView, id);
      if (sbtn == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws.
      return new FamilyItemPmsManagerSwitchBinding((ConstraintLayout) rootView, sbtn, tvSubtitle,
          tvTitle);
    }
    // id still holds the failing lookup, and getResourceName expands it into the name shown in the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
