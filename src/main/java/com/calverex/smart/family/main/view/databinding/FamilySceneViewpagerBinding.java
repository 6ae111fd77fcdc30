/*
 * Binds a layout whose root is itself a ScrollViewPager, so bind performs no child lookup: it
 * checks for null and casts the root, exposing it both as the root and as vp.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.ScrollViewPager;

public final class FamilySceneViewpagerBinding implements ViewBinding {
  @NonNull
  private final ScrollViewPager rootView;

  @NonNull
  public final ScrollViewPager vp;

  private FamilySceneViewpagerBinding(@NonNull ScrollViewPager rootView,
      @NonNull ScrollViewPager vp) {
    this.rootView = rootView;
    this.vp = vp;
  }

  @Override
  @NonNull
  public ScrollViewPager getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilySceneViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilySceneViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_scene_viewpager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilySceneViewpagerBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds; without this check a null view would yield a binding
    // with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // vp and rootView refer to the same pager; the cast throws ClassCastException if the layout
    // root is another view type.
    ScrollViewPager vp = (ScrollViewPager) rootView;

    return new FamilySceneViewpagerBinding((ScrollViewPager) rootView, vp);
  }
}
