/*
 * Applies Android animations to activity switches, dialogs and popup windows through one shared,
 * lazily created object. Activity switches either pass a pair of enter and exit animation
 * resources, chosen by TransitionStyle, to overridePendingTransition, or install window
 * transitions built by an ITransitional and then start the activity with scene-transition options.
 * Dialogs and popups get window animation styles chosen by PopupAnimType. The popup path also dims
 * the host activity, restores it after a delay on dismissal, and can slide the activity's decor
 * view down and back.
 */
package com.calverex.smart.uicommonanimation.transition

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Handler
import android.transition.Transition
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.annotation.RequiresApi
import androidx.core.app.ActivityOptionsCompat
import com.calverex.smart.uicommonanimation.R
import com.calverex.smart.uicommonanimation.transition.enums.PopupAnimType
import com.calverex.smart.uicommonanimation.transition.enums.TransitionStyle
import com.calverex.smart.uicommonanimation.transition.enums.TransitionType
import android.widget.PopupWindow

/**
 * The private constructor leaves the companion's instance as the only way to get an object, and
 * that object holds no state of its own.
 */
class ThingTransition private constructor() {

    private fun popContentAnimation(view: View, isShowOrHide: Boolean) {

        val objectAnimator: ObjectAnimator
        // Shown moves the view from 0 to 100 pixels down, and hidden moves it from 100 back to 0,
        // so each call pair returns the view to its resting place.
        objectAnimator = if (isShowOrHide) ObjectAnimator.ofFloat(
            view,
            "translationY",
            0f,
            100f
        ) else ObjectAnimator.ofFloat(view, "translationY", 100f, 0f)

        objectAnimator.duration = 400
        objectAnimator.start()

    }


    /**
     * This takes effect for the activity start or finish that was just requested, so callers run
     * it right after startActivity or finish.
     */
    fun overridePendingTransition(activity: Activity, enterAnim: Int, exitAnim: Int) {
        activity.overridePendingTransition(enterAnim, exitAnim)
    }


    fun requestFeature(activity: Activity) {
        // Android only accepts window features before content is added, so this must run before
        // setContentView.
        activity.window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
    }


    fun showDialogAnimation(dialog: Dialog, type: PopupAnimType) {
        // A dialog without a window is left untouched.
        val dialogWindow: Window = dialog.window ?: return

        // B2T stretches the dialog to full width, wraps its height and pins it to the bottom. T2B
        // keeps the existing size and only pins it to the top. Any other type changes nothing.
        if (type == PopupAnimType.B2T) {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            dialogWindow.setWindowAnimations(R.style.B2TPopupAnimation)
            dialogWindow.setGravity(Gravity.BOTTOM)
        } else if (type == PopupAnimType.T2B) {
            dialogWindow.setWindowAnimations(R.style.T2BPopupAnimation)
            dialogWindow.setGravity(Gravity.TOP)
        }

    }


    fun showPopupWindowAnimation(activity: Activity, popupWindow: PopupWindow, type: PopupAnimType) {
        // Defaults to no decor-view slide.
        showPopupWindowAnimation(activity, popupWindow, type, false);
    }


    @SuppressLint("HandlerCheck")
    fun showPopupWindowAnimation(
        activity: Activity,
        popupWindow: PopupWindow,
        type: PopupAnimType,
        hasContentViewAni: Boolean
    ) {
        // Returning early avoids dimming a second time or swapping the dismiss listener while the
        // popup is up.
        if (popupWindow.isShowing) return

        // dim the activity while the popup is shown
        val lp = activity.window.attributes
        // Every type dims to 0.7 here, but only the four types below install a listener that sets
        // alpha back to 1. For any other type, nothing here undims the activity.
        lp.alpha = 0.7f
        activity.window.attributes = lp


        if (type == PopupAnimType.LT2RB) {
            popupWindow.animationStyle = R.style.LT2RBPopupAnimation;
            popupWindow.setOnDismissListener {
                // Alpha returns to 1 400 ms after dismissal for the two diagonal types.
                Handler().postDelayed({
                    val lp = activity.window.attributes
                    lp.alpha = 1f
                    activity.window.attributes = lp
                }, 400)
                popupWindow.dismiss()
            }
        } else if (type == PopupAnimType.RT2LB) {
            popupWindow.animationStyle = R.style.RT2LBPopupAnimation
            popupWindow.setOnDismissListener {
                Handler().postDelayed({
                    val lp = activity.window.attributes
                    lp.alpha = 1f
                    activity.window.attributes = lp
                }, 400)
                popupWindow.dismiss()
            }
        } else if (type == PopupAnimType.B2T) {
            popupWindow.animationStyle = R.style.B2TPopupAnimation;
            popupWindow.setOnDismissListener {
                // The vertical types restore alpha after 280 ms instead of 400.
                Handler().postDelayed({
                    val lp = activity.window.attributes
                    lp.alpha = 1f
                    activity.window.attributes = lp
                }, 280)
                popupWindow.dismiss()
            }
        } else if (type == PopupAnimType.T2B) {
            popupWindow.animationStyle = R.style.T2BPopupAnimation;
            popupWindow.setOnDismissListener {
                Handler().postDelayed({
                    val lp = activity.window.attributes
                    lp.alpha = 1f
                    activity.window.attributes = lp
                }, 280)
                popupWindow.dismiss()
                if (hasContentViewAni) popContentAnimation(activity.window.decorView, false)
            }
            // Only T2B moves content. Setup pushes the decor view 100 pixels down, and the dismiss
            // listener above animates it back to 0.
            if (hasContentViewAni) popContentAnimation(activity.window.decorView, true)
        }

    }


