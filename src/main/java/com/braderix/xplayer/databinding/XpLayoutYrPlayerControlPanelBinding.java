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
 * Binds the player control panel layout, a ConstraintLayout root whose children are all required;
 * every field is non-null once construction succeeds.
 */
public final class XpLayoutYrPlayerControlPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final YRRockerView ptzControlPanel;

  @NonNull
  public final NormalImageButton alarmButton;

  @NonNull
  public final View alarmLine;

  @NonNull
  public final LinearLayout controlContainer;

  @NonNull
  public final NormalImageButton deleteButton;

  @NonNull
  public final View deleteLine;

  @NonNull
  public final NormalImageButton downloadButton;

  @NonNull
  public final View downloadLine;

  @NonNull
  public final NormalImageButton lightSwButton;

  @NonNull
  public final View lightSwLine;

  @NonNull
  public final NormalImageButton nextButton;

  @NonNull
  public final NormalImageButton orientationButton;

  @NonNull
  public final NormalImageButton preButton;

  @NonNull
  public final NormalImageButton ptzButton;

  @NonNull
  public final View ptzLine;

  @NonNull
  public final NormalImageButton recordingButton;

  @NonNull
  public final View recordingLine;

  /**
   * Same object as rootView; it is kept as its own field because the root layout carries an id of
   * its own.
   */
  @NonNull
  public final ConstraintLayout rootRef;

  @NonNull
  public final NormalImageButton screenshotButton;

  @NonNull
  public final View screenshotLine;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final NormalImageButton speedButton;

  @NonNull
  public final View speedLine;

  @NonNull
  public final NormalImageButton talkButton;

  @NonNull
  public final View talkLine;

  @NonNull
  public final NormalImageButton waveOutButton;

  @NonNull
  public final View waveOutLine;

  @NonNull
  public final NormalImageButton whiteLightSwButton;

  @NonNull
  public final View whiteLightSwLine;

  /**
   * Arguments follow the field order and are stored without checks, so direct callers must pass
   * views from one inflated panel.
   */
  public XpLayoutYrPlayerControlPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull YRRockerView ptzControlPanel, @NonNull NormalImageButton alarmButton,
      @NonNull View alarmLine, @NonNull LinearLayout controlContainer,
      @NonNull NormalImageButton deleteButton, @NonNull View deleteLine,
      @NonNull NormalImageButton downloadButton, @NonNull View downloadLine,
      @NonNull NormalImageButton lightSwButton, @NonNull View lightSwLine,
      @NonNull NormalImageButton nextButton, @NonNull NormalImageButton orientationButton,
      @NonNull NormalImageButton preButton, @NonNull NormalImageButton ptzButton,
      @NonNull View ptzLine, @NonNull NormalImageButton recordingButton,
      @NonNull View recordingLine, @NonNull ConstraintLayout rootRef,
      @NonNull NormalImageButton screenshotButton, @NonNull View screenshotLine,
      @NonNull HorizontalScrollView scrollView, @NonNull NormalImageButton speedButton,
      @NonNull View speedLine, @NonNull NormalImageButton talkButton, @NonNull View talkLine,
      @NonNull NormalImageButton waveOutButton, @NonNull View waveOutLine,
      @NonNull NormalImageButton whiteLightSwButton, @NonNull View whiteLightSwLine) {
    this.rootView = rootView;
    this.ptzControlPanel = ptzControlPanel;
    this.alarmButton = alarmButton;
    this.alarmLine = alarmLine;
    this.controlContainer = controlContainer;
    this.deleteButton = deleteButton;
    this.deleteLine = deleteLine;
    this.downloadButton = downloadButton;
    this.downloadLine = downloadLine;
    this.lightSwButton = lightSwButton;
    this.lightSwLine = lightSwLine;
    this.nextButton = nextButton;
    this.orientationButton = orientationButton;
    this.preButton = preButton;
    this.ptzButton = ptzButton;
    this.ptzLine = ptzLine;
    this.recordingButton = recordingButton;
    this.recordingLine = recordingLine;
    this.rootRef = rootRef;
    this.screenshotButton = screenshotButton;
    this.screenshotLine = screenshotLine;
    this.scrollView = scrollView;
    this.speedButton = speedButton;
    this.speedLine = speedLine;
    this.talkButton = talkButton;
    this.talkLine = talkLine;
    this.waveOutButton = waveOutButton;
    this.waveOutLine = waveOutLine;
    this.whiteLightSwButton = whiteLightSwButton;
    this.whiteLightSwLine = whiteLightSwLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutYrPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is always inflated with attachToParent false and added by hand afterwards, so layout
   * params come from parent while bind still sees the bare root. parent must be non-null when
   * attachToParent is true, or addView throws.
   */
  @NonNull
  public static XpLayoutYrPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xp_layout_yr_player_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child in a fixed order and stops at the first one missing. The throw
   * reports only that first id, so a layout missing several views needs one run per missing view
   * to find them all.
   */
  @NonNull
  public static XpLayoutYrPlayerControlPanelBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view it wanted, and
    // the code after the block turns that id into a resource name.
    missingId: {
      id = R.id.xp_live_player_ptz_control_panel;
      YRRockerView ptzControlPanel = ViewBindings.findChildViewById(rootView, id);
      if (ptzControlPanel == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_alarm;
      NormalImageButton alarmButton = ViewBindings.findChildViewById(rootView, id);
      if (alarmButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_alarm_line;
      View alarmLine = ViewBindings.findChildViewById(rootView, id);
      if (alarmLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_container;
      LinearLayout controlContainer = ViewBindings.findChildViewById(rootView, id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_delete;
      NormalImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_delete_line;
      View deleteLine = ViewBindings.findChildViewById(rootView, id);
      if (deleteLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_download;
      NormalImageButton downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_download_line;
      View downloadLine = ViewBindings.findChildViewById(rootView, id);
      if (downloadLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_light_sw;
      NormalImageButton lightSwButton = ViewBindings.findChildViewById(rootView, id);
      if (lightSwButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_light_sw_line;
      View lightSwLine = ViewBindings.findChildViewById(rootView, id);
      if (lightSwLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_next;
      NormalImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_orientation;
      NormalImageButton orientationButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_pre;
      NormalImageButton preButton = ViewBindings.findChildViewById(rootView, id);
      if (preButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_ptz;
      NormalImageButton ptzButton = ViewBindings.findChildViewById(rootView, id);
      if (ptzButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_ptz_line;
      View ptzLine = ViewBindings.findChildViewById(rootView, id);
      if (ptzLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_recording;
      NormalImageButton recordingButton = ViewBindings.findChildViewById(rootView, id);
      if (recordingButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_recording_line;
      View recordingLine = ViewBindings.findChildViewById(rootView, id);
      if (recordingLine == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here rather than the
      // missing-view exception, and only once every lookup above it has found its view.
      ConstraintLayout rootRef = (ConstraintLayout) rootView;

      id = R.id.xp_player_control_panel_screenshot;
      NormalImageButton screenshotButton = ViewBindings.findChildViewById(rootView, id);
      if (screenshotButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_screenshot_line;
      View screenshotLine = ViewBindings.findChildViewById(rootView, id);
      if (screenshotLine == null) {
        break missingId;
      }

      // The scroll view and controlContainer are both looked up from the root, so either may be
      // nested anywhere below it and the bind still succeeds.
      id = R.id.xp_player_control_panel_scrollview;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_speed;
      NormalImageButton speedButton = ViewBindings.findChildViewById(rootView, id);
      if (speedButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_speed_line;
      View speedLine = ViewBindings.findChildViewById(rootView, id);
      if (speedLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_talk;
      NormalImageButton talkButton = ViewBindings.findChildViewById(rootView, id);
      if (talkButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_talk_line;
      View talkLine = ViewBindings.findChildViewById(rootView, id);
      if (talkLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_waveout;
      NormalImageButton waveOutButton = ViewBindings.findChildViewById(rootView, id);
      if (waveOutButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_waveout_line;
      View waveOutLine = ViewBindings.findChildViewById(rootView, id);
      if (waveOutLine == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_white_light_sw;
      NormalImageButton whiteLightSwButton = ViewBindings.findChildViewById(rootView, id);
      if (whiteLightSwButton == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_white_light_sw_line;
      View whiteLightSwLine = ViewBindings.findChildViewById(rootView, id);
      if (whiteLightSwLine == null) {
        break missingId;
      }

      // The root is cast a second time here; rootRef was cast earlier, so both reference the same
      // instance.
      return new XpLayoutYrPlayerControlPanelBinding((ConstraintLayout) rootView, ptzControlPanel,
          alarmButton, alarmLine, controlContainer, deleteButton, deleteLine, downloadButton,
          downloadLine, lightSwButton, lightSwLine, nextButton, orientationButton, preButton,
          ptzButton, ptzLine, recordingButton, recordingLine, rootRef, screenshotButton,
          screenshotLine, scrollView, speedButton, speedLine, talkButton, talkLine, waveOutButton,
          waveOutLine, whiteLightSwButton, whiteLightSwLine);
    }
    // This line runs only after a break, so id is always the id of the view that failed.
    // getResourceName throws its own exception if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
