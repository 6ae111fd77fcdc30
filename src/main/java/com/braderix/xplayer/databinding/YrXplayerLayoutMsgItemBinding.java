/*
 * Binds the message item layout, which reuses most of the yr_xplayer_event_item view IDs of the
 * event item layout. It adds a separator view, types the icon as RoundedImageView, and has no
 * download, info or time-length views. Both inflate overloads build the root from
 * R.layout.yr_xplayer_layout_msg_item and call bind. bind resolves nine child views in a fixed
 * order and throws NullPointerException naming the first absent one; a successful bind yields
 * final references alongside the ConstraintLayout root.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.xplayer.R;

/**
 * All fields are final and set once, so a binding never switches to another view tree; call bind
 * again to get references for a different root.
 */
public final class YrXplayerLayoutMsgItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout yrXplayerEventItemAiIconList;

  @NonNull
  public final ScrollView yrXplayerEventItemAiIconListContainer;

  @NonNull
  public final ImageView yrXplayerEventItemAiIconMotion;

  @NonNull
  public final ConstraintLayout yrXplayerEventItemBg;

  @NonNull
  public final TextView yrXplayerEventItemDate;

  /**
   * Because this field is declared as RoundedImageView, the icon in this layout must be that class
   * or a subclass; a plain ImageView with this ID fails at the assignment in bind with
   * ClassCastException.
   */
  @NonNull
  public final RoundedImageView yrXplayerEventItemIcon;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View yrXplayerEventItemLine;

  @NonNull
  public final TextView yrXplayerEventItemName;

  @NonNull
  public final TextView yrXplayerEventItemTimeTitle;

  /**
   * Takes the views in the same order bind finds them. It performs no lookups or checks, which is
   * why bind must reject a missing view before calling it.
   */
  public YrXplayerLayoutMsgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout yrXplayerEventItemAiIconList, @NonNull ScrollView yrXplayerEventItemAiIconListContainer,
      @NonNull ImageView yrXplayerEventItemAiIconMotion, @NonNull ConstraintLayout yrXplayerEventItemBg, @NonNull TextView yrXplayerEventItemDate,
      @NonNull RoundedImageView yrXplayerEventItemIcon, @NonNull View yrXplayerEventItemLine, @NonNull TextView yrXplayerEventItemName,
      @NonNull TextView yrXplayerEventItemTimeTitle) {
    this.rootView = rootView;
    this.yrXplayerEventItemAiIconList = yrXplayerEventItemAiIconList;
    this.yrXplayerEventItemAiIconListContainer = yrXplayerEventItemAiIconListContainer;
    this.yrXplayerEventItemAiIconMotion = yrXplayerEventItemAiIconMotion;
    this.yrXplayerEventItemBg = yrXplayerEventItemBg;
    this.yrXplayerEventItemDate = yrXplayerEventItemDate;
    this.yrXplayerEventItemIcon = yrXplayerEventItemIcon;
    this.yrXplayerEventItemLine = yrXplayerEventItemLine;
    this.yrXplayerEventItemName = yrXplayerEventItemName;
    this.yrXplayerEventItemTimeTitle = yrXplayerEventItemTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutMsgItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it, and the returned view is the item root itself.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_msg_item, parent, false);
    // A non-null parent is required when this is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutMsgItemBinding bind(@NonNull View rootView) {
    int id;
    // break missingId skips the return and lands on the error path, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.yr_xplayer_event_item_ai_icon_list;
      LinearLayout yrXplayerEventItemAiIconList = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemAiIconList == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_ai_icon_list_container;
      ScrollView yrXplayerEventItemAiIconListContainer = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemAiIconListContainer == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_ai_icon_motion;
      ImageView yrXplayerEventItemAiIconMotion = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemAiIconMotion == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_bg;
      ConstraintLayout yrXplayerEventItemBg = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemBg == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_date;
      TextView yrXplayerEventItemDate = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemDate == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_icon;
      RoundedImageView yrXplayerEventItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemIcon == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_line;
      View yrXplayerEventItemLine = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemLine == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_name;
      TextView yrXplayerEventItemName = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemName == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_time_title;
      TextView yrXplayerEventItemTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemTimeTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is cast here, after the lookups.
      return new YrXplayerLayoutMsgItemBinding((ConstraintLayout) rootView, yrXplayerEventItemAiIconList,
          yrXplayerEventItemAiIconListContainer, yrXplayerEventItemAiIconMotion, yrXplayerEventItemBg, yrXplayerEventItemDate, yrXplayerEventItemIcon, yrXplayerEventItemLine, yrXplayerEventItemName, yrXplayerEventItemTimeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the separator view ends here with a message naming
    // yr_xplayer_event_item_line.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
