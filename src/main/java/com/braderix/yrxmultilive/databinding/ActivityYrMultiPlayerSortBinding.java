/*
 * Binds the activity_yr_multi_player_sort layout: two RecyclerViews, a tips text, a dashed divider
 * and an included drag menu bar wrapped in MenuBarDragBinding. inflate builds the tree and defers
 * to bind. bind resolves every child by ID before constructing the object, so a returned binding
 * has all of its fields set.
 */
package com.braderix.yrxmultilive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.utils.DashedLineView;
import com.braderix.yrxmultilive.R;

public final class ActivityYrMultiPlayerSortBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MenuBarDragBinding addHomeMenuBar;

  @NonNull
  public final RecyclerView addRv;

  @NonNull
  public final RecyclerView removeRv;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final DashedLineView vLine;

  private ActivityYrMultiPlayerSortBinding(@NonNull LinearLayout rootView,
      @NonNull MenuBarDragBinding addHomeMenuBar, @NonNull RecyclerView addRv,
      @NonNull RecyclerView removeRv, @NonNull TextView tvTips, @NonNull DashedLineView vLine) {
    this.rootView = rootView;
    this.addHomeMenuBar = addHomeMenuBar;
    this.addRv = addRv;
    this.removeRv = removeRv;
    this.tvTips = tvTips;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrMultiPlayerSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrMultiPlayerSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached by the explicit addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_yr_multi_player_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrMultiPlayerSortBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    // Each failed lookup breaks out of this block with id left at the ID that failed, which skips
    // the constructor and falls through to the throw.
    missingId: {
      id = R.id.addHomeMenuBar;
      View addHomeMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (addHomeMenuBar == null) {
        break missingId;
      }
      // addHomeMenuBar is an included layout found as a plain View, and its own children are then
      // resolved by MenuBarDragBinding.bind.
      MenuBarDragBinding binding_addHomeMenuBar = MenuBarDragBinding.bind(addHomeMenuBar);

      id = R.id.add_rv;
      RecyclerView addRv = ViewBindings.findChildViewById(rootView, id);
      if (addRv == null) {
        break missingId;
      }

      id = R.id.remove_rv;
      RecyclerView removeRv = ViewBindings.findChildViewById(rootView, id);
      if (removeRv == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vLine;
      DashedLineView vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails this cast with
      // ClassCastException even when every child was found.
      return new ActivityYrMultiPlayerSortBinding((LinearLayout) rootView, binding_addHomeMenuBar,
          addRv, removeRv, tvTips, vLine);
    }
    // Lookups run in field order, so when add_rv and vLine are both absent the message names
    // add_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
