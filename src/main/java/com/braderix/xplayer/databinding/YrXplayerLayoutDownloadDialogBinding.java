/*
 * Maps the yr_xplayer_layout_download_dialog layout to typed fields, including a YRProgressView
 * for the download progress. Callers reach it either through inflate, which creates the tree and
 * passes its root to bind, or by calling bind on an existing root. bind finds each required child
 * in a set order and throws a NullPointerException naming the first id that is absent. As a
 * result, a returned instance has no empty field. The progress view is declared early among the
 * fields but comes last both in the constructor and in the lookup order.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xplayer.R;
import com.braderix.xplayer.widget.YRProgressView;

public final class YrXplayerLayoutDownloadDialogBinding implements ViewBinding {
  /**
   * Holds the same instance as rootLayout, because bind supplies the cast root for both
   * parameters; getRoot returns this one.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Holds the image-style bottom button binding for the included panel, not a raw View.
   */
  @NonNull
  public final XpPlayerLayoutDialogImgBottomButtonBinding buttonPanel;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  /**
   * This field is declared between contentPanel and imgHeader but is the constructor's last
   * parameter, so positional callers must pass it after txtTitle.
   */
  @NonNull
  public final YRProgressView downloadProcess;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  @NonNull
  public final View line2Middle;

  @NonNull
  public final View lineMiddle;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  public YrXplayerLayoutDownloadDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull XpPlayerLayoutDialogImgBottomButtonBinding buttonPanel,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull View lineMiddle, @NonNull ConstraintLayout mainLayout,
      @NonNull ConstraintLayout rootLayout, @NonNull LinearLayout rootRemind,
      @NonNull SmartEditBox smartEditBox, @NonNull TextView txtContent,
      @NonNull TextView txtReminds, @NonNull TextView txtTitle,
      @NonNull YRProgressView downloadProcess) {
    this.rootView = rootView;
    this.buttonPanel = buttonPanel;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.lineMiddle = lineMiddle;
    this.mainLayout = mainLayout;
    this.rootLayout = rootLayout;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtReminds = txtReminds;
    this.txtTitle = txtTitle;
    this.downloadProcess = downloadProcess;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller is left to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YrXplayerLayoutDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, a supplied parent can still give the root its LayoutParams, and
    // addView below performs the attachment. Setting attachToParent to true without a parent makes
    // that addView call fail.
    View root = inflater.inflate(R.layout.yr_xplayer_layout_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // All of this layout's required views are checked inside bind, whichever inflate overload is
    // used.
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutDownloadDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Every lookup must succeed for the return at the end of this block to run. The first null
    // result breaks to the throw after the block, and the remaining ids are not looked up.
    missingId: {
      id = R.id.buttonPanel_include;
      View buttonPanel = ViewBindings.findChildViewById(rootView, id);
      if (buttonPanel == null) {
        break missingId;
      }
      // Wraps the included panel's root view in its own binding type.
      XpPlayerLayoutDialogImgBottomButtonBinding buttonPanelBinding = XpPlayerLayoutDialogImgBottomButtonBinding.bind(buttonPanel);

      id = R.id.checkbox_remind;
      AnimatedCheckBox checkboxRemind = ViewBindings.findChildViewById(rootView, id);
      if (checkboxRemind == null) {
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

      id = R.id.lineMiddle;
      View lineMiddle = ViewBindings.findChildViewById(rootView, id);
      if (lineMiddle == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // The root itself is used here without a lookup. The cast throws ClassCastException if it is
      // not a ConstraintLayout, which can only happen after the eight preceding lookups have
      // succeeded.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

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

      // This view is looked up after all the others. For example, if both it and smartEditBox are
      // missing, the exception names smartEditBox.
      id = R.id.yr_xplayer_download_process;
      YRProgressView downloadProcess = ViewBindings.findChildViewById(rootView, id);
      if (downloadProcess == null) {
        break missingId;
      }

      // Here rootLayout fills both the first and the tenth argument, and downloadProcess goes last
      // to match the parameter order.
      return new YrXplayerLayoutDownloadDialogBinding(rootLayout, buttonPanelBinding,
          checkboxRemind, contentPanel, imgHeader, imvCenter, line2Middle, lineMiddle, mainLayout,
          rootLayout, rootRemind, smartEditBox, txtContent, txtReminds, txtTitle, downloadProcess);
    }
    // If only the progress view is absent, id remains R.id.yr_xplayer_download_process, and its
    // full resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
