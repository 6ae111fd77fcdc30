/*
 * Holds typed references to the child views of the direct-calling doorbell layout, plus its
 * RelativeLayout root, so callers can reach them without their own ID lookups. Either inflate
 * overload turns the layout resource into a view tree and hands it to bind. bind resolves each
 * required child by ID in a fixed order and fails fast, naming the first ID it cannot find. The
 * child under doorbell_other is not kept as a view but wrapped in
 * CameraActivityDoorbellDirectOtherCallingBinding, so binding this layout also binds that one.
 * Once built, an instance exposes only final fields and getRoot.
 */
package com.calverex.smart.ipc.camera.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.camera.uiview.loading.LoadingImageView;
import com.calverex.smart.camera.uiview.slideunlock.SlideUnlockView;
import com.calverex.smart.camera.uiview.view.CameraWaitingTextView;
import com.calverex.smart.camera.uiview.view.RippleGroupView;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.HrLayout;
import com.calverex.smart.ipc.camera.doorbellpanel.widget.MenuItem;
import com.calverex.smart.ipc.camera.ui.R;

public final class CameraActivityDoorbellDirectCallingBinding implements ViewBinding {
  /**
   * The root is private and reached through getRoot; it is the very view passed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomRl;

  @NonNull
  public final LoadingImageView cameraLoadingImg;

  @NonNull
  public final RippleGroupView cameraRgvSingleSpeaking;

  @NonNull
  public final ThingCameraView cameraVideoView;

  @NonNull
  public final TextView closeLockTv;

  @NonNull
  public final HrLayout doorbellDragView;

  /**
   * Unlike the other fields this is a binding object, not a view; its own getRoot gives the view
   * found under the doorbell_other ID.
   */
  @NonNull
  public final CameraActivityDoorbellDirectOtherCallingBinding doorbellOther;

  @NonNull
  public final CameraWaitingTextView doorbellSubTitle;

  @NonNull
  public final SlideUnlockView doorbellUnlockSuv;

  @NonNull
  public final LinearLayout llVoiceAnswer;

  @NonNull
  public final LinearLayout llVoiceEffect;

  @NonNull
  public final LinearLayout lockLl;

  @NonNull
  public final RelativeLayout rlSpeakerContent;

  @NonNull
  public final RecyclerView ryLocks;

  @NonNull
  public final ImageView scrollIcon;

  @NonNull
  public final Space spaceSpeakerContent;

  /**
   * MenuItem here is the doorbellpanel widget type from the imports, not android.view.MenuItem;
   * the same holds for speakerChange and speakerReject.
   */
  @NonNull
  public final MenuItem speakerAccept;

  @NonNull
  public final LinearLayout speakerAcceptLl;

  @NonNull
  public final MenuItem speakerChange;

  @NonNull
  public final TextView speakerFailedTxt;

  @NonNull
  public final LinearLayout speakerOpenLl;

  @NonNull
  public final LinearLayout speakerOperaLl;

  @NonNull
  public final MenuItem speakerReject;

  @NonNull
  public final RelativeLayout touchView;

  @NonNull
  public final TextView tvDoorbellTitle;

  @NonNull
  public final TextView tvSingleTalk;

