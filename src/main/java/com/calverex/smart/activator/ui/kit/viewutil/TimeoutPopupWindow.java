/*
 * Builds a full-height popup with a transparent background that shows a timeout tip, a try-again
 * button and, in some cases, a manual-add button, and shows it at the bottom of an activity's
 * window. The constructor inflates the layout and sets the window options. It then uses the manual
 * listener and the shared ActivatorContext to decide whether the manual button is visible. Each
 * button calls its listener and then dismisses the popup. The static show methods check that the
 * activity can still host a window, then post the display onto its decor view.
 */
package com.calverex.smart.activator.ui.kit.viewutil;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calverex.smart.activator.ui.kit.R;
import com.calverex.smart.activator.ui.kit.constant.ActivatorContext;
import com.calverex.smart.theme.ThingTheme;
import com.calverex.smart.uispecs.component.util.Utils;

public class TimeoutPopupWindow extends PopupWindow {

    private OnClickTimeoutListener mListener;

    private OnClickAddManaulListener addManaulListener;

    public TimeoutPopupWindow(Context context, String tips, OnClickTimeoutListener listener, OnClickAddManaulListener addManaulListener) {
        super(context);
        this.mListener = listener;
        this.addManaulListener = addManaulListener;
        View popView = LayoutInflater.from(context).inflate(R.layout.layout_popupwindow, null);

        setContentView(popView);
        popView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Disabling clipping lets the window extend past the usual screen bounds, so the full
        // screen height set below is kept.
        setClippingEnabled(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(Utils.getScreenHeight(context));
        setFocusable(true);
        // A color value of 0 is fully transparent, so only the inflated layout's own backgrounds
        // are visible.
        ColorDrawable dw = new ColorDrawable(0000000);
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.style_timoeut_pop_animation);
        TextView tipTxt = popView.findViewById(R.id.tv_timeout_tips);
        tipTxt.setText(tips);
        TextView btnManual = popView.findViewById(R.id.btn_manual);
        TextView tryAgainBtn = popView.findViewById(R.id.btn_try_again);
        tryAgainBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no try-again listener the tap does nothing and the popup stays open;
                // dismiss runs only after the callback has returned.
                if (mListener != null) {
                    mListener.onClickTryAgain();
                    TimeoutPopupWindow.this.dismiss();
                }
            }
        });
        // The manual button is shown only when a manual listener exists and the target category
        // has more than one link mode. In every other case it is hidden, and the try-again button
        // takes the manual button's background and N1 text color so it can stand alone.
        if (addManaulListener == null) {
            btnManual.setVisibility(View.GONE);
            tryAgainBtn.setBackgroundResource(R.drawable.background_btn_manual);
            ThingTheme theme = ThingTheme.INSTANCE;
            tryAgainBtn.setTextColor(theme.M1().getN1());
        } else {
            ActivatorContext activatorContext = ActivatorContext.INSTANCE;
            // A null category, a null link-mode list, or a list of size 0 or 1 all count as having
            // no alternative mode; for example, a single link mode hides the manual button.
            if (activatorContext.getTargetActivatorCategory() == null || activatorContext.getTargetActivatorCategory().getLinkModes() == null || activatorContext.getTargetActivatorCategory().getLinkModes().size() <= 1) {
                btnManual.setVisibility(View.GONE);
                tryAgainBtn.setBackgroundResource(R.drawable.background_btn_manual);
                ThingTheme theme = ThingTheme.INSTANCE;
                tryAgainBtn.setTextColor(theme.M1().getN1());
            } else {
                btnManual.setVisibility(View.VISIBLE);
                tryAgainBtn.setBackgroundResource(R.drawable.background_btn_try_again);
                ThingTheme theme = ThingTheme.INSTANCE;
                tryAgainBtn.setTextColor(theme.getM1());
            }

        }
        btnManual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addManaulListener != null) {
                    addManaulListener.onClickAddManual();
                    TimeoutPopupWindow.this.dismiss();
                }
            }
        });

    }

    public static void show(Activity context, String tips, OnClickTimeoutListener listener) {
        show(context, tips, listener, null);
    }

    public static void show(Activity context, String tips, OnClickTimeoutListener listener, OnClickAddManaulListener addManaulListener) {
        if (context == null) {
            return;
        }
        // A finishing or destroyed activity can no longer host a popup window, so the call is
        // dropped without any feedback.
        if (!context.isFinishing() && !context.isDestroyed()) {
            TimeoutPopupWindow popupWindow = new TimeoutPopupWindow(context, tips, listener, addManaulListener);
            // Posting to the decor view defers showAtLocation to a later pass of the UI thread,
            // after the current call has returned.
            context.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    popupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            });
        }

    }

    public interface OnClickTimeoutListener {
        void onClickTryAgain();
    }

    public interface OnClickAddManaulListener {
        void onClickAddManual();
    }
}
