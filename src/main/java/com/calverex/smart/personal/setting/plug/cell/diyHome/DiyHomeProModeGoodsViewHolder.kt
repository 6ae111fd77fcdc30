/*
 * Builds a horizontal row of right items and opens a detail dialog when one is tapped. `update`
 * clears the row and inflates one item view per `ProRightDataBean`. Each item's width comes from
 * the screen width and the number of beans. Each item gets the bean's icon and title, and a click
 * listener that passes that bean to `showDiyRightDescDialog`. The dialog is reached only through
 * those listeners and shows the bean's title, description and image.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.view.SimpleDraweeView
import com.calverex.smart.ThingThemeUtil
import com.calverex.smart.base.utils.ThingScreenUtils
import com.calverex.smart.personal.core.bean.ProRightDataBean
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.theme.ThingTheme
import com.calverex.smart.theme.config.type.DimenType
import com.calverex.smart.theme.config.util.ColorUtil

import java.util.ArrayList

class DiyHomeProModeGoodsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var container: LinearLayout? = itemView.findViewById(R.id.container)

    /**
     * Returns without showing anything when the context is null or is neither an `Activity` nor a
     * `Service`.
     */
    private fun showDiyRightDescDialog(context: Context?, proRightDataBean: ProRightDataBean?) {
        if (context == null || (context !is Activity && context !is Service)) {
            return
        }
        val view = View.inflate(context, R.layout.layout_content_right_item_img_desc, null)

        val dialog = Dialog(context)

        dialog.setContentView(view)
        dialog.setCanceledOnTouchOutside(false)
        val window = dialog.window
        if (window != null) {
            val windowLp = window.attributes
            windowLp.gravity = Gravity.CENTER
            // The dim amount is the alpha of theme color n8 scaled to 0..1, so an alpha of 51
            // gives 0.2.
            windowLp.dimAmount =
                ColorUtil.alpha(ThingTheme.B1().n8) / 255f
            window.attributes = windowLp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }

        // The width is 311dp, capped at the screen width minus P8 padding on both sides. For
        // example, at 3x density 311dp is 933px; on a 900px screen with 48px padding the cap is
        // 804, so the width is 804.
        view.layoutParams?.apply {
            val defLayoutWidth = ThingThemeUtil.dp2px(context, 311f)
            val padding = ThingThemeUtil.dp2px(context, ThingTheme.getDimen(DimenType.P8))
            width = defLayoutWidth.coerceAtMost(
                context.resources.displayMetrics.widthPixels - padding * 2
            )
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // The `!!` lookups throw if the layout lacks these ids, while a null bean only leaves the
        // texts and image empty.
        view.findViewById<TextView>(R.id.tv_title)!!.text = proRightDataBean?.title
        view.findViewById<TextView>(R.id.tv_tip)!!.text = proRightDataBean?.desc
        view.findViewById<SimpleDraweeView>(R.id.imgdesc)!!
            .setImageURI(proRightDataBean?.descImg)
        // Touches outside the dialog are disabled, so this close icon is the on-screen way to
        // dismiss it.
        view.findViewById<ImageView>(R.id.close)!!.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    fun update(data: ArrayList<ProRightDataBean>) {
        val screenWidth = ThingScreenUtils.getScreenWidth()
        val margin = itemView.context.resources.getDimensionPixelSize(com.calverex.smart.base.R.dimen.thing_mg_32)
        // `maxWidth` is the screen width minus the `thing_mg_32` margin. With `maxWidth` 1000,
        // four or fewer items get 250 each. With more items, integer division gives 1000 / 7 =
        // 142, times 2 = 284, so about 3.5 items fit.
        val maxWidth = screenWidth - margin
        // up to four items share the row evenly; beyond that, three and a half are visible
        val itemWidth = if (data.size <= 4) {
            (maxWidth - 0) / 4
        } else {
            (maxWidth - 0) / 7 * 2
        }

        // Old children are removed so that rebinding the holder does not duplicate items.
        if ((container?.childCount ?: 0) > 0) {
            container?.removeAllViews()
        }
        for (datum in data) {
            val view = LayoutInflater.from(itemView.context).inflate(
                R.layout.personal_diy_home_progoods_item_right, null, false
            )
            view.layoutParams = ViewGroup.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
            // The bean is kept as the view's tag.
            view.tag = datum
            val iconView = view.findViewById<SimpleDraweeView>(R.id.icon)
            iconView?.setImageURI(datum.icon)
            val textView = view.findViewById<TextView>(R.id.text)
            textView?.text = datum.title
            // The listener captures this loop's bean and uses the clicked view's context to build
            // the dialog.
            view.setOnClickListener {
                showDiyRightDescDialog(it.context, datum)
            }

            container?.addView(view)
        }
    }
}
