/*
 * Connects the row view's widgets to the view holder's fields and later clears them. The
 * constructor looks up each widget by id in the row view and stores it on the holder, failing at
 * once if a required view is missing or has the wrong type. Note that flCover is taken from the
 * ivMantle id and root from the container id. unbind nulls the same fields so the holder no longer
 * keeps the views alive.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.braderix.yrxmultilive.R;

public class DorbevoWebrtcMultiLiveAdapter$LiveDeviceViewHolder_ViewBinding implements Unbinder {
  private DorbevoWebrtcMultiLiveAdapter.LiveDeviceViewHolder target;

  @UiThread
  public DorbevoWebrtcMultiLiveAdapter$LiveDeviceViewHolder_ViewBinding(
      DorbevoWebrtcMultiLiveAdapter.LiveDeviceViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.container, "field 'root'", ConstraintLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", LinearLayout.class);
    target.flCover = Utils.findRequiredViewAsType(source, R.id.ivMantle, "field 'flCover'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DorbevoWebrtcMultiLiveAdapter.LiveDeviceViewHolder target = this.target;
    // The target is cleared before the fields, so a second unbind call finds null and throws
    // instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.player = null;
    target.flCover = null;
    target.ivCover = null;
    target.ivBattery = null;
    target.ivPlay = null;
    target.tvName = null;
  }
}
