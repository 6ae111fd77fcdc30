/*
 * Connects the lamp settings screen's views to fields on the target activity. Taps on eleven of
 * those views all go to the activity's single onViewClick handler. The constructor must run on the
 * UI thread after the layout that holds source has been inflated. It looks up each id in source
 * and stores the result on target, and it also keeps each clickable view in a field of this
 * object. Calling unbind clears only this object's reference to target.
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

public class LampSettingActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. The listeners capture the constructor parameter,
   * not this field, so clearing it does not change which activity they call.
   */
  public LampSettingActivity target;
  public View leftIconView;
  public View nicknameContainer;
  public View sharingContainer;
  public View informationContainer;
  public View contactUsContainer;
  public View communityContainer;
  public View firmwareView;
  public View removeDeviceButton;
  public View alexaSupportView;
  public View googleSupportView;
  public View smartThingSupportView;

  @UiThread
  public LampSettingActivity_ViewBinding(LampSettingActivity target, View source) {
    this.target = target;
    // findRequiredViewAsType throws an IllegalStateException that includes the description string
    // when the id is absent from source. A layout missing any id here therefore fails at bind time
    // instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // The description names both the field and onViewClick because this one view is stored on
    // target and also wired to the handler.
    View view = Utils.findRequiredView(source, R.id.ivLeft, "field 'ivLeft' and method 'onViewClick'");
    // castView checks the found view against ImageView for the typed field, while the untyped view
    // is kept in leftIconView.
    target.ivLeft = Utils.castView(view, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    leftIconView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first. A quick double tap on this or any other debounced view therefore reaches onViewClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener passes the tapped view, so onViewClick has to tell the eleven sources
        // apart from the view it receives.
        target.onViewClick(clicked);
      }
    });
    // The local view is reused for each clickable lookup. Containers are bound as plain View, so
    // they need no cast.
    view = Utils.findRequiredView(source, R.id.containerNickname, "field 'containerNickname' and method 'onViewClick'");
    target.containerNickname = view;
    nicknameContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tvNickName, "field 'tvNickName'", TextView.class);
    // Divider views are only stored on target and get no listener.
    target.nameDivider = Utils.findRequiredView(source, R.id.name_divider, "field 'nameDivider'");
    view = Utils.findRequiredView(source, R.id.containerSharing, "field 'containerSharing' and method 'onViewClick'");
    target.containerSharing = view;
    sharingContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.shareDivider = Utils.findRequiredView(source, R.id.share_divider, "field 'shareDivider'");
    view = Utils.findRequiredView(source, R.id.containerInformation, "field 'containerInformation' and method 'onViewClick'");
    target.containerInformation = view;
    informationContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.infoDivider = Utils.findRequiredView(source, R.id.info_divider, "field 'infoDivider'");
    // containerFirmware is stored without a listener, whereas tvFirmware below is clickable.
    target.containerFirmware = Utils.findRequiredView(source, R.id.containerFirmware, "field 'containerFirmware'");
    view = Utils.findRequiredView(source, R.id.containerContactUS, "field 'containerContactUS' and method 'onViewClick'");
    target.containerContactUS = view;
    contactUsContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.contactDivider = Utils.findRequiredView(source, R.id.contact_divider, "field 'contactDivider'");
    view = Utils.findRequiredView(source, R.id.containerCommunity, "field 'containerCommunity' and method 'onViewClick'");
    target.containerCommunity = view;
    communityContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.communityDivider = Utils.findRequiredView(source, R.id.community_divider, "field 'communityDivider'");
    view = Utils.findRequiredView(source, R.id.tvFirmware, "field 'tvFirmware' and method 'onViewClick'");
    target.tvFirmware = Utils.castView(view, R.id.tvFirmware, "field 'tvFirmware'", TextView.class);
    firmwareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvCurrentFirmware = Utils.findRequiredViewAsType(source, R.id.tvCurrentFirmware, "field 'tvCurrentFirmware'", TextView.class);
    target.firwareDivider = Utils.findRequiredView(source, R.id.firmware_divider, "field 'firwareDivider'");
    // castView throws unless the view at btnDeviceRemove is an FButton.
    view = Utils.findRequiredView(source, R.id.btnDeviceRemove, "field 'btnDeviceRemove' and method 'onViewClick'");
    target.btnDeviceRemove = Utils.castView(view, R.id.btnDeviceRemove, "field 'btnDeviceRemove'", FButton.class);
    removeDeviceButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    target.tvResetFactory = Utils.findRequiredViewAsType(source, R.id.tvResetFactory, "field 'tvResetFactory'", TextView.class);
    // The outer containerThirdControl gets no listener; only the three llSupport views inside this
    // group of lookups are clickable.
    target.containerThirdControl = Utils.findRequiredView(source, R.id.containerThirdControl, "field 'containerThirdControl'");
    view = Utils.findRequiredView(source, R.id.llSupportAlexa, "field 'llSupportAlexa' and method 'onViewClick'");
    target.llSupportAlexa = view;
    alexaSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSupportGoogle, "field 'llSupportGoogle' and method 'onViewClick'");
    target.llSupportGoogle = view;
    googleSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSupportSmartThing, "field 'llSupportSmartThing' and method 'onViewClick'");
    target.llSupportSmartThing = view;
    smartThingSupportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // Only the reference is dropped. Fields already set on target and listeners already set on the
    // views are left as they are.
    this.target = null;
  }
}
