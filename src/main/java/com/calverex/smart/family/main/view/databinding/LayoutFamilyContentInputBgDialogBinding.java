/*
 * Wraps the layout_family_content_input_bg_dialog view tree in an object that exposes its single
 * EditText, et_content. inflate creates the tree and forwards it to bind. bind looks up the child
 * and, when it is found, returns an instance whose getRoot is that same root view.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class LayoutFamilyContentInputBgDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etContent;

  private LayoutFamilyContentInputBgDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etContent) {
    this.rootView = rootView;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFamilyContentInputBgDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFamilyContentInputBgDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the root's layout params here. The root is added to parent
    // below only when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_family_content_input_bg_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFamilyContentInputBgDialogBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If et_content is absent, control skips the return. The exception message then ends with the
    // full resource name that getResourceName gives for that id, in package:id/et_content form.
    missingId: {
      id = R.id.et_content;
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout. A tree with another
      // root type throws ClassCastException rather than the NullPointerException below.
      return new LayoutFamilyContentInputBgDialogBinding((RelativeLayout) rootView, etContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
