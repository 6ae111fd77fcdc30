package com.calverex.smart.common.ktx

import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.core.content.ContextCompat
import com.calverex.smart.api.MicroContext

/** The application's colour [res]. */
fun getResColor(res: Int): Int = ContextCompat.getColor(MicroContext.getApplication(), res)

/** The application's dimension [res], in pixels. */
fun getResDimen(res: Int): Float = MicroContext.getApplication().resources.getDimension(res)

/** The application's string [res]. */
fun getResString(res: Int): String = MicroContext.getApplication().getString(res)

/** Runs [block] on the main thread: now when already there, else posted. */
fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/** This many dp, in pixels. */
fun Number.dp(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, toFloat(), MicroContext.getApplication().resources.displayMetrics
)
