/*
 * Binds the layout_yr_label_tab_bar layout, which has two TextViews and two plain Views under a
 * ConstraintLayout root. inflate creates the tree from that layout and hands the root to bind.
 * bind finds the four children by id in a fixed order and stops at the first missing one with a
 * NullPointerException that carries its resource name. All references are final and set once in
 * the private constructor.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class LayoutYrLabelTabBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any view class under this id is accepted and no cast can fail for it;
   * the same holds for the next field.
   */
  @NonNull
  public final View yrLabelTabBarSelectedTagOneV;

  @NonNull
  public final View yrLabelTabBarSelectedTagTwoV;

  @NonNull
  public final TextView yrLabelTabBarTagOneTv;

  @NonNull
  public final TextView yrLabelTabBarTagTwoTv;

  /**
   * Private, so instances come only from bind, which has already rejected null children.
   */
  private LayoutYrLabelTabBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull View yrLabelTabBarSelectedTagOneV, @NonNull View yrLabelTabBarSelectedTagTwoV,
      @NonNull TextView yrLabelTabBarTagOneTv, @NonNull TextView yrLabelTabBarTagTwoTv) {
    this.rootView = rootView;
    this.yrLabelTabBarSelectedTagOneV = yrLabelTabBarSelectedTagOneV;
    this.yrLabelTabBarSelectedTagTwoV = yrLabelTabBarSelectedTagTwoV;
    this.yrLabelTabBarTagOneTv = yrLabelTabBarTagOneTv;
    this.yrLabelTabBarTagTwoTv = yrLabelTabBarTagTwoTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutYrLabelTabBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutYrLabelTabBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, and parent only supplies the root's layout params;
    // with attachToParent true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_yr_label_tab_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The two View lookups run first. A child under a TextView id that is not a TextView therefore
   * throws ClassCastException only after both View ids were found.
   */
  @NonNull
  public static LayoutYrLabelTabBarBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.yr_label_tab_bar_selected_tag_one_v;
      View yrLabelTabBarSelectedTagOneV = ViewBindings.findChildViewById(rootView, id);
      if (yrLabelTabBarSelectedTagOneV == null) {
        break missingId;
      }

      id = R.id.yr_label_tab_bar_selected_tag_two_v;
      View yrLabelTabBarSelectedTagTwoV = ViewBindings.findChildViewById(rootView, id);
      if (yrLabelTabBarSelectedTagTwoV == null) {
        break missingId;
      }

      id = R.id.yr_label_tab_bar_tag_one_tv;
      TextView yrLabelTabBarTagOneTv = ViewBindings.findChildViewById(rootView, id);
      if (yrLabelTabBarTagOneTv == null) {
        break missingId;
      }

      id = R.id.yr_label_tab_bar_tag_two_tv;
      TextView yrLabelTabBarTagTwoTv = ViewBindings.findChildViewById(rootView, id);
      if (yrLabelTabBarTagTwoTv == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout is detected only when
      // all four children exist.
      return new LayoutYrLabelTabBarBinding((ConstraintLayout) rootView,
          yrLabelTabBarSelectedTagOneV, yrLabelTabBarSelectedTagTwoV, yrLabelTabBarTagOneTv,
          yrLabelTabBarTagTwoTv);
    }
    // For example, if only yr_label_tab_bar_tag_two_tv is missing, the first three lookups pass
    // and id still holds that id when the block breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
