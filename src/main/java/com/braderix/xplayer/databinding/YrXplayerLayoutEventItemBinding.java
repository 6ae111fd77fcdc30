/*
 * Holds direct references to the thirteen child views of the event item layout plus its
 * ConstraintLayout root, so callers can reach them without repeated lookups. Both inflate
 * overloads build the view tree from R.layout.yr_xplayer_layout_event_item and pass it to bind.
 * bind looks up each child by ID, throws as soon as one is absent, and otherwise hands every found
 * view to the constructor. The instance keeps no state beyond these final references, and getRoot
 * returns the same root that bind received.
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

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.YRProgressView;

/**
 * Every field is non-null after a successful bind, because bind throws before calling the
 * constructor whenever a lookup returns null.
 */
public final class YrXplayerLayoutEventItemBinding implements ViewBinding {
  /**
   * bind casts whatever root it is given to ConstraintLayout, so a layout with a root of another
   * type fails with ClassCastException.
   */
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

  @NonNull
  public final ImageView yrXplayerEventItemDownload;

  @NonNull
  public final ConstraintLayout yrXplayerEventItemDownloadContainer;

  @NonNull
  public final YRProgressView yrXplayerEventItemDownloadProcess;

  @NonNull
  public final ImageView yrXplayerEventItemIcon;

  @NonNull
  public final TextView yrXplayerEventItemInfo;

  @NonNull
  public final TextView yrXplayerEventItemName;

  @NonNull
  public final TextView yrXplayerEventItemTimeLength;

  @NonNull
  public final TextView yrXplayerEventItemTimeTitle;

  /**
   * Stores each reference exactly as passed and does no checks of its own. The non-null guarantee
   * comes only from bind, which is the path both inflate overloads take.
   */
  public YrXplayerLayoutEventItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout yrXplayerEventItemAiIconList, @NonNull ScrollView yrXplayerEventItemAiIconListContainer,
      @NonNull ImageView yrXplayerEventItemAiIconMotion, @NonNull ConstraintLayout yrXplayerEventItemBg, @NonNull TextView yrXplayerEventItemDate,
      @NonNull ImageView yrXplayerEventItemDownload, @NonNull ConstraintLayout yrXplayerEventItemDownloadContainer,
      @NonNull YRProgressView yrXplayerEventItemDownloadProcess, @NonNull ImageView yrXplayerEventItemIcon, @NonNull TextView yrXplayerEventItemInfo,
      @NonNull TextView yrXplayerEventItemName, @NonNull TextView yrXplayerEventItemTimeLength, @NonNull TextView yrXplayerEventItemTimeTitle) {
    this.rootView = rootView;
    this.yrXplayerEventItemAiIconList = yrXplayerEventItemAiIconList;
    this.yrXplayerEventItemAiIconListContainer = yrXplayerEventItemAiIconListContainer;
    this.yrXplayerEventItemAiIconMotion = yrXplayerEventItemAiIconMotion;
    this.yrXplayerEventItemBg = yrXplayerEventItemBg;
    this.yrXplayerEventItemDate = yrXplayerEventItemDate;
    this.yrXplayerEventItemDownload = yrXplayerEventItemDownload;
    this.yrXplayerEventItemDownloadContainer = yrXplayerEventItemDownloadContainer;
    this.yrXplayerEventItemDownloadProcess = yrXplayerEventItemDownloadProcess;
    this.yrXplayerEventItemIcon = yrXplayerEventItemIcon;
    this.yrXplayerEventItemInfo = yrXplayerEventItemInfo;
    this.yrXplayerEventItemName = yrXplayerEventItemName;
    this.yrXplayerEventItemTimeLength = yrXplayerEventItemTimeLength;
    this.yrXplayerEventItemTimeTitle = yrXplayerEventItemTimeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the caller must
   * supply them when it adds the root to a container later.
   */
  @NonNull
  public static YrXplayerLayoutEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attaching stays false because inflating with attachment would return the parent instead of
    // the item root that bind needs.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_event_item, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException, so a
    // parent is required whenever attaching is requested.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutEventItemBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block and reassigned before every lookup, so after any
    // break it still holds the ID of the view that was not found.
    int id;
    // Each failed lookup jumps out of this block to the error path below; only a run in which all
    // thirteen lookups succeed reaches the return inside it.
    missingId: {
      // Lookups run in a fixed order, so when several views are absent the error names the first
      // one in this sequence. For example, a layout lacking both the date and the name views
      // reports the date ID.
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

      id = R.id.yr_xplayer_event_item_download;
      ImageView yrXplayerEventItemDownload = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemDownload == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_download_container;
      ConstraintLayout yrXplayerEventItemDownloadContainer = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemDownloadContainer == null) {
        break missingId;
      }

      // The result type is taken from the assignment, so a view with this ID that is not a
      // YRProgressView throws ClassCastException here rather than taking the missing-view path.
      id = R.id.yr_xplayer_event_item_download_process;
      YRProgressView yrXplayerEventItemDownloadProcess = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemDownloadProcess == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_icon;
      ImageView yrXplayerEventItemIcon = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemIcon == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_info;
      TextView yrXplayerEventItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemInfo == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_name;
      TextView yrXplayerEventItemName = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemName == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_time_length;
      TextView yrXplayerEventItemTimeLength = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemTimeLength == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_item_time_title;
      TextView yrXplayerEventItemTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (yrXplayerEventItemTimeTitle == null) {
        break missingId;
      }

      // rootView is cast only here, after every child has been found, so a root of the wrong type
      // surfaces as ClassCastException instead of the NullPointerException below.
      return new YrXplayerLayoutEventItemBinding((ConstraintLayout) rootView, yrXplayerEventItemAiIconList,
          yrXplayerEventItemAiIconListContainer, yrXplayerEventItemAiIconMotion, yrXplayerEventItemBg, yrXplayerEventItemDate, yrXplayerEventItemDownload, yrXplayerEventItemDownloadContainer,
          yrXplayerEventItemDownloadProcess, yrXplayerEventItemIcon, yrXplayerEventItemInfo, yrXplayerEventItemName, yrXplayerEventItemTimeLength, yrXplayerEventItemTimeTitle);
    }
    // Turns the numeric ID into its resource yrXplayerEventItemName so the error message names the layout entry that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by getResourceName's package:type/entry form; for
    // example, a missing date view yields an entry of yr_xplayer_event_item_date.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
