/*
 * Inflates the activity_test_google_play_rate layout and holds typed references to its buttons and
 * text field. inflate creates the views and passes the root to bind, which finds each child by id.
 * bind fails at the first missing child with a NullPointerException naming it; otherwise it hands
 * all references to the constructor. The fields point into the same tree whose root getRoot
 * returns.
 */
package com.braderix.yrxhome.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mivizo.quickui.button.FButton;
import com.braderix.yrxhome.R;

public final class ActivityTestGooglePlayRateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FButton btnCopyAccount;

  @NonNull
  public final FButton btnReset;

  @NonNull
  public final FButton btnSend;

  @NonNull
  public final FButton btnSurveyReset;

  @NonNull
  public final FButton btnSurveyTest;

  @NonNull
  public final AppCompatEditText etContent;

  /**
   * Stores the references as given without checking them; bind is the path that checks that none
   * is null.
   */
  public ActivityTestGooglePlayRateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FButton btnCopyAccount, @NonNull FButton btnReset, @NonNull FButton btnSend,
      @NonNull FButton btnSurveyReset, @NonNull FButton btnSurveyTest,
      @NonNull AppCompatEditText etContent) {
    this.rootView = rootView;
    this.btnCopyAccount = btnCopyAccount;
    this.btnReset = btnReset;
    this.btnSend = btnSend;
    this.btnSurveyReset = btnSurveyReset;
    this.btnSurveyTest = btnSurveyTest;
    this.etContent = etContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestGooglePlayRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestGooglePlayRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets it supply layout params while the add below stays
    // conditional. attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(R.layout.activity_test_google_play_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestGooglePlayRateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when several views are missing the error names the first of
      // them, btnCopyAccount before btnReset and so on.
      id = R.id.btnCopyAccount;
      FButton btnCopyAccount = ViewBindings.findChildViewById(rootView, id);
      if (btnCopyAccount == null) {
        break missingId;
      }

      id = R.id.btnReset;
      FButton btnReset = ViewBindings.findChildViewById(rootView, id);
      if (btnReset == null) {
        break missingId;
      }

      id = R.id.btnSend;
      FButton btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btnSurveyReset;
      FButton btnSurveyReset = ViewBindings.findChildViewById(rootView, id);
      if (btnSurveyReset == null) {
        break missingId;
      }

      id = R.id.btnSurveyTest;
      FButton btnSurveyTest = ViewBindings.findChildViewById(rootView, id);
      if (btnSurveyTest == null) {
        break missingId;
      }

      id = R.id.etContent;
      AppCompatEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityTestGooglePlayRateBinding((ConstraintLayout) rootView, btnCopyAccount,
          btnReset, btnSend, btnSurveyReset, btnSurveyTest, etContent);
    }
    // id is still the value set just before the failed lookup, so the message names exactly that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
