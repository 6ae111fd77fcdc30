/*
 * Keeps the selected home and caches of its homes, devices and groups, wrapping the remote data
 * source's callback and suspend calls as lambda callbacks or Flows. The callback path of
 * queryDeviceList picks a home id: first from memory, then from per-country storage, then the
 * first remote home, creating one if the list is empty. It then loads that home's detail, fills
 * the caches and returns them. Loading a detail also switches the current family, saves the id and
 * refreshes device listeners. changeHome and destroyData reset this shared state, so the next
 * queryDeviceList loads whichever home is then chosen.
 */
package com.braderix.yrxtuya.repository

import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.Logger
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.bizbundle.family.api.AbsBizBundleFamilyService
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.homepage.trigger.HomepageTriggerService
import com.calverex.smart.homepage.trigger.api.AbsHomepageTriggerService
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.braderix.YRCXSDK
import com.mivizo.base.utils.YRActivityManager
import com.braderix.yrxtuya.hepler.TyDevListenerManager
import com.braderix.yrxtuya.hepler.TyHomeManager
import com.braderix.yrxtuya.hepler.YRDataMMKVHelper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

object TuyaRepository : Logger {
    private val TAG = TuyaRepository::class.java.simpleName
    private val remoteDataSource = TuyaRemoteDataSource()
    var selectedHomeName = "Default"
        private set
    /**
     * Zero means no home is selected; every branch below tests against 0L.
     */
    var selectedHomeId = 0L
        private set
    var selectedHomeBean: HomeBean? = null
        private set
    private val homeListCache = mutableListOf<HomeBean>()
    private val deviceListCache = mutableListOf<DeviceBean>()
    private val groupListCache = mutableListOf<GroupBean>()
    const val defaultHomeId = 0L

    fun getDeviceBean(deviceId: String): DeviceBean? {
        return remoteDataSource.getDeviceBean(deviceId)
    }

    /**
     * Reads the home account saved for the current country code and returns 0 when none is stored,
     * so callers fall back to the remote home list.
     */
    fun getHomeIdFromCache(): Long {
        val homeAccount = YRDataMMKVHelper.getHomeAccount(YRCXSDK.instance.getCountryCode())
        return homeAccount?.homeId ?: 0
    }

    /**
     * needEnd limits retries: a call with false may retry once with true after the server rejects
     * the home id, and a second rejection goes to errorCallback instead of looping.
     */
    fun queryDeviceList(needEnd: Boolean, errorCallback: (String, String) -> Unit, scCallback: (List<DeviceBean>, List<GroupBean>) -> Unit) {
        if (selectedHomeId == 0L) {
            selectedHomeId = getHomeIdFromCache()
        }
        if (selectedHomeId != 0L) {
            getHomeDetailForQueryDeviceList(needEnd, selectedHomeId, errorCallback, scCallback)
        } else {
            // With no id in memory or storage, the home list decides. An empty list creates a home
            // named "Home", and otherwise the first home is used.
            queryHomeList(errorCallback) { list ->
                if (list.isEmpty()) {
                    createHome(errorCallback) { bean ->
                        homeListCache.clear()
                        homeListCache.add(bean)
                        getHomeDetailForQueryDeviceList(needEnd, bean.homeId, errorCallback, scCallback)
                    }
                } else {
                    homeListCache.clear()
                    homeListCache.addAll(list)
                    getHomeDetailForQueryDeviceList(needEnd, list.first().homeId, errorCallback, scCallback)
                }
            }
        }
    }

    /**
     * The list is passed on without caching; errors are logged and forwarded with the same code
     * and message.
     */
    fun queryHomeList(errorCallback: (String, String) -> Unit, scCallback: (List<HomeBean>) -> Unit) {
        remoteDataSource.queryHomeList(object : IThingGetHomeListCallback {
            override fun onSuccess(bean: List<HomeBean>) {
                scCallback.invoke(bean)
            }

            override fun onError(errorCode: String, error: String) {
                XLogHelper.e(TAG, "-->> queryHomeList errorCode:$errorCode error:$error")
                errorCallback.invoke(errorCode, error)
            }
        })
    }

    fun sendDeviceCommand(deviceId: String, dps: String, callback: IResultCallback) {
        remoteDataSource.sendDeviceCommand(deviceId, dps, callback)
    }

