/*
 * Holds direct references to every view of the player control panel layout, so callers reach each
 * button, divider and container without searching the tree again. The one-argument inflate
 * delegates to the three-argument inflate, which inflates
 * R.layout.xp_layout_yr_player_control_panel, optionally adds the result to a parent and passes it
 * to bind. bind looks up each required id below the root in a fixed order and stops at the first
 * one it cannot find, throwing NullPointerException with that resource's name. Only when every
 * lookup succeeds does it call the constructor, which stores the views in final fields. The root
 * must be a ConstraintLayout, because bind casts it both for rootView and for
 * xpPlayerControlPanelScrollContent.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.NormalImageButton;
import com.braderix.xplayer.widget.YRRockerView;

/**
 * Each instance is tied to one inflated tree, and its fields never change after construction.
 */
public final class XpLayoutYrPlayerControlPanelBinding implements ViewBinding {
  /**
   * getRoot returns this. When the binding comes from bind, it is the same object as
   * xpPlayerControlPanelScrollContent.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The only field typed as YRRockerView, found by R.id.xp_live_player_ptz_control_panel. A view
   * with that id but another class would fail at the assignment in bind.
   */
  @NonNull
  public final YRRockerView xpLivePlayerPtzControlPanel;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelAlarm;

  /**
   * Each "Line" field is typed as plain View, so bind accepts any view class under these ids; only
   * its presence is required.
   */
  @NonNull
  public final View xpPlayerControlPanelAlarmLine;

  /**
   * Found by id like the other children, so it may sit at any depth under the root.
   */
  @NonNull
  public final LinearLayout xpPlayerControlPanelContainer;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelDelete;

  @NonNull
  public final View xpPlayerControlPanelDeleteLine;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelDownload;

  @NonNull
  public final View xpPlayerControlPanelDownloadLine;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelLightSw;

  @NonNull
  public final View xpPlayerControlPanelLightSwLine;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelNext;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelOrientation;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelPre;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelPtz;

  @NonNull
  public final View xpPlayerControlPanelPtzLine;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelRecording;

  @NonNull
  public final View xpPlayerControlPanelRecordingLine;

  /**
   * Not looked up by id. bind assigns the root itself here, so this field and rootView hold one
   * instance.
   */
  @NonNull
  public final ConstraintLayout xpPlayerControlPanelScrollContent;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelScreenshot;

  @NonNull
  public final View xpPlayerControlPanelScreenshotLine;

  @NonNull
  public final HorizontalScrollView xpPlayerControlPanelScrollView;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelSpeed;

  @NonNull
  public final View xpPlayerControlPanelSpeedLine;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelTalk;

  @NonNull
  public final View xpPlayerControlPanelTalkLine;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelWaveout;

  @NonNull
  public final View xpPlayerControlPanelWaveoutLine;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelWhiteLightSw;

  @NonNull
  public final View xpPlayerControlPanelWhiteLightSwLine;

  public XpLayoutYrPlayerControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull YRRockerView xpLivePlayerPtzControlPanel, @NonNull NormalImageButton xpPlayerControlPanelAlarm,
      @NonNull View xpPlayerControlPanelAlarmLine, @NonNull LinearLayout xpPlayerControlPanelContainer,
      @NonNull NormalImageButton xpPlayerControlPanelDelete, @NonNull View xpPlayerControlPanelDeleteLine,
      @NonNull NormalImageButton xpPlayerControlPanelDownload, @NonNull View xpPlayerControlPanelDownloadLine,
      @NonNull NormalImageButton xpPlayerControlPanelLightSw, @NonNull View xpPlayerControlPanelLightSwLine,
      @NonNull NormalImageButton xpPlayerControlPanelNext, @NonNull NormalImageButton xpPlayerControlPanelOrientation,
      @NonNull NormalImageButton xpPlayerControlPanelPre, @NonNull NormalImageButton xpPlayerControlPanelPtz,
      @NonNull View xpPlayerControlPanelPtzLine, @NonNull NormalImageButton xpPlayerControlPanelRecording,
      @NonNull View xpPlayerControlPanelRecordingLine, @NonNull ConstraintLayout xpPlayerControlPanelScrollContent,
      @NonNull NormalImageButton xpPlayerControlPanelScreenshot, @NonNull View xpPlayerControlPanelScreenshotLine,
      @NonNull HorizontalScrollView xpPlayerControlPanelScrollView, @NonNull NormalImageButton xpPlayerControlPanelSpeed,
      @NonNull View xpPlayerControlPanelSpeedLine, @NonNull NormalImageButton xpPlayerControlPanelTalk, @NonNull View xpPlayerControlPanelTalkLine,
      @NonNull NormalImageButton xpPlayerControlPanelWaveout, @NonNull View xpPlayerControlPanelWaveoutLine,
      @NonNull NormalImageButton xpPlayerControlPanelWhiteLightSw, @NonNull View xpPlayerControlPanelWhiteLightSwLine) {
    this.rootView = rootView;
    this.xpLivePlayerPtzControlPanel = xpLivePlayerPtzControlPanel;
    this.xpPlayerControlPanelAlarm = xpPlayerControlPanelAlarm;
    this.xpPlayerControlPanelAlarmLine = xpPlayerControlPanelAlarmLine;
    this.xpPlayerControlPanelContainer = xpPlayerControlPanelContainer;
    this.xpPlayerControlPanelDelete = xpPlayerControlPanelDelete;
    this.xpPlayerControlPanelDeleteLine = xpPlayerControlPanelDeleteLine;
    this.xpPlayerControlPanelDownload = xpPlayerControlPanelDownload;
    this.xpPlayerControlPanelDownloadLine = xpPlayerControlPanelDownloadLine;
    this.xpPlayerControlPanelLightSw = xpPlayerControlPanelLightSw;
    this.xpPlayerControlPanelLightSwLine = xpPlayerControlPanelLightSwLine;
    this.xpPlayerControlPanelNext = xpPlayerControlPanelNext;
    this.xpPlayerControlPanelOrientation = xpPlayerControlPanelOrientation;
    this.xpPlayerControlPanelPre = xpPlayerControlPanelPre;
    this.xpPlayerControlPanelPtz = xpPlayerControlPanelPtz;
    this.xpPlayerControlPanelPtzLine = xpPlayerControlPanelPtzLine;
    this.xpPlayerControlPanelRecording = xpPlayerControlPanelRecording;
    this.xpPlayerControlPanelRecordingLine = xpPlayerControlPanelRecordingLine;
    this.xpPlayerControlPanelScrollContent = xpPlayerControlPanelScrollContent;
    this.xpPlayerControlPanelScreenshot = xpPlayerControlPanelScreenshot;
    this.xpPlayerControlPanelScreenshotLine = xpPlayerControlPanelScreenshotLine;
    this.xpPlayerControlPanelScrollView = xpPlayerControlPanelScrollView;
    this.xpPlayerControlPanelSpeed = xpPlayerControlPanelSpeed;
    this.xpPlayerControlPanelSpeedLine = xpPlayerControlPanelSpeedLine;
    this.xpPlayerControlPanelTalk = xpPlayerControlPanelTalk;
    this.xpPlayerControlPanelTalkLine = xpPlayerControlPanelTalkLine;
    this.xpPlayerControlPanelWaveout = xpPlayerControlPanelWaveout;
    this.xpPlayerControlPanelWaveoutLine = xpPlayerControlPanelWaveoutLine;
    this.xpPlayerControlPanelWhiteLightSw = xpPlayerControlPanelWhiteLightSw;
    this.xpPlayerControlPanelWhiteLightSwLine = xpPlayerControlPanelWhiteLightSwLine;
  }

  /**
   * The covariant ConstraintLayout return type lets callers use the root as a ConstraintLayout
   * without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the inflater has no parent to build LayoutParams from the root's
   * layout attributes; the caller must set params when adding the root somewhere.
   */
  @NonNull
  public static XpLayoutYrPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutYrPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies LayoutParams, and attaching is
    // done explicitly below so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.xp_layout_yr_player_control_panel, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a ConstraintLayout holding all required ids. It either
   * returns a fully populated binding or throws; it never returns null.
   */
  @NonNull
  public static XpLayoutYrPlayerControlPanelBinding bind(@NonNull View rootView) {
    // Keeps the id of the most recent lookup, so the code after the labeled block can name the
    // view that was missing.
    int id;
    // Every break below jumps past the return straight to the exception. The block finishes
    // normally only by returning the binding.
    missingId: {
      // ViewBindings.findChildViewById searches the views below rootView. A null result means no
      // view in that tree carries the id.
      id = R.id.xp_live_player_ptz_control_panel;
      YRRockerView xpLivePlayerPtzControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (xpLivePlayerPtzControlPanel == null) {
        break missingId;
      }

      // Lookups run in this fixed order and end at the first miss. For example, if both the alarm
      // button and the talk button are absent, the message names only
      // xp_player_control_panel_alarm.
      id = R.id.xp_player_control_panel_alarm;
      NormalImageButton xpPlayerControlPanelAlarm = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelAlarm == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_alarm_line;
      View xpPlayerControlPanelAlarmLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelAlarmLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_container;
      LinearLayout xpPlayerControlPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelContainer == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_delete;
      NormalImageButton xpPlayerControlPanelDelete = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelDelete == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_delete_line;
      View xpPlayerControlPanelDeleteLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelDeleteLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_download;
      NormalImageButton xpPlayerControlPanelDownload = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelDownload == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_download_line;
      View xpPlayerControlPanelDownloadLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelDownloadLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_light_sw;
      NormalImageButton xpPlayerControlPanelLightSw = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelLightSw == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_light_sw_line;
      View xpPlayerControlPanelLightSwLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelLightSwLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_next;
      NormalImageButton xpPlayerControlPanelNext = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelNext == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_orientation;
      NormalImageButton xpPlayerControlPanelOrientation = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelOrientation == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_pre;
      NormalImageButton xpPlayerControlPanelPre = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelPre == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_ptz;
      NormalImageButton xpPlayerControlPanelPtz = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelPtz == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_ptz_line;
      View xpPlayerControlPanelPtzLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelPtzLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_recording;
      NormalImageButton xpPlayerControlPanelRecording = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelRecording == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_recording_line;
      View xpPlayerControlPanelRecordingLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelRecordingLine == null) {
        break missingId;
      }

      // This cast runs after the earlier lookups. If any of those ids is missing, bind throws
      // NullPointerException first; if all are present and the root is not a ConstraintLayout, it
      // throws ClassCastException here instead.
      ConstraintLayout xpPlayerControlPanelScrollContent = (ConstraintLayout) rootView;

      id = R.id.xp_player_control_panel_screenshot;
      NormalImageButton xpPlayerControlPanelScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelScreenshot == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_screenshot_line;
      View xpPlayerControlPanelScreenshotLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelScreenshotLine == null) {
        break missingId;
      }

      // The scroll view and xpPlayerControlPanelContainer are both looked up from the root, so either may be
      // nested anywhere below it and the bind still succeeds.
      id = R.id.xp_player_control_panel_scrollview;
      HorizontalScrollView xpPlayerControlPanelScrollView = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelScrollView == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_speed;
      NormalImageButton xpPlayerControlPanelSpeed = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelSpeed == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_speed_line;
      View xpPlayerControlPanelSpeedLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelSpeedLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_talk;
      NormalImageButton xpPlayerControlPanelTalk = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelTalk == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_talk_line;
      View xpPlayerControlPanelTalkLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelTalkLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_waveout;
      NormalImageButton xpPlayerControlPanelWaveout = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelWaveout == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_waveout_line;
      View xpPlayerControlPanelWaveoutLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelWaveoutLine == null) {
        break missingId;
      }

      // One of the last lookups. Every earlier id must already be present before this one is
      // checked.
      id = R.id.xp_player_control_panel_white_light_sw;
      NormalImageButton xpPlayerControlPanelWhiteLightSw = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelWhiteLightSw == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_white_light_sw_line;
      View xpPlayerControlPanelWhiteLightSwLine = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelWhiteLightSwLine == null) {
        break missingId;
      }

      // The root is cast a second time here; xpPlayerControlPanelScrollContent was cast earlier, so both reference the same
      // instance.
      return new XpLayoutYrPlayerControlPanelBinding((ConstraintLayout) rootView, xpLivePlayerPtzControlPanel,
          xpPlayerControlPanelAlarm, xpPlayerControlPanelAlarmLine, xpPlayerControlPanelContainer, xpPlayerControlPanelDelete, xpPlayerControlPanelDeleteLine, xpPlayerControlPanelDownload,
          xpPlayerControlPanelDownloadLine, xpPlayerControlPanelLightSw, xpPlayerControlPanelLightSwLine, xpPlayerControlPanelNext, xpPlayerControlPanelOrientation, xpPlayerControlPanelPre,
          xpPlayerControlPanelPtz, xpPlayerControlPanelPtzLine, xpPlayerControlPanelRecording, xpPlayerControlPanelRecordingLine, xpPlayerControlPanelScrollContent, xpPlayerControlPanelScreenshot,
          xpPlayerControlPanelScreenshotLine, xpPlayerControlPanelScrollView, xpPlayerControlPanelSpeed, xpPlayerControlPanelSpeedLine, xpPlayerControlPanelTalk, xpPlayerControlPanelTalkLine, xpPlayerControlPanelWaveout,
          xpPlayerControlPanelWaveoutLine, xpPlayerControlPanelWhiteLightSw, xpPlayerControlPanelWhiteLightSwLine);
    }
    // getResourceName turns the numeric id into its full resource name. For example, if only the
    // talk button is missing, id still holds R.id.xp_player_control_panel_talk, the message names
    // that resource, and the views after it are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, which keeps the @NonNull promise
    // on bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