  /**
   * Typed as plain View, so any view class placed under v_line satisfies the lookup with no cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout voiceChangeLl;

  @NonNull
  public final RecyclerView voiceRecycler;

  private CameraActivityDoorbellDirectCallingBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomRl, @NonNull LoadingImageView cameraLoadingImg,
      @NonNull RippleGroupView cameraRgvSingleSpeaking, @NonNull ThingCameraView cameraVideoView,
      @NonNull TextView closeLockTv, @NonNull HrLayout doorbellDragView,
      @NonNull CameraActivityDoorbellDirectOtherCallingBinding doorbellOther,
      @NonNull CameraWaitingTextView doorbellSubTitle, @NonNull SlideUnlockView doorbellUnlockSuv,
      @NonNull LinearLayout llVoiceAnswer, @NonNull LinearLayout llVoiceEffect,
      @NonNull LinearLayout lockLl, @NonNull RelativeLayout rlSpeakerContent,
      @NonNull RecyclerView ryLocks, @NonNull ImageView scrollIcon,
      @NonNull Space spaceSpeakerContent, @NonNull MenuItem speakerAccept,
      @NonNull LinearLayout speakerAcceptLl, @NonNull MenuItem speakerChange,
      @NonNull TextView speakerFailedTxt, @NonNull LinearLayout speakerOpenLl,
      @NonNull LinearLayout speakerOperaLl, @NonNull MenuItem speakerReject,
      @NonNull RelativeLayout touchView, @NonNull TextView tvDoorbellTitle,
      @NonNull TextView tvSingleTalk, @NonNull View vLine, @NonNull LinearLayout voiceChangeLl,
      @NonNull RecyclerView voiceRecycler) {
    this.rootView = rootView;
    this.bottomRl = bottomRl;
    this.cameraLoadingImg = cameraLoadingImg;
    this.cameraRgvSingleSpeaking = cameraRgvSingleSpeaking;
    this.cameraVideoView = cameraVideoView;
    this.closeLockTv = closeLockTv;
    this.doorbellDragView = doorbellDragView;
    this.doorbellOther = doorbellOther;
    this.doorbellSubTitle = doorbellSubTitle;
    this.doorbellUnlockSuv = doorbellUnlockSuv;
    this.llVoiceAnswer = llVoiceAnswer;
    this.llVoiceEffect = llVoiceEffect;
    this.lockLl = lockLl;
    this.rlSpeakerContent = rlSpeakerContent;
    this.ryLocks = ryLocks;
    this.scrollIcon = scrollIcon;
    this.spaceSpeakerContent = spaceSpeakerContent;
    this.speakerAccept = speakerAccept;
    this.speakerAcceptLl = speakerAcceptLl;
    this.speakerChange = speakerChange;
    this.speakerFailedTxt = speakerFailedTxt;
    this.speakerOpenLl = speakerOpenLl;
    this.speakerOperaLl = speakerOperaLl;
    this.speakerReject = speakerReject;
    this.touchView = touchView;
    this.tvDoorbellTitle = tvDoorbellTitle;
    this.tvSingleTalk = tvSingleTalk;
    this.vLine = vLine;
    this.voiceChangeLl = voiceChangeLl;
    this.voiceRecycler = voiceRecycler;
  }

  /**
   * Satisfies ViewBinding with the narrower RelativeLayout return type, so callers can use the
   * root's RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attaching; with a null parent the inflater has no
   * parent to build layout params for the root, so the caller must place the view itself.
   */
  @NonNull
  public static CameraActivityDoorbellDirectCallingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since it is dereferenced to add the
   * view; when false, parent may be null and only the inflater sees it.
   */
  @NonNull
  public static CameraActivityDoorbellDirectCallingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, so it returns the layout's own root rather than
    // parent, yet it can still build layout params for that root from the parent's type; attaching
    // is done by hand below so bind always receives the layout root.
    View root = inflater.inflate(R.layout.camera_activity_doorbell_direct_calling, parent, false);
    // Adding happens before bind runs, so if bind throws, the view is already attached to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when every required child is present under rootView; rootView must be a
   * RelativeLayout shaped like camera_activity_doorbell_direct_calling.
   */
  @NonNull
  public static CameraActivityDoorbellDirectCallingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup that returns null jumps with break to just after this block, leaving id set to
    // the ID that failed; only a complete run reaches the return inside it.
    missingId: {
      id = R.id.bottom_rl;
      // ViewBindings.findChildViewById searches the views under rootView for the ID and returns
      // null if none matches; the result is assigned straight to the declared type, so a match of
      // an incompatible class fails with ClassCastException rather than this method's missing-ID
      // error.
      RelativeLayout bottomRl = ViewBindings.findChildViewById(rootView, id);
      if (bottomRl == null) {
        break missingId;
      }

      id = R.id.camera_loading_img;
      LoadingImageView cameraLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (cameraLoadingImg == null) {
        break missingId;
      }

      id = R.id.camera_rgv_single_speaking;
      RippleGroupView cameraRgvSingleSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (cameraRgvSingleSpeaking == null) {
        break missingId;
      }

      id = R.id.camera_video_view;
      ThingCameraView cameraVideoView = ViewBindings.findChildViewById(rootView, id);
      if (cameraVideoView == null) {
        break missingId;
      }

      id = R.id.close_lock_tv;
      TextView closeLockTv = ViewBindings.findChildViewById(rootView, id);
      if (closeLockTv == null) {
        break missingId;
      }

      id = R.id.doorbell_dragView;
      HrLayout doorbellDragView = ViewBindings.findChildViewById(rootView, id);
      if (doorbellDragView == null) {
        break missingId;
      }

      id = R.id.doorbell_other;
      // Fetched as a plain View because it is only handed on to the nested binding's bind below.
      View doorbellOther = ViewBindings.findChildViewById(rootView, id);
      if (doorbellOther == null) {
        break missingId;
      }
      // The nested bind runs before the remaining IDs here are checked and throws on its own if
      // one of its four children is missing, so an error may name one of those IDs instead of the
      // next one in this list.
      CameraActivityDoorbellDirectOtherCallingBinding binding_doorbellOther = CameraActivityDoorbellDirectOtherCallingBinding.bind(doorbellOther);

      id = R.id.doorbell_sub_title;
      CameraWaitingTextView doorbellSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (doorbellSubTitle == null) {
        break missingId;
      }

      id = R.id.doorbell_unlock_suv;
      SlideUnlockView doorbellUnlockSuv = ViewBindings.findChildViewById(rootView, id);
      if (doorbellUnlockSuv == null) {
        break missingId;
      }

      id = R.id.ll_voice_answer;
      LinearLayout llVoiceAnswer = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceAnswer == null) {
        break missingId;
      }

