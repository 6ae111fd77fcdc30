/*
 * Builds and drives the motion-, sound- and alarm-timer settings list for one camera by assembling
 * a fresh list of camera functions, each gated by whether the device reports support for
 * particular data point codes. getListShowData rebuilds the function list and keeps only the
 * display items of supported functions. Device and PTZ data point updates, async cloud responses
 * and bird-identity results all end by posting MSG_UPDATE_LIST to the handler rather than editing
 * the list directly. The package-detection function is one lazily created instance reused across
 * rebuilds, so state written by network callbacks survives each rebuild, while the cloud-timer and
 * bird-identity flags are only read when the list is next built.
 */
package com.calverex.smart.ipc.panelmore.model

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSONObject
import com.calverex.smart.android.camera.sdk.callback.IThingIPCPTZListener
import com.calverex.smart.android.common.utils.SafeHandler
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.camera.base.business.PanelBusiness
import com.calverex.smart.camera.base.func.ICameraFunc
import com.calverex.smart.camera.uiview.adapter.item.IDisplayableItem
import com.calverex.smart.camera.utils.L
import com.calverex.smart.ipc.camera.ui.R
import com.calverex.smart.ipc.panel.api.bean.IPCServiceConfigBean
import com.calverex.smart.ipc.panel.api.bean.ProductAbilityVO
import com.calverex.smart.ipc.panel.api.recognition.AbsCameraBirdIdentityService
import com.calverex.smart.ipc.panelmore.business.PanelMoreBusiness
import com.calverex.smart.ipc.panelmore.func.FuncAlarmInterVal
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundCheck
import com.calverex.smart.ipc.panelmore.func.FuncBaseSoundSensitivity
import com.calverex.smart.ipc.panelmore.func.FuncCommonEnumItem
import com.calverex.smart.ipc.panelmore.func.FuncCrySoundSwitch
import com.calverex.smart.ipc.panelmore.func.FuncDesignatedScreenswitch
import com.calverex.smart.ipc.panelmore.func.FuncDynamicTitle
import com.calverex.smart.ipc.panelmore.func.FuncFaceDetection
import com.calverex.smart.ipc.panelmore.func.FuncHumanFliter
import com.calverex.smart.ipc.panelmore.func.FuncLocalOpenTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorAlarmInterval
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorOpenTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorRecordingTime
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorSensitivity
import com.calverex.smart.ipc.panelmore.func.FuncMotionMonitorSwitch
import com.calverex.smart.ipc.panelmore.func.FuncMotionTracking
import com.calverex.smart.ipc.panelmore.func.FuncOutOffBounds
import com.calverex.smart.ipc.panelmore.func.FuncPackageDetection
import com.calverex.smart.ipc.panelmore.func.FuncPetFliter
import com.calverex.smart.ipc.panelmore.func.FuncSirenLinkage
import com.calverex.smart.ipc.panelmore.func.FuncTriggerSirenSwitch
import com.calverex.smart.ipc.panelmore.func.FuncVehicleDetection

/**
 * Registers itself as a PTZ listener in the constructor and unregisters in onDestroy, so PTZ data
 * point changes reach onPTZDeviceDpUpdate only between those two calls.
 */
class MotionMonitorModel : BasePanelMoreModel, IMotionMonitorModel, IThingIPCPTZListener {

    private val TAG = "MotionMonitorModel"
    /**
     * Rebuilt from scratch by initList on every getListShowData call; lookups in getFuncById,
     * onOperate and refreshUI search it in insertion order.
     */
    private val mFuncList: MutableList<ICameraFunc> = ArrayList()
    /**
     * Same instance is returned by getListShowData each time and cleared and refilled on the next
     * call, so a caller holding it sees it change.
     */
    private val mData: MutableList<IDisplayableItem<*>> = ArrayList()
    private val panelMoreBusiness by lazy { PanelMoreBusiness() }
    /**
     * Starts false until the cloud timer request answers; both failure and a missing result later
     * turn it true.
     */
    private var isShowCloudTimer = false
    private val panelBusiness by lazy { PanelBusiness() }
    /**
     * Lazy and held in a field so the support and open flags set by the package-detection
     * callbacks stay on the object that every rebuilt list adds.
     */
    private val funcPackageDetection by lazy {
        FuncPackageDetection(
            MSG_CLICK_PACKAGE_DETECTION,
            mMQTTCamera
        )
    }

    private val absCameraBirdIdentityService = MicroServiceManager.getInstance().findServiceByInterface<AbsCameraBirdIdentityService>(
            AbsCameraBirdIdentityService::class.java.name
        )
    /**
     * Copied into the motion switch function only when the list is built, so a later change takes
     * effect on the next rebuild.
     */
    private var hasBirdIdentityCapacity = false