    private fun createHome(errorCallback: (String, String) -> Unit, scCallback: (HomeBean) -> Unit) {
        remoteDataSource.createHome("Home", callback = object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                scCallback.invoke(bean)
            }

            override fun onError(errorCode: String, errorMsg: String) {
                errorCallback.invoke(errorCode, errorMsg)
            }
        })
    }

    /**
     * Completes synchronously and always reports true; errorParamCallback is never called. The
     * saved id makes getHomeIdFromCache return it later. The home detail is not loaded here, but
     * on the next queryDeviceList, which finds selectedHomeId nonzero.
     */
    fun changeHome(homeId: Long, errorParamCallback: (String) -> Unit, scCallback: (Boolean) -> Unit) {
        selectedHomeId = homeId
        selectedHomeName = "Default"
        selectedHomeBean = null
        YRDataMMKVHelper.updateHomeAccount(YRCXSDK.instance.getCountryCode(), homeId)
        TyDevListenerManager.clear()
        deviceListCache.clear()
        groupListCache.clear()
        scCallback.invoke(true)
    }

    /**
     * A detail whose homeId is 0 marks an invalid home. It is handed to scCallback untouched,
     * leaving state as it was, so the caller chooses between retrying and failing.
     */
    private fun getHomeDetail(homeId: Long, errorCallback: (String, String) -> Unit, scCallback: (HomeBean) -> Unit) {
        remoteDataSource.getHomeDetail(homeId, object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) {
                if (bean.homeId == 0L) {
                    scCallback.invoke(bean)
                } else {
                    selectedHomeId = homeId
                    selectedHomeName = bean.name
                    selectedHomeBean = bean
                    val service
                            = MicroServiceManager.getInstance().findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
                    // Keeps the family service's current home in step with selectedHomeId and
                    // selectedHomeName.
                    service.shiftCurrentFamily(selectedHomeId, selectedHomeName)
                    YRDataMMKVHelper.updateHomeAccount(YRCXSDK.instance.getCountryCode(), homeId)
                    // deviceListCache is filled from this detail before listeners are refreshed,
                    // so they track the devices of the home just loaded.
                    deviceListCache.clear()
                    deviceListCache.addAll(bean.deviceList)
                    deviceListCache.addAll(bean.sharedDeviceList)
                    TyDevListenerManager.refreshDeviceListenerList(deviceListCache)
                    TyHomeManager.registerThingHomeChangeListener(false)
                    // scCallback runs before the home page trigger, so
                    // getHomeDetailForQueryDeviceList has filled the group cache before
                    // devicesReady is sent.
                    scCallback.invoke(bean)
                    // the home page's devices of the current home are loaded: the home page tells its listeners
                    (MicroServiceManager.getInstance().findServiceByInterface<AbsHomepageTriggerService>(AbsHomepageTriggerService::class.java.name)
                            as? HomepageTriggerService)?.devicesReady(YRActivityManager.getCurrentActivity())
                }
            }

            override fun onError(errorCode: String, errorMsg: String) {
                XLogHelper.e(TAG, "-->> getHomeDetail errorCode:$errorCode errorMsg:$errorMsg")
                errorCallback.invoke(errorCode, errorMsg)
            }
        })
    }

    /**
     * After this, queryDeviceList starts again from the stored account, because selectedHomeId is
     * 0.
     */
    fun destroyData() {
        selectedHomeId = 0L
        selectedHomeName = "Default"
        selectedHomeBean = null
        homeListCache.clear()
        TyHomeManager.unRegisterThingHomeChangeListener(true)
        TyDevListenerManager.clear()
        deviceListCache.clear()
        groupListCache.clear()
    }

    /**
     * Example: stored id 42 comes back as homeId 0, so the stored account is deleted and
     * queryDeviceList(true) fetches the remote list. Failing again then reports "error" instead of
     * recursing.
     */
    private fun getHomeDetailForQueryDeviceList(
        needEnd: Boolean,
        homeId: Long,
        errorCallback: (String, String) -> Unit,
        scCallback: (List<DeviceBean>, List<GroupBean>) -> Unit
    ) {
        getHomeDetail(homeId, errorCallback) {
            if (it.homeId == 0L) {
                // The cached home is no longer valid: forget it and retry once with a fresh home list
                XLogHelper.e(TAG, "-->> getHomeDetailForQueryDeviceList getHomeDetail origin homeId:$homeId homeId:${it.homeId}")
                YRDataMMKVHelper.deleteHistoryAccount(YRCXSDK.instance.getCountryCode())
                selectedHomeId = 0L
                if (!needEnd) {
                    queryDeviceList(true, errorCallback, scCallback)
                } else {
                    errorCallback.invoke("error", "-->> error origin homeId:$homeId homeId:${it.homeId}")
                }
            } else {
                // The device cache is rebuilt, with the same owned-then-shared order as in
                // getHomeDetail, and groups are added here. The callback receives the cache lists
                // themselves, so a later clear empties what the caller holds.
                deviceListCache.clear()
                deviceListCache.addAll(it.deviceList)
                deviceListCache.addAll(it.sharedDeviceList)
                groupListCache.clear()
                groupListCache.addAll(it.groupList)
                groupListCache.addAll(it.sharedGroupList)
                scCallback.invoke(deviceListCache, groupListCache)
            }
        }
    }

    /**
     * Picks the first remote home before emitting. On an empty list, first() throws
     * NoSuchElementException into the collector. Unlike the callback path, this saves no home id
     * and refreshes no listeners.
     */
    fun queryHomeList(): Flow<List<HomeBean>> = flow<List<HomeBean>> {
        val homeBeanList = remoteDataSource.queryHomeList()
        homeListCache.clear()
        homeListCache.addAll(homeBeanList)
        val homeId = homeBeanList.first().homeId
        val name = homeBeanList.first().name
        getHomeDetail(homeId, name)
        emit(homeBeanList)
    }

    /**
     * Sets the selection from the name passed in, not from the fetched detail, and then switches
     * the current family to match.
     */
    private suspend fun getHomeDetail(homeId: Long, name: String) {
        val homeBean = remoteDataSource.getHomeDetail(homeId)
        selectedHomeId = homeId
        selectedHomeName = name
        val service = MicroServiceManager.getInstance().findServiceByInterface<AbsBizBundleFamilyService>(AbsBizBundleFamilyService::class.java.name)
        service.shiftCurrentFamily(selectedHomeId, selectedHomeName)
    }

    /**
     * Uses the in-memory id only, not the stored account. It falls back to the first remote home,
     * leaves the caches unchanged, and emits owned devices but not shared ones.
     */
    fun queryDeviceList(): Flow<MutableList<DeviceBean>> = flow {
        if (selectedHomeId == 0L) {
            val homeBeanList = remoteDataSource.queryHomeList()
            selectedHomeId = homeBeanList.first().homeId
            selectedHomeName = homeBeanList.first().name
        }
        val homeBean = remoteDataSource.getHomeDetail(selectedHomeId)
        emit(homeBean.deviceList)
    }
}
