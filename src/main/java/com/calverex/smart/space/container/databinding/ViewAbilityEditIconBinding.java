/*
 * Binds the view_ability_edit_icon layout, a ConstraintLayout root that is also exposed as
 * clSwitcher, and its single IconFontView child. The inflate overloads create the tree and call
 * bind. bind casts the root before looking up iv_icon and throws naming that id if it is missing.
 * clSwitcher and getRoot return the same view.
 */
package com.calverex.smart.space.container.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.space.container.R;
import com.calverex.smart.space.container.iconfont.IconFontView;

public final class ViewAbilityEditIconBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clSwitcher;

  @NonNull
  public final IconFontView ivIcon;

  private ViewAbilityEditIconBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clSwitcher, @NonNull IconFontView ivIcon) {
    this.rootView = rootView;
    this.clSwitcher = clSwitcher;
    this.ivIcon = ivIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAbilityEditIconBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAbilityEditIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach the view. A true attachToParent makes the addView below run, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.view_ability_edit_icon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAbilityEditIconBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before the missing-id check.
    ConstraintLayout clSwitcher = (ConstraintLayout) rootView;

    // Only one id is checked, so when the exception below fires it always names iv_icon.
    int id;
    missingId: {
      id = R.id.iv_icon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The root is passed twice: once as the root and once as clSwitcher.
      return new ViewAbilityEditIconBinding((ConstraintLayout) rootView, clSwitcher, ivIcon);
    }
    // Turns the iv_icon id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
