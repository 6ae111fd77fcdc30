/*
 * Exposes the eight NormalImageButton controls of xp_layout_player_control_panel, plus its
 * LinearLayout root, as typed fields. Callers inflate through either overload or call bind on an
 * existing root. bind checks the alarm button first, takes containerLayout from the root, then
 * checks the remaining seven buttons in order. The first id not found stops the lookups and is
 * reported by resource name in a NullPointerException, so a partly filled binding is never
 * returned.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.NormalImageButton;

/**
 * Binds xp_layout_player_control_panel. containerLayout and rootView are the same
 * LinearLayout.
 */
public final class XpLayoutPlayerControlPanelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelAlarm;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelLightSw;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelOrientation;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelRecording;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelScreenshot;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelTalk;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelWaveout;

  @NonNull
  public final NormalImageButton xpPlayerControlPanelWhiteLightSw;

  /**
   * The constructor takes ten views positionally, with containerLayout third; the single call in
   * bind follows this order, and swapping two button arguments would still compile but wire the
   * wrong views to the fields.
   */
  public XpLayoutPlayerControlPanelBinding(@NonNull LinearLayout rootView,
      @NonNull NormalImageButton xpPlayerControlPanelAlarm,
      @NonNull LinearLayout containerLayout,
      @NonNull NormalImageButton xpPlayerControlPanelLightSw,
      @NonNull NormalImageButton xpPlayerControlPanelOrientation,
      @NonNull NormalImageButton xpPlayerControlPanelRecording,
      @NonNull NormalImageButton xpPlayerControlPanelScreenshot,
      @NonNull NormalImageButton xpPlayerControlPanelTalk,
      @NonNull NormalImageButton xpPlayerControlPanelWaveout,
      @NonNull NormalImageButton xpPlayerControlPanelWhiteLightSw) {
    this.rootView = rootView;
    this.xpPlayerControlPanelAlarm = xpPlayerControlPanelAlarm;
    this.containerLayout = containerLayout;
    this.xpPlayerControlPanelLightSw = xpPlayerControlPanelLightSw;
    this.xpPlayerControlPanelOrientation = xpPlayerControlPanelOrientation;
    this.xpPlayerControlPanelRecording = xpPlayerControlPanelRecording;
    this.xpPlayerControlPanelScreenshot = xpPlayerControlPanelScreenshot;
    this.xpPlayerControlPanelTalk = xpPlayerControlPanelTalk;
    this.xpPlayerControlPanelWaveout = xpPlayerControlPanelWaveout;
    this.xpPlayerControlPanelWhiteLightSw = xpPlayerControlPanelWhiteLightSw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XpLayoutPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XpLayoutPlayerControlPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the panel root itself, which bind needs; attaching to
    // the parent is a separate addView step.
    View root = inflater.inflate(R.layout.xp_layout_player_control_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XpLayoutPlayerControlPanelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Lookups run in a fixed order and stop at the first failure: with the alarm button absent,
      // id stays R.id.xp_player_control_panel_alarm and none of the other seven buttons are looked
      // up.
      id = R.id.xp_player_control_panel_alarm;
      NormalImageButton xpPlayerControlPanelAlarm = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelAlarm == null) {
        break missingId;
      }

      // The root cast happens here, between lookups, so a root that is not a LinearLayout throws
      // ClassCastException even when later buttons would be missing. The container is not found by
      // id, since findChildViewById only searches beneath the root.
      LinearLayout containerLayout = (LinearLayout) rootView;

      id = R.id.xp_player_control_panel_light_sw;
      NormalImageButton xpPlayerControlPanelLightSw = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelLightSw == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_orientation;
      NormalImageButton xpPlayerControlPanelOrientation = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelOrientation == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_recording;
      NormalImageButton xpPlayerControlPanelRecording = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelRecording == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_screenshot;
      NormalImageButton xpPlayerControlPanelScreenshot = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelScreenshot == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_talk;
      NormalImageButton xpPlayerControlPanelTalk = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelTalk == null) {
        break missingId;
      }

      id = R.id.xp_player_control_panel_waveout;
      NormalImageButton xpPlayerControlPanelWaveout = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelWaveout == null) {
        break missingId;
      }

      // The white light switch is the last lookup, so its id is reported only when all seven
      // earlier buttons were found.
      id = R.id.xp_player_control_panel_white_light_sw;
      NormalImageButton xpPlayerControlPanelWhiteLightSw = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayerControlPanelWhiteLightSw == null) {
        break missingId;
      }

      // The root is cast a second time here, so containerLayout and rootView receive the same
      // LinearLayout.
      return new XpLayoutPlayerControlPanelBinding((LinearLayout) rootView,
          xpPlayerControlPanelAlarm, containerLayout, xpPlayerControlPanelLightSw,
          xpPlayerControlPanelOrientation, xpPlayerControlPanelRecording,
          xpPlayerControlPanelScreenshot, xpPlayerControlPanelTalk, xpPlayerControlPanelWaveout,
          xpPlayerControlPanelWhiteLightSw);
    }
    // getResourceName turns the stored int id back into a readable package:id/name string, and it
    // throws Resources.NotFoundException if the root's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
