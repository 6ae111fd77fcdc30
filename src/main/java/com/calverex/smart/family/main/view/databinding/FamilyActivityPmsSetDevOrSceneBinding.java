/*
 * Binds the views of the family_activity_pms_set_dev_or_scene layout under a ConstraintLayout
 * root, including an included sub-layout that is wrapped in its own binding. The inflate overloads
 * build the tree and pass it to bind. bind looks up each child in a fixed order, stops at the
 * first missing id and reports it by resource name. A returned binding therefore has every view
 * present, and layoutEmpty gives access to the views inside the included layout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class FamilyActivityPmsSetDevOrSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final TextView imvFilterCount;

  /**
   * Holds a nested binding, not a view; its views are reached through this object.
   */
  @NonNull
  public final FamilyPmsEmptyLayoutBinding layoutEmpty;

  @NonNull
  public final ConstraintLayout layoutFilter;

  @NonNull
  public final RecyclerView rcv;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final TextView tvSize;

  /**
   * Only bind calls this, after every lookup including the nested bind has finished.
   */
  private FamilyActivityPmsSetDevOrSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull TextView imvFilterCount,
      @NonNull FamilyPmsEmptyLayoutBinding layoutEmpty, @NonNull ConstraintLayout layoutFilter,
      @NonNull RecyclerView rcv, @NonNull TextView tvFilter, @NonNull TextView tvSize) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.imvFilterCount = imvFilterCount;
    this.layoutEmpty = layoutEmpty;
    this.layoutFilter = layoutFilter;
    this.rcv = rcv;
    this.tvFilter = tvFilter;
    this.tvSize = tvSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the inflated root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; parent, when non-null, supplies only layout params.
    View root = inflater.inflate(R.layout.family_activity_pms_set_dev_or_scene, parent, false);
    if (attachToParent) {
      // parent must be non-null if attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityPmsSetDevOrSceneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.imvFilterCount;
      TextView imvFilterCount = ViewBindings.findChildViewById(rootView, id);
      if (imvFilterCount == null) {
        break missingId;
      }

      // The included layout is first found as a plain View so that a missing include is reported
      // here with this id, before its own binding is built.
      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // The found view is passed to FamilyPmsEmptyLayoutBinding.bind, and that binding, not the
      // raw view, is stored in the layoutEmpty field.
      FamilyPmsEmptyLayoutBinding binding_layoutEmpty = FamilyPmsEmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.layoutFilter;
      ConstraintLayout layoutFilter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilter == null) {
        break missingId;
      }

      id = R.id.rcv;
      RecyclerView rcv = ViewBindings.findChildViewById(rootView, id);
      if (rcv == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.tvSize;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise the cast throws ClassCastException.
      return new FamilyActivityPmsSetDevOrSceneBinding((ConstraintLayout) rootView, actionBarLayout,
          imvFilterCount, binding_layoutEmpty, layoutFilter, rcv, tvFilter, tvSize);
    }
    // id still holds the id that was set last, which is the child that was not found; for example,
    // if only tvSize is absent, tvSize is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
