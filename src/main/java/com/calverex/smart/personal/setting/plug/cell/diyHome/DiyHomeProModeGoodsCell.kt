/*
 * A settings-list row that displays the pro-mode right items carried by the DIY home mode event.
 * Like the switch cell, it listens on the SDK event bus between onCreate and onDestroy. It stores
 * each model and asks the container to rebind it. The row is visible only when DiyUtils reports
 * the mode as open, the "diyHomeMode" pack config string equals "2", and the model has a non-empty
 * proRightList. Binding hands a copy of that list to a holder inflated from the row layout.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.personal.setting.plug.cell.base.BaseArcherCell
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.IDIYHomeModeEvent
import com.calverex.smart.personal.setting.plug.cell.diyHome.utils.DiyUtils
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.thingpackconfig.PackConfig

/**
 * DiyHomeProModeGoodsCell
 *
 * @desc Pro 模式权益商品 Cell
 */
@ArcherCell(name = "personal_diyhome_pro_goods", type = CellType.DEFAULT)
class DiyHomeProModeGoodsCell : BaseArcherCell<DiyHomeProModeGoodsViewHolder>(), IDIYHomeModeEvent {

    /**
     * Stays null until the first event, which keeps the cell hidden.
     */
    private var model: DIYHomeModeEventModel? = null

    override fun onCreate(context: Context?) {
        super.onCreate(context)
        ThingSdk.getEventBus().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        ThingSdk.getEventBus().unregister(this)
    }

    /**
     * Unlike the switch cell, this cell refreshes on every event with no dialog check.
     */
    override fun onEventMainThread(model: DIYHomeModeEventModel) {
        this.model = model
        containerControl.updateCell(this)
    }

    override suspend fun show(): Boolean {
        val isOpenDiy = DiyUtils.isOpenDiyHome()
        val isProp = PackConfig.staticValueString("diyHomeMode", "") == "2"
        // A null model or a null or empty list hides the row, even if both flags hold.
        return isOpenDiy && isProp && (model?.proRightList?.isNotEmpty() ?: false)
    }

    override fun onBindViewHolder(viewHolder: DiyHomeProModeGoodsViewHolder) {
        model?.proRightList?.let {
            // The holder receives its own ArrayList copy. When the list is null, the holder is
            // left as it was.
            viewHolder.update(ArrayList(it))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup): DiyHomeProModeGoodsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.personal_diy_home_progoods_item,
            parent,
            false
        )
        // Inflated with attachToRoot false, so the container adds the view itself.
        return DiyHomeProModeGoodsViewHolder(view)
    }


}
