/*
 * Binds the room-name editing screen: a ConstraintLayout root with an action bar, a CleanEditText
 * for the room name, a LinearLayout for recommendations, a RecyclerView room list and two
 * TextViews. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * when requested, and then call bind. bind resolves six children by id in a fixed order and builds
 * the binding only when all are present. The result exposes those references and nothing else.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.edittext.CleanEditText;

/**
 * Fields are final and non-null after construction. The root type here is ConstraintLayout, unlike
 * the LinearLayout roots of the sibling screen bindings.
 */
public final class FamilyActivityUpdateNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final CleanEditText etRoomName;

  @NonNull
  public final LinearLayout llRecommendRooms;

  @NonNull
  public final RecyclerView rvRoomList;

  @NonNull
  public final TextView tvPrefixTip;

  @NonNull
  public final TextView tvRecommend;

  private FamilyActivityUpdateNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull View actionBarLayout, @NonNull CleanEditText etRoomName,
      @NonNull LinearLayout llRecommendRooms, @NonNull RecyclerView rvRoomList,
      @NonNull TextView tvPrefixTip, @NonNull TextView tvRecommend) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.etRoomName = etRoomName;
    this.llRecommendRooms = llRecommendRooms;
    this.rvRoomList = rvRoomList;
    this.tvPrefixTip = tvPrefixTip;
    this.tvRecommend = tvRecommend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params at this step. Attaching happens below,
    // and only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.family_activity_update_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyActivityUpdateNameBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    // Order of lookups: action bar, et_room_name, ll_recommend_rooms, rv_room_list, tv_prefix_tip,
    // tv_recommend. The first null breaks out and leaves id at that entry, so with both
    // tv_prefix_tip and tv_recommend missing only tv_prefix_tip is reported.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.et_room_name;
      // findChildViewById returns its generic type through an unchecked cast, so a view under
      // et_room_name that is not a CleanEditText fails here with ClassCastException rather than
      // with the missing-view error.
      CleanEditText etRoomName = ViewBindings.findChildViewById(rootView, id);
      if (etRoomName == null) {
        break missingId;
      }

      id = R.id.ll_recommend_rooms;
      LinearLayout llRecommendRooms = ViewBindings.findChildViewById(rootView, id);
      if (llRecommendRooms == null) {
        break missingId;
      }

      id = R.id.rv_room_list;
      RecyclerView rvRoomList = ViewBindings.findChildViewById(rootView, id);
      if (rvRoomList == null) {
        break missingId;
      }

      id = R.id.tv_prefix_tip;
      TextView tvPrefixTip = ViewBindings.findChildViewById(rootView, id);
      if (tvPrefixTip == null) {
        break missingId;
      }

      id = R.id.tv_recommend;
      TextView tvRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommend == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout's root to be that class or a subclass.
      return new FamilyActivityUpdateNameBinding((ConstraintLayout) rootView, actionBarLayout,
          etRoomName, llRecommendRooms, rvRoomList, tvPrefixTip, tvRecommend);
    }
    // Only the break path reaches here; the id is expanded to its resource name so the error names
    // the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
