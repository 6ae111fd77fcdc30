/*
 * Shows an "About us" row only when PersonalCore enables it and returns a non-empty URL. show()
 * must run before binding, because it stores both the target and the title that the tap handler
 * uses. On tap, http and https targets go to an external viewer, and the in-app router is used if
 * that throws. All other targets go straight to UrlRouter, with the title passed in the bundle.
 */
package com.calverex.smart.personal.about.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.base.R
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.core.PersonalCore
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_about_us", type = CellType.DEFAULT)
class AboutUsCell : ClickableTextCell() {

    private var target: String? = null
    private var title: String? = null

    override suspend fun show(): Boolean {
        val config = PersonalCore
        if (!config.isShowAboutUs()) {
            return false
        }

        target = config.getAboutUsUrl()

        val app = MicroContext.getApplication()
        // Chinese locales join the two strings with no space; all other locales put one space
        // between them.
        title = if (ThingUtil.isZh(app)) {
            app.getString(R.string.about) + app.getString(R.string.app_name)
        } else {
            app.getString(R.string.about) + " " + app.getString(R.string.app_name)
        }

        return !TextUtils.isEmpty(target)
    }

    override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
        val context = viewHolder.itemView.context
        viewHolder.update(ClickableTextBean().apply {
            text = title
        })
        viewHolder.itemView.setOnClickListener {
            // none target
            if (target == null) {
                return@setOnClickListener
            }

            // http(s) scheme
            if (target!!.startsWith("http://") || target!!.startsWith("https://")) {
                try {
                    routeToOuterWeb(context, target!!)
                } catch (e: Exception) {
                    routeToInnerWeb(context, title, target!!)
                }
            } else {
                // others all use inner web route.
                routeToInnerWeb(context, title, target!!)
            }
        }
    }

    private fun routeToOuterWeb(context: Context, target: String) {
        val uri = Uri.parse(target)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // If the context is not an Activity, or no activity resolves the intent, nothing opens and
        // no exception is thrown. In that case the inner-web fallback is not reached either.
        if (context is Activity) {
            intent.resolveActivity(context.packageManager)?.let {
                context.startActivity(intent)
            }
        }
    }

    private fun routeToInnerWeb(context: Context, title: String?, target: String) {
        val bundle = Bundle()
        // The router receives the title under the key "Title", and it may be null.
        bundle.putString("Title", title)

        UrlRouter.execute(context, target, bundle)
    }

    companion object {
        const val TAG = "AboutUsCell"
    }
}
