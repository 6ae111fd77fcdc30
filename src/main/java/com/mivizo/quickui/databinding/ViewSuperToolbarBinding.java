/*
 * Holds typed references to the views of the view_super_toolbar layout: a LinearLayout root
 * holding two ImageViews, a FrameLayout, a TextView and a plain View. Both inflate methods build
 * the layout and pass it to bind. bind looks up each child by id in a fixed order and either
 * builds the binding or throws, naming the first id it could not find. getRoot returns the outer
 * LinearLayout that was given to bind.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class ViewSuperToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgReturn;

  @NonNull
  public final ImageView imgRight;

  /**
   * This is a child FrameLayout whose id is root. It is not rootView, which is the outer
   * LinearLayout that getRoot returns.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final View viewLine;

  private ViewSuperToolbarBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgReturn,
      @NonNull ImageView imgRight, @NonNull FrameLayout root, @NonNull TextView txtTitle,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.imgReturn = imgReturn;
    this.imgRight = imgRight;
    this.root = root;
    this.txtTitle = txtTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuperToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuperToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means parent only supplies layout
    // params here. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.view_super_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuperToolbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching. When a break leaves this block, id still names
    // the view that was missing, and the checks stop at the first miss.
    missingId: {
      id = R.id.imgReturn;
      ImageView imgReturn = ViewBindings.findChildViewById(rootView, id);
      if (imgReturn == null) {
        break missingId;
      }

      id = R.id.imgRight;
      ImageView imgRight = ViewBindings.findChildViewById(rootView, id);
      if (imgRight == null) {
        break missingId;
      }

      id = R.id.root;
      FrameLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout, or this throws
      // ClassCastException.
      return new ViewSuperToolbarBinding((LinearLayout) rootView, imgReturn, imgRight, root,
          txtTitle, viewLine);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
