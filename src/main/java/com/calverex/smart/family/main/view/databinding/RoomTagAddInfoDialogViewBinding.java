/*
 * Binds the dialog layout that holds one text field. inflate loads room_tag_add_info_dialog_view
 * and passes the new root to bind. bind finds roomNameEt beneath that root and pairs it with the
 * root cast to LinearLayout. Both entry points end in the same lookup, so a layout without that
 * field fails the same way either way.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class RoomTagAddInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Assigned only after bind's lookup succeeds, so it is non-null on every instance.
   */
  @NonNull
  public final EditText roomNameEt;

  private RoomTagAddInfoDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText roomNameEt) {
    this.rootView = rootView;
    this.roomNameEt = roomNameEt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomTagAddInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated without parent layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomTagAddInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout root rather than the parent, and bind
    // needs that root; attaching happens separately below.
    View root = inflater.inflate(R.layout.room_tag_add_info_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomTagAddInfoDialogViewBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to report its resource name.
    int id;
    missingId: {
      id = R.id.roomNameEt;
      EditText roomNameEt = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEt == null) {
        break missingId;
      }

      return new RoomTagAddInfoDialogViewBinding((LinearLayout) rootView, roomNameEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
