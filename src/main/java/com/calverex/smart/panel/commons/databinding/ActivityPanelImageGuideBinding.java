/*
 * Binds the activity_panel_image_guide layout to typed view fields. Either inflate overload builds
 * the view tree and hands its root to bind. bind then finds the close image, guide container,
 * pager, pager container and tabs by id, in that order. The constructor is private, so bind is the
 * only way to get an instance. A returned binding therefore holds every view, and a layout that
 * lacks one of them makes bind throw.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.calverex.smart.panel.commons.R;

public final class ActivityPanelImageGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ConstraintLayout guideContainer;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final CardView pagerContainer;

  @NonNull
  public final TabLayout tabs;

  private ActivityPanelImageGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView close,
      @NonNull ConstraintLayout guideContainer, @NonNull ViewPager2 pager,
      @NonNull CardView pagerContainer, @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.close = close;
    this.guideContainer = guideContainer;
    this.pager = pager;
    this.pagerContainer = pagerContainer;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPanelImageGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root rather than parent, and a given
    // parent still supplies layout params. Attaching is done by hand below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_panel_image_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPanelImageGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup writes its id to id before searching, so a break leaves the failing id behind.
    // Example: if close and guide_container are found but pager is absent, the block exits holding
    // R.id.pager, and pager_container and tabs are never searched.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.guide_container;
      ConstraintLayout guideContainer = ViewBindings.findChildViewById(rootView, id);
      if (guideContainer == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.pager_container;
      CardView pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new ActivityPanelImageGuideBinding((FrameLayout) rootView, close, guideContainer,
          pager, pagerContainer, tabs);
    }
    // This is reached only after a lookup returned null. getResourceName turns the saved number
    // into a readable resource name for the message, or throws Resources.NotFoundException if
    // these resources lack the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
