/*
 * Binds the views of the activity_yr_multi_player layout to typed fields. inflate creates the view
 * tree and hands it to bind, which finds each required child by ID. bind also wraps the nested
 * menu bar in its own MenuBarSortBinding. Callers then read the public final fields and getRoot. A
 * missing child makes bind throw rather than return a partly filled object.
 */
package com.braderix.yrxmultilive.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxmultilive.R;
import com.braderix.yrxmultilive.widget.LandscapeCircle;

public final class ActivityYrMultiPlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout containerRotateScreen;

  @NonNull
  public final ConstraintLayout cslRoot;

  @NonNull
  public final LandscapeCircle landscapeCircle;

  @NonNull
  public final MenuBarSortBinding playerMenuBar;

  @NonNull
  public final RecyclerView rvDeviceList;

  private ActivityYrMultiPlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout containerRotateScreen, @NonNull ConstraintLayout cslRoot,
      @NonNull LandscapeCircle landscapeCircle, @NonNull MenuBarSortBinding playerMenuBar,
      @NonNull RecyclerView rvDeviceList) {
    this.rootView = rootView;
    this.containerRotateScreen = containerRotateScreen;
    this.cslRoot = cslRoot;
    this.landscapeCircle = landscapeCircle;
    this.playerMenuBar = playerMenuBar;
    this.rvDeviceList = rvDeviceList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityYrMultiPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityYrMultiPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach set to false, so parent only supplies layout params, and
    // the explicit addView then attaches it while this binding is still returned. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_yr_multi_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityYrMultiPlayerBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.containerRotateScreen;
      LinearLayout containerRotateScreen = ViewBindings.findChildViewById(rootView, id);
      if (containerRotateScreen == null) {
        break missingId;
      }

      // cslRoot is the root view itself, not a looked-up child, so the layout's root must be a
      // ConstraintLayout or this cast throws ClassCastException.
      ConstraintLayout cslRoot = (ConstraintLayout) rootView;

      id = R.id.landscapeCircle;
      LandscapeCircle landscapeCircle = ViewBindings.findChildViewById(rootView, id);
      if (landscapeCircle == null) {
        break missingId;
      }

      id = R.id.playerMenuBar;
      View playerMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (playerMenuBar == null) {
        break missingId;
      }
      // The menu bar is an included layout, so it is found here as a plain View and its children
      // are resolved by MenuBarSortBinding.bind.
      MenuBarSortBinding binding_playerMenuBar = MenuBarSortBinding.bind(playerMenuBar);

      id = R.id.rvDeviceList;
      RecyclerView rvDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceList == null) {
        break missingId;
      }

      return new ActivityYrMultiPlayerBinding((ConstraintLayout) rootView, containerRotateScreen,
          cslRoot, landscapeCircle, binding_playerMenuBar, rvDeviceList);
    }
    // This is reached only through break, and id still holds the last ID tried, which is the
    // missing one; for example, a layout without rvDeviceList reports that view's full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
