/*
 * Records whether the guide for a target view has been shown, under a key built from a fixed
 * prefix and the view's tag. Only views whose id maps to a GuideShownProviderAndSaver entry keep a
 * flag; any other view always reads as not shown.
 */
package com.calverex.smart.homepage.mask

import android.content.Context
import android.view.View
import com.calverex.smart.android.common.utils.L

object Helper {

    private val TAG = Helper::class.java.simpleName

    private const val SHOW_GUIDE_PREFIX = "show_guide_mask_on_view"

    /**
     * A view tagged ipc gives show_guide_mask_on_view_ipc, so views that share a tag share one
     * flag.
     */
    private fun generateUniqueId(v: View) = "${SHOW_GUIDE_PREFIX}_${v.tag}"

    private fun saveShown(ctx: Context, targetView: View, shown: Boolean) {
        GuideShownProviderAndSaver.getById(targetView.id)?.let {
            it.save(generateUniqueId(targetView), shown)
        }
    }

    /**
     * The also block is attached to the false fallback, so the log runs only when no entry matches
     * the view id.
     */
    fun hasShown(ctx: Context, targetView: View) = GuideShownProviderAndSaver.getById(targetView.id)?.let {
        it.provide(generateUniqueId(targetView))
    } ?: false.also {
        L.d(TAG, "${targetView.tag}'s guideView hasShown -> $it")
    }

    public fun showOnce(ctx: Context, targetView: View) {
        saveShown(ctx, targetView, true)
    }
}
