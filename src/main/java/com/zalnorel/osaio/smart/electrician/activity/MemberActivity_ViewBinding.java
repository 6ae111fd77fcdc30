/*
 * Connects a MemberActivity to the views of its inflated layout. The constructor looks up each
 * view by resource id, stores it in the activity's fields, and routes clicks on four views to the
 * activity's single onViewClick handler. unbind must run once after construction; it clears the
 * activity's view fields, detaches the four click listeners and throws on a second call. The four
 * View fields of this class keep the clicked views so their listeners can still be removed after
 * the activity's fields are nulled.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbevo.common.widget.RoundedImageView.RoundedImageView;
import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public class MemberActivity_ViewBinding implements Unbinder {
  public MemberActivity target;
  /**
   * Kept only so unbind can remove the click listeners; containerNickname has no field on the
   * activity, so this class is the only place that view is held.
   */
  public View viewContainerSharedDevice;
  public View viewBtnMemberRemove;
  public View viewIvLeft;
  public View viewContainerNickname;

  @UiThread
  public MemberActivity_ViewBinding(MemberActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.ivPortrait = Utils.c(source, R.id.ivPortrait, "field 'ivPortrait'", RoundedImageView.class);
    target.tvNickName = Utils.c(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    target.tvAccount = Utils.c(source, R.id.tvAccount, "field 'tvAccount'", TextView.class);
    target.tvMemberAccess = Utils.c(source, R.id.tvMemberAccess, "field 'tvMemberAccess'", TextView.class);
    target.tvMemberSharedDevice = Utils.c(source, R.id.tvMemberSharedDevice, "field 'tvMemberSharedDevice'", TextView.class);
    // One lookup serves both the field and the listener, so both use the same instance; the
    // message names both uses for the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.containerSharedDevice, "field 'containerSharedDevice' and method 'onViewClick'");
    target.containerSharedDevice = Utils.a(view, R.id.containerSharedDevice, "field 'containerSharedDevice'", LinearLayout.class);
    viewContainerSharedDevice = view;
    // The debouncing listener drops further clicks until it re-enables itself, so a quick double
    // tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four clickable views share this handler, and the clicked view passed in is what lets
        // the activity tell them apart.
        target.onViewClick(v);
      }
    });
    target.ivNameArrow = Utils.c(source, R.id.ivNameArrow, "field 'ivNameArrow'", ImageView.class);
    target.ivSharedArrow = Utils.c(source, R.id.ivSharedArrow, "field 'ivSharedArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btnMemberRemove, "field 'btnMemberRemove' and method 'onViewClick'");
    target.btnMemberRemove = Utils.a(view, R.id.btnMemberRemove, "field 'btnMemberRemove'", FButton.class);
    viewBtnMemberRemove = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // Only a listener is bound here, because the activity has no field for this view.
    view = Utils.findRequiredView(source, R.id.containerNickname, "method 'onViewClick'");
    viewContainerNickname = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local and nulling the field first makes any repeat call fail the check
    // below instead of clearing fields again.
    MemberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivPortrait = null;
    target.tvNickName = null;
    target.tvAccount = null;
    target.tvMemberAccess = null;
    target.tvMemberSharedDevice = null;
    target.containerSharedDevice = null;
    target.ivNameArrow = null;
    target.ivSharedArrow = null;
    target.btnMemberRemove = null;
    target.ivLeft = null;

    // Listeners are removed through the stored views because the activity's fields are already
    // null at this point.
    viewContainerSharedDevice.setOnClickListener(null);
    viewContainerSharedDevice = null;
    viewBtnMemberRemove.setOnClickListener(null);
    viewBtnMemberRemove = null;
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewContainerNickname.setOnClickListener(null);
    viewContainerNickname = null;
  }
}
