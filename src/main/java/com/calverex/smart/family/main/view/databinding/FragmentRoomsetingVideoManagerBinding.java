/*
 * Gives typed access to the views of the room video manager layout: a toolbar, a RecyclerView, and
 * an empty-state group made of a RelativeLayout, an image and a tip text. The inflate overloads
 * create the layout and pass its root to bind. bind resolves the five children in a fixed order
 * and only then calls the private constructor, so no instance exists with a missing view. getRoot
 * returns the LinearLayout root.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.widget.common.toolbar.ThingCommonToolbar;

public final class FragmentRoomsetingVideoManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imvEmpty;

  @NonNull
  public final TextView noResultTip;

  @NonNull
  public final RecyclerView recycleview;

  @NonNull
  public final RelativeLayout rlEmptyView;

  @NonNull
  public final ThingCommonToolbar toolbar;

  private FragmentRoomsetingVideoManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imvEmpty, @NonNull TextView noResultTip,
      @NonNull RecyclerView recycleview, @NonNull RelativeLayout rlEmptyView,
      @NonNull ThingCommonToolbar toolbar) {
    this.rootView = rootView;
    this.imvEmpty = imvEmpty;
    this.noResultTip = noResultTip;
    this.recycleview = recycleview;
    this.rlEmptyView = rlEmptyView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomsetingVideoManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomsetingVideoManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView afterwards, instead of letting inflate attach, keeps root pointing
    // at the layout's own root rather than at parent.
    View root = inflater.inflate(R.layout.fragment_roomseting_video_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomsetingVideoManagerBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its ID still held in id.
    int id;
    missingId: {
      id = R.id.imvEmpty;
      ImageView imvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (imvEmpty == null) {
        break missingId;
      }

      id = R.id.noResultTip;
      TextView noResultTip = ViewBindings.findChildViewById(rootView, id);
      if (noResultTip == null) {
        break missingId;
      }

      id = R.id.recycleview;
      RecyclerView recycleview = ViewBindings.findChildViewById(rootView, id);
      if (recycleview == null) {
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

      return new FragmentRoomsetingVideoManagerBinding((LinearLayout) rootView, imvEmpty,
          noResultTip, recycleview, rlEmptyView, toolbar);
    }
    // If, say, imvEmpty and noResultTip are found but recycleview is not, id still holds
    // R.id.recycleview here, so the message names that view's full resource name and the two later
    // lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
