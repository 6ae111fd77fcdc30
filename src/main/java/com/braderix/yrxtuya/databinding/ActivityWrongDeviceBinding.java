/*
 * Gives typed access to the views of the activity_wrong_device layout: a remove button, a tip
 * text, a menu bar view and three ConstraintLayout Guideline objects. Both inflate overloads end
 * in bind, and bind can also wrap an existing root. bind looks up the six children in field order
 * and keeps the id of the current one, so the first missing child is the one named in the
 * NullPointerException it throws. A returned binding always has all six set.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivityWrongDeviceBinding implements ViewBinding {
  /**
   * getRoot returns this root, and the cast in bind requires it to be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnRemove;

  /**
   * Guidelines are bound like any other child, so the layout must keep all three guideline ids or
   * bind fails, even if callers never use these fields.
   */
  @NonNull
  public final Guideline glineForget;

  @NonNull
  public final Guideline glineImageview;

  @NonNull
  public final Guideline glineTv;

  @NonNull
  public final View menuBar;

  @NonNull
  public final TextView tvTip;

  private ActivityWrongDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnRemove, @NonNull Guideline glineForget,
      @NonNull Guideline glineImageview, @NonNull Guideline glineTv, @NonNull View menuBar,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.glineForget = glineForget;
    this.glineImageview = glineImageview;
    this.glineTv = glineTv;
    this.menuBar = menuBar;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWrongDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWrongDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added by hand only when asked, so the method always
    // returns the layout root and never the parent.
    View root = inflater.inflate(R.layout.activity_wrong_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWrongDeviceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btnRemove;
      FButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.glineForget;
      Guideline glineForget = ViewBindings.findChildViewById(rootView, id);
      if (glineForget == null) {
        break missingId;
      }

      id = R.id.glineImageview;
      Guideline glineImageview = ViewBindings.findChildViewById(rootView, id);
      if (glineImageview == null) {
        break missingId;
      }

      id = R.id.glineTv;
      Guideline glineTv = ViewBindings.findChildViewById(rootView, id);
      if (glineTv == null) {
        break missingId;
      }

      // Here the lookup uses the id menu_bar, not menuBar as in the renaming layout. If the layout
      // id changes, this line must change with it or bind throws.
      id = R.id.menu_bar;
      View menuBar = ViewBindings.findChildViewById(rootView, id);
      if (menuBar == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ActivityWrongDeviceBinding((ConstraintLayout) rootView, btnRemove, glineForget,
          glineImageview, glineTv, menuBar, tvTip);
    }
    // This runs only after a break, when id names the first child that could not be found among
    // the six.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
