/*
 * Holds the views of the room-choosing layout: a toolbar, a RecyclerView, an empty-state
 * RelativeLayout and a container, each resolved once by id. inflate creates the layout and passes
 * its root to bind, which looks the children up in order and throws with the first missing id. The
 * root LinearLayout is exposed both by getRoot and as rootLayout.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentDevChooseRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView mRecyclerView;

  @NonNull
  public final RelativeLayout rlEmptyView;

  /**
   * Same object as rootView; bind assigns it by casting the root, not by a lookup.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ThingCommonToolbar toolbar;

  /**
   * Private; bind calls it only after all four lookups succeed.
   */
  private FragmentDevChooseRoomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull RecyclerView mRecyclerView,
      @NonNull RelativeLayout rlEmptyView, @NonNull LinearLayout rootLayout,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.mRecyclerView = mRecyclerView;
    this.rlEmptyView = rlEmptyView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevChooseRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout params during inflation only. The root is added to it by hand when
   * attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static FragmentDevChooseRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dev_choose_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves container, mRecyclerView, rlEmptyView and toolbar in that order. rootView must be a
   * LinearLayout for the casts to succeed.
   */
  @NonNull
  public static FragmentDevChooseRoomBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported in the exception below.
    int id;
    // Every lookup records its id first, so a break leaves id holding the first view not found.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.mRecyclerView;
      RecyclerView mRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mRecyclerView == null) {
        break missingId;
      }

      id = R.id.rlEmptyView;
      RelativeLayout rlEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (rlEmptyView == null) {
        break missingId;
      }

      // Taken from the root itself, so it can never be the missing id; the cast fails here if the
      // root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.toolbar;
      ThingCommonToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentDevChooseRoomBinding((LinearLayout) rootView, container, mRecyclerView,
          rlEmptyView, rootLayout, toolbar);
    }
    // Converts the id recorded before the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
