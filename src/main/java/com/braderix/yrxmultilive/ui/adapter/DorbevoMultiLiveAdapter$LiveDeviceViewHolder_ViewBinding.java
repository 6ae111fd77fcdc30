/*
 * Fills a live-tile view holder's view fields by looking up each child view by id in the item view
 * and casting it to the field's type. Each lookup is required, so a layout lacking one of these
 * ids or holding a view of another type fails while the holder is being built; the quoted field
 * name goes into that failure message. unbind clears every field once and refuses a second call.
 */
package com.braderix.yrxmultilive.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.yrxmultilive.R;

public class DorbevoMultiLiveAdapter$LiveDeviceViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; set to null by unbind, which marks the bindings as cleared.
   */
  private DorbevoMultiLiveAdapter.LiveDeviceViewHolder target;

  @UiThread
  public DorbevoMultiLiveAdapter$LiveDeviceViewHolder_ViewBinding(
      DorbevoMultiLiveAdapter.LiveDeviceViewHolder target, View source) {
    this.target = target;

    target.root = Utils.findRequiredViewAsType(source, R.id.container, "field 'root'", ConstraintLayout.class);
    target.player = Utils.findRequiredViewAsType(source, R.id.player, "field 'player'", DorbevoMediaPlayer.class);
    // The flCover field is filled from the ivMantle view.
    target.flCover = Utils.findRequiredViewAsType(source, R.id.ivMantle, "field 'flCover'", ImageView.class);
    target.ivCover = Utils.findRequiredViewAsType(source, R.id.ivCover, "field 'ivCover'", ImageView.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.ivBattery, "field 'ivBattery'", ImageView.class);
    target.ivPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DorbevoMultiLiveAdapter.LiveDeviceViewHolder target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the holder reads as unbound even while its views are still
    // being released.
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
