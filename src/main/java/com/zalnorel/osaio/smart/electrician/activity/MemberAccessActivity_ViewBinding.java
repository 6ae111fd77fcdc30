/*
 * Binds the member access screen's views onto the activity's fields and wires ivRight, ivLeft and
 * tvOption to onViewClick through debounced listeners. The constructor runs on the UI thread
 * against the inflated root. unbind may be called once. After that call it has cleared every field
 * it set on target and removed the three listeners it attached.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class MemberAccessActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a second call.
   */
  public MemberAccessActivity target;
  public View rightIconView;
  public View leftIconView;
  public View optionView;

  @UiThread
  public MemberAccessActivity_ViewBinding(MemberAccessActivity target, View source) {
    this.target = target;
    target.tvTitle = Utils.c(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // Each clickable view is looked up untyped first so it can be kept in its own field for later
    // listener removal. Only then is it passed with its type for the target field.
    View view = Utils.findRequiredView(source, R.id.ivRight, "field 'ivRight' and method 'onViewClick'");
    target.ivRight = Utils.a(view, R.id.ivRight, "field 'ivRight'", ImageView.class);
    rightIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All three listeners call the same handler with the tapped view.
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
    target.ivLeft = Utils.a(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvName = Utils.c(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvEmail = Utils.c(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvOption, "field 'tvOption' and method 'onViewClick'");
    target.tvOption = Utils.a(view, R.id.tvOption, "field 'tvOption'", TextView.class);
    optionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.ivPortrait = Utils.c(source, R.id.ivPortrait, "field 'ivPortrait'", ImageView.class);
    // The field ixvDelete is bound from the id ivDelete. When changing the layout, search by the
    // id, not the field name.
    target.ixvDelete = Utils.c(source, R.id.ivDelete, "field 'ixvDelete'", ImageView.class);
    target.rcvDevices = Utils.c(source, R.id.rcvDevices, "field 'rcvDevices'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The binding is read into a local so target's fields can still be cleared after this.target
    // is nulled.
    MemberAccessActivity target = this.target;
    // A second unbind throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.ivRight = null;
    target.ivLeft = null;
    target.tvName = null;
    target.tvEmail = null;
    target.tvOption = null;
    target.ivPortrait = null;
    target.ixvDelete = null;
    target.rcvDevices = null;

    // The anonymous listeners reference the activity, so detaching them stops the views from
    // keeping it reachable.
    rightIconView.setOnClickListener(null);
    rightIconView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    optionView.setOnClickListener(null);
    optionView = null;
  }
}
