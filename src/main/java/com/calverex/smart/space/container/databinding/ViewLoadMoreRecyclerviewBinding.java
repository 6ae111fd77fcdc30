/*
 * Inflates the view_load_more_recyclerview layout's views directly into a caller-supplied parent
 * and exposes that parent as the binding root. Unlike the single-root bindings, only one inflate
 * overload exists, and it always attaches. bind then searches under the parent for
 * load_more_container and recycler_view in that order, throwing with the missing id's name if
 * either is absent.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;

public final class ViewLoadMoreRecyclerviewBinding implements ViewBinding {
  /**
   * Typed as View because the root is whatever parent the caller passed in, not a view created
   * from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RelativeLayout loadMoreContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewLoadMoreRecyclerviewBinding(@NonNull View rootView,
      @NonNull RelativeLayout loadMoreContainer, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.loadMoreContainer = loadMoreContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so parent must be non-null,
    // as checked above.
    inflater.inflate(R.layout.view_load_more_recyclerview, parent);
    // Binds against parent itself, so lookups run under the container that now holds the inflated
    // views.
    return bind(parent);
  }

  @NonNull
  public static ViewLoadMoreRecyclerviewBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up so the exception below can name it.
    int id;
    // load_more_container is checked before recycler_view, and the first null exits the block.
    missingId: {
      id = R.id.load_more_container;
      RelativeLayout loadMoreContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // rootView is stored as-is with no cast, so any View passed to bind can serve as the root.
      return new ViewLoadMoreRecyclerviewBinding(rootView, loadMoreContainer, recyclerView);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
