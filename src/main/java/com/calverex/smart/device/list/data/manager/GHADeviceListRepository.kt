/*
 * Keeps an in-memory list of Google Home devices and writes them into the shared home item map as
 * UI beans. The list is filled from the client's local cache at construction. It is then replaced
 * by each non-null emission of the all-device flow, and emptied when permissions become
 * NOT_GRANTED. Those changes, and connection changes that differ from the stored state, call the
 * cache updater. fusion copies each listed device into the data container, and does nothing for
 * temporary users.
 */
package com.calverex.smart.device.list.data.manager

import android.content.Context
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.bean.BleOnlineStatus
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean
import com.calverex.smart.device.list.api.data.minor.ISingleMinorDataRepository
import com.calverex.smart.device.list.data.ICacheUpdater
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.google.home.api.AbsGoogleHomeDeviceService
import com.calverex.smart.google.home.api.GHADeviceStateListener
import com.calverex.smart.google.home.api.GoogleHomePermissionsState
import com.calverex.smart.google.home.api.bean.GHADeviceType
import com.calverex.smart.google.home.api.bean.GHAHomeDevice
import com.calverex.smart.login.plug.api.AbsLoginPlugService
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.flow.catch

class GHADeviceListRepository(
    private val cacheUpdater: ICacheUpdater,
) : ISingleMinorDataRepository {
    /**
     * Installed in the scope so that an exception escaping either collector is swallowed here
     * instead of reaching the default handler.
     */
    private val ceHandler = CoroutineExceptionHandler { _, _ ->
    }

    /**
     * MainScope combines a SupervisorJob with the main dispatcher, so both collectors run on the
     * main thread and one failing launch does not cancel the other.
     */
    private val mainScope = MainScope() + CoroutineName("GHADeviceListRepository") + ceHandler

    /**
     * May resolve to null; every use below is null-guarded, so without the service the list stays
     * empty and no flows or listener are set up.
     */
    private val ghaService by lazy {
        serviceOf(AbsGoogleHomeDeviceService::class)
    }

    /**
     * Uses !!, so the first access, made inside fusion, throws if the data service is not
     * registered.
     */
    private val dataApi by lazy {
        serviceOf(AbsDeviceDataService::class)!!.getDataApi()
    }

    /**
     * Copy-on-write lets the collectors, the listener callback and fusion iterate while another
     * path replaces the contents; each iteration works on a snapshot.
     */
    internal val mGHADevList = CopyOnWriteArrayList<GHAHomeDevice>()

    init {
        ghaService?.let {
            val list = it.obtainGHAHomeClient().getAllDeviceLocalCache()
            mGHADevList.clear()
            if (list != null) {
                mGHADevList.addAll(list)
                L.i(TAG, " AllDeviceLocalCache list size: ${list.size}")
            } else {
                L.i(TAG, " AllDeviceLocalCache list is null")
            }
        }

        mainScope.launch(CoroutineName("$TAG-getAllDevice")) {
            ghaService?.run {
                obtainGHAHomeClient().getAllDeviceFlow().catch {
                    L.e(TAG, " cancelled: $it")
                }.collect { list ->
                    L.i(TAG, " getAllDeviceFlow list is null: ${list == null}，list size ${list?.size}")
                    // For a temporary user the emission is dropped and no refresh is requested, so
                    // the previous list contents remain.
                    if (serviceOf(AbsLoginPlugService::class)?.isTemporaryUser() == true) {
                        L.i(TAG, " getAllDeviceFlow isTemporaryUser no updateCache")
                    } else {
                        // A null emission is ignored, leaving the last known list in place instead
                        // of clearing it.
                        if (list != null) {
                            mGHADevList.clear()
                            list.toList()?.let {
                                mGHADevList.addAll(it)
                            }
                            cacheUpdater.updateCache()
                        }
                    }
                }
            }
        }

        mainScope.launch(CoroutineName("$TAG-PermissionsState")) {
            ghaService?.run {
                obtainGHAHomeClient().getPermissionsStateFlow().catch {
                    L.e(TAG, " cancelled: $it")
                }.collect { state ->
                    L.i(TAG, " getPermissionsStateFlow state is : $state")
                    // Only NOT_GRANTED empties the list; any other state leaves it unchanged.
                    if (state == GoogleHomePermissionsState.NOT_GRANTED){
                        mGHADevList.clear()
                        cacheUpdater.updateCache()
                    }
                }
            }
        }

        ghaService?.registerGHADeviceStateListener(object :GHADeviceStateListener{
            override fun onConnectStateChange(devId: String, isConnected: Boolean) {
                mGHADevList.firstOrNull {
                    it.getDevId() == devId
                }.also {
                    L.i(TAG, " onConnectStateChange $isConnected , ${it?.getName()}")
                    // When no device matches devId, it is null and null != isConnected is true, so
                    // updateCache still runs although nothing was changed.
                    if(it?.isConnected() != isConnected){
                        mGHADevList.firstOrNull {
                            it.getDevId() == devId
                        }?.apply {
                            setConnected(isConnected)
                        }
                        L.i(TAG, " onConnectStateChange updateCache ")
                        cacheUpdater.updateCache()
                    }
                }
            }

            override fun onDeviceTraitInfoChange(devId: String, dpCode: String, dpVal: String) {

            }

        })
    }

    override fun name(): String = TAG

    override fun fusion(data: HomeItemUIBean) = Unit

    /**
     * Reuses the bean already keyed by the device id, or creates one with that id. It then
     * overwrites the display fields from the device and stores the bean back under the same id.
     * Devices with a null id are skipped.
     */
    override fun fusion(list: Map<String, HomeItemUIBean>) {
        if (serviceOf(AbsLoginPlugService::class)?.isTemporaryUser() == true) {
            return
        }
        synchronized(mGHADevList) {
            for (devBean in mGHADevList) {
                devBean.getDevId()?.let {
                    val uiBean = list[devBean.getDevId()]?:
                                 HomeItemUIBean().apply { id = devBean.getDevId() }
                    uiBean.apply {
                        this.isGHADev = true
                        this.title = devBean.getName()
                        this.isOnline = devBean.isConnected()
                        this.bleOnlineStatus = BleOnlineStatus.INVISIBLE
                        // For example, a device type equal to the switch category gets
                        // icon_gha_switch. Any type that is not switch or outlet, including
                        // unknown ones, falls back to the light icon.
                        this.iconUrl = when(devBean.getDeviceType()){
                            GHADeviceType.SWITCH.getCategory() ->
                                getIdentifierDrawableUrl(MicroContext.getApplication(),"icon_gha_switch")
                            GHADeviceType.OUTLET.getCategory()->
                                getIdentifierDrawableUrl(MicroContext.getApplication(),"icon_gha_outlet")
                            else ->
                                getIdentifierDrawableUrl(MicroContext.getApplication(),"icon_gha_light")
                        }
                    }
                    L.i(TAG, "  fusion uiBean : $uiBean")
                    dataApi.getDataContainer().getMap()[devBean.getDevId()] = uiBean
                }
            }
        }
    }

    /**
     * Builds an android.resource URI from the numeric resource id. A missing name gives id 0, and
     * an exception is also mapped to 0, so the result ends in "/0".
     */
    private fun getIdentifierDrawableUrl(context: Context, name: String): String {
        val id = try {
            context.resources.getIdentifier(name, "drawable", context.packageName)
        } catch (_: Exception) {
            0
        }
        return "android.resource://${context.packageName}/$id"
    }

    override fun triggerTiming(): Int = 16

    override fun run() {}

    override fun destroy() {}

    companion object {
        const val TAG = "GHADeviceListRepository"
    }
}
