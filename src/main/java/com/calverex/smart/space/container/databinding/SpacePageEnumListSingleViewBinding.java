/*
 * Binds the space_page_enum_list_single_view layout, a ConstraintLayout root holding an
 * IconFontView and a circle view. The inflate overloads build the tree and call bind. bind finds
 * iv_icon and then view_circle by id and throws a NullPointerException naming the first id that is
 * missing. The resulting fields let callers update the icon and the circle without repeated
 * lookups.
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

public final class SpacePageEnumListSingleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IconFontView ivIcon;

  @NonNull
  public final View viewCircle;

  private SpacePageEnumListSingleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull IconFontView ivIcon, @NonNull View viewCircle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.viewCircle = viewCircle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching. The addView below attaches only on request and requires a
    // non-null parent in that case.
    View root = inflater.inflate(R.layout.space_page_enum_list_single_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpacePageEnumListSingleViewBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so that the exception after the labeled block names the missing
    // view.
    int id;
    // Lookups run in order, and the first null exits the block, so a layout missing both views
    // reports iv_icon.
    missingId: {
      id = R.id.iv_icon;
      IconFontView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.view_circle;
      // viewCircle is held as a plain View, so any view type carrying this id satisfies the
      // lookup.
      View viewCircle = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle == null) {
        break missingId;
      }

      // The root cast requires a ConstraintLayout at the top of the layout.
      return new SpacePageEnumListSingleViewBinding((ConstraintLayout) rootView, ivIcon,
          viewCircle);
    }
    // Converts the failing int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
