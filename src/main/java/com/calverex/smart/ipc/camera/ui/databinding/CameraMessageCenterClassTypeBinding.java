/*
 * Binds the type-selection layout, which is a LinearLayout holding one RecyclerView. The inflate
 * overloads create the view tree and pass its root to bind. bind locates the list by id and wraps
 * both views. Callers reach the list through messageCenterTypeRv and the container through
 * getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraMessageCenterClassTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView messageCenterTypeRv;

  private CameraMessageCenterClassTypeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView messageCenterTypeRv) {
    this.rootView = rootView;
    this.messageCenterTypeRv = messageCenterTypeRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraMessageCenterClassTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false, then calling addView only on request, lets the parent
    // supply layout parameters without attaching automatically. A true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.camera_message_center_class_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraMessageCenterClassTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookup searches the views beneath rootView. If the RecyclerView is missing, the break
      // leaves id set to this value for the error message.
      id = R.id.message_center_type_rv;
      RecyclerView messageCenterTypeRv = ViewBindings.findChildViewById(rootView, id);
      if (messageCenterTypeRv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new CameraMessageCenterClassTypeBinding((LinearLayout) rootView, messageCenterTypeRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
