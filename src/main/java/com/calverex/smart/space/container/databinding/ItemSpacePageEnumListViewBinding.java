package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.FlowContainer;

/**
 * Binds item_space_page_enum_list_view, exposing its ConstraintLayout root (also as clView), a
 * FrameLayout, a FlowContainer and a name TextView. inflate creates the view tree and calls bind.
 * bind casts the root first and then looks up fl_container, flow_container and tv_name in order,
 * and a failure produces a NullPointerException carrying the first missing id's resource name. The
 * FlowContainer is exposed as its own type, so callers can use its specific methods without
 * casting.
 */
public final class ItemSpacePageEnumListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root, set in bind from a cast rather than an id lookup.
   */
  @NonNull
  public final ConstraintLayout clView;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final FlowContainer flowContainer;

  @NonNull
  public final TextView tvName;

  private ItemSpacePageEnumListViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clView, @NonNull FrameLayout flContainer,
      @NonNull FlowContainer flowContainer, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.clView = clView;
    this.flContainer = flContainer;
    this.flowContainer = flowContainer;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpacePageEnumListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the result is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpacePageEnumListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the new view, not the parent. Attaching goes
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_space_page_enum_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpacePageEnumListViewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id so the error names the view.
    int id;
    missingId: {
      // Cast before any lookup, so a non-ConstraintLayout root throws ClassCastException before
      // any id is checked.
      ConstraintLayout clView = (ConstraintLayout) rootView;

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.flow_container;
      // Assigning to a FlowContainer local casts the found view, so a view with this id of another
      // class throws ClassCastException rather than breaking out.
      FlowContainer flowContainer = ViewBindings.findChildViewById(rootView, id);
      if (flowContainer == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed.
      return new ItemSpacePageEnumListViewBinding((ConstraintLayout) rootView, clView, flContainer,
          flowContainer, tvName);
    }
    // Names the earliest missing id in the order fl_container, flow_container, tv_name. For
    // example, with only tv_name absent, the message ends in package:id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
