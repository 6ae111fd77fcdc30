/*
 * Pairs the home's firmware list page with its presenter: the presenter pushes rows, batch-upgrade
 * dialogs and empty or failure states to IDevListView, and the page forwards item clicks,
 * upgrades, activity results and back presses to IPresenter. Only displayDevList has a body; it
 * turns the flat device list into header and device rows for displayAllDevList.
 */
package com.calverex.smart.ota.ui.kit.contract

import android.content.Intent
import com.calverex.smart.ota.ui.kit.bean.BatchOtaListUIBean
import com.calverex.smart.ota.ui.kit.bean.DevOtaStatusUIBean
import com.calverex.smart.ota.ui.kit.bean.DevUIItem
import com.calverex.smart.ota.ui.kit.bean.GwNameUIBean
import com.calverex.smart.ota.ui.kit.bean.UpgradeDevUIBean

/** The home's firmware list page and its presenter (DeviceOtaListActivity, DevsListUpgradePresenter). */
interface UpgradeDevListContract {

    /** What the presenter shows on the page. */
    interface IDevListView {
        /** Shows the devices as rows: those without a gateway first, then each gateway's name over its devices. */
        fun displayDevList(list: List<UpgradeDevUIBean>) {
            // groupBy keeps keys in the order they first appear and devices in list order within
            // each group; devices without a gateway fall under the null key.
            val byGateway = list.groupBy { it.gwName }
            // For A (no gateway), B (Hub), C (no gateway), D (Hub) the rows are A, C, a Hub
            // header, B, D; the !! below cannot fail because null keys were filtered out.
            displayAllDevList(byGateway[null].orEmpty().map { DevUIItem.UpgradeDevItem(it) } +
                byGateway.filterKeys { it != null }.flatMap { (gwName, devs) ->
                    listOf(DevUIItem.GwNameItem(GwNameUIBean(gwName!!))) + devs.map { DevUIItem.UpgradeDevItem(it) }
                })
        }

        fun displayAllDevList(list: List<DevUIItem>)

        fun reloadDevList(status: DevOtaStatusUIBean, updateList: List<UpgradeDevUIBean>)

        fun remindShowLatestVersion(statusBean: DevOtaStatusUIBean)

        fun showBatchOtaBottomDialog(dataList: List<BatchOtaListUIBean>)

        fun hideBatchOtaBottomDialog()

        fun showBatchOtaConfirmDialog(count: Int, devIdList: List<String>?)

        fun showDisableBatchOtaTip(devName: String, count: Int)

        fun hasFailureView(): Boolean

        fun showFailureView()

        fun removeFailureView()

        fun showEmptyView()

        fun exitPage()
    }

    /** What the page asks of its presenter. */
    interface IPresenter {
        fun getUpgradeDevList()

        fun getUpgradeDevListSize(): Int

        fun handleDevItemClick(devId: String)

        fun handleLatestVersionDev(statusBean: DevOtaStatusUIBean)

        fun startUpgrade(devId: String)

        fun startUpgradeCurrent()

        fun batchOtaDevCheck(devId: String)

        fun batchUpgrade(deviceIdList: List<String>?)

        fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

        fun handleBackPressed(isFromDetail: Boolean)

        fun destroy()
    }
}
