/*
 * Shows a server-center row whose subtitle is the name of the user's service region, and opens the
 * region-switching screen when tapped. onCreate looks up the area service, and every later step
 * depends on it. show uses the service's flag to decide whether the row appears. onResume reads
 * the user's region code and asks the service for that region's name. A successful reply stores
 * the name in regionName and asks the container to rebind this cell, so onBindViewHolder shows the
 * name fetched most recently.
 */
package com.calverex.smart.personal.account.security.plug.cell

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.account.security.plug.cell.base.SubTitleClickableCell
import com.calverex.smart.personal.account.security.plug.proxy.UserProxy
import com.calverex.smart.personal.change.service.area.api.AbsSwitchServiceAreaService
import com.calverex.smart.personal.change.service.area.api.ISwitchServiceResultListener
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleClickableBean
import com.calverex.smart.uispec.list.plug.text.subtitle.SubTitleViewHolder

@ArcherCell(name = "personal_account_security_switch_area", type = CellType.DEFAULT)
class SwitchAreaCell() :
    SubTitleClickableCell(), View.OnClickListener {

    private var changeService: AbsSwitchServiceAreaService? = null
    private var regionName: String = ""
    private var regionCode: String = ""

    override fun onClick(v: View?) {
        // Without a view there is no context to start the screen from, so the click is ignored.
        v ?: return
        L.i(TAG, "changeService:$changeService")
        // If no service was found, the tap does nothing.
        changeService?.gotoSwitchServiceAreaActivity(v.context)
    }

    override fun onCreate(context: Context?) {
        // This runs before super.onCreate, so the service is set before base creation. A null
        // lookup leaves changeService null, which hides the row and turns off name loading.
        changeService = MicroContext.findServiceByInterface(
            AbsSwitchServiceAreaService::class.java.name) as AbsSwitchServiceAreaService?
        super.onCreate(context)
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return super.onCreateView(parent)
    }

    override fun onResume() {
        super.onResume()
        val user = UserProxy.getUserInstance()?.user?.domain
        // A missing user or domain gives an empty code, which is still passed to the service.
        regionCode = user?.regionCode.orEmpty()
        changeService?.getServiceAreaName(regionCode, object :
            ISwitchServiceResultListener<String> {
            override fun onSuccess(result: String) {
                regionName = result
                // Rebinding is what moves the new regionName into the subtitle.
                this@SwitchAreaCell.getContainerControl().updateCell(this@SwitchAreaCell)
            }

            // On failure the last stored name stays, which is empty until the first success.
            override fun onFailure(errCode: String?, errMes: String?) {

            }
        })
    }

    override suspend fun show(): Boolean {

        // If the service is missing, the row is hidden.
        val isShow = changeService?.isShowSwitchServiceAreaView ?: false
        L.i(TAG, "isShow:$isShow")
        return isShow
    }

    override fun onBindViewHolder(viewHolder: SubTitleViewHolder) {
        val context = viewHolder.itemView.context
        val user = UserProxy.getUserInstance()?.user?.domain
        regionCode = user?.regionCode.orEmpty()
        val item = SubTitleClickableBean().apply {
            text = context.getString(R.string.server_center)
            subTitle = regionName
        }
        viewHolder.update(item)
        viewHolder.itemView.setOnClickListener(this)
    }

    companion object {
        private const val TAG = "SwitchAreaCell"

        const val ACTIVITY_SWITCH_SERVICE_AREA = "switch_service_area"
    }

}
