/*
 * Implements the offline-reminder repository by sending each call to one of two backends. The
 * warning-text request goes to OfflineBusiness. Status upload, status lookup and support lookup go
 * to the device offline-reminder manager, which is taken from DeviceBusinessDataManager when the
 * object is built. Results come back only through the listeners passed in, and nothing is returned
 * or cached here.
 */
package com.calverex.smart.device.offlinereminder.data.repository

import android.annotation.SuppressLint
import com.calverex.smart.android.network.Business
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.offline.IDeviceOfflineReminderManager
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.data.OfflineBusiness
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import com.calverex.smart.device.offlinereminder.usecase.api.repository.IOfflineReminderRepository
import java.util.ArrayList
import javax.inject.Inject

@SuppressLint("ThingCheckDestroy")
class OfflineReminderRepository @Inject constructor(
    private val business: OfflineBusiness
) : IOfflineReminderRepository {

    /**
     * Read once in init and public and mutable afterwards. While it is null, the three
     * manager-backed calls do nothing and their listeners are never invoked.
     */
    var manager: IDeviceOfflineReminderManager?

    init {
        manager = DeviceBusinessDataManager.getInstance().deviceOfflineReminderManager
    }

    override fun uploadOffLineWarnStatus(
        hdid: String?,
        isWarn: Boolean,
        listener: Business.ResultListener<Boolean>
    ) {
        manager?.updateOfflineReminderStatus(hdid, isWarn, listener)
    }

    override fun getOffLineWarnText(
        resultListener: Business.ResultListener<OffLineWarnText>
    ) {
        // Unlike the other three methods, this one does not depend on manager, so it reaches the
        // network layer even when manager is null.
        business.getOffLineWarnText(resultListener)
    }

    override fun getOffLineWarnStatus(
        hdId: String?,
        listener: Business.ResultListener<ArrayList<OffLineStatusBean>>
    ) {
        manager?.getOfflineReminderStatus(hdId, listener)
    }

    override fun getIsSupportOffLine(
        hdId: String?,
        resultListener: Business.ResultListener<IsSupportOffLineBean>
    ) {
        manager?.getOfflineReminderSupportStatus(hdId, resultListener)
    }
}
