/*
 * Draws one round action button and keeps it in step with its ScanActionItem. A click runs the
 * item's handler and then redraws from the item's selected flag. The redraw picks the title,
 * bitmap, background and icon tint. When the view's context is a BaseCaptureActivity, the view
 * also observes that activity's lifecycle. On each resume, a torch item is then reloaded from the
 * activity's flash state.
 */
package com.calverex.smart.multimedia.qrcode.api.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.multimedia.qrcode.R
import com.calverex.smart.multimedia.qrcode.api.ItemType
import com.calverex.smart.multimedia.qrcode.api.base.BaseCaptureActivity
import com.calverex.smart.multimedia.qrcode.api.bean.ScanActionItem

class ActionItemView : FrameLayout,View.OnClickListener,DefaultLifecycleObserver {

    private lateinit var iconView:ImageView

    private lateinit var textView:TextView

    // 用以设置点击时的背景
    private lateinit var bgView: View

    // 自己所关联的一些状态
    private var actionItem:ScanActionItem? = null

    private fun init(context:Context){
        val contentView = LayoutInflater.from(context).inflate(R.layout.layout_scan_code_icon_item,this)
        iconView = contentView.findViewById<ImageView>(R.id.iv_icon)!!
        textView = contentView.findViewById<TextView>(R.id.tv_content)!!
        bgView = contentView.findViewById<View>(R.id.circle_bg)!!
        setOnClickListener(this)

        // Registers only when the context is the activity itself; with any other context, torch
        // items are not resynced on resume.
        if (context is BaseCaptureActivity){
            context.lifecycle.addObserver(this)
        }
    }

    constructor(context: Context):this(context,null)
    constructor(context: Context,attr:AttributeSet?):this(context,attr,0)
    constructor(context: Context,attr:AttributeSet?,default:Int):super(context,attr,default){
        init(context)
    }

    private fun updateUI(){
        val action = actionItem

        // Unselected values are applied first and then overridden when selected; a null value
        // leaves the earlier text or bitmap in place.
        if (action !=null ){
            val itemImage = action.image

            itemImage?.let {
                iconView.setImageBitmap(it)
            }
            val itemTitle = action.title
            itemTitle?.let {
                textView.text = it
            }

            if (action.selected){
                val selectedImage = action.selectedImage
                selectedImage?.let {
                    iconView.setImageBitmap(it)
                }
                val selectedTitle = action.selectedTitle
                selectedTitle?.let {
                    textView.text = it
                }
                // The light background pairs with a black tint, and the plain background with a
                // white tint, so the icon stays visible in both states.
                bgView.setBackgroundResource(R.drawable.things_qrcode_picture_circle_bg_light)
                // 修改icon的颜色为黑色
                iconView.setColorFilter(Color.BLACK)

            }else{
                bgView.setBackgroundResource(R.drawable.things_qrcode_picture_circle_bg)
                // 修改icon的颜色为白色
                iconView.setColorFilter(Color.WHITE)
            }
        }
    }

    /**
     * A torch item marked selected is reset to the activity's real flash state, or false outside a
     * BaseCaptureActivity; an unselected torch item is never switched on here.
     */
    internal fun bindData(data: ScanActionItem){
        this.actionItem = data
        if (data.type == ItemType.Torch && data.selected){
            val torchState = (context as? BaseCaptureActivity)?.flashLightState ?: false
            data.selected = torchState
        }
        updateUI()
    }

    /**
     * The handler runs before updateUI so any change it makes to selected shows immediately, e.g.
     * a torch tap swaps to the open icon with a black tint.
     */
    override fun onClick(v: View?) {
        val action = actionItem
        action?.let {
            it.actionHandler?.invoke(context,it)
            updateUI()
        }
    }

    /**
     * Only torch items resync here, since the flash may have changed while the activity was
     * paused.
     */
    override fun onResume(owner: LifecycleOwner) {
        val action = actionItem
        if (action != null && context is BaseCaptureActivity && action.type == ItemType.Torch) {
            val torchState = (context as? BaseCaptureActivity)?.flashLightState ?: false
            action.selected = torchState
            updateUI()
        }
    }

    /**
     * INVISIBLE keeps the text's space, so icons stay at the same height whether titles are shown
     * or not.
     */
    internal fun shouldShowTitle(show:Boolean){
        textView.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
