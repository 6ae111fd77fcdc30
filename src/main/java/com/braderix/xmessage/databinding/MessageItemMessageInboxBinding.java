/*
 * Wraps the message_item_message_inbox layout, whose root is itself a MessageInboxItemView, so no
 * child lookups happen. bind only checks for null and casts, which makes rootView and itemView the
 * same object.
 */
package com.braderix.xmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.braderix.xmessage.R;
import com.braderix.xmessage.widget.MessageInboxItemView;

public final class MessageItemMessageInboxBinding implements ViewBinding {
  @NonNull
  public final MessageInboxItemView rootView;

  @NonNull
  public final MessageInboxItemView itemView;

  public MessageItemMessageInboxBinding(@NonNull MessageInboxItemView rootView,
      @NonNull MessageInboxItemView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public MessageInboxItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemMessageInboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemMessageInboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_item_message_inbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemMessageInboxBinding bind(@NonNull View rootView) {
    // The @NonNull annotation does not stop a null argument at runtime, so this explicit check
    // makes a null root fail here with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the layout root is any other view type.
    MessageInboxItemView itemView = (MessageInboxItemView) rootView;

    return new MessageItemMessageInboxBinding((MessageInboxItemView) rootView, itemView);
  }
}
