/*
 * Describes one button on the scan screen: its two titles and two bitmaps, a selected flag, a
 * click handler and an internal kind. Items are made through Builder, or through the companion
 * factories, which load strings and bitmaps from the application's resources via ThingBaseSdk. The
 * factories set the kind after build(). The view layer reads selected to decide which title and
 * bitmap to show, and it calls actionHandler on each click so the handler can change selected
 * before the view redraws.
 */
package com.calverex.smart.multimedia.qrcode.api.bean

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.api.ItemType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.sdk.ThingBaseSdk
import kotlin.jvm.JvmStatic

/**
 * 扫描页面的一些状态
 */
class ScanActionItem(builder: Builder)  {
    /**
     * Shown while unselected; when null, the view keeps whatever text it already had.
     */
    var title: String? = builder.title

    var selectedTitle: String? = builder.selectedTitle

    /**
     * 未被激活的icon
     */
    var image: Bitmap? = builder.image

    /**
     * 激活后的icon
     */
    var selectedImage: Bitmap? = builder.selectedImage

    /**
     * Mutable after construction; the torch handler and ActionItemView both rewrite it to mirror
     * the activity's flash state.
     */
    var selected: Boolean = builder.selected

    /**
     * Receives the clicked view's context and this item, so a handler can flip selected on the
     * same object the view then redraws.
     */
    var actionHandler: ((context: Context,item: ScanActionItem) -> Unit)? = builder.actionHandler

    /**
     * The constructor never reads this from Builder, so items made with build() stay Normal and
     * only the companion factories assign another kind.
     */
    internal var type: ItemType = ItemType.Normal

    /**
     * Setters return the builder for chaining; build() copies the current values once, so later
     * builder changes do not reach an already built item.
     */
    class Builder {
        internal var title: String? = null
        internal var selectedTitle: String? = null

        /**
         * 未被激活的icon
         */
        internal var image: Bitmap? = null

        /**
         * 激活后的icon
         */
        internal var selectedImage: Bitmap? = null

        internal var selected: Boolean = false

        internal var actionHandler: ((Context, ScanActionItem) -> Unit)? = null

        fun setTitle(title: String) = apply {
            this.title = title
        }

        fun setSelectedTitle(selectedTitle: String) = apply {
            this.selectedTitle = selectedTitle
        }

        fun setImage(image: Bitmap) = apply {
            this.image = image
        }

        fun setSelectedImage(selectedImage: Bitmap) = apply {
            this.selectedImage = selectedImage
        }

        fun setSelected(selected: Boolean) = apply {
            this.selected = selected
        }

        /**
         * Accepts null, which yields an item whose clicks do nothing but redraw.
         */
        fun setActionHandler(actionHandler: ((Context, ScanActionItem) -> Unit)?) = apply {
            this.actionHandler = actionHandler
        }

        fun build(): ScanActionItem {
            return ScanActionItem(this)
        }

        companion object {
            @JvmStatic
            fun torchItem(): ScanActionItem {
                val builder = Builder()
                val resources = ThingBaseSdk.getApplication().resources
                builder.title = resources.getString(R.string.thingbz_mk_touch_illuminate)
                builder.selectedTitle = resources.getString(R.string.thingbz_mk_touch_close)
                builder.image =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_scan_code_torch_close,
                    )
                builder.selectedImage =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_scan_code_torch_open,
                    )
                // 切换闪光灯开关
                builder.actionHandler = { context: Context, item: ScanActionItem ->
                    if (context is BaseCaptureActivity) {
                        // Inverts the activity's current flash state and writes it back, e.g.
                        // flashLightState false makes selected true and turns the light on; any
                        // other context leaves the item unchanged.
                        item.selected = !context.flashLightState
                        context.flashLightState = item.selected
                    }
                }
                val scanActionItem = builder.build()
                // Must happen after build() because the constructor always starts at Normal;
                // ActionItemView relies on Torch to resync this item.
                scanActionItem.type = (ItemType.Torch)
                return scanActionItem
            }

            /**
             * Keyboard item whose click behaviour comes entirely from the caller and may be null.
             */
            @JvmStatic
            fun keyboardItem(actionHandler: ((Context, ScanActionItem) -> Unit)?): ScanActionItem {
                val builder = Builder()
                val resources = ThingBaseSdk.getApplication().resources
                builder.title = resources.getString(R.string.thingbz_mk_keyboard)
                // Selected and unselected labels and bitmaps are identical, so selection only
                // changes the background and tint drawn by the view.
                builder.selectedTitle = builder.title
                builder.image =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_scan_code_keyboard,
                    )
                builder.selectedImage = builder.image
                builder.actionHandler = actionHandler
                val scanActionItem = builder.build()
                scanActionItem.type = (ItemType.Keyboard)
                return scanActionItem
            }

            @JvmStatic
            fun albumItem(): ScanActionItem {
                val builder = Builder()
                val resources = ThingBaseSdk.getApplication().resources
                builder.title = resources.getString(R.string.thingbz_mk_album)
                builder.selectedTitle = builder.title
                builder.image =
                    BitmapFactory.decodeResource(
                        resources,
                        R.drawable.ic_scan_code_photo,
                    )
                builder.selectedImage = builder.image
                // Opens the picture picker only when the context is a BaseCaptureActivity, and
                // never touches selected.
                builder.actionHandler = { context: Context, _: ScanActionItem ->
                    if (context is BaseCaptureActivity) {
                        context.choosePic()
                    }
                }
                val scanActionItem = builder.build()
                scanActionItem.type = (ItemType.Album)
                return scanActionItem
            }
        }
    }
}
