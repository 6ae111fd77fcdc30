/*
 * Shows local MJPEG frame images one at a time in a Fresco view, either stepping through them
 * automatically or jumping to a chosen item. updateList replaces the items, and startPlay runs a
 * timer that moves a shared index forward every 200 ms. stopPlay and selectItem halt that timer.
 * The index keeps growing during playback and is wrapped with modulo whenever it is read, so it
 * maps to a valid item even after the list changes length.
 */
package com.calverex.smart.ipc.messagecenter.view

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ipc.messagecenter.bean.MJPEGInfoItemBean
import java.io.File
import java.util.Timer
import java.util.TimerTask

class CameraCarouselView : SimpleDraweeView {

    /**
     * Invoked for every item that is shown, including on each playback tick.
     */
    var onSelectedItemCallback: ((MJPEGInfoItemBean) -> Unit)? = null

    private var mTimer: Timer? = null
    private var index = 0
    private val dataList = ArrayList<MJPEGInfoItemBean>()
    var isPlaying: Boolean = false

    init {
        hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FIT_CENTER
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    private fun setContentImage(bean: MJPEGInfoItemBean) {
        // Loads the image from the bean's local file path before reporting the bean.
        this.controller = Fresco.newDraweeControllerBuilder().setUri(Uri.fromFile(File(bean.filePath))).build()
        onSelectedItemCallback?.invoke(bean)
    }

    fun getSelectedItem(): MJPEGInfoItemBean? {
        if (dataList.isEmpty()) return null
        if ((index % dataList.size) !in 0 until dataList.size) return null
        // Example: with 3 items and index 7, 7 % 3 = 1 gives the second item.
        return dataList[index % dataList.size]
    }

    fun selectItem(bean: MJPEGInfoItemBean?) {
        bean?: return
        // The new position comes from the matched bean's own index property, and the call returns
        // if the bean is not in the list.
        val index = dataList.find { it == bean}?.index ?: return
        // Playback stops first so the next timer tick does not replace the chosen image.
        stopPlay()
        this.index = index
        setContentImage(bean)
    }


    /**
     * 自动播放
     */
    fun startPlay() {
        if (isPlaying) return
        if (dataList.isEmpty()) return
        mTimer?.cancel()
        mTimer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    // The timer thread only posts work, so index changes and image loads run on
                    // the view's thread.
                    this@CameraCarouselView.post {
                        if (dataList.isEmpty()) return@post
                        // The index rises before the image is shown, so the first tick, which runs
                        // with no delay, shows the next item: with 3 items and index 2, index
                        // becomes 3 and item 0 appears.
                        index++
                        if ((index % dataList.size) !in 0 until dataList.size) return@post
                        setContentImage(dataList[index % dataList.size])
                    }
                }
            }, 0, 200)
        }
        isPlaying = true
    }

    fun stopPlay() {
        mTimer?.cancel()
        mTimer = null
        isPlaying = false
    }

    fun updateList(items: List<MJPEGInfoItemBean>) {
        this.dataList.clear()
        this.dataList.addAll(items)
    }


}
