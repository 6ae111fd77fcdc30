/*
 * Shows the splash tips dialog: it wires two text links to open panels through XUserHelper and
 * makes the content text scrollable. initView finds each view by id and attaches its behaviour.
 * Each link click passes XUserHelper's retry limit and a key to openPanelWithType, with an empty
 * callback. On a configuration change, while the dialog is showing and not being removed, its
 * window is resized to the application's screen width minus a 25dp margin, and its height wraps
 * the content.
 */
package com.braderix.xuser.widget

import android.content.res.Configuration
import android.content.res.Resources
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mivizo.quickui.superdialog.BaseActionSuperDialog
import com.dylanc.longan.application
import com.ly.genjidialog.other.DialogOptions
import com.ly.genjidialog.other.ViewHolder
import com.braderix.xuser.R
import com.braderix.xuser.ui.helper.XUserHelper

class YRSplashDialog : BaseActionSuperDialog() {
    companion object {}

    override fun inflateLayout(): Int = R.layout.yrxuser_dialog_splash_tips

    override fun initView(viewHolder: ViewHolder) {
        super.initView(viewHolder)
        // getView may return null, so each binding is skipped when the layout lacks that id.
        viewHolder.getView<TextView>(R.id.txt_privacy_policy)?.let {
            it.setOnClickListener { onPrivacyPolicyClick(it) }
        }

        viewHolder.getView<TextView>(R.id.txt_terms)?.let {
            it.setOnClickListener { onTermsClick(it) }
        }

        viewHolder.getView<TextView>(R.id.txt_content)?.let {
            // ScrollingMovementMethod lets the TextView scroll its own text when the content is
            // taller than the view.
            it.movementMethod = ScrollingMovementMethod()
        }
    }

    override fun isDarkMode(isDarkMode: Boolean, dialogOptions: DialogOptions) {

    }

    private fun onPrivacyPolicyClick(view: View) {
        XUserHelper.apply {
            openPanelWithType(getRetryLimit(), getPrivacyKey()) {
            }
        }
    }

    private fun onTermsClick(view: View) {
        XUserHelper.apply {
            openPanelWithType(getRetryLimit(), getTermsKey()) {
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Returns early once detached, when context and dialog are no longer tied to a host.
        if (isDetached) return
        if (dialog != null && dialog?.isShowing() == true && !isRemoving()) {
            // Any exception while resizing is swallowed, so the dialog keeps its previous size.
            try {
                if (context != null && context?.getApplicationContext() != null) {
                    //这里需要用application的widthPixels，而不是用Resources.getSystem()中的
                    val windowWidth: Int =
                        application.resources.displayMetrics.widthPixels
                    // The margin is 25dp in pixels at the system density; at density 3.0 that is
                    // 75px, so on a 1080px-wide screen the dialog becomes 1005px wide.
                    val margin = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        25f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    val width = windowWidth - margin
                    // Only the width follows the new configuration; the height stays WRAP_CONTENT.
                    dialog?.window?.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } catch (e: Exception) {
            }
        }
    }
}
