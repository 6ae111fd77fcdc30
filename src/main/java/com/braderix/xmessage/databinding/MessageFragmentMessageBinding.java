/*
 * Gives typed access to the message_fragment_message layout, whose ConstraintLayout root holds a
 * RecyclerView and a TextView. Both inflate overloads create the tree and route it through bind.
 * bind looks up both children by id and builds the binding only when both exist. A missing child
 * ends in a NullPointerException that names its id, so a layout edit that drops or renames one
 * fails at bind time rather than at first use.
 */
package com.braderix.xmessage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xmessage.R;

public final class MessageFragmentMessageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from the id messageMessageInboxRv, so the field name and the id name differ.
   */
  @NonNull
  public final RecyclerView messageInboxRv;

  @NonNull
  public final TextView messageTitle;

  public MessageFragmentMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView messageInboxRv, @NonNull TextView messageTitle) {
    this.rootView = rootView;
    this.messageInboxRv = messageInboxRv;
    this.messageTitle = messageTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageFragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageFragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.message_fragment_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageFragmentMessageBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its resource name.
    int id;
    missingId: {
      // The children are checked in this order, so when both are absent the exception names
      // messageMessageInboxRv only.
      id = R.id.messageMessageInboxRv;
      RecyclerView messageInboxRv = ViewBindings.findChildViewById(rootView, id);
      if (messageInboxRv == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      return new MessageFragmentMessageBinding((ConstraintLayout) rootView, messageInboxRv,
          messageTitle);
    }
    // id still holds the value assigned just before the failed lookup, which is how the message
    // names the right view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
