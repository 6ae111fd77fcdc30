/*
 * Shows a seek bar whose progress range always ends at 1000 and maps onto the integer range
 * data.min..data.max. When data is a MessageTranslator, it draws the translated value as text on
 * the bar's drawable. Construction sets the range, the listener and a starting position from
 * data.current. onProgressChanged refreshes the text, and releasing the thumb reports the mapped
 * value with data.position to a ConfirmReturnListener, while setData moves the bar to a value
 * pushed from outside. progress2Value and value2Progress share p2vRatio and minValue, so both must
 * be set before either mapping is used.
 */
package com.calverex.smart.device.list.dp.ui

import android.content.Context
import android.os.Build
import android.widget.SeekBar
import androidx.core.content.ContextCompat
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.device.list.R
import com.calverex.smart.dp.extended.MessageTranslator
import com.calverex.smart.dp.parser.api.IDpParser
import com.calverex.smart.uispecs.component.dialog.IDialogListener
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeSeekBarBean
import com.calverex.smart.uispecs.component.progress.ColorSeekBar
import com.calverex.smart.uispecs.component.shortcutview.IShortcutContentManager
import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

class ThousandProgressManager(activity: Context, icon:Int, pd:Int, data: ContentTypeSeekBarBean, listener: IDialogListener) : IShortcutContentManager(activity, R.layout.device_list_light_temp_dp_percent_progress_simple, null) {

    /**
     * Building the bar also assigns textDrawable, so the bar must be touched before any
     * setProgressText call; the first line of init does that.
     */
    private val seekBar: ColorSeekBar by lazy {
        mContentView.findViewById<ColorSeekBar>(R.id.seek_value).apply {
            val seekPdDrawable = ContextCompat.getDrawable(context,pd)!!
            val seekLogoDrawable = ContextCompat.getDrawable(context,icon)!!
            textDrawable = NewStyleDpDrawable(activity,seekPdDrawable,seekLogoDrawable)
            progressDrawable = textDrawable
        }
    }

    private val data: ContentTypeSeekBarBean

    private var p2vRatio = 0f

    private var minValue = 0

    private val listener: IDialogListener

    private lateinit var textDrawable:NewStyleDpDrawable

    init {
        seekBar.max = 1000
        this.listener = listener
        this.data = data
        // Type 3 keeps progress 0 to 9 out of use, so the value range is spread over 10..1000
        // instead of 0..1000.
        minValue = if (data.type == 3) 10 else 0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            seekBar.min = minValue
        }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                log("progress changed => $progress")
                setProgressText(progress)


            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (listener is FamilyDialogUtils.ConfirmReturnListener) {
                    (listener as FamilyDialogUtils.ConfirmReturnListener).onStop(
                        this@ThousandProgressManager.data.position,
                        progress2Value(seekBar!!.progress).also {
                            log("notify value changed:" + seekBar.progress + " => " + it)
                        }
                    )
                }
            }
        })
        // Value units per progress step, e.g. min 0, max 100 and minValue 0 give 100 / 1000 = 0.1.
        p2vRatio = (data.max - data.min) * 1.0f / (seekBar.max - minValue)
        val progress = value2Progress(data.current)
        // Called directly because setting progress to the value the bar already holds does not
        // fire onProgressChanged.
        setProgressText(progress)
        seekBar.progress = progress
    }

    private fun log(msg: String) {
        L.d("ThousandProgressManager", msg)
    }

    private fun progress2Value(progress: Int): Int {
        // With ratio 0.1 and minValue 0, progress 537 gives floor(53.7) = 53.
        return Math.floor((data.min + (progress - minValue) * p2vRatio).toDouble()).toFloat().toInt()
    }

    private fun setProgressText(progress: Int) {
        if(data is MessageTranslator){
            textDrawable.setText(
                data.translate(progress2Value(progress))
            )
        }
    }

    private fun value2Progress(value: Int): Int {
        // The inverse mapping truncates: value 53 with range 0..100 and minValue 0 gives progress
        // 530, which maps back to 53.
        return (minValue + (value - data.min) * (seekBar.max - minValue) * 1.0f / (data.max - data.min)).toInt()
    }

    override fun setData(data: Any?, dpParseBean: IDpParser<*>?) {
        if (data != null && data is Int) {
            val progress = value2Progress(
                data as Int
            )
            // An unchanged progress would not trigger onProgressChanged, so the text is refreshed
            // here; otherwise the listener refreshes it.
            if (progress == seekBar.progress) {
                setProgressText(progress)
            } else {
                seekBar.progress = progress
            }
        }
    }


}
