/*
 * Binds the room_add_with_tag_info_dialog_view layout, exposing an EditText, a
 * CheckedTextTagLayout and a TextView under a LinearLayout root. inflate builds the tree from the
 * layout resource and hands it to bind. bind resolves the three children by id and creates the
 * instance only when every one is present, so all public fields are non-null once a binding
 * exists.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;
import com.calverex.smart.uispecs.component.CheckedTextTagLayout;

public final class RoomAddWithTagInfoDialogViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText roomNameEt;

  @NonNull
  public final CheckedTextTagLayout roomRv;

  @NonNull
  public final TextView tvRoomTagBind;

  private RoomAddWithTagInfoDialogViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText roomNameEt, @NonNull CheckedTextTagLayout roomRv,
      @NonNull TextView tvRoomTagBind) {
    this.rootView = rootView;
    this.roomNameEt = roomNameEt;
    this.roomRv = roomRv;
    this.tvRoomTagBind = tvRoomTagBind;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_add_with_tag_info_dialog_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAddWithTagInfoDialogViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If roomRv and tvRoomTagBind were
    // both absent, id would still equal R.id.roomRv at the break, so only roomRv is named in the
    // exception.
    missingId: {
      id = R.id.roomNameEt;
      EditText roomNameEt = ViewBindings.findChildViewById(rootView, id);
      if (roomNameEt == null) {
        break missingId;
      }

      id = R.id.roomRv;
      // findChildViewById is generic, so its result is assigned straight to CheckedTextTagLayout.
      // A view with this id but of another class fails with ClassCastException on this line.
      CheckedTextTagLayout roomRv = ViewBindings.findChildViewById(rootView, id);
      if (roomRv == null) {
        break missingId;
      }

      id = R.id.tvRoomTagBind;
      TextView tvRoomTagBind = ViewBindings.findChildViewById(rootView, id);
      if (tvRoomTagBind == null) {
        break missingId;
      }

      // This is reached only after all three lookups succeed. A root that is not a LinearLayout
      // throws ClassCastException here.
      return new RoomAddWithTagInfoDialogViewBinding((LinearLayout) rootView, roomNameEt, roomRv,
          tvRoomTagBind);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
