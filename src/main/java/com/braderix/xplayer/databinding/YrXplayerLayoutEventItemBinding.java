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

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.YRProgressView;

/**
 * Holds the views of the event item layout; every field is resolved once in bind and never
 * reassigned.
 */
public final class YrXplayerLayoutEventItemBinding implements ViewBinding {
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
  public final ImageView download;

  @NonNull
  public final ConstraintLayout downloadContainer;

  @NonNull
  public final YRProgressView downloadProcess;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView timeLength;

  @NonNull
  public final TextView timeTitle;

  public YrXplayerLayoutEventItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout aiIconList, @NonNull ScrollView aiIconListContainer,
      @NonNull ImageView aiIconMotion, @NonNull ConstraintLayout bg, @NonNull TextView date,
      @NonNull ImageView download, @NonNull ConstraintLayout downloadContainer,
      @NonNull YRProgressView downloadProcess, @NonNull ImageView icon, @NonNull TextView info,
      @NonNull TextView name, @NonNull TextView timeLength, @NonNull TextView timeTitle) {
    this.rootView = rootView;
    this.aiIconList = aiIconList;
    this.aiIconListContainer = aiIconListContainer;
    this.aiIconMotion = aiIconMotion;
    this.bg = bg;
    this.date = date;
    this.download = download;
    this.downloadContainer = downloadContainer;
    this.downloadProcess = downloadProcess;
    this.icon = icon;
    this.info = info;
    this.name = name;
    this.timeLength = timeLength;
    this.timeTitle = timeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached, then added by hand, so bind sees the same root whether
    // or not it is attached.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_event_item, parent, false);
    // Passing attachToParent true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutEventItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the most recent lookup, so after a break it names exactly the view that was
    // absent.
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

      id = R.id.yr_xplayer_event_item_download;
      ImageView download = ViewBindings.findChildViewById(rootView, id);
      if (download == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_download_container;
      ConstraintLayout downloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadContainer == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_download_process;
      YRProgressView downloadProcess = ViewBindings.findChildViewById(rootView, id);
      if (downloadProcess == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_time_length;
      TextView timeLength = ViewBindings.findChildViewById(rootView, id);
      if (timeLength == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a ConstraintLayout; any other root
      // throws ClassCastException here.
      return new YrXplayerLayoutEventItemBinding((ConstraintLayout) rootView, aiIconList,
          aiIconListContainer, aiIconMotion, bg, date, download, downloadContainer,
          downloadProcess, icon, info, name, timeLength, timeTitle);
    }
    // Turns the numeric ID into its resource name so the error message names the layout entry that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, not as a null result, so callers can
    // rely on every field being non-null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