    @RequiresApi(21)
    fun showWindowAnimations(activity: Activity, type: TransitionType, transitionCallback: ITransitional) {

        // Each type fills a different window transition slot with a freshly built Transition.
        // Unmatched types leave the window as it is.
        when (type) {
            TransitionType.ENTER -> activity.window.enterTransition = transitionCallback.buildTransition()
            TransitionType.EXIT -> activity.window.exitTransition = transitionCallback.buildTransition()
            TransitionType.RETURN -> activity.window.returnTransition = transitionCallback.buildTransition()
            TransitionType.REENTER -> activity.window.reenterTransition = transitionCallback.buildTransition()
            else -> {}
        }

    }

    fun transitionToActivity(activity: Activity, intent: Intent) {
        // No shared elements are passed, so the started activity animates only with its own window
        // transitions, such as ones set through showWindowAnimations.
        val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity)
        activity.startActivity(intent, options.toBundle())
    }

    fun transitionsTo(activity: Activity, style: TransitionStyle) {

        // DEFAULT and BACK map to the same resource pair and therefore look identical. Styles not
        // listed keep the system default animation.
        when (style) {
            TransitionStyle.TR_STYLE_COMMON_DEFAULT -> overridePendingTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right)
            TransitionStyle.TR_STYLE_COMMON_FORWARD -> overridePendingTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left)
            TransitionStyle.TR_STYLE_COMMON_BACK -> overridePendingTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right)
            TransitionStyle.TR_STYLE_COMMON_EASE_IN_OUT -> overridePendingTransition(activity, R.anim.easein, R.anim.easeout) //ease-in-out
            TransitionStyle.TR_STYLE_COMMON_SLIDE_TOP_FROM_BOTTOM -> overridePendingTransition(activity, R.anim.slide_bottom_to_top, R.anim.slide_none_medium_time)
            TransitionStyle.TR_STYLE_COMMON_SLIDE_BOTTOM_FROM_TOP -> overridePendingTransition(activity, R.anim.slide_none_medium_time, R.anim.slide_top_to_bottom)
            TransitionStyle.TR_STYLE_COMMON_SCALE_IN -> overridePendingTransition(activity, R.anim.popup_scale_in, R.anim.slide_none) //scale-in
            TransitionStyle.TR_STYLE_COMMON_SCALE_OUT -> overridePendingTransition(activity, R.anim.slide_none, R.anim.popup_scale_out) //scale-out
            TransitionStyle.TR_STYLE_COMMON_FADE -> overridePendingTransition(activity, R.anim.magnify_fade_in, R.anim.fade_out)  // fade
            TransitionStyle.TR_STYLE_CUSTOM_SLIDE_ENTER_FROM_RIGHT -> overridePendingTransition(activity, R.anim.enter_from_right, R.anim.exit_to_left)
            TransitionStyle.TR_STYLE_CUSTOM_SLIDE_EXIT_FROM_LEFT -> overridePendingTransition(activity, R.anim.enter_from_left, R.anim.exit_to_right)
            TransitionStyle.TR_STYLE_CUSTOM_ENTER_FROM_BOTTOM -> overridePendingTransition(activity, R.anim.enter_from_bottom, R.anim.exit_to_alpha)
            TransitionStyle.TR_STYLE_CUSTOM_EXIT_FROM_ALPHA -> overridePendingTransition(activity, R.anim.enter_from_alpha, R.anim.exit_to_bottom)
            else -> {}
        }


    }

    @RequiresApi(23)
    fun showPopupWindowAnimation(popupWindow: PopupWindow, enterTran: Transition, exitTran: Transition) {
        // The transitions are stored on the popup and are used the next time it is shown or
        // dismissed, and they need API 23.
        popupWindow.enterTransition = enterTran
        popupWindow.exitTransition = exitTran
    }


    companion object {

        // thread-safe lazily created singleton
        val instance: ThingTransition by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ThingTransition()
        }

    }

}
