/*
 * Wraps the family_item_pms_set_clicktxt layout, whose root is itself an AdaptiveItemView. bind
 * does no child lookup, so it cannot report a missing view; it only casts the root.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.AdaptiveItemView;

public final class FamilyItemPmsSetClicktxtBinding implements ViewBinding {
  @NonNull
  private final AdaptiveItemView rootView;

  @NonNull
  public final AdaptiveItemView aiv;

  private FamilyItemPmsSetClicktxtBinding(@NonNull AdaptiveItemView rootView,
      @NonNull AdaptiveItemView aiv) {
    this.rootView = rootView;
    this.aiv = aiv;
  }

  @Override
  @NonNull
  public AdaptiveItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyItemPmsSetClicktxtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyItemPmsSetClicktxtBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the AdaptiveItemView root is returned; adding it to parent is a separate
    // step.
    View root = inflater.inflate(R.layout.family_item_pms_set_clicktxt, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyItemPmsSetClicktxtBinding bind(@NonNull View rootView) {
    // Despite the annotation, a null root is checked here so the NullPointerException carries the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // aiv and rootView are the same object; a root of any other view type fails here with
    // ClassCastException.
    AdaptiveItemView aiv = (AdaptiveItemView) rootView;

    return new FamilyItemPmsSetClicktxtBinding((AdaptiveItemView) rootView, aiv);
  }
}