    constructor(ctx: Context?, handler: SafeHandler?, devId: String?) : super(
        ctx,
        devId,
        handler
    ) {
        // The service found here may be null, as in initBirdIdentity.
        absCameraBirdIdentityService?.initPresenter(devId, null)
        // Must stay paired with removePTZListener in onDestroy.
        mMQTTCamera.ptzManager.addPTZListener(this)
        // Both requests run asynchronously; their callbacks call refreshUI, which does nothing
        // until the function list has been built at least once.
        requestCloudTimerBusiness()
        requestPackageDetectionBusiness()
    }

    private fun initAllFuncList() {
        // Returns before adding anything, which leaves the list and the displayed items empty.
        if (null == mMQTTCamera) return
        // 移动侦测
        val isNewUISupport = (mMQTTCamera.querySupportByDPCode(
            "motion_switch"
        ) || mMQTTCamera.querySupportByDPCode(
            "motion_sensitivity"
        ) || mMQTTCamera.querySupportByDPCode(
            "motion_area_switch"
        ) || mMQTTCamera.ptzManager.querySupportByDPCode(
            "motion_tracking"
        ) || mMQTTCamera.querySupportByDPCode(
            "humanoid_filter"
        ) || mMQTTCamera.querySupportByDPCode("pet_detection") || mMQTTCamera.querySupportByDPCode(
            "ipc_object_outline"
        ) || mMQTTCamera.querySupportByDPCode(
            "ipc_local_link"
        ) || mMQTTCamera.querySupportByDPCode(
            "ipc_face_detection"
        ))

        // These three vars are reassigned for each section title below; each FuncDynamicTitle
        // receives the values current at its construction.
        var titleName = "camerasetting_header_alarm_type_motion_detected"
        var strResId = R.string.ipc_alarm_type_motion_detected_txt
        // The motion title shows when any one of the nine codes above is supported, including
        // motion_tracking, which is queried on the PTZ manager rather than on the camera.
        var isSupport = isNewUISupport
        mFuncList.add(FuncDynamicTitle(titleName, strResId, isSupport))

        val funcMotionMonitor =
            FuncMotionMonitorSwitch(MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE, mMQTTCamera)
        // Set before the function is added so it is in place when its display items are produced
        // in initList.
        funcMotionMonitor.hasBirdIdentityCapacity = hasBirdIdentityCapacity
        mFuncList.add(funcMotionMonitor)

        // 录制时长
        mFuncList.add(FuncMotionMonitorRecordingTime(mMQTTCamera))

        // 报警间隔
        mFuncList.add(FuncMotionMonitorAlarmInterval(mMQTTCamera))

        // 移动侦测灵敏度
        mFuncList.add(FuncMotionMonitorSensitivity(mMQTTCamera))

        // 指定屏幕设置
        mFuncList.add(FuncDesignatedScreenswitch(mMQTTCamera))

        //人形过滤
        mFuncList.add(
            FuncHumanFliter(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )

        //人脸检测
        mFuncList.add(
            FuncFaceDetection(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )

        //移动追踪
        mFuncList.add(
            FuncMotionTracking(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )

        //宠物过滤
        mFuncList.add(
            FuncPetFliter(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )

        //车辆检测功能
        mFuncList.add(
            FuncVehicleDetection(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )

        //包裹检测
        mFuncList.add(funcPackageDetection)

        //智能画框
        mFuncList.add(
            FuncCommonEnumItem(
                MSG_CLICK_SMART_FRAME,
                mMQTTCamera,
                R.string.ipc_settings_object_outline,
                "ipc_object_outline",
                null,
                "camerasetting_smart_frame"
            )
        )

        //联动设备
        mFuncList.add(FuncSirenLinkage(mMQTTCamera))

        //画面越界
        mFuncList.add(FuncOutOffBounds(mMQTTCamera))

        // 声音侦测名称
        isSupport = (mMQTTCamera.querySupportByDPCode("decibel_switch") ||
                mMQTTCamera.querySupportByDPCode("decibel_sensitivity") ||
                mMQTTCamera.querySupportByDPCode("cry_detection_switch"))

        // The sound section title shows if any of the three sound-related codes is supported,
        // regardless of which sound functions below are supported.
        titleName = "camerasetting_header_sound_detected_switch_settings"
        strResId = R.string.ipc_sound_detected_switch_settings
        mFuncList.add(FuncDynamicTitle(titleName, strResId, isSupport))

        // 声音侦测开关
        mFuncList.add(
            FuncBaseSoundCheck(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )

        // 声音侦测灵敏度
        mFuncList.add(FuncBaseSoundSensitivity(1218, mMQTTCamera))

        // 哭声侦测开关
        mFuncList.add(
            FuncCrySoundSwitch(
                MSG_OPERATE_SUCC_UPDATE, MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )

        // Built before its title so the title's support flag can be derived from these four
        // functions.
        val timerList = arrayListOf(
            FuncMotionMonitorOpenTime(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera,
                MSG_GOTO_TIME_PIECE_CONFIG,
                isShowCloudTimer
            ),
            FuncLocalOpenTime(MSG_GOTO_LOCAL_OPEN_TIME, mMQTTCamera),
            FuncAlarmInterVal(MSG_GOTO_ALARM_INTERVAL, mMQTTCamera),
            FuncTriggerSirenSwitch(
                MSG_OPERATE_SUCC_UPDATE,
                MSG_OPERATE_FAIL_UPDATE,
                mMQTTCamera
            )
        )
        //报警定时设置
        titleName = "camerasetting_header_alarm_timer_settings"
        strResId = R.string.ipc_alarm_timer_settings_txt
        // True if at least one of the four timer functions is supported, so the section header
        // never appears above an empty group.
        isSupport = timerList.any { it.isSupport() }

        mFuncList.add(FuncDynamicTitle(titleName, strResId, isSupport))
        // Added after the title to keep the header directly above its items.
        mFuncList.addAll(timerList)


    }

    private fun initList() {
        // Clearing first prevents duplicates, since initAllFuncList appends new instances on every
        // call.
        mFuncList.clear()

        // 初始化所有刷新
        initAllFuncList()
        mData.clear()
        mFuncList.forEach {
            // Unsupported functions contribute no rows but remain in mFuncList, so getFuncById and
            // onOperate can still match them.
            if (it.isSupport) {
                mData.addAll(it.getDisplayableItemClassType(mContext))
            }
        }
    }

    override fun getFuncById(id: String): ICameraFunc? {
        // A function also matches when its id is a prefix of the requested id, so the first such
        // function in list order wins, for example a request id that extends a shorter function id
        // is routed to that function.
        return mFuncList.firstOrNull { it.id == id || id.startsWith(it.id) }
    }

    override fun getListShowData(): List<IDisplayableItem<*>> {
        // Each call discards and recreates the function instances, apart from the shared
        // package-detection one.
        initList()
        return mData
    }

    override fun getScreenNapShot(): Boolean {
        // 移动侦测是否原来设置的有截图
        return if (isSupportDetectionPolygonArea()) {
            // With polygon areas supported, the result is true only when multi_motion_area holds a
            // non-empty string.
            return !TextUtils.isEmpty(
                mMQTTCamera.queryValueByDPCode(
                    "multi_motion_area", String::class.java
                )
            )
        } else {
            (!(mMQTTCamera.querySupportByDPCode("motion_area")
                    && TextUtils.isEmpty(
                mMQTTCamera.queryValueByDPCode(
                    "motion_area",
                    String::class.java
                )
            ))
                    )
        }
    }

    private fun refreshUI() {
        // Finds the timer function from the latest build; none exists before the first
        // getListShowData call, and then no update is posted.
        val func = mFuncList.firstOrNull {
            return@firstOrNull it is FuncMotionMonitorOpenTime
        }
        func?.let {
            (it as FuncMotionMonitorOpenTime).isSupport = isShowCloudTimer
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
        }
    }


    /**
     * Comparing with true makes a null or missing value read as closed.
     */
    override fun isMotionMonitorOpen() = mMQTTCamera.queryValueByDPCode(
        "motion_switch", Boolean::class.javaPrimitiveType
    ) == true


    override fun isMotionScreenOpen() = mMQTTCamera.queryValueByDPCode(
        "motion_area_switch",
        Boolean::class.javaPrimitiveType
    ) == true


    override fun isSoundOpen() = mMQTTCamera.queryValueByDPCode(
        "decibel_switch", Boolean::class.javaPrimitiveType
    ) == true


    override fun onDestroy() {
        // Runs the base teardown first, then drops the PTZ listener and ends both business helpers
        // so their pending callbacks stop.
        super.onDestroy()
        mMQTTCamera.ptzManager.removePTZListener(this)
        panelMoreBusiness.onDestroy()
        panelBusiness.onDestroy()

    }

    override fun onDeviceDpUpdate(dpCode: String?) {
        // Only these codes trigger a refresh; any other code, or null, is ignored.
        if (TextUtils.equals(
                dpCode,
                "motion_area_switch"
            ) || TextUtils.equals(dpCode, "ipc_face_detection")
            || TextUtils.equals(dpCode, "motion_switch")
            || TextUtils.equals(dpCode, "motion_sensitivity")
            || TextUtils.equals(dpCode, "humanoid_filter")
            || TextUtils.equals(dpCode, "pet_detection")
            || TextUtils.equals(dpCode, "ipc_object_outline")
            || TextUtils.equals(dpCode, "ipc_alarm_ind")
            || TextUtils.equals(dpCode, "decibel_switch")
            || TextUtils.equals(dpCode, "decibel_sensitivity")
            || TextUtils.equals(dpCode, "cry_detection_switch")
            || TextUtils.equals(dpCode, "motion_interval")
            || TextUtils.equals(dpCode, "motion_timer_switch")
            || TextUtils.equals(dpCode, "ipc_auto_siren")
            || TextUtils.equals(dpCode, "ipc_alarm_vehicle")
            || TextUtils.equals(dpCode, "onvif_auth_method")
        ) {
            // The refresh is posted to the handler rather than done here, so the list is rebuilt
            // on the handler's thread.
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
        }
    }

    override fun onOperate(
        id: String,
        type: ICameraFunc.OPERATE_TYPE,
        status: Boolean
    ) {
        // Uses the same exact-or-prefix match as getFuncById; when nothing matches, the operation
        // is silently dropped.
        val funcByType = mFuncList.firstOrNull {
            return@firstOrNull it.id == id || id.startsWith(it.id)
        }
        funcByType?.onOperate(id, type, status, mHandler)
    }

    override fun onPTZDeviceDpUpdate(dpCode: String?) {
        // motion_tracking is the only code reported through the PTZ listener that triggers a
        // refresh here, matching where its support is queried in initAllFuncList.
        if (TextUtils.equals(dpCode, "motion_tracking")) {
            mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
        }
    }

    // 查询是否支持包裹检测
    private fun requestPackageDetectionBusiness() {
        panelBusiness.getIPCSettingAbility(getDevId(), object : Business.ResultListener<ProductAbilityVO> {
            override fun onSuccess(p0: BusinessResponse?, p1: ProductAbilityVO?, p2: String?) {
                // Both substrings must appear in extConfig; with a null response or missing
                // extConfig the feature is treated as absent.
                val hasPackageDetection =
                    (p1 != null && p1.extConfig != null && p1.extConfig
                        .contains("IPC Settings") && p1.extConfig
                        .contains("parcel_cloud_ai"))
                if (hasPackageDetection) {
                    panelBusiness.getPackageDetectionServiceConfig(getDevId(), object :
                        Business.ResultListener<IPCServiceConfigBean> {
                        override fun onSuccess(
                            response: BusinessResponse?,
                            ipcServiceConfigBean: IPCServiceConfigBean?,
                            msg: String?
                        ) {
                            // A null config leaves the function's flags unchanged and skips the
                            // refresh.
                            if (ipcServiceConfigBean == null) {
                                return
                            }
                            funcPackageDetection.isSuuport = ipcServiceConfigBean.isHadService
                            // If several items carry the ai_package code, the last one decides; a
                            // configState of 1 means open and any other value means closed.
                            ipcServiceConfigBean.configItemList?.forEach {
                                if (TextUtils.equals(
                                        it.configCode,
                                        "ai_package"
                                    )
                                ) {
                                    funcPackageDetection.isOpen = (it.configState == 1)
                                }
                            }
                            refreshUI()
                        }

                        override fun onFailure(
                            response: BusinessResponse?,
                            ipcServiceConfigBean: IPCServiceConfigBean?,
                            msg: String?
                        ) {
                            // Failures only log, leaving support and open state as they were.
                            L.d(TAG, "getPackageDetectionServiceConfig errorcode -1301")
                        }
                    })
                } else {
                    // Ability present but without the parcel marker marks the function unsupported
                    // and refreshes.
                    funcPackageDetection.isSuuport = false
                    refreshUI()
                }

            }

            override fun onFailure(p0: BusinessResponse?, p1: ProductAbilityVO?, p2: String?) {
                // On failure support is left unchanged and no refresh is posted.
                L.d(TAG, "getIPCSettingAbility errorcode -1301")
            }
        })
    }

    private fun requestCloudTimerBusiness() {
        panelMoreBusiness.getCloudTimerStatus(getDevId(), object : Business.ResultListener<JSONObject> {
            override fun onFailure(
                response: BusinessResponse?,
                jsonObject: JSONObject?,
                msg: String?
            ) {
                // A failed request still shows the cloud timer, defaulting to visible.
                isShowCloudTimer = true
                refreshUI()
            }

            override fun onSuccess(
                response: BusinessResponse?,
                jsonObject: JSONObject?,
                msg: String?
            ) {
                // Success with a null body or a missing businessResult key also yields true, so
                // only an explicit false hides the timer.
                isShowCloudTimer = jsonObject?.getBoolean("businessResult") ?: true
                refreshUI()
            }

        })
    }

    override fun getDevId(): String {
        // Falls back to an empty string when no device bean is set, so the requests above still
        // run with that id.
        return mDeviceBean?.devId ?: ""
    }

    override fun initBirdIdentity() {
        absCameraBirdIdentityService?.getPresenter()?.getBirdIdentityCapacity(getDevId(), object :
            Business.ResultListener<Boolean> {
            override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                L.e(
                    TAG,
                    "getBirdIdentityCapacity error ${p0?.errorCode}"
                )
                // Unlike success, failure posts no list update, so the cleared flag shows only on
                // the next rebuild.
                hasBirdIdentityCapacity = false
            }

            override fun onSuccess(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                // A null payload counts as no capacity; the posted update lets the next rebuild
                // copy the new value into the motion switch function.
                hasBirdIdentityCapacity = p1 ?: false
                mHandler.sendEmptyMessage(MSG_UPDATE_LIST)
            }

        })
    }

    /**
     * Either code is enough; getScreenNapShot uses this to choose between multi_motion_area and
     * motion_area.
     */
    override fun isSupportDetectionPolygonArea(): Boolean =  mMQTTCamera.querySupportByDPCode("ipc_polygon_switch") ||
            mMQTTCamera.querySupportByDPCode("ipc_detection_area")

    override fun isSupportMotionLinked(): Boolean {
       // Returns true exactly when ipc_alarm_ind is not supported by the device.
       return  !mMQTTCamera.querySupportByDPCode("ipc_alarm_ind")
    }

    override fun isSupportMotionMonitor(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_switch")
    }

    override fun isSupportMotionScreen(): Boolean {
        return mMQTTCamera.querySupportByDPCode("motion_area_switch")
    }

    override fun isSupportSoundCheck(): Boolean {
        return mMQTTCamera.querySupportByDPCode("decibel_switch")
    }


    override fun switchPackageDetection(isOpen: Boolean) {
        // The open flag is not changed before the call; it is set in the callbacks, and the list
        // refreshes after either result.
        panelBusiness.updatePackageDetectionServiceConfig(getDevId(), isOpen,
            object : Business.ResultListener<Boolean> {
                override fun onFailure(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                    L.d(TAG, "switchPackageDetection errorcode-1301")
                    // On failure the flag is set to the opposite of the request, for example a
                    // failed request to open leaves it closed.
                    funcPackageDetection.isOpen = !isOpen
                    refreshUI()
                }

                override fun onSuccess(p0: BusinessResponse?, p1: Boolean?, p2: String?) {
                    funcPackageDetection.isOpen = isOpen
                    refreshUI()
                }
            })
    }

    /**
     * Message codes the functions and this model post to mHandler; each value is distinct so the
     * handler can tell them apart.
     */
    companion object {
        /**
         * MSG_OPERATE_SUCC_UPDATE and MSG_OPERATE_FAIL_UPDATE, not these two, are the ones passed
         * to the functions built here.
         */
        const val MSG_OPERATE_SUCC = 1679
        const val MSG_OPERATE_FAIL = 1680
        const val MSG_UPDATE_LIST = 1678
        const val MSG_MOTION_SCREEN_SETTING_SUCC = 1677

        const val MSG_GOTO_TIME_PIECE_CONFIG = 1681
        const val MSG_GOTO_SENSITIVITY = 1682
        const val MSG_DESIGNATED_SCREEN_SETTING = 1683
        const val MSG_GOTO_LOCAL_OPEN_TIME = 1684
        const val MSG_GOTO_ALARM_INTERVAL = 1685
        const val MSG_OPERATE_OBJECT_OUTLINE_SUCCESS = 1686
        const val MSG_RECORDING_TIME_CLICK = 1687
        const val MSG_ALARM_INTERVAL = 1688
        const val MSG_OUT_OFF_BOUNDS_CLICK = 1689
        const val MSG_OPERATE_SUCC_UPDATE = 1690
        const val MSG_OPERATE_FAIL_UPDATE = 1691
        const val MSG_CLICK_SMART_FRAME = 1692
        const val MSG_CLICK_PACKAGE_DETECTION = 1693
    }
}
