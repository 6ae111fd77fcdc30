/*
 * Routes the device-activation flow between screens. Each method packs its arguments into an
 * Android Bundle under the string keys declared in this object. It then hands that Bundle to
 * UrlRouter with a route name: "activator-search-result", "activator_device_guide",
 * "assist_guide_page", "scan" or "config_device_home". No state is kept between calls, and the key
 * strings are the contract with the pages that read these extras. Many loading, failure and result
 * calls share the "activator-search-result" route and differ in the NAV_TYPE they set (1, 2 or 3)
 * and in which keys they fill. Convenience overloads delegate to fuller ones.
 */
package com.calverex.smart.activator.ui.kit.route

import android.content.Context
import android.os.Bundle
import com.calverex.sdk.matter.activator.SetupPayload
import com.calverex.smart.activator.core.kit.bean.ApnInfoActiveBean
import com.calverex.smart.activator.core.kit.bean.CategoryLevelThirdBean
import com.calverex.smart.activator.core.kit.bean.GuideListItemBean
import com.calverex.smart.activator.core.kit.bean.ThingActivatorScanDeviceBean
import com.calverex.smart.activator.core.kit.bean.ThingDeviceActiveLimitBean
import com.calverex.smart.activator.core.kit.bean.ThingPidGuideInfoBean
import com.calverex.smart.android.hardware.bean.HgwBean
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.sdk.bean.ConnectResult
import com.calverex.smart.sdk.bean.DeviceBean
import java.io.Serializable

/**
 *
 * 具体的照跳逻辑
 * 如果需要统一处理  那么 后续进行转发的时候，如果渠道相对较多，便于修改
 *
 */
object RouterOperator {

    /**
     * Bundle extra keys shared with the receiving pages. The string value, not the constant name,
     * is what the receiver looks up, so changing a value breaks that page. Some values do not echo
     * their names: IS_OPEN_RESULT_PAGE_MQTT is "is_open_mqtt" and SCAN_FROM is "matter_scan_from".
     */
    const val DISPLAY_DEVICE_LIST = "display_device_list"
    const val LIMIT_DEVICE_LIST = "limit_device_list"
    const val IS_SUB_DEVICE_SUPPORT_ROOM = "is_sub_devices_support_room"
    const val SUCCESS_INFO_BEAN = "success_info_bean"
    const val DEVICE_NAME = "device_name"
    const val IS_OPEN_RESULT_PAGE_SEARCH_BLE = "is_open_result_page_search_ble"
    const val IS_OPEN_RESULT_PAGE_MQTT = "is_open_mqtt"
    /**
     * Only the long goToSearchResult overload writes this key. openScanQrCode and the gateway
     * gotoLoadingPage store their scanFrom argument under SOURCE_FROM instead.
     */
    const val SCAN_FROM = "matter_scan_from"
    const val SOURCE_FROM = "extra_source_from"
    const val INSTALL_CODE = "config_install_code"
    const val SUB_DEV_MAC = "config_sub_dev_mac"
    const val PID = "config_pid"
    const val AP_SECURITY_CONFIG = "config_ap_security_config"
    const val THING_4G_APN_INFO = "device_apn_info_config"
    const val IS_AUTO_START_FIRST_DEVICE_ACTIVE = "is_auto_start_first"
    /**
     * Read as a Long. The callers here pass 60, 120, 180 or a caller-supplied value.
     */
    const val ACTIVE_TIMEOUT = "active_timeout"
    const val CONFIG_BLE_TEMPLATE_AUTO_CONFIG_ID = "ble_template_auto_config_id"
    const val CONFIRM_BTN_TEXT = "confirm_btn_text"
    const val DEVICE_FAMILY_CHANGE = "device_family_change"
    const val DEVICE_FAMILY_NAME = "device_family_name"
    const val DEVICE_ID = "device_id"
    const val FAILURE_CODE = "failure_code"
    const val FAILURE_MSG = "config_failure_msg"
    const val FIRST_TITLE_TAG = "first_title_tag"
    const val FLAG_IPC_ENTRANCE = "ipc_entrance"
    const val FLAG_REPLACE_PID_SCAN_ENTRANCE = "replace_pid_scan_entrance"
    const val GUIDE_INFO_BEAN = "guide_Info_bean"
    const val GUIDE_LIST = "guide_list"
    const val GWID = "config_gwid"
    const val GWINFO = "gw_info"
    /**
     * Camel-case value unlike its neighbours; the scan page must look up exactly this spelling.
     */
    const val IS_SHOW_KEYBOARD = "isShowKeyBoardItem"
    const val LEVEL_THIRD_DETAIL = "level_third_detail"
    const val LINK_MODE = "config_mode"
    const val MAC = "config_mac"
    const val MATTER_CONNECT_RESULT = "config_matter_connect_result"
    const val MATTER_DEVICE_TYPE = "matter_device_type"
    const val MATTER_QRCODE_BEAN = "config_matter_qrcode_bean"
    const val MATTER_THIRD_PARTY_SHARED = "config_matter_third_party_shared"
    const val MORE_PRODUCT_INFO_TAG = "more_product_info"
    /**
     * NAV_TYPE values written in this object are 1 for loading-style entries, 2 for several
     * result-list entries and 3 for both failure pages. A caller-chosen value is also possible
     * through the long goToSearchResult.
     */
    const val NAV_TYPE = "nav_type"
    const val NEXT_BTN_TEXT = "next_btn_text"
    const val PASS = "config_pass"
    const val PRE_BTN_TEXT = "pre_btn_text"
    const val REQUEST_CODE = "request_code"
    const val SCAN_DEVICE_LIST = "scan_device_list"
    const val SSID = "config_ssid"
    const val SUCCESS_DEVICEID_LIST = "device_id_list"
    const val TOKEN = "config_token"
    const val UUID = "config_uuid"


