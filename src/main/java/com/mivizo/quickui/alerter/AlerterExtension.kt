/*
 * Extension functions on Activity, Fragment and Dialog that show a short Alerter banner with a
 * message and an optional title. Each public overload takes the text as a string or a lambda and
 * passes it to a builder. The builder inflates a custom layout into an Alerter, fills its title
 * and text views, then sets background, duration and icon. If any step throws, it falls back to
 * the library's default layout with text only. Fragment overloads go through the host activity,
 * and Dialog overloads use the Dialog builder.
 */
package com.mivizo.quickui.alerter

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.mivizo.quickui.R
import com.tapadoo.alerter.Alerter

/**
 * The lambda runs once, right away, before the Alerter is built; the banner uses the normal layout
 * and stays for 1000 ms.
 */
fun Activity.alertInfo(block: () -> String) {
    buildAlerter(this, text = block()).show()
}

fun Activity.alertInfo(layoutId: Int? = null, block: () -> String) {
    buildAlerter(this, text = block(), layoutId = layoutId).show()
}

fun Activity.alertOsaioInfo(block: () -> String) {
    buildOsaioAlerter(this, text = block()).show()
}


/**
 * Looks up views by id in the inflated container, and each lookup may return null, so missing
 * views are skipped through safe calls. The title view is made visible only for a non-null,
 * non-empty title; otherwise it keeps the visibility set in its layout. If any step throws, the
 * result is a default Alerter that shows the text on frame_alert_bg, and the title is dropped.
 */
private fun buildAlerter(activity: Activity, title: String? = null, text: String, layoutId: Int? = null): Alerter {
    return try {
        // A null layoutId selects layout_normal_alerter; any non-null id is passed to
        // Alerter.create unchanged.
        var layout = if (layoutId == null) R.layout.layout_normal_alerter else layoutId
        val alerter = Alerter.create(activity, layout)
        val layoutContainer = alerter.getLayoutContainer()
        val tvTitle = layoutContainer?.findViewById<TextView>(R.id.alerterTitle)
        val tvText = layoutContainer?.findViewById<TextView>(R.id.alerterText)

        if (!title.isNullOrEmpty()) {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = title
        }
        tvText?.text = text

        alerter.setBackgroundResource(android.R.color.transparent)
                .setDuration(1000L)
                .hideIcon()

    } catch (t: Exception) {
        // Fall back to the default Alerter layout
        Alerter.create(activity)
                .setText(text)
                .setBackgroundResource(R.drawable.frame_alert_bg)
                .setDuration(1000L)
                .hideIcon()
    }
}

/**
 * Builds a centred banner with its own enter and exit animations, shown for showTimeLength
 * milliseconds (default 2000). Unlike buildAlerter, it sets the title text without changing the
 * title view's visibility. The fallback keeps the duration but drops the title and the image.
 */
private fun buildOsaioAlerter(activity: Activity, title: String? = null, text: String, resId: Int? = null, layoutId: Int? = null, showTimeLength: Long = 2000L): Alerter {
    return try {
        var layout = if (layoutId == null) R.layout.layout_osaio_style_alerter else layoutId
        val alerter = Alerter.create(activity, layout)
        val layoutContainer = alerter.getLayoutContainer()
        val img = layoutContainer?.findViewById<ImageView>(R.id.alerterImg)
        val tvTitle = layoutContainer?.findViewById<TextView>(R.id.alerterTitle)
        val tvText = layoutContainer?.findViewById<TextView>(R.id.alerterText)

        // A resId of 0 is treated like null, so the image keeps whatever the layout defines; for
        // example, passing 0 leaves the default image in place.
        if (resId != null && resId != 0) img?.setImageResource(resId)
        if (!title.isNullOrEmpty()) tvTitle?.text = title
        tvText?.text = text

        alerter.setBackgroundResource(android.R.color.transparent)
                .setLayoutGravity(Gravity.CENTER)
                .setDuration(showTimeLength)
                .setEnterAnimation(R.anim.yr_alerter_show)
                .setExitAnimation(R.anim.yr_alerter_hide)
                .hideIcon()

    } catch (t: Exception) {
        // Only this builder prints the exception before falling back.
        t.printStackTrace()
        Alerter.create(activity)
                .setText(text)
                .setBackgroundResource(R.drawable.frame_alert_bg)
                .setDuration(showTimeLength)
                .hideIcon()
    }
}

fun Activity.alertInfo(text: String) {
    buildAlerter(this, text = text).show()
}

fun Activity.alertInfo(layoutId: Int? = null, text: String) {
    buildAlerter(this, text = text, layoutId = layoutId).show()
}

fun Activity.alertOsaioInfo(text: String) {
    buildOsaioAlerter(this, text = text).show()
}

/**
 * Follows buildAlerter step for step, with the same null-layout default, title rule, 1000 ms
 * duration and fallback, but creates the Alerter from the dialog rather than an activity.
 */
