/*
 * Binds the activity_join_family layout, a ConstraintLayout root holding an action bar, an
 * invite-code EditText, a confirm AppCompatButton and a guide TextView. inflate creates the tree
 * and delegates to bind, which looks up each child by ID in a fixed order and either returns a
 * binding holding all four or throws naming the first ID it could not find.
 */
package com.calverex.smart.family.main.view.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.family.main.view.R;

public final class ActivityJoinFamilyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get no widget-specific methods for the action bar.
   */
  @NonNull
  public final View actionBarLayout;

  @NonNull
  public final EditText edtInviteCode;

  @NonNull
  public final AppCompatButton ivInviteConfirm;

  @NonNull
  public final TextView tvJoinGuide;

  private ActivityJoinFamilyBinding(@NonNull ConstraintLayout rootView, @NonNull View actionBarLayout,
      @NonNull EditText edtInviteCode, @NonNull AppCompatButton ivInviteConfirm,
      @NonNull TextView tvJoinGuide) {
    this.rootView = rootView;
    this.actionBarLayout = actionBarLayout;
    this.edtInviteCode = edtInviteCode;
    this.ivInviteConfirm = ivInviteConfirm;
    this.tvJoinGuide = tvJoinGuide;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJoinFamilyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJoinFamilyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_join_family, parent, false);
    // Attaching only after inflating with attachToRoot false keeps the returned root as this
    // layout's own view rather than the parent; parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJoinFamilyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is written before each lookup, so on break it still holds the ID that failed; e.g. if
    // tv_join_guide is absent, the first three lookups succeed and the message names
    // tv_join_guide.
    missingId: {
      id = R.id.action_bar_layout;
      View actionBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBarLayout == null) {
        break missingId;
      }

      id = R.id.edt_invite_code;
      EditText edtInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (edtInviteCode == null) {
        break missingId;
      }

      id = R.id.iv_invite_confirm;
      AppCompatButton ivInviteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivInviteConfirm == null) {
        break missingId;
      }

      id = R.id.tv_join_guide;
      TextView tvJoinGuide = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinGuide == null) {
        break missingId;
      }

      return new ActivityJoinFamilyBinding((ConstraintLayout) rootView, actionBarLayout,
          edtInviteCode, ivInviteConfirm, tvJoinGuide);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
