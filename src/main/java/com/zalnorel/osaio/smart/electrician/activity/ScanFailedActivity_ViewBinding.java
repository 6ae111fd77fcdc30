/*
 * Connects ScanFailedActivity to its inflated layout using ButterKnife: the constructor looks up
 * each required view under source, stores it on the activity's fields, and routes clicks on four
 * views to target.onViewClick. The view references kept here exist only so that unbind can later
 * detach those listeners. unbind must be called at most once, after the constructor, and then
 * clears both the activity's fields and these references.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.appcore.widget.FButton;
import com.braderix.yrxtuya.R;

public class ScanFailedActivity_ViewBinding implements Unbinder {
  public ScanFailedActivity target;

  /**
   * Kept apart from target.ivLeft because unbind nulls the activity field before it removes this
   * listener.
   */
  public View viewIvLeft;

  public View viewBtnScanConnectAp;

  public View viewBtnContactUs;

  public View viewTvScanReset;

  @UiThread
  public ScanFailedActivity_ViewBinding(final ScanFailedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source; the quoted text names the field
    // and method in that error message.
    view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    viewIvLeft = view;
    // The debouncing listener drops repeated clicks that arrive before the previous click has been
    // handled, so onViewClick is not run twice for one fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, for views that need a field
    // but no click handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvScanFailedGuideInfo3 = Utils.findRequiredViewAsType(source, R.id.tvScanFailedGuideInfo3, "field 'tvScanFailedGuideInfo3'", TextView.class);
    target.tvScanFailedGuideInfo4 = Utils.findRequiredViewAsType(source, R.id.tvScanFailedGuideInfo4, "field 'tvScanFailedGuideInfo4'", TextView.class);
    target.tvScanFailedGuideInfo5 = Utils.findRequiredViewAsType(source, R.id.tvScanFailedGuideInfo5, "field 'tvScanFailedGuideInfo5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnScanConnectAp, "field 'btnScanConnectAp' and method 'onViewClick'");
    target.btnScanConnectAp = Utils.castView(view, R.id.btnScanConnectAp, "field 'btnScanConnectAp'", FButton.class);
    viewBtnScanConnectAp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnContactUs, "field 'btnContactUs' and method 'onViewClick'");
    target.btnContactUs = Utils.castView(view, R.id.btnContactUs, "field 'btnContactUs'", FButton.class);
    viewBtnContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
    // This view gets only a click listener and no activity field, which is why unbind clears
    // nothing on target for it.
    view = Utils.findRequiredView(source, R.id.tvScanReset, "method 'onViewClick'");
    viewTvScanReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ScanFailedActivity target = this.target;
    // A second unbind call fails here, because the first call set this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLeft = null;
    target.tvTitle = null;
    target.tvScanFailedGuideInfo3 = null;
    target.tvScanFailedGuideInfo4 = null;
    target.tvScanFailedGuideInfo5 = null;
    target.btnScanConnectAp = null;
    target.btnContactUs = null;

    // Removing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it reachable.
    viewIvLeft.setOnClickListener(null);
    viewIvLeft = null;
    viewBtnScanConnectAp.setOnClickListener(null);
    viewBtnScanConnectAp = null;
    viewBtnContactUs.setOnClickListener(null);
    viewBtnContactUs = null;
    viewTvScanReset.setOnClickListener(null);
    viewTvScanReset = null;
  }
}
