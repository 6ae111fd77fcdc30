/*
 * Inflates its bound layout into this LinearLayout and keeps an integer play mode. validMode asks
 * PlayerHelper.instance whether that mode passes either its isMode2 or isMode1 check.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.braderix.xplayer.databinding.XpLayoutPlayerCloudSdViewBinding
import com.braderix.xplayer.ui.helper.PlayerHelper

class YRPlayerCloudSDView : LinearLayout {


    private val TAG = YRPlayerCloudSDView::class.java.simpleName

    var listener: ((Int, String) -> Unit)? = null

    private lateinit var binding: XpLayoutPlayerCloudSdViewBinding

    /**
     * Set only by updateMode; stays 0 until the first call.
     */
    private var playMode: Int = 0

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        binding =
            XpLayoutPlayerCloudSdViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun updateMode(mode:Int){
        playMode = mode
    }

    fun validMode():Boolean{
        // isMode1 runs only when isMode2 returns false; the result is true if either check accepts
        // playMode.
        return PlayerHelper.instance.isMode2(playMode) || PlayerHelper.instance.isMode1(playMode)
    }

}