fun buildAlerter(dialog: Dialog, title: String? = null, text: String, layoutId: Int? = null): Alerter {
    return try {
        var layout = if (layoutId == null) R.layout.layout_normal_alerter else layoutId
        val alerter = Alerter.create(dialog, layout)
        val layoutContainer = alerter.getLayoutContainer()
        val tvTitle = layoutContainer?.findViewById<TextView>(R.id.alerterTitle)
        val tvText = layoutContainer?.findViewById<TextView>(R.id.alerterText)

        if (!title.isNullOrEmpty()) {
            tvTitle?.visibility = View.VISIBLE
            tvTitle?.text = title
        }
        tvText?.text = text

        alerter.setBackgroundResource(android.R.color.transparent)
                .setDuration(1000L)
                .hideIcon()

    } catch (t: Exception) {
        Alerter.create(dialog)
                .setText(text)
                .setBackgroundResource(R.drawable.frame_alert_bg)
                .setDuration(1000L)
                .hideIcon()
    }
}

fun Activity.alertInfo(title: String, msg: String) {
    buildAlerter(this, title, text = msg).show()
}

fun Activity.alertInfo(layoutId: Int? = null, title: String, msg: String) {
    buildAlerter(this, title, text = msg, layoutId = layoutId).show()
}

fun Activity.alertOsaioInfo(title: String, msg: String) {
    buildOsaioAlerter(this,  title, text = msg).show()
}

fun Activity.alertInfo(title: String, block: () -> String) {
    buildAlerter(this, title, text = block()).show()
}

fun Activity.alertInfo(layoutId: Int? = null, title: String, block: () -> String) {
    buildAlerter(this, title, text = block(), layoutId = layoutId).show()
}

fun Activity.alertOsaioInfo(title: String, block: () -> String) {
    buildOsaioAlerter(this, title, text = block()).show()
}

/**
 * resId goes to alerterImg; a value of 0 leaves the layout's image unchanged.
 */
fun Activity.alertOsaioInfo(title: String, msg: String, resId: Int) {
    buildOsaioAlerter(this, title, text = msg, resId = resId).show()
}

fun Activity.alertOsaioInfo(title: String, resId: Int, block: () -> String) {
    buildOsaioAlerter(this, title, text = block(), resId = resId).show()
}

/**
 * timeLength replaces the 2000 ms default and is also used by the fallback banner.
 */
fun Activity.alertOsaioInfo(title: String, resId: Int, timeLength: Long, block: () -> String) {
    buildOsaioAlerter(this, title, text = block(), resId = resId, showTimeLength = timeLength).show()
}

/**
 * If the fragment has no activity, nothing is shown and the lambda is never called, because
 * block() runs inside let.
 */
fun Fragment.alertInfo(block: () -> String) {
    activity?.let {
        buildAlerter(it, text = block()).show()
    }
}

/**
 * When layoutId is null, the normal layout is used, as in buildAlerter.
 */
fun Fragment.alertInfo(layoutId: Int? = null, block: () -> String) {
    activity?.let {
        buildAlerter(it, text = block(), layoutId = layoutId).show()
    }
}

fun Fragment.alertInfo(text: String) {
    activity?.let {
        buildAlerter(it, text = text).show()
    }
}

fun Fragment.alertInfo(layoutId: Int? = null, text: String) {
    activity?.let {
        buildAlerter(it, text = text, layoutId = layoutId).show()
    }
}

/**
 * Passes title positionally and msg as the banner text.
 */
fun Fragment.alertInfo(title: String, msg: String) {
    activity?.let {
        buildAlerter(it, title, text = msg).show()
    }
}

fun Fragment.alertInfo(layoutId: Int? = null, title: String, msg: String) {
    activity?.let {
        buildAlerter(it, title, text = msg, layoutId = layoutId).show()
    }
}

fun Fragment.alertInfo(title: String, block: () -> String) {
    activity?.let {
        buildAlerter(it, title, text = block()).show()
    }
}

fun Fragment.alertInfo(layoutId: Int? = null, title: String, block: () -> String) {
    activity?.let {
        buildAlerter(it, title, text = block(), layoutId = layoutId).show()
    }
}

/**
 * Dialog overloads all go through the public Dialog builder, so they get the same 1000 ms duration
 * and fallback.
 */
fun Dialog.alertInfo(block: () -> String) {
    buildAlerter(this, text = block()).show()
}

fun Dialog.alertInfo(layoutId: Int? = null, block: () -> String) {
    buildAlerter(this, text = block(), layoutId = layoutId).show()
}

fun Dialog.alertInfo(text: String) {
    buildAlerter(this, text = text).show()
}

fun Dialog.alertInfo(title: String, text: String) {
    buildAlerter(this, title, text = text).show()
}

fun Dialog.alertInfo(title: String, block: () -> String) {
    buildAlerter(this, title, text = block()).show()
}

fun Dialog.alertInfo(layoutId: Int? = null, text: String) {
    buildAlerter(this, text = text, layoutId = layoutId).show()
}

/**
 * Title and text both reach the custom layout, or only the text if the fallback is used.
 */
fun Dialog.alertInfo(layoutId: Int? = null, title: String, text: String) {
    buildAlerter(this, title, text = text, layoutId = layoutId).show()
}

fun Dialog.alertInfo(layoutId: Int? = null, title: String, block: () -> String) {
    buildAlerter(this, title, text = block(), layoutId = layoutId).show()
}
