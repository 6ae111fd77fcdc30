/*
 * Binds the room sort layout, whose root is a RelativeLayout holding a list, an empty-state view
 * and a toolbar. inflate creates the layout and passes the root to bind. bind looks up the three
 * children in order and throws naming the first id not found.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomSortBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind requires the root to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView mRvcList;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomSortBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView mRvcList, @NonNull RelativeLayout rlEmptyView,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.mRvcList = mRvcList;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomSortBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root; it is added to parent by hand only when attachToParent
   * is true, which then needs a non-null parent.
   */
  @NonNull
  public static FragmentRoomSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_room_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout; the cast runs only after all three children are found, so a
   * missing child is reported before a wrong root type.
   */
  @NonNull
  public static FragmentRoomSortBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view.
    missingId: {
      id = R.id.mRvcList;
      RecyclerView mRvcList = ViewBindings.findChildViewById(rootView, id);
      if (mRvcList == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after mRvcList, rlEmptyView and toolbar were each found.
      return new FragmentRoomSortBinding((RelativeLayout) rootView, mRvcList, rlEmptyView, toolbar);
    }
    // Reports the id recorded before the break; for example, a missing toolbar gives a name ending
    // in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
