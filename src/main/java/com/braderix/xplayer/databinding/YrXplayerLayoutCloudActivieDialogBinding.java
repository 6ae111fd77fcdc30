/*
 * Binds a dialog layout with a ConstraintLayout root and sixteen descendants: an AnimatedCheckBox,
 * two LinearLayouts, two ImageViews, a plain View, an inner ConstraintLayout, a RecyclerView, an
 * edit box, six text views and a WebView. bind resolves the sixteen ids one by one in field order
 * and aborts at the first miss, throwing with that id's name. When all lookups succeed, the
 * constructor receives the sixteen views plus the root, which fills both rootView and container.
 * Both inflate methods end in bind, so a caller gets either a fully populated binding or an
 * exception, never a partial one.
 */
package com.braderix.xplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.animsh.animatedcheckbox.AnimatedCheckBox;
import com.mivizo.quickui.editbox.SmartEditBox;
import com.braderix.xplayer.R;

public final class YrXplayerLayoutCloudActivieDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AnimatedCheckBox checkboxRemind;

  @NonNull
  public final LinearLayout contentPanel;

  @NonNull
  public final ImageView imgHeader;

  @NonNull
  public final ImageView imvCenter;

  /**
   * Typed as a plain View, so a view of any kind with this id binds without a cast error.
   */
  @NonNull
  public final View line2Middle;

  /**
   * Found among the root's descendants, so it is a separate object from container, which is the
   * root itself.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rootRemind;

  @NonNull
  public final SmartEditBox smartEditBox;

  @NonNull
  public final TextView txtContent;

  /**
   * These three are AppCompatTextView, while txtContent, txtReminds and txtTitle are plain
   * TextView. bind casts each lookup to its declared type, so a plain TextView under txt_negative
   * would throw a ClassCastException.
   */
  @NonNull
  public final AppCompatTextView txtNegative;

  @NonNull
  public final AppCompatTextView txtNotRemind;

  @NonNull
  public final AppCompatTextView txtPositive;

  @NonNull
  public final TextView txtReminds;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final WebView webView;

  /**
   * Parameters follow field order. Many share a type (two ImageViews, two LinearLayouts, two
   * ConstraintLayouts, six text views), so a swapped argument compiles but binds the wrong view.
   */
  public YrXplayerLayoutCloudActivieDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnimatedCheckBox checkboxRemind, @NonNull LinearLayout contentPanel,
      @NonNull ImageView imgHeader, @NonNull ImageView imvCenter, @NonNull View line2Middle,
      @NonNull ConstraintLayout mainLayout, @NonNull ConstraintLayout container,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootRemind,
      @NonNull SmartEditBox smartEditBox, @NonNull TextView txtContent,
      @NonNull AppCompatTextView txtNegative, @NonNull AppCompatTextView txtNotRemind,
      @NonNull AppCompatTextView txtPositive, @NonNull TextView txtReminds,
      @NonNull TextView txtTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.checkboxRemind = checkboxRemind;
    this.contentPanel = contentPanel;
    this.imgHeader = imgHeader;
    this.imvCenter = imvCenter;
    this.line2Middle = line2Middle;
    this.mainLayout = mainLayout;
    this.container = container;
    this.recyclerView = recyclerView;
    this.rootRemind = rootRemind;
    this.smartEditBox = smartEditBox;
    this.txtContent = txtContent;
    this.txtNegative = txtNegative;
    this.txtNotRemind = txtNotRemind;
    this.txtPositive = txtPositive;
    this.txtReminds = txtReminds;
    this.txtTitle = txtTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YrXplayerLayoutCloudActivieDialogBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated unattached and added to parent only when attachToParent is true. A null
   * parent with true throws from addView.
   */
  @NonNull
  public static YrXplayerLayoutCloudActivieDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.yr_xplayer_layout_cloud_activie_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YrXplayerLayoutCloudActivieDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out lets the code after the
    // block report exactly which one failed.
    missingId: {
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

      id = R.id.mainLayout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      // This cast comes after six lookups. If one of those failed, the missing-id error is thrown
      // instead. Otherwise a root that is not a ConstraintLayout throws a ClassCastException here,
      // before the remaining ten lookups.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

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

      id = R.id.txt_not_remind;
      AppCompatTextView txtNotRemind = ViewBindings.findChildViewById(rootView, id);
      if (txtNotRemind == null) {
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

      id = R.id.webView;
      // bind only finds views that inflation has already created; it never constructs a view,
      // including this WebView.
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups are non-null. The same cast root is passed as both
      // rootView and container.
      return new YrXplayerLayoutCloudActivieDialogBinding((ConstraintLayout) rootView,
          checkboxRemind, contentPanel, imgHeader, imvCenter, line2Middle, mainLayout, container,
          recyclerView, rootRemind, smartEditBox, txtContent, txtNegative, txtNotRemind,
          txtPositive, txtReminds, txtTitle, webView);
    }
    // The message joins the fixed prefix with the resource name of the first id that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
