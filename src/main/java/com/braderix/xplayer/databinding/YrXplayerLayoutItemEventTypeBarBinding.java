/*
 * Binds the event type bar item layout. inflate builds the view tree and passes it to bind, which
 * finds the image, title and select views by ID and throws on the first one that is absent.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;

public final class YrXplayerLayoutItemEventTypeBarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  /**
   * rootContainer is never looked up by ID; bind sets it to the root itself, so it and rootView
   * always refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView select;

  public YrXplayerLayoutItemEventTypeBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView image, @NonNull ConstraintLayout rootContainer, @NonNull TextView title,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.image = image;
    this.rootContainer = rootContainer;
    this.title = title;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutItemEventTypeBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutItemEventTypeBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching even when attachToParent is true, because an attached inflate
    // returns the parent rather than the item root that bind must receive.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_item_event_type_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutItemEventTypeBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.yr_xplayer_event_type_bar_image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The cast runs only after the image lookup succeeds. A root of another type then throws
      // ClassCastException here, while a missing image takes the NullPointerException path first.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      id = R.id.yr_xplayer_event_type_bar_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yr_xplayer_event_type_select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      return new YrXplayerLayoutItemEventTypeBarBinding((ConstraintLayout) rootView, image,
          rootContainerView, title, select);
    }
    // id still holds the last lookup attempted, which is the missing one; for an absent title, the
    // message names yr_xplayer_event_type_bar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
