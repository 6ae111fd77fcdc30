/*
 * Large-card variant of the multi-style delegate: it swaps in a FrameLayout container with the
 * large background, the large card layout, and the large theme key, while inheriting holder
 * creation and binding.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.LayoutRes

import com.calverex.smart.device.list.R

class NaFewStyleDevDelegate(
    context: Context,
    enabled: Boolean,
) : NaMultiStyleDevDelegate(context, enabled) {

    override fun createContentContainer(): ViewGroup {
        return FrameLayout(context).apply {
            setBackgroundResource(com.calverex.smart.native_uibizcomponents.R.drawable.uibiz_device_card_large_bg)
        }
    }

    override val layout: Int
        @LayoutRes
        get() = R.layout.device_list_device_card_large

    override fun onViewInflated(view: View) {
        themeService?.applyTheme(view, "device_card_l")
    }
}
