/*
 * Connects InputWiFiPsdActivity's fields to its layout: title bar views, the AutoCompleteTextView
 * inputs etSsid and etPwd, the ivWifi, tvWifi and ivWifiList views and the ConstraintLayout
 * container are looked up by id from the source view. Four views (ivLeft, btnInput, btnDone,
 * tvSsidChange) get listeners that all call onViewClicked. Lookups use ButterKnife's required-view
 * helpers, which throw when an id is absent or the view has the wrong type. The four stored view
 * fields keep the clickable views alongside the target.
 */
package com.zalnorel.osaio.smart.electrician.activity;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.braderix.yrxtuya.R;

public class InputWiFiPsdActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind.
     */
    public InputWiFiPsdActivity target;

    public View ivLeftView;
    public View btnInputView;
    public View btnDoneView;
    public View tvSsidChangeView;

    @UiThread
    public InputWiFiPsdActivity_ViewBinding(final InputWiFiPsdActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView returns a plain View, so the same lookup can feed castView for the
        // field and also carry the listener.
        view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        // ButterKnife's DebouncingOnClickListener passes clicks to doClick and drops further
        // clicks until a posted reset has run on the main thread, so a quick double tap reaches
        // onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.tvInputWifiPsdTip = Utils.findRequiredViewAsType(source, R.id.tvInputWifiPsdTip, "field 'tvInputWifiPsdTip'", TextView.class);
        target.etSsid = Utils.findRequiredViewAsType(source, R.id.etSsid, "field 'etSsid'", AutoCompleteTextView.class);
        // vSSidLine is kept as a plain View, so no cast is made and any view type at ssid_divider
        // is accepted.
        target.vSSidLine = Utils.findRequiredView(source, R.id.ssid_divider, "field 'vSSidLine'");
        // Field names differ from ids here: tvPwdTitle comes from tvInputTitle and etPwd from
        // etInput, so renaming either side must keep this mapping.
        target.tvPwdTitle = Utils.findRequiredViewAsType(source, R.id.tvInputTitle, "field 'tvPwdTitle'", TextView.class);
        target.etPwd = Utils.findRequiredViewAsType(source, R.id.etInput, "field 'etPwd'", AutoCompleteTextView.class);
        // The view with id btnInput is bound to the ImageView field ivShowPwd and also passed to
        // onViewClicked when tapped.
        view = Utils.findRequiredView(source, R.id.btnInput, "field 'ivShowPwd' and method 'onViewClicked'");
        target.ivShowPwd = Utils.castView(view, R.id.btnInput, "field 'ivShowPwd'", ImageView.class);
        btnInputView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnDone, "field 'btnDone' and method 'onViewClicked'");
        target.btnDone = Utils.castView(view, R.id.btnDone, "field 'btnDone'", Button.class);
        btnDoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivWifi = Utils.findRequiredViewAsType(source, R.id.ivWifi, "field 'ivWifi'", ImageView.class);
        target.tvWifi = Utils.findRequiredViewAsType(source, R.id.tvWifi, "field 'tvWifi'", TextView.class);
        target.ivWifiList = Utils.findRequiredViewAsType(source, R.id.ivWifiList, "field 'ivWifiList'", ImageView.class);
        target.clInputWifiPsdContainer = Utils.findRequiredViewAsType(source, R.id.clInputWifiPsdContainer, "field 'clInputWifiPsdContainer'", ConstraintLayout.class);
        // tvSsidChange has no activity field; only its listener and the stored view are kept.
        view = Utils.findRequiredView(source, R.id.tvSsidChange, "method 'onViewClicked'");
        tvSsidChangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All four listeners end in this one handler, which receives the clicked view.
                target.onViewClicked(v);
            }
        });
    }

  /**
   * Clears the reference to the activity held since construction.
   */
  @Override
  public void unbind() {
    this.target = null;
  }
}
