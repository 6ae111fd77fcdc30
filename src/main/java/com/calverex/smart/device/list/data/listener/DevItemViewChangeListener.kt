/*
 * Tracks which home list items are attached to the view, keeping an attach count per UI bean id.
 * On the first attach of an id it refreshes the device or group mapper and fuses minor data
 * repositories into the bean. It then compares a Parcel deep copy taken beforehand with the
 * current stored bean to decide whether to schedule a UI update. A shared Handler collapses these
 * updates so that a burst ends in one updateUI call. On the last detach the mapper recycles the
 * SDK bean, and updateVisibleItemView refreshes every attached id at once.
 */
package com.calverex.smart.device.list.data.listener

import android.os.Handler
import android.os.Parcel

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.asynclib.schedulers.ThreadEnv
import com.calverex.smart.device.list.api.bean.DeviceListConfig
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.bean.ui.IHomeUIItem
import com.calverex.smart.device.list.api.ui.IDevListViewChangeListener
import com.calverex.smart.device.list.api.ui.IUIUpdater
import com.calverex.smart.device.list.api.util.ConfigUtil
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean

import java.util.concurrent.ConcurrentHashMap

class DevItemViewChangeListener(
    private val config: DeviceListConfig,
    private val dataContainer: DeviceListDataManager,
    private val uiUpdater: IUIUpdater,
) : IDevListViewChangeListener {

    /**
     * Created lazily on the looper ThreadEnv returns for dev-list-data-update, so infoUpdate runs
     * on that looper rather than on the caller's thread.
     */
    private val handler: Handler by lazy {
        Handler(
            ThreadEnv.getShareLooper(
                "dev-list-data-update"
            )
        )
    }

    /**
     * Maps a UI bean id to how many times it is currently attached; an id stays in the map only
     * while its count is above zero.
     */
    private val mAttacheduiBeanList =
        ConcurrentHashMap<String, Int>()

    private val infoUpdate = Runnable {
        L.i(TAG, "onItemViewAttached, infoUpdate")
        uiUpdater.updateUI(false)
    }

    /**
     * Clones the bean by writing it to a Parcel and reading it back, so the snapshot is a separate
     * object from the stored bean; the parcel is recycled even when reading throws.
     */
    private fun deepCopy(original: HomeItemUIBean): HomeItemUIBean? {
        val parcel = Parcel.obtain()
        return try {
            parcel.writeParcelable(original, 0)
            parcel.setDataPosition(0) // 重要：重置读取位置
            parcel.readParcelable<HomeItemUIBean>(original::class.java.classLoader)
        } finally {
            parcel.recycle()
        }
    }

    private fun requestUpdate() {
        // Removing the pending runnable first restarts the 100 ms delay, so several attaches in
        // quick succession end in a single updateUI(false).
        handler.removeCallbacks(infoUpdate)
        handler.postDelayed(infoUpdate, 100)
    }

    override fun onItemViewAttached(uiBeanList: List<IHomeUIItem>) {
        runOnDeviceListThread {
            synchronized(mAttacheduiBeanList) {
                val iterator = uiBeanList.iterator()
                while (iterator.hasNext()) {
                    val uiBean = iterator.next()
                    if (uiBean !is HomeItemUIBean) {
                        continue
                    }
                    val uiId = uiBean.getId()

                    // Example: the first attach of an id reads 0, stores 1 and goes on to refresh;
                    // a second attach stores 2 and skips the refresh.
                    val count = mAttacheduiBeanList[uiId] ?: 0
                    mAttacheduiBeanList[uiId] = (count + 1)
                    if (count > 0) continue
                    L.i(TAG, "onItemViewAttached, uiId:$uiId")


                    // The snapshot is taken before the refresh; with no stored bean it stays null
                    // and an update is always requested.
                    val originBean = dataContainer.getMap()[uiId]
                    var originHomeItemUIBean: HomeItemUIBean? = null
                    if (originBean != null) {
                        originHomeItemUIBean = deepCopy(originBean)
                    }

                    if (ConfigUtil.isDevice(uiId)) {
                        val devId = ConfigUtil.parseDevIdFromUIBeanId(uiId)
                        DeviceListDataManager.getMapper(DeviceBean::class.java).updateInformation(devId)
                    } else {
                        val groupId = ConfigUtil.parseGroupIdFromUIBeanId(uiId)
                        DeviceListDataManager.getMapper(GroupBean::class.java).updateInformation(groupId)
                    }

                    // Fusion here receives the attached uiBean from the incoming list, not the
                    // stored one.
                    config.getMinorDataRepositoryProvider()?.provideMinorDataRepositories()
                        ?.forEach {
                            it.fusion(mapOf(uiId to uiBean))
                        }

                    // 仅在内容变化时刷新
                    val currentBean = dataContainer.getMap()[uiId]
                    if (originHomeItemUIBean == null || !originHomeItemUIBean.hasSameContent(currentBean)) {
                        L.i(TAG, "onItemViewAttached, requestUpdate :${currentBean?.title}")
                        requestUpdate()
                    }

                }

            }
        }
    }

    override fun onItemViewDetached(uiBeanList: List<IHomeUIItem>) {
        runOnDeviceListThread {
            synchronized(mAttacheduiBeanList) {
                val iterator = uiBeanList.iterator()
                while (iterator.hasNext()) {
                    val uiBean = iterator.next()
                    if (uiBean !is HomeItemUIBean) {
                        continue
                    }
                    val uiId = uiBean.getId()

                    val count = mAttacheduiBeanList[uiId] ?: 0
                    // A detach with no matching attach is ignored, so the count never goes
                    // below 0.
                    if (count <= 0) continue
                    mAttacheduiBeanList[uiId] = count - 1

                    // Only the detach that takes the count from 1 to 0 drops the id and recycles
                    // the SDK bean; a bean the mapper cannot find is skipped.
                    if (count - 1 == 0) {
                        mAttacheduiBeanList.remove(uiId)
                        L.i(TAG, "onItemViewDetached, uiId:$uiId")
                        if (ConfigUtil.isDevice(uiId)) {
                            val devId = ConfigUtil.parseDevIdFromUIBeanId(uiId)
                            DeviceListDataManager.getMapper(DeviceBean::class.java).let { mapper ->
                                mapper.getDataFromSdk(devId)?.let { bean ->
                                    mapper.recycle(bean)
                                }
                            }
                        } else {
                            val groupId = ConfigUtil.parseGroupIdFromUIBeanId(uiId)
                            DeviceListDataManager.getMapper(GroupBean::class.java).let { mapper ->
                                mapper.getDataFromSdk(groupId)?.let { bean ->
                                    mapper.recycle(bean)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新所有已附着条目的信息并更新UI
     */
    fun updateVisibleItemView(fromRequest: Boolean = false) {
        // Copies the keys first, so attaches and detaches during the loop do not change what is
        // iterated.
        val uiBeanList = ArrayList<String>()
        uiBeanList.addAll(mAttacheduiBeanList.keys)

        // With no attached items, neither the refresh nor updateUI runs.
        if (uiBeanList.isNotEmpty()) {
            L.i(TAG, "updateVisibleItemView, uiBeanList size:" + mAttacheduiBeanList.size)
            for (uiId in uiBeanList) {
                L.i(TAG, "onItemViewAttached, uiId:$uiId")
                if (ConfigUtil.isDevice(uiId)) {
                    val devId = ConfigUtil.parseDevIdFromUIBeanId(uiId)
                    DeviceListDataManager.getMapper(DeviceBean::class.java).updateInformation(devId)
                } else {
                    val groupId = ConfigUtil.parseGroupIdFromUIBeanId(uiId)
                    DeviceListDataManager.getMapper(GroupBean::class.java).updateInformation(groupId)
                }
                val homeUIBean = dataContainer.getMap()[uiId]
                // Unlike attach, fusion here uses the stored bean and is skipped when none exists
                // for the id.
                homeUIBean?.let { bean ->
                    config.getMinorDataRepositoryProvider()?.provideMinorDataRepositories()
                        ?.forEach { repository ->
                            repository.fusion(mapOf(uiId to bean))
                        }
                }
            }
            // Calls updateUI directly, without the 100 ms delay, once for the whole batch, passing
            // fromRequest through.
            uiUpdater.updateUI(fromRequest)
        }
    }

    companion object {
        const val TAG = "DevItemViewChangeListener"

        const val MSG_REMOVE = 0x1
        const val MSG_ADD = 0x2
    }

}
