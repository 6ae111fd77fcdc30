/*
 * Base for home hub "more" items, joining a BaseLogicBlock to the IHomeHubItem contract. The block
 * name acts both as the item's unique id and as the key its click listener passes to executeBlock.
 * Subclasses supply the name, icon, enablement and run action. Relation data is shared through the
 * device list service's relation manager.
 */
package com.calverex.smart.device.list.initializer.hub

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.IRelationManager
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.device.list.initializer.R
import com.calverex.smart.homepage.IHomeHubItem
import com.calverex.smart.homepage.api.BaseLogicBlock

abstract class MoreHubItem(
    val context: Context,
    lifecycleOwner: LifecycleOwner,
    blockName: String,
) : BaseLogicBlock(lifecycleOwner, blockName), IHomeHubItem {
    override fun uniqueId(): String {
        return blockName
    }

    /**
     * Resolved once on first access. If the service or its config is missing, it stays null for
     * the item's lifetime.
     */
    val relationManager: IRelationManager? by lazy {
        serviceOf<AbsDeviceListService>()?.deviceListConfig?.relationManager
    }

    val familyId: Long
        get() {
            // 0 when no relation manager is available.
            return relationManager?.relationId() ?: 0L
        }

    val currentRole: Int
        get() {
            // -999 when no relation manager exists. Subclasses that require a non-negative role
            // treat this as disabled.
            return relationManager?.role ?: -999
        }

    override fun getTintColor(context: Context): Int {
        return ContextCompat.getColor(context, com.calverex.smart.theme.R.color.thing_theme_color_b4_n1)
    }

    override fun getClickListener(): View.OnClickListener {
        return ItemClickListener(blockName)
    }

    override fun getContentDesc(): String {
        return context.getString(R.string.auto_test_smart_add)
    }


}
