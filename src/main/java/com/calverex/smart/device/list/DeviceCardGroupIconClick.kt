/*
 * Shows a hint popup below a device card when its icon or name is clicked. runEx takes a
 * DeviceCardClickInfo and uses the icon view as anchor, or the card's name view if there is no
 * icon. It builds the text with getHint and, if there is any, inflates a popup whose arrow points
 * at the anchor's horizontal center. For an activation hint the trailing suffix becomes a blue
 * link. Tapping it starts activation of the unactivated devices from the device data service, then
 * dismisses the popup kept in popupWindow.
 */
package com.calverex.smart.device.list

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.activator.activation.ui.ActivatorConnectCloudManager
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.ActivationHint
import com.calverex.smart.device.list.api.bean.DeviceCardClickInfo
import com.calverex.smart.device.list.api.bean.DeviceCardHint
import com.calverex.smart.device.list.api.ext.getActivity
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.homepage.api.BaseLogicBlockEx
import com.calverex.smart.uibizcomponents.home.devicecard.api.IHomeDeviceCard
import kotlin.math.roundToInt

internal class DeviceCardGroupIconClick(lifecycleOwner: LifecycleOwner) :
    BaseLogicBlockEx(lifecycleOwner, "device_card_group_icon_click") {

    /**
     * Holds the popup from the latest click so the hint link can dismiss it. Each click replaces
     * it with a new instance.
     */
    private var popupWindow: PopupWindow? = null

    /**
     * Created once and shared by every span. When the data service or its unactivated device list
     * is null, it only dismisses the popup.
     */
    private val hintClickListener by lazy {
        View.OnClickListener {
            serviceOf<AbsDeviceDataService>()?.dataApi?.unactivatedDevices?.run {
                ActivatorConnectCloudManager.startActivator(it.context.getActivity(), this) {}
            }
            popupWindow?.dismiss()
        }
    }

    /**
     * Only cards that implement IHomeDeviceCard expose a name view, looked up by the code "C". Any
     * other view yields no anchor, so no popup appears.
     */
    private fun getDeviceNameView(view: View): View? {
        return if (view is IHomeDeviceCard) {
            view.getViewByCode("C")
        } else {
            null
        }
    }

    private fun getHint(info: DeviceCardHint?): CharSequence? {
        // Only an ActivationHint with a non-empty suffix gets a link. Other hints return their
        // plain hint, and a null info returns null, which suppresses the popup.
        return if (info is ActivationHint && (info.suffix?.isNotEmpty() == true)) {
            val suffix = info.suffix ?: ""
            val hint = info.hint
            SpannableString(hint).also {
                // The span covers the last suffix.length characters, so hint is expected to end
                // with the suffix text. For example, hint length 30 and suffix length 8 marks
                // characters 22 to 30.
                it.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        hintClickListener.onClick(widget)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = Color.parseColor("#1989FA")
                        ds.isUnderlineText = false
                    }
                }, it.length - suffix.length, it.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        } else info?.hint
    }

    override fun runEx(any: Any?) {
        // Any argument other than a DeviceCardClickInfo throws ClassCastException here.
        val clickInfo = any as DeviceCardClickInfo
        val anchorView = clickInfo.iconView ?: getDeviceNameView(clickInfo.view)
        anchorView?.run anchor@{
            val text = getHint(clickInfo.bean.deviceCardHint)
            if (text != null) {
                // A fresh PopupWindow is created for every click that has hint text.
                popupWindow = PopupWindow()
                val contentView = LayoutInflater.from(context)
                    .inflate(R.layout.device_card_matter_popup, null).apply {
                        findViewById<TextView>(R.id.textHint)!!.also {
                            it.text = text
                            // LinkMovementMethod is what lets the ClickableSpan receive taps
                            // inside the TextView.
                            it.movementMethod = LinkMovementMethod.getInstance()
                        }
                    }
                popupWindow?.run {

                    //set popup
                    setContentView(contentView)
                    // Focusable and outside-touchable, so a tap outside the popup closes it.
                    isFocusable = true
                    isOutsideTouchable = true
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                    elevation = 1f
                    setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

                    // The content is measured before showing, so the popup's and arrow's
                    // measuredWidth are ready for the position math below.
                    contentView.measure(
                        View.MeasureSpec.makeMeasureSpec(
                            9999,
                            View.MeasureSpec.AT_MOST
                        ), View.MeasureSpec.makeMeasureSpec(9999, View.MeasureSpec.AT_MOST)
                    )

                    // set popup position and arrow position
                    val ints = intArrayOf(0, 0)
                    // ints receives the anchor's top-left corner in window coordinates.
                    getLocationInWindow(ints)
                    val anchorCenterX =
                        ints[0] + this@anchor.width / 2
                    val screenWidth = rootView.width
                    val popupView = popupWindow!!.contentView
                    val arrowView = popupView.findViewById<View>(R.id.image)!!
                    val popupWidth = popupWindow!!.contentView.measuredWidth
                    val safePaddingRatio = 0.05f
                    // The popup is first centered in the root view. For example, root width 1080
                    // and popup width 600 give popupLeft 240. popupTop sits 4 pixels below the
                    // anchor's bottom.
                    val popupLeft: Int = (screenWidth - popupWidth) / 2
                    val popupTop = ints[1] + this@anchor.height + 4
                    val arrowLeft: Int = anchorCenterX - arrowView.measuredWidth / 2
                    val arrowRight: Int = arrowLeft + arrowView.measuredWidth
                    // The arrow must stay inside the inner 90% of the popup. With popupLeft 240
                    // and width 600, safeMinLeft is 270 and safeMaxRight is 810.
                    val safeMinLeft: Float = popupLeft + (popupWidth * safePaddingRatio)
                    val safeMaxRight: Float = popupLeft + (popupWidth * (1 - safePaddingRatio))
                    // When the arrow fits, the popup stays centered and the arrow is offset from
                    // the popup's left edge.
                    if (arrowLeft > safeMinLeft && arrowRight < safeMaxRight) {
                        setLeftMargin(arrowView, arrowLeft - popupLeft)
                        popupWindow!!.showAtLocation(
                            clickInfo.view.rootView,
                            Gravity.TOP or Gravity.LEFT,
                            popupLeft,
                            popupTop
                        )
                    } else if (arrowLeft < safeMinLeft) {
                        // When the arrow is too far left, the popup shifts left by the shortfall
                        // and the arrow moves right within it, so the arrow stays on screen at
                        // arrowLeft. For example, arrowLeft 250 gives translationLeft 20, popup x
                        // 220 and arrow margin 30.
                        val translationLeft: Float = safeMinLeft - arrowLeft
                        setLeftMargin(
                            arrowView,
                            (arrowLeft - popupLeft + translationLeft).roundToInt()
                        )

                        popupWindow!!.showAtLocation(
                            clickInfo.view.rootView,
                            Gravity.TOP or Gravity.LEFT,
                            (popupLeft - translationLeft).roundToInt(),
                            popupTop
                        )
                    } else {
                        // Otherwise the popup shifts right by the excess and the arrow moves left
                        // within it. For example, arrowLeft 800 with arrow width 40 gives
                        // arrowRight 840, translationRight 30, popup x 270 and margin 530.
                        val translationRight: Float = arrowRight - safeMaxRight
                        setLeftMargin(
                            arrowView,
                            (arrowLeft - popupLeft - translationRight).roundToInt()
                        )
                        popupWindow!!.showAtLocation(
                            clickInfo.view.rootView,
                            Gravity.TOP or Gravity.LEFT,
                            (popupLeft + translationRight).roundToInt(),
                            popupTop
                        )
                    }
                }
            }
        }
    }
}
