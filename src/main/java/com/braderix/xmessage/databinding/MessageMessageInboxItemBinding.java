/*
 * Binds the message_message_inbox_item layout, which is a CardView root with three ImageViews and
 * one TextView. inflate creates the tree and passes it to bind. bind finds each child by id in a
 * fixed order and constructs the binding only when all four are present. The first absent child is
 * reported through a NullPointerException that carries its resource name, and the resulting object
 * just holds the five references.
 */
package com.braderix.xmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xmessage.R;

public final class MessageMessageInboxItemBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  /**
   * Field names differ from the ids: itemMoreIcon comes from ivMessageInboxItemMore, and the other
   * three children follow the same pattern.
   */
  @NonNull
  public final ImageView itemMoreIcon;

  @NonNull
  public final ImageView itemThumbnail;

  @NonNull
  public final ImageView itemUnreadIcon;

  @NonNull
  public final TextView itemName;

  /**
   * The three ImageView parameters share a type, so passing them out of order still compiles but
   * binds the wrong views. bind passes them as more, thumbnail, unread.
   */
  public MessageMessageInboxItemBinding(@NonNull CardView rootView,
      @NonNull ImageView itemMoreIcon, @NonNull ImageView itemThumbnail,
      @NonNull ImageView itemUnreadIcon, @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemMoreIcon = itemMoreIcon;
    this.itemThumbnail = itemThumbnail;
    this.itemUnreadIcon = itemUnreadIcon;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageMessageInboxItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageMessageInboxItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_message_inbox_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageMessageInboxItemBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // Lookups run in the order more, thumbnail, unread, name. If both the thumbnail and the name
      // are missing, the exception names ivMessageInboxItemThumbnail only.
      id = R.id.ivMessageInboxItemMore;
      ImageView itemMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemMoreIcon == null) {
        break missingId;
      }

      id = R.id.ivMessageInboxItemThumbnail;
      ImageView itemThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (itemThumbnail == null) {
        break missingId;
      }

      id = R.id.ivMessageInboxItemUnread;
      ImageView itemUnreadIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemUnreadIcon == null) {
        break missingId;
      }

      id = R.id.tvMessageInboxItemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a CardView.
      return new MessageMessageInboxItemBinding((CardView) rootView, itemMoreIcon, itemThumbnail,
          itemUnreadIcon, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