    /**
     * DeviceBean 类型 转换为 List Dev Id 列表
     */
    private fun getDeviceIdList(deviceList: List<DeviceBean>?): ArrayList<String> {
        // Builds a new list on every call, so a null input yields an empty list rather than null.
        // Repeated devIds are dropped, and the first occurrence fixes the order. For example,
        // devIds [a, b, a] become [a, b].
        val deviceIdList = ArrayList<String>()
        deviceList?.run {
            deviceList.forEach {
                // contains scans the list linearly, so the whole loop is quadratic in the number
                // of devices.
                if (!deviceIdList.contains(it.devId)) {
                    deviceIdList.add(it.devId)
                }
            }
        }
        return deviceIdList
    }

    /**
     * 根据类型，进入对应的设备配网指导页面

     */
    fun goToDeviceGuide(context: Context, linkmode: Int) {
        // Delegates to the six-argument goToDeviceGuide. Only LINK_MODE carries a value; GWID,
        // UUID and MAC are written as null strings.
        goToDeviceGuide(context, linkmode, null, null, null, null)
    }


    /**
     * 配网失败页面
     *
     */
    fun goToFailurePage(
        context: Context, linkMode: Int,
        errorCode: String?,
        isThirdPartyShared: Boolean = false
    ) {
        // Failure page on the shared result route. NAV_TYPE 3 marks it as a failure; errorCode may
        // be null and is stored as-is.
        val bundle = Bundle()
        bundle.putInt(LINK_MODE, linkMode)
        bundle.putInt(NAV_TYPE, 3)
        bundle.putString(FAILURE_CODE, errorCode)
        bundle.putBoolean(MATTER_THIRD_PARTY_SHARED, isThirdPartyShared)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * matter失败页面
     *
     */
    fun goToMatterFailurePage(
        context: Context,
        linkMode: Int,
        errorCode: String?,
        gwId: String?,
        sourceFrom: String?,
        isThirdPartyShared: Boolean = false
    ) {
        // Same failure entry as goToFailurePage, plus the gateway id and source tag that the
        // matter flow carries.
        val bundle = Bundle()
        bundle.putInt(LINK_MODE, linkMode)
        bundle.putInt(NAV_TYPE, 3)
        bundle.putString(GWID, gwId)
        bundle.putString(SOURCE_FROM, sourceFrom)
        bundle.putString(FAILURE_CODE, errorCode)
        bundle.putBoolean(MATTER_THIRD_PARTY_SHARED, isThirdPartyShared)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网成功页面
     */
    fun goToSearchResult(context: Context, deviceBean: DeviceBean, isNeedMoreProductInfo: Boolean= false) {
        val bundle = Bundle()
        // Wraps the single devId in a one-element list. No NAV_TYPE is written here, so the
        // receiver sees whatever default it uses for a missing int.
        bundle.putStringArrayList(SUCCESS_DEVICEID_LIST, arrayListOf(deviceBean.devId))
        bundle.putBoolean(MORE_PRODUCT_INFO_TAG,isNeedMoreProductInfo)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网成功页面
     */
    fun goToSearchResultByDevId(
        context: Context, deviceIdList: ArrayList<String>?,
        isSubDevicesSupportRoom: Boolean,
        sourceFrom: String? = null
    ) {
        val bundle = Bundle()
        // A null deviceIdList is stored as a null value under the key rather than omitted.
        bundle.putStringArrayList(SUCCESS_DEVICEID_LIST, deviceIdList)
        bundle.putInt(NAV_TYPE, 2)
        bundle.putBoolean(IS_SUB_DEVICE_SUPPORT_ROOM, isSubDevicesSupportRoom)
        bundle.putString(SOURCE_FROM, sourceFrom)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网过渡页  非BLE
     */
    fun gotoLoadingPage(context: Context, linkMode: Int, token: String?, gwInfo: HgwBean?= null) {
        // Loading page (NAV_TYPE 1). A null gwInfo is accepted by putParcelable and stored as
        // null.
        val bundle = Bundle()
        bundle.putInt(LINK_MODE, linkMode)
        bundle.putString(TOKEN, token)
        bundle.putParcelable(GWINFO, gwInfo)
        bundle.putInt(NAV_TYPE, 1)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 打开助手引导页
     */
    fun openAssistGuidePage(
        context: Context, firstTitle: String?, preBtnText: String?, nextBtnText: String?,
        confirmBtnText: String?, guideList: List<GuideListItemBean>,
        requestCode: Int = -1
    ) {
        val bundle = Bundle()
        bundle.putString(FIRST_TITLE_TAG, firstTitle)
        bundle.putString(PRE_BTN_TEXT, preBtnText)
        bundle.putString(NEXT_BTN_TEXT, nextBtnText)
        bundle.putString(CONFIRM_BTN_TEXT, confirmBtnText)
        // The cast fails with ClassCastException if the concrete List is not Serializable. An
        // ArrayList passes.
        bundle.putSerializable(GUIDE_LIST, guideList as Serializable)
        // The default of -1 is passed through unchanged for the guide page to interpret.
        bundle.putInt(REQUEST_CODE, requestCode)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "assist_guide_page", bundle))
    }


    /**
     * 打开homePage
     */
    fun openHomePage(context: Context) {
        // No extras are attached; the home page opens from the route name alone.
        UrlRouter.execute(UrlRouter.makeBuilder(context, "config_device_home"))
    }


    /**
     * 扫一扫
     */
    fun openScanQrCode(context: Context, scanFrom: String? = "", isShowKeyBoard: Boolean = true) {
        // Uses the builder's putExtras instead of the three-argument makeBuilder used elsewhere.
        // The scanFrom argument lands under SOURCE_FROM, not SCAN_FROM.
        UrlRouter.execute(
            UrlRouter.makeBuilder(
                context,
                "scan"
            ).putExtras(Bundle().apply {
                putString(SOURCE_FROM, scanFrom)
                putBoolean(IS_SHOW_KEYBOARD, isShowKeyBoard)
            })
        )
    }

    /**
     * 根据传入的数据，进入对应的设备配网指导页面
     */
    fun goToDeviceGuide(context: Context, thirdBean: CategoryLevelThirdBean, gwId: String? = "") {
        // Passes -1 as the link mode, so a guide opened from a category bean always carries
        // LINK_MODE -1. gwId defaults to an empty string rather than null.
        goToDeviceGuide(context, -1, thirdBean, gwId, null, null)
    }

    /**
     * 进入配网成功页面
     */
    fun goToSearchResult(
        context: Context,
        linkMode: Int = -1,
        ssid: String? = null,
        pwd: String? = null,
        token: String? = null,
        uuid: String? = null,
        mac: String? = null,
        gwId: String? = null,
        deviceName: String? = null,
        hgwBean: HgwBean? = null,
        timeout: Long = 120,
        successDeviceList: ArrayList<String>? = ArrayList<String>(),
        scanDeviceList: List<ThingActivatorScanDeviceBean>? = emptyList(),
        securityConfig: String? = null,
        apnInfoActiveBean: ApnInfoActiveBean? = null,
        selectedDevUniqueId: String? = null,
        matterQrCodeBean: SetupPayload? = null,
        connectResult: ConnectResult? = null,
        scanFrom: String? = null,
        matterDeviceType: String? = null,
        installCode: String? = null,
        subMac: String? = null,
        pid: String? = null,
        isThirdPartyShared: Boolean = false,
        navType: Int = 1,
        sourceFrom: String? = null
    ) {

        // Every plain string and number argument is written even when null. The four object
        // arguments are added only when non-null (scanDeviceList also only when non-empty), so for
        // those the receiver can test key presence.
        val bundle = Bundle()
        bundle.run {
            bundle.putInt(
                LINK_MODE,
                linkMode
            )
            bundle.putString(
                SSID,
                ssid
            )
            bundle.putString(
                PASS,
                pwd
            )
            bundle.putString(
                UUID,
                uuid
            )
            bundle.putString(
                MAC,
                mac
            )
            bundle.putString(
                DEVICE_NAME,
                deviceName
            )
            // The default is an empty ArrayList, so the key holds an empty list unless the caller
            // explicitly passes null.
            bundle.putStringArrayList(
                SUCCESS_DEVICEID_LIST,
                successDeviceList
            )
            // Null and empty lists both leave SCAN_DEVICE_LIST absent. The list is cast directly,
            // so its concrete type must be Serializable.
            scanDeviceList?.let {
                if (it.isNotEmpty()) {
                    bundle.putSerializable(
                        SCAN_DEVICE_LIST,
                        scanDeviceList as Serializable
                    )
                }
            }

            bundle.putString(AP_SECURITY_CONFIG, securityConfig)
            // A non-null APN bean also switches the activation timeout below to 180 seconds.
            apnInfoActiveBean?.let {
                bundle.putSerializable(THING_4G_APN_INFO, it)
            }
            bundle.putBoolean(
                MATTER_THIRD_PARTY_SHARED,
                isThirdPartyShared
            )
            bundle.putString(MATTER_DEVICE_TYPE, matterDeviceType)
            // The lambda parameter shadows the function parameter of the same name; both refer to
            // the same non-null value.
            connectResult?.let { connectResult ->
                bundle.putSerializable(
                    MATTER_CONNECT_RESULT,
                    connectResult
                )
            }
            matterQrCodeBean?.let {
                bundle.putSerializable(
                    MATTER_QRCODE_BEAN,
                    it
                )
            }
            // The selected device's unique id travels under the BLE template auto-config key.
            bundle.putString(
                CONFIG_BLE_TEMPLATE_AUTO_CONFIG_ID,
                selectedDevUniqueId
            )
            bundle.putString(
                GWID,
                gwId
            )
            bundle.putString(
                TOKEN,
                token
            )
            // Unlike most entry points, this overload stores scanFrom under SCAN_FROM and keeps a
            // separate sourceFrom under SOURCE_FROM.
            bundle.putString(
                SCAN_FROM,
                scanFrom
            )
            bundle.putString(
                SOURCE_FROM,
                sourceFrom
            )
            bundle.putString(
                INSTALL_CODE,
                installCode
            )
            bundle.putString(
                SUB_DEV_MAC,
                subMac
            )
            bundle.putString(
                PID,
                pid
            )
            // The timeout argument is ignored whenever an APN bean is present. With
            // apnInfoActiveBean non-null and timeout 60, 180 is stored. With it null and no
            // timeout given, the default 120 is stored.
            bundle.putLong(
                ACTIVE_TIMEOUT,
                if (apnInfoActiveBean != null) {
                    //4g配网超时设置为180秒
                    180L
                } else {
                    timeout
                }
            )
            // Defaults to 1, the value the loading entries use; callers can override it.
            bundle.putInt(
                NAV_TYPE,
                navType
            )
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * Same result entry as the two-list-free goToSearchResultByDevId, with the limit list added
     * under LIMIT_DEVICE_LIST.
     */
    fun goToSearchResultByDevId(
        context: Context, deviceIdList: ArrayList<String>?,
        limitBeanList: List<ThingDeviceActiveLimitBean>?,
        isSubDevicesSupportRoom: Boolean,
        sourceFrom: String? = null
    ) {
        val bundle = Bundle()
        bundle.putStringArrayList(SUCCESS_DEVICEID_LIST, deviceIdList)
        limitBeanList?.let {
            // Copies into an ArrayList so any List implementation becomes Serializable, unlike the
            // direct casts elsewhere. A null list leaves the key absent; an empty list is still
            // stored.
            bundle.putSerializable(LIMIT_DEVICE_LIST, ArrayList(it))
        }
        bundle.putInt(NAV_TYPE, 2)
        bundle.putBoolean(IS_SUB_DEVICE_SUPPORT_ROOM, isSubDevicesSupportRoom)
        bundle.putString(SOURCE_FROM, sourceFrom)
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * Target of the shorter goToDeviceGuide overloads. The category bean is serialized only when
     * present, while the link mode and the three strings are always written, even when null.
     */
    fun goToDeviceGuide(
        context: Context,
        linkmode: Int,
        levelThirdBean: CategoryLevelThirdBean? = null,
        gwId: String? = null,
        uuid: String? = null,
        mac: String? = null
    ) {

        val extra = Bundle()

        levelThirdBean?.let {
            extra.putSerializable(
                LEVEL_THIRD_DETAIL,
                levelThirdBean
            )
        }
        extra.putInt(
            LINK_MODE,
            linkmode
        )
        extra.putString(
            GWID,
            gwId
        )
        extra.putString(
            UUID,
            uuid
        )
        extra.putString(
            MAC,
            mac
        )
        // Builds the guide route first and then attaches the extras.
        val urlBuilder = UrlRouter.makeBuilder(context, "activator_device_guide")
        UrlRouter.execute(urlBuilder.putExtras(extra))
    }

    /**
     * 进入配网过渡页  BLE云 蓝牙网关
     * @param linkMode 配网模式
     * @param token modeat模式下使用  可为null
     * @param gwId uuid模式下使用 可为null
     * @param uuid uuid模式下使用 可为null
     * @param mac resetfactory使用 可为null
     */
    fun gotoLoadingPage(
        context: Context,
        linkMode: Int,
        token: String? = null,
        gwId: String? = null,
        uuid: String? = null,
        mac: String? = null
    ) {
        // Loading page (NAV_TYPE 1). Per the KDoc, each optional string is relevant only to
        // certain link modes, but all four are always written, null or not.
        val bundle = Bundle()
        bundle.putInt(
            LINK_MODE,
            linkMode
        )
        bundle.putInt(
            NAV_TYPE,
            1
        )
        bundle.putString(
            TOKEN,
            token
        )
        bundle.putString(
            GWID,
            gwId
        )
        bundle.putString(
            UUID,
            uuid
        )
        bundle.putString(
            MAC,
            mac
        )
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 根据传入的数据，进入对应的设备配网指导页面
     */
    fun goToDeviceGuide(
        context: Context,
        guideInfoBean: ThingPidGuideInfoBean?,
        ssid: String?,
        pwd: String?
    ) {

        // This guide entry writes no LINK_MODE. The guide page therefore gets only the serialized
        // guide bean, when present, plus the Wi-Fi name and password.
        val bundle = Bundle()

        guideInfoBean?.let {
            bundle.putSerializable(
                GUIDE_INFO_BEAN,
                guideInfoBean
            )
        }
        bundle.putString(
            SSID,
            ssid
        )
        bundle.putString(
            PASS,
            pwd
        )
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator_device_guide", bundle))
    }


    /**
     * 进入配网成功页面
     */
    fun goToSearchResult(context: Context, linkMode: Int, uuid: String?, mac: String?) {
        // Writes no NAV_TYPE, so the result page falls back to its own default for that key.
        val bundle = Bundle()
        bundle.putInt(
            LINK_MODE,
            linkMode
        )
        bundle.putString(
            UUID,
            uuid
        )
        bundle.putString(
            MAC,
            mac
        )
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网中过渡页  AP
     */
    fun gotoLoadingPage(
        context: Context,
        linkMode: Int,
        ssid: String?,
        pwd: String?,
        sourceFrom: String?
    ) {
        // AP-mode loading entry. It carries Wi-Fi credentials and the source tag with NAV_TYPE 1.
        val bundle = Bundle()
        bundle.putInt(
            LINK_MODE,
            linkMode
        )
        bundle.putString(
            SSID,
            ssid
        )
        bundle.putString(
            PASS,
            pwd
        )
        bundle.putString(
            SOURCE_FROM,
            sourceFrom
        )
        bundle.putInt(
            NAV_TYPE,
            1
        )
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网成功页面
     */
    fun goToSearchResult(
        context: Context, linkMode: Int, ssid: String?, pwd: String?, token: String?,
        gwId: String?
    ) {
        // Despite the method name, it sets NAV_TYPE 1, the same value the loading entries use.
        val bundle = Bundle()
        bundle.run {
            bundle.putInt(
                LINK_MODE,
                linkMode
            )
            bundle.putString(
                SSID,
                ssid
            )
            bundle.putString(
                PASS,
                pwd
            )
            bundle.putString(
                TOKEN,
                token
            )
            bundle.putString(
                GWID,
                gwId
            )
            bundle.putInt(
                NAV_TYPE,
                1
            )
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网中过渡页
     */
    fun gotoLoadingPage(
        context: Context,
        linkMode: Int,
        gwId: String?,
        token: String?,
        scanFrom: String?,
        installCode: String?,
        subMac: String?,
        pid: String?,
        timeout: Long = 60
    ) {
        // Gateway sub-device loading entry with a default 60-second timeout. The scanFrom argument
        // is stored under SOURCE_FROM.
        val bundle = Bundle()
        bundle.run {
            bundle.putInt(
                LINK_MODE,
                linkMode
            )
            bundle.putInt(
                NAV_TYPE,
                1
            )
            bundle.putString(
                GWID,
                gwId
            )
            bundle.putString(
                TOKEN,
                token
            )
            bundle.putString(
                SOURCE_FROM,
                scanFrom
            )
            bundle.putString(
                INSTALL_CODE,
                installCode
            )
            bundle.putString(
                SUB_DEV_MAC,
                subMac
            )
            bundle.putString(
                PID,
                pid
            )
            bundle.putLong(
                ACTIVE_TIMEOUT,
                timeout
            )
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网成功页面
     */
    fun goToSearchResult(
        context: Context, linkMode: Int, ssid: String?, pwd: String?, token: String?,
        scanDeviceBeans: List<ThingActivatorScanDeviceBean>?, timeout: Long
    ) {
        // Result-list entry (NAV_TYPE 2). The timeout has no default here and is stored as given.
        val bundle = Bundle()
        bundle.run {
            bundle.putInt(
                LINK_MODE,
                linkMode
            )
            bundle.putString(
                SSID,
                ssid
            )
            bundle.putString(
                PASS,
                pwd
            )
            bundle.putString(
                TOKEN,
                token
            )
            bundle.putLong(
                ACTIVE_TIMEOUT,
                timeout
            )
            // A null or empty scan list leaves SCAN_DEVICE_LIST absent. The cast requires a
            // Serializable list.
            scanDeviceBeans?.let {
                if (it.isNotEmpty()) {
                    bundle.putSerializable(
                        SCAN_DEVICE_LIST,
                        scanDeviceBeans as Serializable
                    )
                }
            }
            bundle.putInt(
                NAV_TYPE,
                2
            )

        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网中过渡页  子设备
     */
    fun goToSearchResult(
        context: Context,
        gwId: String?,
        ssid: String?,
        pwd: String?,
        token: String?,
        scanDeviceBeans: List<ThingActivatorScanDeviceBean>?,
        scanFailureBeans: List<ThingDeviceActiveLimitBean>?,
        selectedDevUniqueId: String? = null,
        isStartScanInResultPage: Boolean = false,
        isOpenMqtt: Boolean = false,
        isAutoStartFirstDevice: Boolean = false
    ) {
        // Sub-device entry on the result route with NAV_TYPE 2. It writes no LINK_MODE, and the
        // two boolean flags tell the result page whether to start a BLE scan or MQTT there.
        val bundle = Bundle()
        bundle.run {

            bundle.putInt(
                NAV_TYPE,
                2
            )
            bundle.putString(
                SSID,
                ssid
            )
            bundle.putString(
                PASS,
                pwd
            )
            bundle.putString(
                TOKEN,
                token
            )
            bundle.putString(
                GWID,
                gwId
            )
            bundle.putBoolean(
                IS_OPEN_RESULT_PAGE_SEARCH_BLE,
                isStartScanInResultPage
            )
            bundle.putBoolean(
                IS_OPEN_RESULT_PAGE_MQTT,
                isOpenMqtt
            )
            scanDeviceBeans?.let {
                if (it.isNotEmpty()) {
                    bundle.putSerializable(
                        SCAN_DEVICE_LIST,
                        scanDeviceBeans as Serializable
                    )
                }
            }
            // Failed or limited devices are stored only when the list is non-empty, and cast
            // directly rather than copied, so the list must already be Serializable.
            scanFailureBeans?.let {
                if (it.isNotEmpty()) {
                    bundle.putSerializable(
                        LIMIT_DEVICE_LIST,
                        scanFailureBeans as Serializable
                    )
                }
            }
            bundle.putString(
                CONFIG_BLE_TEMPLATE_AUTO_CONFIG_ID,
                selectedDevUniqueId
            )
            // Asks the result page to start activating the first device automatically when true.
            bundle.putBoolean(
                IS_AUTO_START_FIRST_DEVICE_ACTIVE,
                isAutoStartFirstDevice
            )
        }
        UrlRouter.execute(UrlRouter.makeBuilder(context, "activator-search-result", bundle))
    }

    /**
     * 进入配网成功页面
     */
    fun goToSearchResult(
        context: Context,
        deviceDisplayList: List<DeviceBean>?, //展示配网成功的设备列表
        isSubDevicesSupportRoom: Boolean    //配网成功设备是否支持设置房间
    ) {
        // The device list is reduced to unique ids first, so a null list reaches the result page
        // as an empty id list, not null.
        goToSearchResultByDevId(
            context,
            getDeviceIdList(deviceDisplayList),
            isSubDevicesSupportRoom
        )
    }

    /**
     * 进入配网成功页面
     */
    fun goToSearchResult(
        context: Context,
        deviceDisplayList: List<DeviceBean>?, //展示配网成功的设备列表
        limitBeanList: List<ThingDeviceActiveLimitBean>?, //出现的异常情况的bean信息
        isSubDevicesSupportRoom: Boolean    //配网成功设备是否支持设置房间
    ) {
        // A non-null limit list, even an empty one, routes to the overload that stores
        // LIMIT_DEVICE_LIST. A null list routes to the overload without it. Both paths
        // de-duplicate the device ids the same way.
        limitBeanList?.let {
            goToSearchResultByDevId(
                context,
                getDeviceIdList(deviceDisplayList),
                limitBeanList, isSubDevicesSupportRoom
            )
        } ?: kotlin.run {
            goToSearchResultByDevId(
                context,
                getDeviceIdList(deviceDisplayList),
                isSubDevicesSupportRoom
            )
        }
    }

}
