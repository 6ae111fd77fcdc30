/*
 * Binds the fragment_ability_edit layout: a NestedScrollView root holding a ClearEditText, a
 * RecyclerView and two TextViews. inflate creates the tree and hands the root to bind. bind
 * resolves the four ids in order and returns a binding holding them, or throws a
 * NullPointerException naming the first id it could not find. The fields are final, so a binding
 * keeps pointing at the views found when bind ran.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.view.ClearEditText;

public final class FragmentAbilityEditBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ClearEditText edtName;

  @NonNull
  public final RecyclerView rvIcons;

  @NonNull
  public final TextView tvTipName;

  @NonNull
  public final TextView tvTipStyle;

  private FragmentAbilityEditBinding(@NonNull NestedScrollView rootView,
      @NonNull ClearEditText edtName, @NonNull RecyclerView rvIcons, @NonNull TextView tvTipName,
      @NonNull TextView tvTipStyle) {
    this.rootView = rootView;
    this.edtName = edtName;
    this.rvIcons = rvIcons;
    this.tvTipName = tvTipName;
    this.tvTipStyle = tvTipStyle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbilityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbilityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater build the root's layout params from it,
    // and attaching happens separately. When attachToParent is true, parent must be non-null,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_ability_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbilityEditBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by resource name.
    int id;
    // Checks run in the order edt_name, rv_icons, tv_tip_name, tv_tip_style. If rv_icons and
    // tv_tip_style are both absent, the block exits at rv_icons and only that name is reported.
    missingId: {
      id = R.id.edt_name;
      ClearEditText edtName = ViewBindings.findChildViewById(rootView, id);
      if (edtName == null) {
        break missingId;
      }

      id = R.id.rv_icons;
      RecyclerView rvIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvIcons == null) {
        break missingId;
      }

      id = R.id.tv_tip_name;
      TextView tvTipName = ViewBindings.findChildViewById(rootView, id);
      if (tvTipName == null) {
        break missingId;
      }

      id = R.id.tv_tip_style;
      TextView tvTipStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipStyle == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a NestedScrollView, otherwise it throws
      // ClassCastException.
      return new FragmentAbilityEditBinding((NestedScrollView) rootView, edtName, rvIcons, tvTipName,
          tvTipStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
