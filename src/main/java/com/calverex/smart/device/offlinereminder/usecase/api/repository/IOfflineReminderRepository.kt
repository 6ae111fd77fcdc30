/*
 * Declares callback-style data access for offline reminders: uploading a device's warning flag,
 * fetching the warning text, reading the device's warning statuses and checking whether offline
 * reminders are supported. Every method returns Unit and reports its result only through a
 * Business.ResultListener.
 */
package com.calverex.smart.device.offlinereminder.usecase.api.repository

import com.calverex.smart.android.network.Business
import com.calverex.smart.device.offline.bean.IsSupportOffLineBean
import com.calverex.smart.device.offline.bean.OffLineStatusBean
import com.calverex.smart.device.offlinereminder.usecase.api.mode.bean.OffLineWarnText
import java.util.ArrayList

interface IOfflineReminderRepository {
    fun uploadOffLineWarnStatus(hdid: String?, isWarn: Boolean, listener: Business.ResultListener<Boolean>)

    fun getOffLineWarnText(resultListener: Business.ResultListener<OffLineWarnText>)

    fun getOffLineWarnStatus(
        hdId: String?,
        listener: Business.ResultListener<ArrayList<OffLineStatusBean>>)

    fun getIsSupportOffLine(hdId: String?, resultListener: Business.ResultListener<IsSupportOffLineBean>)
}