      id = R.id.ll_voice_effect;
      LinearLayout llVoiceEffect = ViewBindings.findChildViewById(rootView, id);
      if (llVoiceEffect == null) {
        break missingId;
      }

      id = R.id.lock_ll;
      LinearLayout lockLl = ViewBindings.findChildViewById(rootView, id);
      if (lockLl == null) {
        break missingId;
      }

      id = R.id.rl_speaker_content;
      RelativeLayout rlSpeakerContent = ViewBindings.findChildViewById(rootView, id);
      if (rlSpeakerContent == null) {
        break missingId;
      }

      id = R.id.ryLocks;
      RecyclerView ryLocks = ViewBindings.findChildViewById(rootView, id);
      if (ryLocks == null) {
        break missingId;
      }

      id = R.id.scroll_icon;
      ImageView scrollIcon = ViewBindings.findChildViewById(rootView, id);
      if (scrollIcon == null) {
        break missingId;
      }

      id = R.id.space_speaker_content;
      Space spaceSpeakerContent = ViewBindings.findChildViewById(rootView, id);
      if (spaceSpeakerContent == null) {
        break missingId;
      }

      id = R.id.speaker_accept;
      MenuItem speakerAccept = ViewBindings.findChildViewById(rootView, id);
      if (speakerAccept == null) {
        break missingId;
      }

      id = R.id.speaker_accept_ll;
      LinearLayout speakerAcceptLl = ViewBindings.findChildViewById(rootView, id);
      if (speakerAcceptLl == null) {
        break missingId;
      }

      id = R.id.speaker_change;
      MenuItem speakerChange = ViewBindings.findChildViewById(rootView, id);
      if (speakerChange == null) {
        break missingId;
      }

      id = R.id.speaker_failed_txt;
      TextView speakerFailedTxt = ViewBindings.findChildViewById(rootView, id);
      if (speakerFailedTxt == null) {
        break missingId;
      }

      id = R.id.speaker_open_ll;
      LinearLayout speakerOpenLl = ViewBindings.findChildViewById(rootView, id);
      if (speakerOpenLl == null) {
        break missingId;
      }

      id = R.id.speaker_opera_ll;
      LinearLayout speakerOperaLl = ViewBindings.findChildViewById(rootView, id);
      if (speakerOperaLl == null) {
        break missingId;
      }

      id = R.id.speaker_reject;
      MenuItem speakerReject = ViewBindings.findChildViewById(rootView, id);
      if (speakerReject == null) {
        break missingId;
      }

      id = R.id.touch_view;
      RelativeLayout touchView = ViewBindings.findChildViewById(rootView, id);
      if (touchView == null) {
        break missingId;
      }

      id = R.id.tv_doorbell_title;
      TextView tvDoorbellTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDoorbellTitle == null) {
        break missingId;
      }

      id = R.id.tv_single_talk;
      TextView tvSingleTalk = ViewBindings.findChildViewById(rootView, id);
      if (tvSingleTalk == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.voice_change_ll;
      LinearLayout voiceChangeLl = ViewBindings.findChildViewById(rootView, id);
      if (voiceChangeLl == null) {
        break missingId;
      }

      id = R.id.voice_recycler;
      RecyclerView voiceRecycler = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecycler == null) {
        break missingId;
      }

      // The cast is the only type check on the root; a root that is not a RelativeLayout throws
      // ClassCastException here, after all children were found.
      return new CameraActivityDoorbellDirectCallingBinding((RelativeLayout) rootView, bottomRl,
          cameraLoadingImg, cameraRgvSingleSpeaking, cameraVideoView, closeLockTv, doorbellDragView,
          binding_doorbellOther, doorbellSubTitle, doorbellUnlockSuv, llVoiceAnswer, llVoiceEffect,
          lockLl, rlSpeakerContent, ryLocks, scrollIcon, spaceSpeakerContent, speakerAccept,
          speakerAcceptLl, speakerChange, speakerFailedTxt, speakerOpenLl, speakerOperaLl,
          speakerReject, touchView, tvDoorbellTitle, tvSingleTalk, vLine, voiceChangeLl,
          voiceRecycler);
    }
    // The label and this String can share the name missingId because Java keeps labels in a
    // separate namespace. For example, if ll_voice_effect were absent, id still holds
    // R.id.ll_voice_effect, and getResourceName yields its full package:id/ll_voice_effect form.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing ID in lookup order is reported; once one lookup fails, the views
    // after it in the list are never checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
