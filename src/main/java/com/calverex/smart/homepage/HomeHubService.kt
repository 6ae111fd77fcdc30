package com.calverex.smart.homepage

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.calverex.smart.thingmodule_annotation.ThingService

/**
 * The home's context menu hub: items are kept per name in the order registered (one per
 * uniqueId, a later one replacing it), and showHub lists the enabled ones of a name in a popup
 * under the anchor; a tap closes the popup and runs the item's click listener.
 */
@ThingService("com.calverex.smart.homepage.AbsHomeHubService")
class HomeHubService : AbsHomeHubService() {

    private val hubs = HashMap<String, LinkedHashMap<String, IHomeHubItem>>()

    override fun showHub(context: Context, name: String, anchor: View) {
        val items = synchronized(hubs) { hubs[name]?.values?.filter { it.isEnabled() } }.orEmpty()
        if (items.isEmpty()) return
        val window = PopupWindow(context).apply {
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setBackgroundDrawable(ColorDrawable(0xFFFFFFFF.toInt()))
            isFocusable = true
        }
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val padding = (12 * context.resources.displayMetrics.density).toInt()
        items.forEach { item ->
            list.addView(TextView(context).apply {
                text = item.getName()
                contentDescription = item.getContentDesc()
                setPadding(padding, padding, padding, padding)
                setCompoundDrawablesWithIntrinsicBounds(item.getIcon(), 0, 0, 0)
                compoundDrawablePadding = padding
                setOnClickListener { view ->
                    window.dismiss()
                    item.getClickListener().onClick(view)
                }
            })
        }
        window.contentView = list
        window.showAsDropDown(anchor)
    }

    override fun registerHubItem(name: String, item: IHomeHubItem) {
        synchronized(hubs) { hubs.getOrPut(name) { LinkedHashMap() }[item.uniqueId()] = item }
    }

    override fun removeHubItems(name: String) {
        synchronized(hubs) { hubs.remove(name) }
    }

    override fun clear() {
        synchronized(hubs) { hubs.clear() }
    }
}
