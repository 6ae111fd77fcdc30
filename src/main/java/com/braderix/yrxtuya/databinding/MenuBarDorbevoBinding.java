/*
 * Binds the title-bar layout R.layout.menu_bar_dorbevo: an editable title, a text title, a title
 * image, left, right and home-toggle images, and a right-hand text, all under one RelativeLayout.
 * The inflate overloads create the view tree and delegate to bind. bind can also take a tree
 * inflated by other means, as long as it holds every id looked up below.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.yrxtuya.R;

/**
 * Holds the views of R.layout.menu_bar_dorbevo; bind only returns when all seven children exist, so
 * callers never null-check the fields.
 */
public final class MenuBarDorbevoBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to RelativeLayout so callers need
   * no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * etTitle and tvTitle are separate views, so text set on one does not show in the other.
   */
  @NonNull
  public final EditText etTitle;

  @NonNull
  public final ImageView ivHomeToggle;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  private MenuBarDorbevoBinding(@NonNull RelativeLayout rootView, @NonNull EditText etTitle,
      @NonNull ImageView ivHomeToggle, @NonNull ImageView ivLeft, @NonNull ImageView ivRight,
      @NonNull ImageView ivTitle, @NonNull TextView tvRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etTitle = etTitle;
    this.ivHomeToggle = ivHomeToggle;
    this.ivLeft = ivLeft;
    this.ivRight = ivRight;
    this.ivTitle = ivTitle;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuBarDorbevoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false gives a detached root whose layout_ attributes are not yet
    // applied as layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuBarDorbevoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the RelativeLayout itself, not the parent. The parent
    // argument still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.menu_bar_dorbevo, parent, false);
    // A true attachToParent with a null parent fails at addView, so both must be given together.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuBarDorbevoBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run etTitle, ivHomeToggle, ivLeft, ivRight, ivTitle, tvRight, tvTitle, and each sets
    // id before searching. If ivLeft and tvRight are both missing, the break comes at ivLeft and
    // the message names it.
    missingId: {
      id = R.id.etTitle;
      EditText etTitle = ViewBindings.findChildViewById(rootView, id);
      if (etTitle == null) {
        break missingId;
      }

      id = R.id.ivHomeToggle;
      ImageView ivHomeToggle = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeToggle == null) {
        break missingId;
      }

      id = R.id.ivLeft;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.ivRight;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.ivTitle;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; a root of another type throws
      // ClassCastException once all seven lookups pass.
      return new MenuBarDorbevoBinding((RelativeLayout) rootView, etTitle, ivHomeToggle, ivLeft,
          ivRight, ivTitle, tvRight, tvTitle);
    }
    // The numeric id is turned back into its resource name so the thrown NullPointerException
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
