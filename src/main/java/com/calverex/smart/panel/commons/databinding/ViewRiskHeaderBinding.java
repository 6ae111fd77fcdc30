/*
 * Binds the view_risk_header layout: a LinearLayout root holding an icon, a title and a tip shown
 * in an AlignTextVIew. inflate creates the views, attaches the root only when asked, and passes it
 * to bind, which fetches the three children by their snake_case ids and builds the holder, or
 * throws if any is missing.
 */
package com.calverex.smart.panel.commons.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.panel.commons.R;
import com.calverex.smart.uispecs.component.edittext.AlignTextVIew;

public final class ViewRiskHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView titleIcon;

  /**
   * Typed as AlignTextVIew, so the view with id tv_tip must be of that type for the assignment in
   * bind to hold.
   */
  @NonNull
  public final AlignTextVIew tvTip;

  @NonNull
  public final TextView tvTitle;

  private ViewRiskHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView titleIcon,
      @NonNull AlignTextVIew tvTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.titleIcon = titleIcon;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRiskHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRiskHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and then added with addView, so a parent passed with
    // attachToParent false only supplies layout params.
    View root = inflater.inflate(R.layout.view_risk_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRiskHeaderBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id tracks the lookup in progress; for example, with title_icon found but tv_tip absent, the
    // break leaves id as R.id.tv_tip and the message names it.
    missingId: {
      id = R.id.title_icon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      AlignTextVIew tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewRiskHeaderBinding((LinearLayout) rootView, titleIcon, tvTip, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
