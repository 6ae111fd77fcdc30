/*
 * Binds custom_uipsecs_layout_adaptive_itemview, a RelativeLayout row holding a circle image plus
 * two parallel sets of title, subtitle and arrow views named short and long. All seven children
 * are required: bind resolves them one by one by ID, throwing on the first that is absent, and the
 * private constructor only stores what bind found.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class CustomUipsecsLayoutAdaptiveItemviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivLongArrow;

  @NonNull
  public final ImageView ivShortArrow;

  @NonNull
  public final TextView tvLongSubtitle;

  @NonNull
  public final TextView tvLongTitle;

  @NonNull
  public final TextView tvShortSubtitle;

  @NonNull
  public final TextView tvShortTitle;

  /**
   * Reached only through bind, so every argument has already been checked non-null and the binding
   * cannot hold a partial set of views.
   */
  private CustomUipsecsLayoutAdaptiveItemviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivCircle, @NonNull ImageView ivLongArrow, @NonNull ImageView ivShortArrow,
      @NonNull TextView tvLongSubtitle, @NonNull TextView tvLongTitle,
      @NonNull TextView tvShortSubtitle, @NonNull TextView tvShortTitle) {
    this.rootView = rootView;
    this.ivCircle = ivCircle;
    this.ivLongArrow = ivLongArrow;
    this.ivShortArrow = ivShortArrow;
    this.tvLongSubtitle = tvLongSubtitle;
    this.tvLongTitle = tvLongTitle;
    this.tvShortSubtitle = tvShortSubtitle;
    this.tvShortTitle = tvShortTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomUipsecsLayoutAdaptiveItemviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomUipsecsLayoutAdaptiveItemviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false gives the RelativeLayout root layout
    // parameters matched to parent and returns the root itself, not parent, so bind receives the
    // right view.
    View root = inflater.inflate(R.layout.custom_uipsecs_layout_adaptive_itemview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomUipsecsLayoutAdaptiveItemviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Seven lookups, each preceded by storing its ID in id; e.g. if tv_long_title cannot be found,
    // the four before it succeed, the break leaves id as R.id.tv_long_title, and the exception
    // names that entry.
    missingId: {
      id = R.id.iv_circle;
      // findChildViewById's generic return is cast to ImageView at this assignment, so a view of
      // another class under this ID throws ClassCastException rather than breaking out.
      ImageView ivCircle = ViewBindings.findChildViewById(rootView, id);
      if (ivCircle == null) {
        break missingId;
      }

      id = R.id.iv_long_arrow;
      ImageView ivLongArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivLongArrow == null) {
        break missingId;
      }

      id = R.id.iv_short_arrow;
      ImageView ivShortArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivShortArrow == null) {
        break missingId;
      }

      id = R.id.tv_long_subtitle;
      TextView tvLongSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLongSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_long_title;
      TextView tvLongTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLongTitle == null) {
        break missingId;
      }

      id = R.id.tv_short_subtitle;
      TextView tvShortSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_short_title;
      TextView tvShortTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvShortTitle == null) {
        break missingId;
      }

      return new CustomUipsecsLayoutAdaptiveItemviewBinding((RelativeLayout) rootView, ivCircle,
          ivLongArrow, ivShortArrow, tvLongSubtitle, tvLongTitle, tvShortSubtitle, tvShortTitle);
    }
    // Only reached via break; getResourceName resolves the ID through the root's Resources to its
    // textual name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
