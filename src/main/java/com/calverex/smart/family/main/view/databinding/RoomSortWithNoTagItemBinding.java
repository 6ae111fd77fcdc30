/*
 * Binds the room_sort_with_no_tag_item layout: a LinearLayout root holding a RecyclerView and a
 * TextView. inflate builds the tree and passes it to bind. bind resolves both children by id and
 * constructs the binding only when both exist, so callers can use mRcvList and tvNoTag without
 * null checks.
 */
package com.calverex.smart.family.main.view.databinding;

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

import com.calverex.smart.family.main.view.R;

public final class RoomSortWithNoTagItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView mRcvList;

  @NonNull
  public final TextView tvNoTag;

  private RoomSortWithNoTagItemBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mRcvList, @NonNull TextView tvNoTag) {
    this.rootView = rootView;
    this.mRcvList = mRcvList;
    this.tvNoTag = tvNoTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_sort_with_no_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomSortWithNoTagItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // R.id.mRcvList is also looked up by RoomSortWithTagItemBinding. Sharing the id across
      // layouts is harmless because each lookup searches only below the root passed to bind.
      id = R.id.mRcvList;
      RecyclerView mRcvList = ViewBindings.findChildViewById(rootView, id);
      if (mRcvList == null) {
        break missingId;
      }

      // This runs only if mRcvList was found. Lookups stop at the first missing view, whose id
      // stays in id for the message below.
      id = R.id.tvNoTag;
      TextView tvNoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvNoTag == null) {
        break missingId;
      }

      // The RecyclerView is handed over as found, with no adapter or layout manager set here, so
      // callers configure it before use.
      return new RoomSortWithNoTagItemBinding((LinearLayout) rootView, mRcvList, tvNoTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
