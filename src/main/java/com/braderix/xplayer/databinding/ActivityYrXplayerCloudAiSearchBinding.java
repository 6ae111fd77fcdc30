/*
 * Wraps one inflated cloud AI search screen so callers reach its views through typed final fields
 * instead of repeated lookups. Both inflate overloads build the view tree from the layout resource
 * and pass its root to bind. bind finds the ten required views in a fixed order, throws on the
 * first one that is absent, and otherwise hands them with the root to the constructor. Nothing
 * changes after construction, and getRoot returns the same view for the caller to install or
 * attach.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.YRSearchHeaderBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for the cloud AI search screen (layout activity_yr_xplayer_cloud_ai_search): the search bar, the
 * search history, and the result list with its date button, refresh layout and empty view.
 */
public final class ActivityYrXplayerCloudAiSearchBinding implements ViewBinding {
  /**
   * Same object bind received, cast to ConstraintLayout; getRoot returns it, so the layout's
   * outermost element must be that type or bind fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YRSearchHeaderBar searchHeaderBar;

  @NonNull
  public final LinearLayout layoutSearchHistory;

  @NonNull
  public final RecyclerView rvSearchHistory;

  @NonNull
  public final ImageView btnClearHistory;

  @NonNull
  public final LinearLayout layoutSearchResult;

  @NonNull
  public final TextView tvSearchResult;

  @NonNull
  public final TextView btnSelectDate;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEventList;

  @NonNull
  public final LinearLayout layoutEmpty;

  /**
   * Public, unlike the other bindings' constructors, so a caller may assemble a binding from views
   * it already holds; no lookup or null check runs here, so the NonNull contract on every argument
   * rests on that caller.
   */
  public ActivityYrXplayerCloudAiSearchBinding(@NonNull ConstraintLayout rootView, @NonNull YRSearchHeaderBar searchHeaderBar, @NonNull LinearLayout layoutSearchHistory, @NonNull RecyclerView rvSearchHistory, @NonNull ImageView btnClearHistory, @NonNull LinearLayout layoutSearchResult, @NonNull TextView tvSearchResult, @NonNull TextView btnSelectDate, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvEventList, @NonNull LinearLayout layoutEmpty) {
    this.rootView = rootView;
    this.searchHeaderBar = searchHeaderBar;
    this.layoutSearchHistory = layoutSearchHistory;
    this.rvSearchHistory = rvSearchHistory;
    this.btnClearHistory = btnClearHistory;
    this.layoutSearchResult = layoutSearchResult;
    this.tvSearchResult = tvSearchResult;
    this.btnSelectDate = btnSelectDate;
    this.refreshLayout = refreshLayout;
    this.rvEventList = rvEventList;
    this.layoutEmpty = layoutEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has no ViewGroup to build LayoutParams for the root, so the root's
   * layout width and height attributes from XML are not applied until something adds it to a
   * parent.
   */
  @NonNull
  public static ActivityYrXplayerCloudAiSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced for addView; a
   * null parent with true fails with NullPointerException.
   */
  @NonNull
  public static ActivityYrXplayerCloudAiSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent exists: the parent only supplies
    // LayoutParams here, and attaching, if asked, happens once through addView below, after the
    // tree is fully built.
    View root = inflater.inflate(R.layout.activity_yr_xplayer_cloud_ai_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrXplayerCloudAiSearchBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when the labeled block is left by break it still holds the id of
    // the first view not found, which the message below reports.
    int id;
    missingId: {
      id = R.id.search_header_bar;
      YRSearchHeaderBar searchHeaderBar = ViewBindings.findChildViewById(rootView, id);
      if (searchHeaderBar == null) {
        break missingId;
      }

      id = R.id.layout_search_history;
      LinearLayout layoutSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHistory == null) {
        break missingId;
      }

      id = R.id.rv_search_history;
      RecyclerView rvSearchHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchHistory == null) {
        break missingId;
      }

      id = R.id.btn_clear_history;
      ImageView btnClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnClearHistory == null) {
        break missingId;
      }

      id = R.id.layout_search_result;
      LinearLayout layoutSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchResult == null) {
        break missingId;
      }

      id = R.id.tv_search_result;
      TextView tvSearchResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchResult == null) {
        break missingId;
      }

      id = R.id.btn_select_date;
      TextView btnSelectDate = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectDate == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_event_list;
      RecyclerView rvEventList = ViewBindings.findChildViewById(rootView, id);
      if (rvEventList == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      return new ActivityYrXplayerCloudAiSearchBinding((ConstraintLayout) rootView, searchHeaderBar, layoutSearchHistory, rvSearchHistory, btnClearHistory, layoutSearchResult, tvSearchResult, btnSelectDate, refreshLayout, rvEventList, layoutEmpty);
    }
    // getResourceName turns the numeric id into its package:type/entry name; reusing the label's
    // name for this variable compiles because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
