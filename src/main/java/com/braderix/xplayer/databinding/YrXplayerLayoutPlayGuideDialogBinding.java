/*
 * Binds the play guide dialog layout and its seventeen named children, among them a remind
 * AnimatedCheckBox, a SmartEditBox, positive and negative AppCompatTextViews, and the guide's
 * content, gif and try-now views. Both inflate overloads build the tree from
 * R.layout.yr_xplayer_layout_play_guide_dialog and call bind. bind resolves sixteen of these
 * children by ID and reuses the root as the seventeenth. The first ID that is not found stops
 * binding with a NullPointerException; afterwards the instance only exposes these final
 * references.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xplayer.R;

public final class YrXplayerLayoutPlayGuideDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Filled from R.id.checkbox_remind, so the field name does not follow the ID's name.
   */
  @NonNull
  public final AnimatedCheckBox remindCheckBox;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * Never looked up by ID: bind passes the cast root for both this and rootView, so the two always
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final LinearLayout rootRemind;

  /**
   * The view with this ID must be a SmartEditBox, or its assignment in bind throws
   * ClassCastException. The same holds for the AnimatedCheckBox and the two AppCompatTextView
   * fields.
   */
  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtPositive;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView xpPlayGuideContent;

  @NonNull
  public final ImageView xpPlayGuideGif;

  @NonNull
  public final TextView xpPlayGuideTryNow;

  /**
   * Arguments are positional and many share a type; for example, txtContent, txtReminds and
   * txtTitle are all TextView, so swapping two in a call still compiles and binds the wrong view.
   */
  public YrXplayerLayoutPlayGuideDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedCheckBox remindCheckBox, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout rootContainer,
      @NonNull LinearLayout rootRemind, @NonNull SmartEditBox smartEditBox,
      @NonNull TextView txtContent, @NonNull AppCompatTextView txtNegative,
      @NonNull AppCompatTextView txtPositive, @NonNull TextView txtReminds,
      @NonNull TextView txtTitle, @NonNull TextView xpPlayGuideContent,
      @NonNull ImageView xpPlayGuideGif, @NonNull TextView xpPlayGuideTryNow) {
    this.rootView = rootView;
    this.remindCheckBox = remindCheckBox;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.mainLayout = mainLayout;
    this.rootContainer = rootContainer;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtNegative = txtNegative;
    this.txtPositive = txtPositive;
    this.txtReminds = txtReminds;
    this.txtTitle = txtTitle;
    this.xpPlayGuideContent = xpPlayGuideContent;
    this.xpPlayGuideGif = xpPlayGuideGif;
    this.xpPlayGuideTryNow = xpPlayGuideTryNow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutPlayGuideDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutPlayGuideDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so bind always receives the dialog root rather than parent, which
    // an attaching inflate would return.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_play_guide_dialog, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutPlayGuideDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id first, so a break leaves the missing view's ID in id for the message
    // below.
    missingId: {
      id = R.id.checkbox_remind;
      AnimatedCheckBox remindCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (remindCheckBox == null) {
        break missingId;
      }

      id = R.id.contentPanel;
      LinearLayout contentPanel = ViewBindings.findChildViewById(rootView, id);
      if (contentPanel == null) {
        break missingId;
      }

      id = R.id.img_header;
      ImageView imgHeader = ViewBindings.findChildViewById(rootView, id);
      if (imgHeader == null) {
        break missingId;
      }

      id = R.id.imv_center;
      ImageView imvCenter = ViewBindings.findChildViewById(rootView, id);
      if (imvCenter == null) {
        break missingId;
      }

      id = R.id.line2Middle;
      View line2Middle = ViewBindings.findChildViewById(rootView, id);
      if (line2Middle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root is cast partway through the sequence, after mainLayout is found. A root that is
      // not a ConstraintLayout raises ClassCastException here, while a missing view among the
      // first six lookups still takes the NullPointerException path.
      ConstraintLayout rootContainerView = (ConstraintLayout) rootView;

      id = R.id.root_remind;
      LinearLayout rootRemind = ViewBindings.findChildViewById(rootView, id);
      if (rootRemind == null) {
        break missingId;
      }

      id = R.id.smartEditBox;
      SmartEditBox smartEditBox = ViewBindings.findChildViewById(rootView, id);
      if (smartEditBox == null) {
        break missingId;
      }

      id = R.id.txt_content;
      TextView txtContent = ViewBindings.findChildViewById(rootView, id);
      if (txtContent == null) {
        break missingId;
      }

      id = R.id.txt_negative;
      AppCompatTextView txtNegative = ViewBindings.findChildViewById(rootView, id);
      if (txtNegative == null) {
        break missingId;
      }

      id = R.id.txt_positive;
      AppCompatTextView txtPositive = ViewBindings.findChildViewById(rootView, id);
      if (txtPositive == null) {
        break missingId;
      }

      id = R.id.txt_reminds;
      TextView txtReminds = ViewBindings.findChildViewById(rootView, id);
      if (txtReminds == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.xp_play_guide_content;
      TextView xpPlayGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayGuideContent == null) {
        break missingId;
      }

      id = R.id.xp_play_guide_gif;
      ImageView xpPlayGuideGif = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayGuideGif == null) {
        break missingId;
      }

      id = R.id.xp_play_guide_try_now;
      TextView xpPlayGuideTryNow = ViewBindings.findChildViewById(rootView, id);
      if (xpPlayGuideTryNow == null) {
        break missingId;
      }

      // rootContainerView is passed twice, as rootView and as rootContainer; reaching this return
      // means all sixteen ID lookups produced views.
      return new YrXplayerLayoutPlayGuideDialogBinding(rootContainerView, remindCheckBox,
          contentPanel, imgHeader, imvCenter, line2Middle, mainLayout, rootContainerView,
          rootRemind, smartEditBox, txtContent, txtNegative, txtPositive, txtReminds, txtTitle,
          xpPlayGuideContent, xpPlayGuideGif, xpPlayGuideTryNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a layout without the try-now view ends here with xp_play_guide_try_now in the
    // message, since that is the last ID tried.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
