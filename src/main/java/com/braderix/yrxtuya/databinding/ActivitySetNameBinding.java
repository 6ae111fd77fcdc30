/*
 * Inflates or wraps the activity_set_name layout and keeps typed references to its
 * ConstraintLayout root and four required children, one of them a Guideline. Both inflate
 * overloads end in bind, which resolves the children by id in a fixed order. It throws a
 * NullPointerException carrying the resource name of the first missing child, and only a fully
 * resolved tree yields an instance.
 */
package com.braderix.yrxtuya.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalnorel.osaio.smart.electrician.widget.InputFrameView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public final class ActivitySetNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FButton btnDone;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final InputFrameView ipvSetName;

  @NonNull
  public final View setNameMenuBar;

  private ActivitySetNameBinding(@NonNull ConstraintLayout rootView, @NonNull FButton btnDone,
      @NonNull Guideline guideline, @NonNull InputFrameView ipvSetName,
      @NonNull View setNameMenuBar) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.guideline = guideline;
    this.ipvSetName = ipvSetName;
    this.setNameMenuBar = setNameMenuBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true it is added below, so a
    // non-null parent is required in that case.
    View root = inflater.inflate(R.layout.activity_set_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetNameBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // id is updated before every lookup, so a break from this block leaves it on the view that was
    // not found.
    missingId: {
      id = R.id.btnDone;
      FButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ipvSetName;
      InputFrameView ipvSetName = ViewBindings.findChildViewById(rootView, id);
      if (ipvSetName == null) {
        break missingId;
      }

      id = R.id.set_name_menu_bar;
      View setNameMenuBar = ViewBindings.findChildViewById(rootView, id);
      if (setNameMenuBar == null) {
        break missingId;
      }

      // The root cast happens only after all four lookups succeed, so a missing child is reported
      // before a wrong root type would throw ClassCastException.
      return new ActivitySetNameBinding((ConstraintLayout) rootView, btnDone, guideline, ipvSetName,
          setNameMenuBar);
    }
    // getResourceName gives the full name for the id. For example, after a missing ipvSetName the
    // message names ipvSetName, and set_name_menu_bar is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
