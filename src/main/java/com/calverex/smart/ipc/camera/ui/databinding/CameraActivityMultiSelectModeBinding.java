/*
 * Binds a RelativeLayout-rooted layout to four typed fields: three TextViews and a plain View.
 * Both inflate overloads end in bind, and bind is the only caller of the private constructor. bind
 * either finds every required view or throws, so a returned instance never holds a null field.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityMultiSelectModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView multiSelect16;

  @NonNull
  public final TextView multiSelect4;

  @NonNull
  public final TextView multiSelect9;

  @NonNull
  public final View viewCursor;

  private CameraActivityMultiSelectModeBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView multiSelect16, @NonNull TextView multiSelect4,
      @NonNull TextView multiSelect9, @NonNull View viewCursor) {
    this.rootView = rootView;
    this.multiSelect16 = multiSelect16;
    this.multiSelect4 = multiSelect4;
    this.multiSelect9 = multiSelect9;
    this.viewCursor = viewCursor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the layout_* attributes on the layout's root element get no container to build
   * layout params from.
   */
  @NonNull
  public static CameraActivityMultiSelectModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraActivityMultiSelectModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below. The parent
    // therefore only supplies layout params. If attachToParent is true, parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.camera_activity_multi_select_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraActivityMultiSelectModeBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that after a break it still holds the id whose lookup
    // failed. For example, if multi_select_16 is found but multi_select_4 is not, the message
    // names multi_select_4 and the later ids are never checked.
    int id;
    missingId: {
      id = R.id.multi_select_16;
      TextView multiSelect16 = ViewBindings.findChildViewById(rootView, id);
      if (multiSelect16 == null) {
        break missingId;
      }

      id = R.id.multi_select_4;
      TextView multiSelect4 = ViewBindings.findChildViewById(rootView, id);
      if (multiSelect4 == null) {
        break missingId;
      }

      id = R.id.multi_select_9;
      TextView multiSelect9 = ViewBindings.findChildViewById(rootView, id);
      if (multiSelect9 == null) {
        break missingId;
      }

      id = R.id.view_cursor;
      View viewCursor = ViewBindings.findChildViewById(rootView, id);
      if (viewCursor == null) {
        break missingId;
      }

      // The cast requires the root view to be a RelativeLayout; any other root type fails here
      // with a ClassCastException.
      return new CameraActivityMultiSelectModeBinding((RelativeLayout) rootView, multiSelect16,
          multiSelect4, multiSelect9, viewCursor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
