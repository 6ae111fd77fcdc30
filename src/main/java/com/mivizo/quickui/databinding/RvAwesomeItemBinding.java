/*
 * Binds the rv_awesome_item layout, giving a TextView, a View and the ConstraintLayout root.
 * inflate inflates the layout and passes the root to bind. bind looks up the two children and
 * otherwise reports the first missing id. viewRoot and getRoot return the same ConstraintLayout
 * instance.
 */
package com.mivizo.quickui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.R;

public final class RvAwesomeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView viewDateCateTitle;

  @NonNull
  public final View viewLine;

  /**
   * Set from the root itself rather than from a child lookup.
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  private RvAwesomeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView viewDateCateTitle, @NonNull View viewLine,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.viewDateCateTitle = viewDateCateTitle;
    this.viewLine = viewLine;
    this.viewRoot = viewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvAwesomeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a container with attachToParent false gives the root that container's layout params
   * without adding it, and adding is left to the caller. With attachToParent true, parent must not
   * be null.
   */
  @NonNull
  public static RvAwesomeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.rv_awesome_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvAwesomeItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.viewDateCateTitle;
      TextView viewDateCateTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewDateCateTitle == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root type
      // would surface as ClassCastException.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      return new RvAwesomeItemBinding((ConstraintLayout) rootView, viewDateCateTitle, viewLine,
          viewRoot);
    }
    // For example, if viewDateCateTitle is found but viewLine is not, id holds R.id.viewLine and
    // the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
