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
 * Holds the views of the message item layout; it reuses the event item IDs, so both layouts must
 * keep those IDs for bind to succeed.
 */
public final class YrXplayerLayoutMsgItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout aiIconList;

  @NonNull
  public final ScrollView aiIconListContainer;

  @NonNull
  public final ImageView aiIconMotion;

  @NonNull
  public final ConstraintLayout bg;

  @NonNull
  public final TextView date;

  @NonNull
  public final RoundedImageView icon;

  @NonNull
  public final View line;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView timeTitle;

  public YrXplayerLayoutMsgItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aiIconList, @NonNull ScrollView aiIconListContainer,
      @NonNull ImageView aiIconMotion, @NonNull ConstraintLayout bg, @NonNull TextView date,
      @NonNull RoundedImageView icon, @NonNull View line, @NonNull TextView name,
      @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.aiIconList = aiIconList;
    this.aiIconListContainer = aiIconListContainer;
    this.aiIconMotion = aiIconMotion;
    this.bg = bg;
    this.date = date;
    this.icon = icon;
    this.line = line;
    this.name = name;
    this.timeTitle = timeTitle;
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
    // Inflated detached and then added explicitly; attachToParent true with a null parent throws
    // at addView.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_msg_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutMsgItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yr_xplayer_event_item_ai_icon_list;
      LinearLayout aiIconList = ViewBindings.findChildViewById(rootView, id);
      if (aiIconList == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_ai_icon_list_container;
      ScrollView aiIconListContainer = ViewBindings.findChildViewById(rootView, id);
      if (aiIconListContainer == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_ai_icon_motion;
      ImageView aiIconMotion = ViewBindings.findChildViewById(rootView, id);
      if (aiIconMotion == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_bg;
      ConstraintLayout bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_icon;
      // The view with this ID must be a RoundedImageView here, unlike the plain ImageView in the
      // event item layout.
      RoundedImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_line;
      // Fetched as a plain View, so any view type under this ID is accepted.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, otherwise ClassCastException.
      return new YrXplayerLayoutMsgItemBinding((ConstraintLayout) rootView, aiIconList,
          aiIconListContainer, aiIconMotion, bg, date, icon, line, name, timeTitle);
    }
    // id still holds the ID whose lookup returned null, so the message names the view that is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
