/*
 * Puts a battery icon and a description label, inflated from a binding layout, inside this
 * LinearLayout and offers setters that write straight into those two views.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import com.braderix.xplayer.databinding.XpLayoutPlayerBatteryViewBinding

class YRPlayerBatteryView : LinearLayout {

    private val TAG = YRPlayerBatteryView::class.java.simpleName

    var listener: ((Int, String) -> Unit)? = null

    private lateinit var binding: XpLayoutPlayerBatteryViewBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Attaching to this view makes the layout's views its children; every setter reads
        // binding, so none may run before this assignment.
        binding =
            XpLayoutPlayerBatteryViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun setBatteryDes(text: String){
        binding.batteryDes.text = text
    }

    fun setBatteryImageResource(@DrawableRes srcId:Int){
        binding.battery.setImageResource(srcId)
    }
    /**
     * Sets icon and text together, so one call leaves the two views showing the same status.
     */
    fun updateBatteryStatus(@DrawableRes srcId:Int,text: String){
        binding.battery.setImageResource(srcId)
        binding.batteryDes.text = text
    }

}
