/*
 * Applies live data-point reports for one device to an open shortcut dialog. Reports for other
 * device ids are dropped. Each key of the parsed dps map is looked up among the pagers by dpId,
 * and the matching page is updated on the UI thread by its bean.index. It also unregisters itself
 * from the device service when the dialog is dismissed.
 */
package com.calverex.smart.device.list.dp

import android.content.DialogInterface
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.common.ktx.runOnUiThread
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.ext.parseDpsMap
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispecs.component.dialog.bean.ContentTypeEnum
import com.calverex.smart.uispecs.component.shortcutview.api.ShortcutDialog

class DpControlListener(
    private val dataApi: IDeviceDataApi?,
    private val homeItemUIBean: HomeItemUIBean,
    private val dialog: ShortcutDialog,
    parsers: List<ContentViewPagerBeanEx>,
    private val deviceId: String?
) : OnDeviceStatusListener, DialogInterface.OnDismissListener {
    // remote control panel pagers, keyed by dpId
    private val pagerMap: Map<String, ContentViewPagerBeanEx> = parsers.associateBy { it.parser.dpId }

    override fun onDevInfoUpdate(devId: String?) {
        L.d(TAG, "onDevInfoUpdate, devId: $devId")
    }

    override fun onDismiss(dialog: DialogInterface?) {
        L.d(TAG, "unregisterClientStatusListener when dialog dismiss")
        serviceOf<AbsDeviceService>()?.unregisterClientStatusListener(this, null)
    }

    override fun onDpUpdate(devId: String?, dps: String?) {
        // A null deviceId matches only a null devId.
        if (deviceId != devId) return
        L.d(TAG, "onDpUpdate, devId: $devId, dps: $dps; curDeviceId: $deviceId")
        dps?.parseDpsMap()?.forEach {
            // Keys without a pager are skipped entirely, including the cache lookup at the end of
            // the loop.
            val bean = pagerMap[it.key] ?: return@forEach
            when (bean.contentType) {
                ContentTypeEnum.TYPE_COUNT_DOWN,
                ContentTypeEnum.TYPE_COUNT_DOWN_HM -> {
                    val dp = it.value
                    L.e(TAG, "onDpUpdate count down * $dp")
                    // Countdown values that are not Int are ignored.
                    if (dp is Int)
                        runOnUiThread {
                            dialog.setCountDownTimer(bean.index, dp)
                        }
                }

                ContentTypeEnum.TYPE_SINGLECHOOSE,
                ContentTypeEnum.TYPE_SWITCH,
                ContentTypeEnum.TYPE_SEEKBAR-> {
                    // Only single-choice pages refresh the data cache before the dialog is
                    // updated.
                    if (bean.contentType == ContentTypeEnum.TYPE_SINGLECHOOSE)
                        dataApi?.updateCache()

                    val parser = bean.parser

                    // The raw reported value is passed together with its parser.
                    runOnUiThread {
                        dialog.setData(
                            bean.index,
                            it.value,
                            parser
                        )
                    }
                }
                else -> {}
            }

            // Runs once per matched dp key, whatever the content type. Nothing happens if dataApi
            // is null or the cache returns neither a DeviceBean nor a GroupBean.
            when(val cacheData = dataApi?.getCachedDeviceOrGroupBy(homeItemUIBean.id)) {
                is DeviceBean,is GroupBean -> DeviceDpControlPoint(it.key, cacheData).run()
            }
        }
    }

    override fun onStatusChanged(devId: String?, online: Boolean) {
        L.d(TAG, "onStatusChanged, devId:$devId, online:$online")
    }

    companion object {
        const val TAG = "DpControlListener"
    }
}
