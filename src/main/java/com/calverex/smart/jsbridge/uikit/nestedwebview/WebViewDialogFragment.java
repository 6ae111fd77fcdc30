/*
 * Displays a caller-supplied WebView as a popup dialog whose size, gravity, background, dimming
 * and outside-touch cancel come from a Builder. `showPopup` stores the Builder before showing, and
 * `onCreateDialog` reads it to build the window. `onDismiss` detaches the WebView from the dialog
 * so it can be placed elsewhere. The Builder is a plain holder with chained setters and no
 * validation.
 */
package com.calverex.smart.jsbridge.uikit.nestedwebview;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.calverex.smart.jsbridge.R;

/**
 * Shows a prebuilt WebView in a dialog configured by a Builder. showPopup must be used instead of
 * plain show: a fragment without a builder (plain show, or one the system recreated after a rotation
 * or a process restore, since the WebView is not kept) closes without showing.
 */
public class WebViewDialogFragment extends DialogFragment {

  private Builder mBuilder;

  @Nullable
  private OnDismissListener mOnDismissListener;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (mBuilder == null) {
      // Turning the dialog off before dismissing keeps the platform from calling `onCreateDialog`,
      // which would dereference the null builder.
      setShowsDialog(false);
      dismissAllowingStateLoss();
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.PopupWebDialog);
    WebView webView = mBuilder.getWebView();
    // Width and height go straight into the layout params, so pixel values, `MATCH_PARENT` (-1)
    // and `WRAP_CONTENT` (-2) all work; an untouched builder gives 0 by 0.
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(mBuilder.getWidth(), mBuilder.getHeight());
    dialog.setContentView(mBuilder.getWebView(), layoutParams);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams windowManagerLayoutParams = window.getAttributes();
    View decorView = window.getDecorView();
    decorView.setPadding(0, 0, 0, 0);
    // Transparent mode uses a software layer and clears both the WebView and decor backgrounds so
    // content behind the dialog shows through. Otherwise both backgrounds are white and the
    // WebView uses a hardware layer.
    if (mBuilder.isTransparent()) {
      webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      webView.setBackgroundColor(Color.TRANSPARENT);
      decorView.setBackgroundColor(Color.TRANSPARENT);
    } else {
      webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
      webView.setBackgroundColor(Color.WHITE);
      decorView.setBackgroundColor(Color.WHITE);
    }
    int gravity;
    // Only "top" and "bottom" are matched; other strings such as "center" fall back to `CENTER`.
    switch (mBuilder.getGravity()) {
      case "top":
        gravity = Gravity.TOP;
        break;
      case "bottom":
        gravity = Gravity.BOTTOM;
        break;
      default:
        gravity = Gravity.CENTER;
        break;
    }
    window.setWindowAnimations(R.style.PopupWebDialog_Animate);
    windowManagerLayoutParams.gravity = gravity;
    // With a mask the theme's dim amount is kept; without one it becomes 0, so the screen behind
    // is not darkened.
    windowManagerLayoutParams.dimAmount = mBuilder.isMask() ? windowManagerLayoutParams.dimAmount : 0;
    windowManagerLayoutParams.width = mBuilder.getWidth();
    dialog.getWindow().setAttributes(windowManagerLayoutParams);
    dialog.setCanceledOnTouchOutside(mBuilder.isMaskClosable());
    return dialog;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    super.onDismiss(dialog);
    // The listener is notified before the WebView is detached below.
    if (mOnDismissListener != null) {
      mOnDismissListener.onDismiss(dialog);
    }
    // A view can have only one parent, so the WebView is removed from the dialog's container here;
    // otherwise adding it to a later dialog would throw `IllegalStateException`.
    if (mBuilder.getWebView() != null) {
      ViewParent viewParent = mBuilder.getWebView().getParent();
      if (viewParent != null && (viewParent instanceof ViewGroup)) {
        ViewGroup viewGroup = (ViewGroup) viewParent;
        viewGroup.removeView(mBuilder.getWebView());
      }
    }
  }

  public void setOnDismissListener(@Nullable OnDismissListener listener) {
    this.mOnDismissListener = listener;
  }

  /**
   * The builder must be set before `show`, because `onCreate` and `onCreateDialog` read it; the
   * popup id doubles as the fragment tag.
   */
  public void showPopup(FragmentManager fragmentManager, Builder builder) {
    this.mBuilder = builder;
    show(fragmentManager, builder.getPopupId());
  }

  /**
   * Every field starts at false, 0 or null, and the getters return the values as set; setters
   * return this for chaining.
   */
  public static class Builder {
    private boolean mMaskClosable;
    private boolean mTransparent;
    private String mPopupId;
    private int mHeight;
    private int mWidth;
    private String mGravity;
    private WebView mWebView;
    private boolean mMask;

    public String getGravity() {
      return mGravity;
    }

    public int getHeight() {
      return mHeight;
    }

    public String getPopupId() {
      return mPopupId;
    }

    public WebView getWebView() {
      return mWebView;
    }

    public int getWidth() {
      return mWidth;
    }

    public boolean isMask() {
      return mMask;
    }

    public boolean isMaskClosable() {
      return mMaskClosable;
    }

    public boolean isTransparent() {
      return mTransparent;
    }

    public Builder setGravity(String gravity) {
      this.mGravity = gravity;
      return this;
    }

    public Builder setHeight(int height) {
      this.mHeight = height;
      return this;
    }

    public Builder setMask(boolean mask) {
      this.mMask = mask;
      return this;
    }

    public Builder setMaskClosable(boolean maskClosable) {
      this.mMaskClosable = maskClosable;
      return this;
    }

    public Builder setPopupId(String popupId) {
      this.mPopupId = popupId;
      return this;
    }

    public Builder setTransparent(boolean transparent) {
      this.mTransparent = transparent;
      return this;
    }

    public Builder setWebView(WebView webView) {
      this.mWebView = webView;
      return this;
    }

    public Builder setWidth(int width) {
      this.mWidth = width;
      return this;
    }
  }
}
