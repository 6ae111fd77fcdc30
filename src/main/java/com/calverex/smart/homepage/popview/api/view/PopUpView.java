/*
 * Adapts a PopupWindow to the IPopView contract and shows it as a drop-down under a fixed anchor
 * view. PopupWindow has no show callback, so setOnShowListener only stores the listener, and show
 * calls it right after showAsDropDown. dismiss stores the crowd-out flag before dismissing, so the
 * dismiss callback can pass it on.
 */
package com.calverex.smart.homepage.popview.api.view;

import android.view.View;
import android.widget.PopupWindow;

import com.calverex.smart.homepage.popview.api.IPopView;
import com.calverex.smart.homepage.popview.api.OnPopViewDismissListener;
import com.calverex.smart.homepage.popview.api.OnPopViewShowListener;

@Deprecated
public class PopUpView implements IPopView {
    private PopupWindow mPopupWindow;
    private View anchor;
    /**
     * Set by dismiss(boolean) and read by the dismiss callback; it keeps its last value when the
     * popup is closed by other means.
     */
    private boolean isCrowdOut;
    private OnPopViewShowListener mOnPopViewShowListener;

    public PopUpView(PopupWindow popup, View anchor) {
        mPopupWindow = popup;
        this.anchor = anchor;
    }

    @Override
    public void dismiss(boolean isCrowdOut) {
        this.isCrowdOut = isCrowdOut;
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Always reports the popup as showable; null popup or anchor cases are handled in show, which
     * simply does nothing.
     */
    @Override
    public boolean isCanShow() {
        return true;
    }

    @Override
    public void setOnDismissListener(OnPopViewDismissListener listener) {
        if (null != mPopupWindow) {
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    listener.onDismiss(isCrowdOut);
                }
            });
        }
    }

    @Override
    public void setOnShowListener(OnPopViewShowListener listener) {
        if (null != mPopupWindow) {
            // Stored only when a popup exists, so a wrapper built with a null popup never notifies
            // a show listener.
            this.mOnPopViewShowListener = listener;
        }
    }

    @Override
    public void show() {
        if (null != mPopupWindow && null != anchor) {
            // The listener fires synchronously once showAsDropDown returns, and only when both the
            // popup and the anchor are non-null.
            mPopupWindow.showAsDropDown(anchor);
            if (null != mOnPopViewShowListener) {
                mOnPopViewShowListener.onShow();
            }
        }
    }
}
