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

/** The application's boolean [res]. */
fun getResBool(res: Int): Boolean = MicroContext.getApplication().resources.getBoolean(res)

/** The application's string [res], formatted with [args] when given. */
fun getResString(res: Int, vararg args: Any): String =
    if (args.isEmpty()) MicroContext.getApplication().getString(res) else MicroContext.getApplication().getString(res, *args)

/** Runs [block] on the main thread: now when already there, else posted. */
fun runOnUiThread(block: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
}

/** This many dp, in pixels. */
fun Number.dp(): Float = TypedValue.applyDimension(
    TypedValue.COMPLEX_UNIT_DIP, toFloat(), MicroContext.getApplication().resources.displayMetrics
)
