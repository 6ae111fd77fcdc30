/*
 * Connects a landscape live fragment to its inflated layout. The constructor looks up each
 * required view in source by id, assigns it to a fragment field, and sends clicks on six of those
 * views to the fragment's single onViewClick handler. unbind undoes this: it clears every fragment
 * field and removes every listener the constructor set, and it may run only once per binding. The
 * fragment's view fields hold their views only between construction and unbind.
 */
package com.braderix.yrxmultilive.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorbevo.sdk.media.DorbevoMediaPlayer;
import com.braderix.yrxmultilive.R;

public class DorbevoLandscapeLiveFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind sets this to null, which is how a second unbind call is detected.
   */
  private DorbevoLandscapeLiveFragment target;

  /**
   * Each ...ClickView field keeps a view that got a listener, so unbind can still remove that
   * listener after the matching fragment field has been set to null.
   */
  private View ivPortraitScreenClickView;

  private View ivAlarmLandClickView;

  private View ivTalkLandClickView;

  private View ivAudioLandClickView;

  private View cslRootClickView;

  private View ivPlayClickView;

  @UiThread
  public DorbevoLandscapeLiveFragment_ViewBinding(final DorbevoLandscapeLiveFragment target,
      View source) {
    this.target = target;

    View view;
    // The required lookups throw IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout that lacks a view therefore fails binding at
    // once instead of leaving the field null.
    target.mPlayer = Utils.findRequiredViewAsType(source, R.id.player, "field 'mPlayer'", DorbevoMediaPlayer.class);
    view = Utils.findRequiredView(source, R.id.ivPortraitScreen, "field 'ivPortraitScreen' and method 'onViewClick'");
    target.ivPortraitScreen = Utils.castView(view, R.id.ivPortraitScreen, "field 'ivPortraitScreen'", ImageView.class);
    ivPortraitScreenClickView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // pending, until the main thread enables clicks again. The handler gets the clicked view,
    // which is its only clue to which control was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.deviceName = Utils.findRequiredViewAsType(source, R.id.tvDeviceName, "field 'deviceName'", TextView.class);
    target.ivSnapShotLand = Utils.findRequiredViewAsType(source, R.id.ivSnapShotLand, "field 'ivSnapShotLand'", ImageView.class);
    target.ivRecordLand = Utils.findRequiredViewAsType(source, R.id.ivRecordLand, "field 'ivRecordLand'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivAlarmLand, "field 'ivAlarmLand' and method 'onViewClick'");
    target.ivAlarmLand = Utils.castView(view, R.id.ivAlarmLand, "field 'ivAlarmLand'", ImageView.class);
    ivAlarmLandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTalkLand, "field 'ivTalkLand' and method 'onViewClick'");
    target.ivTalkLand = Utils.castView(view, R.id.ivTalkLand, "field 'ivTalkLand'", ImageView.class);
    ivTalkLandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivAudioLand, "field 'ivAudioLand' and method 'onViewClick'");
    target.ivAudioLand = Utils.castView(view, R.id.ivAudioLand, "field 'ivAudioLand'", ImageView.class);
    ivAudioLandClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.containerCtrlLand = Utils.findRequiredViewAsType(source, R.id.containerCtrlLand, "field 'containerCtrlLand'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.cslRoot, "field 'cslRoot' and method 'onViewClick'");
    target.cslRoot = Utils.castView(view, R.id.cslRoot, "field 'cslRoot'", ConstraintLayout.class);
    cslRootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlay, "field 'ivPlay' and method 'onViewClick'");
    target.ivPlay = Utils.castView(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
    ivPlayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.ivPreviewShadow = Utils.findRequiredViewAsType(source, R.id.ivPreviewShadow, "field 'ivPreviewShadow'", ImageView.class);
    target.tvBitrate = Utils.findRequiredViewAsType(source, R.id.tvBitrate, "field 'tvBitrate'", TextView.class);
    // vScreen is only needed as a plain View, so it is found without a cast.
    target.vScreen = Utils.findRequiredView(source, R.id.vScreen, "field 'vScreen'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DorbevoLandscapeLiveFragment target = this.target;
    // A second unbind fails here, before any field is changed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayer = null;
    target.ivPortraitScreen = null;
    target.deviceName = null;
    target.ivSnapShotLand = null;
    target.ivRecordLand = null;
    target.ivAlarmLand = null;
    target.ivTalkLand = null;
    target.ivAudioLand = null;
    target.containerCtrlLand = null;
    target.cslRoot = null;
    target.ivPlay = null;
    target.ivPreview = null;
    target.ivPreviewShadow = null;
    target.tvBitrate = null;
    target.vScreen = null;

    // Each anonymous listener holds the fragment through the captured target parameter, so the
    // listeners are removed. Otherwise the fragment would stay reachable from these views after
    // unbind.
    ivPortraitScreenClickView.setOnClickListener(null);
    ivPortraitScreenClickView = null;
    ivAlarmLandClickView.setOnClickListener(null);
    ivAlarmLandClickView = null;
    ivTalkLandClickView.setOnClickListener(null);
    ivTalkLandClickView = null;
    ivAudioLandClickView.setOnClickListener(null);
    ivAudioLandClickView = null;
    cslRootClickView.setOnClickListener(null);
    cslRootClickView = null;
    ivPlayClickView.setOnClickListener(null);
    ivPlayClickView = null;
  }
}
