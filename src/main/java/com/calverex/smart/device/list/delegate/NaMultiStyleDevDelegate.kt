/*
 * Adapter delegate that creates and binds small device cards for HomeItemUIBean items.
 * onCreateViewHolder builds a container through createContentContainer, then creates a
 * DeviceNewViewHolder with the list service's config, the controller, the layout and a runner that
 * calls onViewInflated. onBindViewHolder forwards each item to the holder's update. Subclasses
 * change the container, layout and theme by overriding those three members. Scroll-speed callbacks
 * pause and resume Fresco image loading.
 */
package com.calverex.smart.device.list.delegate

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.R
import com.calverex.smart.device.list.api.ScrollSpeedListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.delegate.BaseDelegate
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.theme.api.AbsHomeThemeService
import com.calverex.smart.uibizcomponents.home.devicecard.SmallCardShellLayout

open class NaMultiStyleDevDelegate(
    context: Context,
    private val enabled: Boolean,
) : BaseDelegate(context), ScrollSpeedListener {

    /**
     * Resolved on first use; when the service is absent, theming is skipped.
     */
    val themeService: AbsHomeThemeService? by lazy {
        serviceOf<AbsHomeThemeService>()
    }

    open fun createContentContainer(): ViewGroup {
        return SmallCardShellLayout(context).apply {
            setBackgroundResource(com.calverex.smart.native_uibizcomponents.R.drawable.uibiz_device_card_small_bg)
        }
    }

    open val layout: Int
        @LayoutRes get() = R.layout.device_list_device_card_small

    override val isEnabled: Boolean
        get() = enabled

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val contentContainer = createContentContainer()

        // RecyclerView needs RecyclerView.LayoutParams on an item view; the width matches the
        // parent and the height wraps the card.
        contentContainer.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // Clicks are handled by listeners on the inflated card view rather than on this container.
        contentContainer.isClickable = false

        // controller!! requires the controller to be set before the first holder is created,
        // otherwise this throws.
        return DeviceNewViewHolder(
            cardView = contentContainer,
            deviceListConfig = service.deviceListConfig,
            controller = controller!!,
            inflater = layoutInflater,
            layout = layout,
            runner = { inflatedView: View ->
                onViewInflated(inflatedView)
            }
        )
    }

    override fun onBindViewHolder(
        items: List<IHomeUIItem>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as DeviceNewViewHolder).update(holder.itemView.context, items[position] as HomeItemUIBean, payloads)
    }

    override fun provideDataType(): Class<out IHomeUIItem> {
        return HomeItemUIBean::class.java
    }

    override fun onScrollFast() {
        Fresco.getImagePipeline().pause()
    }

    override fun onScrollSlow() {
        Fresco.getImagePipeline().resume()
    }

    /**
     * Resolved lazily on first holder creation; the !! throws at that point if the service is not
     * registered.
     */
    internal val service: AbsDeviceListService by lazy {
        serviceOf<AbsDeviceListService>()!!
    }

    open fun onViewInflated(view: View) {
        themeService?.applyTheme(view, "device_card_s")
    }
}
