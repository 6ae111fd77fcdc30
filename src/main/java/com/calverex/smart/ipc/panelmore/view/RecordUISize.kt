/*
 * Keeps the record button's geometry as fractions of the view width. It interpolates linearly
 * between an idle set and a recording set. updateAnimateProgress rewrites sizePercent from a 0..1
 * value, and initSize then turns the current fractions into pixels. initSize must therefore run
 * after each update and before arcRect, roundRect, ringWidth or circleCornersRadius are read.
 */
package com.calverex.smart.ipc.panelmore.view

import android.graphics.RectF

import androidx.annotation.FloatRange

import com.calverex.smart.camera.utils.L

class RecordUISize {
    /**
     * At a width of 260 px, these values give a 120 px ring radius, a 10 px stroke and a 200 px
     * square with a 100 px corner radius. That shape draws as a circle.
     */
    private val initialPercent =
        RecordUISizePercent(
            0.46153846F,
            0.03846154F,
            0.3846154F,
            0.3846154F
        )

    /**
     * At 260 px, these values give a 20 px stroke and a 120 px square with 20 px corners.
     */
    private val recordingPercent =
        RecordUISizePercent(
            0.46153846F,
            0.07692308F,
            0.23076923F,
            0.07692308F
        )

    private var sizePercent = initialPercent.clone()

    val arcRect = RectF()
    val roundRect = RectF()

    var ringWidth = 0F
    var circleCornersRadius = 0F

    /**
     * The last progress is kept, so the next animator can start from the current shape.
     */
    var animateProgress = 0F

    fun initSize(measuredWidth: Int, measuredHeight: Int) {
        // Every size scales by the width only, while the centre uses both width and height.
        val size = sizePercent.ringRadius * measuredWidth
        val halfWidth = measuredWidth / 2F
        val halfHeight = measuredHeight / 2F
        arcRect.set(halfWidth - size, halfHeight - size, halfWidth + size, halfHeight + size)

        val symbolSize = sizePercent.circleWidth * measuredWidth
        roundRect.set(
            halfWidth - symbolSize,
            halfHeight - symbolSize,
            halfWidth + symbolSize,
            halfHeight + symbolSize
        )

        ringWidth = sizePercent.ringWidth * measuredWidth
        circleCornersRadius = sizePercent.circleCornersRadius * measuredWidth
    }

    fun updateAnimateProgress(@FloatRange(from = 0.0, to = 1.0) progress: Float) {
        L.d("updateAnimateProgress", progress.toString())
        animateProgress = progress
        sizePercent.ringRadius = pro(
            initialPercent.ringRadius,
            recordingPercent.ringRadius,
            progress
        )
        sizePercent.ringWidth = pro(
            initialPercent.ringWidth,
            recordingPercent.ringWidth,
            progress
        )
        sizePercent.circleWidth = pro(
            initialPercent.circleWidth,
            recordingPercent.circleWidth,
            progress
        )
        sizePercent.circleCornersRadius = pro(
            initialPercent.circleCornersRadius,
            recordingPercent.circleCornersRadius,
            progress
        )
    }

    /**
     * This is linear interpolation. For example, a=0.3846154, b=0.23076923 and f=0.5 give about
     * 0.3077.
     */
    private fun pro(a: Float, b: Float, f: Float): Float {
        return a + (b - a) * f
    }
}
