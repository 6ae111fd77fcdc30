/*
 * Keeps an IDeviceListChangeCallback fed with the current home's devices, placing each new
 * HomeBean into one reused HomeBeanWrapper. start registers an async family-detail observer, a
 * family-switch observer and a device status listener on the current home. stop removes all three
 * and clears the state, so start can run again. Local home data reaches the callback only when the
 * network is down, while remote data always does. On a family switch, the status listener moves
 * from the old home to the new one.
 */
package com.calverex.smart.bluet.family

import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.NetworkUtil
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.bluet.api.IDeviceListChangeCallback
import com.calverex.smart.bluet.api.IDeviceListManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.OnAsyncFamilyDetailObserver
import com.calverex.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailCloudObserver
import com.calverex.smart.commonbiz.api.family.OnFamilyDetailExObserver
import com.calverex.smart.home.sdk.api.IThingHome
import com.calverex.smart.home.sdk.api.IThingHomeStatusListener
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.sdk.ThingSdk

class FamilyDeviceListManager : IDeviceListManager {
    /**
     * Resolved on first use, so the family service must already be registered with
     * MicroServiceManager when any member that reads it runs.
     */
    private val service : AbsFamilyService by lazy {
        MicroServiceManager.getInstance().findServiceByInterface<AbsFamilyService>(AbsFamilyService::class.java.name)
    }

    /**
     * One wrapper serves every update; each change overwrites its homeBean, so a callback that
     * keeps the wrapper sees later homes as well.
     */
    private val dataSource: HomeBeanWrapper by lazy { HomeBeanWrapper(null, service) }
    internal var callback: IDeviceListChangeCallback? = null
    private var started = false

    /**
     * Does nothing while callback is null, which is the case before start and after stop.
     */
    internal fun homeDataChanged(homeBean: HomeBean) {
        callback?.run {
            dataSource.homeBean = homeBean
            onDeviceListChanged(dataSource)
        }
    }

    private val familyShiftObserver: OnFamilyChangeObserver by lazy {
        // Detaches the listener from the previous home before attaching it to the service's new
        // current home, so it listens to one home at a time.
        OnFamilyChangeObserver { familyId, familyName ->
            thingHome?.unRegisterHomeStatusListener(
                homeStatusListener)
            thingHome = service.thingHome
            thingHome?.registerHomeStatusListener(homeStatusListener)
        }
    }

    private var thingHome: IThingHome? = null

    private val homeStatusListener by lazy {
        object : IThingHomeStatusListener {
            override fun onDeviceAdded(devId: String?) {
                // Adds and removals push the service's whole current home, not anything built from
                // devId.
                homeDataChanged(service.currentHomeBean)
            }

            override fun onDeviceRemoved(devId: String?) {
                homeDataChanged(service.currentHomeBean)
            }

            override fun onGroupAdded(groupId: Long) {
            }

            override fun onGroupRemoved(groupId: Long) {
            }

            override fun onMeshAdded(meshId: String?) {
            }
        }
    }

    private val familyCacheObserver by lazy {
        object : OnFamilyDetailExObserver{
            override fun onGetCurrentFamilyDetail(homeBean: HomeBean) {
            }

            override fun onGetCurrentFamilyDetailFromLocal(homeBean: HomeBean) {
                if (!NetworkUtil.networkAvailable(ThingSdk.getApplication())) {
                    homeDataChanged(homeBean)
                }
            }
        }
    }

    private val asyncRemoteObserver : OnAsyncFamilyDetailObserver by lazy {
        // An isLocal of false or null counts as remote and is always forwarded; local data is
        // forwarded only when there is no network.
        OnAsyncFamilyDetailObserver { homeBean, isLocal ->
            if(isLocal == true){
                if (!NetworkUtil.networkAvailable(ThingSdk.getApplication())) {
                    homeDataChanged(homeBean)
                }
            }else{
                homeDataChanged(homeBean)
            }
        }
    }

    private val familyRemoteObserver : OnFamilyDetailCloudObserver = OnFamilyDetailCloudObserver { homeBean ->
        homeDataChanged(homeBean)
    }

    override fun start(callback: IDeviceListChangeCallback?) {
        // Prevents registering twice; a second start before stop keeps the first callback.
        if (started) {
            return
        }

        started = true
        // Read before the listener is registered, so the status listener attaches to the home that
        // is current at start.
        thingHome = service.thingHome
        this@FamilyDeviceListManager.callback = callback
        // Pushes cached home data right away, so the callback has a list before any observer
        // fires.
        if (service.currentHomeBean != null) {
            homeDataChanged(service.currentHomeBean)
            L.i("FamilyDeviceListManager", " home cache to notify")
        } else {
            L.i("FamilyDeviceListManager", "no home cache")
        }
        L.d("FamilyDeviceListManager", "start")

        service.registerAsyncFamilyDetailObserver(asyncRemoteObserver)

        //family shift
        service.registerFamilyShiftObserver(familyShiftObserver)

        //device online/offline
        thingHome?.registerHomeStatusListener(homeStatusListener)
    }

    /**
     * Resets started, so a later start registers everything again with a new callback.
     */
    override fun stop() {
        service.unregisterAsyncFamilyDetailObserver(asyncRemoteObserver)
        service.unRegisterFamilyShiftObserver(familyShiftObserver)
        thingHome?.unRegisterHomeStatusListener(homeStatusListener)
        thingHome = null
        callback = null
        started = false
    }
}
