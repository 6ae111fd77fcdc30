/*
 * Pairs the firmware details page with its presenter: the presenter drives the page through the
 * display calls of IFirmwareUpgradeView, and the page forwards taps, back presses and queries
 * through IOtaPresenter. The checker from getUpgradeClickChecker decides whether an upgrade tap
 * goes on, running its callback only when it allows it.
 */
package com.calverex.smart.ota.ui.kit.contract

import com.calverex.smart.android.device.bean.UpgradeInfoBean
import com.calverex.smart.ota.ui.kit.bean.IUpgradeChecker

/** The firmware details page and its presenter (FirmwareUpgradeDetailsActivity, OtaUpgradePresenter). */
interface OtaUpgradeContract {

    /** What the presenter shows on the page. */
    interface IFirmwareUpgradeView {
        fun displayUpgrading(processValue: Int, remainTime: Int)

        /**
         * The firmware list comes with the status, so the page can read per-firmware data such as
         * versions from it.
         */
        fun onUpgradeStatusChanged(otaStatus: Int, firmwareType: Int, list: List<UpgradeInfoBean>)

        fun displaySwitchDescText(text: String)

        fun onAutoUpgradeStatusChanged(status: Boolean)

        fun disableUpgradeClick()

        fun displayTopNotification(text: String, forceHide: Boolean)

        fun hideAutoUpgradeSwitchTab()

        fun updateConfirmButtonText(text: String)

        fun updateUpgradeInfo()

        fun exitPage()

        fun isFromUpgradeDeviceList(): Boolean

        fun updateFailInfo(text: String)

        fun showUpgradeSuccess()

        /**
         * count is nullable, so the page has to cope with a warning shown without a number.
         */
        fun showBatchOtaWarning(count: Int?, isShow: Boolean)

        fun showOTATimeOutView(otaStatus: Int)

        fun finishActivity()
    }

    /** What the page asks of its presenter. */
    interface IOtaPresenter {
        fun cancelForWaking()

        fun checkDeviceBatchOta(devId: String)

        fun checkShowNotification()

        fun destroy()

        fun fetchAutoUpgradeSwitchStatus()

        fun getCurrentStatus(): Int

        /** The device's security version, shown with its firmware versions (null when it has none). */
        suspend fun getSecurityVersion(): String?

        fun getUpgradeClickChecker(): IUpgradeChecker

        fun handleBackPressed()

        fun isCanUpgrade(): Boolean

        fun isControllable(): Boolean

        fun isForceUpgrade(): Boolean

        fun isSupportAnimationInProgress(): Boolean

        fun isUpgrading(): Boolean

        fun modifyAutoUpgradeSwitchStatus(open: Boolean)

        fun requestFirmwareInfo()

        fun startUpgrade()
    }
}
