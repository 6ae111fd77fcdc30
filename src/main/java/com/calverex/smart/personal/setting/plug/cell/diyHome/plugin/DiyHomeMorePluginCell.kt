/*
 * Runs the same fetch on resume as the data cell, storing each result and posting it on the SDK
 * event bus. It never touches any views, and on failure it only hides the loading view when one
 * was shown.
 */
package com.calverex.smart.personal.setting.plug.cell.diyHome.plugin

import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextCell
import com.calverex.smart.personal.setting.plug.cell.base.SwitchSubTitleTextViewHolder
import com.calverex.smart.personal.setting.plug.cell.diyHome.event.DIYHomeModeEventModel
import com.calverex.smart.personal.setting.plug.cell.diyHome.model.DiyHomeModel
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.uispecs.component.ProgressUtils
import com.calverex.smart.utils.ActivityStackUtil

/**
 * DIY 更多tab UI setting
 */
@ArcherCell(name = "personal_diyhome_more_plugin", type = CellType.DEFAULT)
class DiyHomeMorePluginCell:SwitchSubTitleTextCell(){
    private val mDiyHomeModel: DiyHomeModel by lazy{
        DiyHomeModel()
    }

    private var model:DIYHomeModeEventModel? = null


    override fun onBindViewHolder(viewHolder: SwitchSubTitleTextViewHolder) {

    }

    override fun onResume() {
        super.onResume()
        requestDiyHomeMode(false)
    }

    override suspend fun show(): Boolean {
        return false
    }

    private fun requestDiyHomeMode(showDialog:Boolean){
        if(showDialog){
            ProgressUtils.showLoadingViewFullPage(ActivityStackUtil.getForeActivity())
        }
        mDiyHomeModel.queryDiyHomeModeData({
            model = it
            // Subscribers to the SDK event bus get the result from here; this cell changes no view
            // itself.
            ThingSdk.getEventBus().post(it)
            if(showDialog){
                ProgressUtils.hideLoadingViewFullPage()
            }
        },{
            if(showDialog){
                ProgressUtils.hideLoadingViewFullPage()
            }
        })
    }

}
