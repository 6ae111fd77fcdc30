/*
 * Binds the select_dilaog layout: a ConstraintLayout root holding two ImageViews, a TextView, a
 * RecyclerView, an inner ConstraintLayout and an included layout. inflate inflates the layout and
 * passes its root to bind. bind finds each child by id and throws NullPointerException naming the
 * first one missing. The include is wrapped in its own LayoutIosStyleBottomButtonBinding, so its
 * views are reached through buttonPanelInclude. The parent field is the root itself.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class SelectDilaogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding over the view found under buttonPanel_include, built by
   * LayoutIosStyleBottomButtonBinding.bind.
   */
  @NonNull
  public final LayoutIosStyleBottomButtonBinding buttonPanelInclude;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Same object as rootView and getRoot; it is unrelated to the parent argument of inflate.
   */
  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView txtTitle;

  private SelectDilaogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LayoutIosStyleBottomButtonBinding buttonPanelInclude,
      @NonNull ImageView imgClose, @NonNull ImageView imgHeader,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout parent,
      @NonNull RecyclerView recyclerView, @NonNull TextView txtTitle) {
    this.rootView = rootView;
    this.buttonPanelInclude = buttonPanelInclude;
    this.imgClose = imgClose;
    this.imgHeader = imgHeader;
    this.mainLayout = mainLayout;
    this.parent = parent;
    this.recyclerView = recyclerView;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectDilaogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent argument only supplies layout params unless attachToParent is true, and then it
   * must be non-null or addView throws.
   */
  @NonNull
  public static SelectDilaogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.select_dilaog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectDilaogBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.buttonPanel_include;
      View buttonPanelInclude = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanelInclude == null) {
        break missingId;
      }
      // Built as soon as the include is found, so anything the nested bind throws comes out before
      // img_close and the later ids are checked.
      LayoutIosStyleBottomButtonBinding binding_buttonPanelInclude = LayoutIosStyleBottomButtonBinding.bind(buttonPanelInclude);

      id = R.id.img_close;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast in the middle of the lookups. A root that is not a ConstraintLayout fails
      // here only if the include, img_close, img_header and mainLayout were all found.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      return new SelectDilaogBinding((ConstraintLayout) rootView, binding_buttonPanelInclude,
          imgClose, imgHeader, mainLayout, parent, recyclerView, txtTitle);
    }
    // For example, with recyclerView absent, id holds R.id.recyclerView when the block breaks, so
    // the message names that entry even though txt_title was never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
