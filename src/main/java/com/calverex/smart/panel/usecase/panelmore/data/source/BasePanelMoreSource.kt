/*
 * Builds the item list for a device or group "more" panel and delivers it to a subclass through
 * callbackData. Subclasses call the builder methods with one shared ArrayList and a float order
 * for each item. Synchronous builders only append to that list. Builders backed by
 * PanelMoreApiModel or PanelMoreBusiness append inside their callbacks and then call
 * handleDataList, which sorts by order, keeps the list as mMenuList and publishes it converted to
 * UI items. isAdmin is read at construction and again per device in setBaseData, and setBaseData
 * must run before any builder that reads mDevId or mOtaStatus.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.calverex.device.base.info.api.AbsDevBaseInfoService
import com.calverex.sdk.core.PluginManager
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.android.common.utils.ThingUtil
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.businessinject.BusinessInjectManager
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.commonbiz.shortcut.IDeviceShortcutPlugin
import com.calverex.smart.commonbiz.shortcut.api.AbsShortcutService
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.interior.api.IThingUserPlugin
import com.calverex.smart.panel.base.bean.ThirdControlBean
import com.calverex.smart.panel.usecase.R
import com.calverex.smart.panel.usecase.panelmore.bean.InstructionBean
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.IsSupportEvaluateBean
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.calverex.smart.panel.usecase.panelmore.bean.RecommendGoodsBean
import com.calverex.smart.panel.usecase.panelmore.bean.RemoveEnum
import com.calverex.smart.panel.usecase.panelmore.business.PanelMoreBusiness
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.panel.usecase.panelmore.model.PanelMoreApiModel
import com.calverex.smart.panel.usecase.panelmore.model.ShortcutModel
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreUseCaseService
import com.calverex.smart.panel.usecase.panelmore.utils.DataTransferUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.sim.api.AbsZalriVexFlowService
import com.calverex.smart.thingpackconfig.PackConfig
import com.calverex.smart.uispec.list.bean.IUIItemBean

/**
 * Holds the per-panel state set by setBaseData and the list last published. Subclasses choose
 * which builders run and in what order, and receive every published list through callbackData.
 */
abstract class BasePanelMoreSource (ctx: Context): IPanelMoreSource {

    /**
     * Log tag used by getGroupInfo and getLocationAccess.
     */
    private var TAG: String = "BasePanelMoreSource"
    /**
     * Threshold string that getCreateGroup passes to ThingUtil.compareVersion. It is read through
     * the open getter getVERSION_1_0_2, so a subclass can return a different threshold.
     */
    private val VERSION_1_0_2: String = "1.0.2"

    /**
     * Empty until setBaseData runs. isSupportMigration, getControlShow, getOfflineItemStatus, both
     * updateOfflineItem overloads and getZalriVexSupport use this id rather than a bean's id.
     */
    var mDevId: String = ""
    /**
     * Gates most management entries, such as share, link, OTA, remove, group edits and location
     * access. It is first filled from AbsDevBaseInfoService during construction and may be
     * overwritten per device by setBaseData.
     */
    var isAdmin: Boolean = false
    var position: String? = ""
    var mPanelName: String? = ""
    var isThirdControlSupport: Boolean = true
    /**
     * Stays -1 until setBaseData runs. Only 1 (read by otaHasNewVersion) and 2 (read by
     * otaUpgrading) have a meaning here; any other value means neither state.
     */
    var mOtaStatus: Int = -1

    /**
     * The same list object that was last passed to handleDataList, not a copy. In-place edits by
     * removeThirdControlData, addThirdControlData(result) and the offline methods therefore change
     * the published list itself.
     */
    var mMenuList :ArrayList<IMenuBean> = ArrayList()

    var mContext : Context = ctx

    /**
     * Nullable. Every call goes through ?., so a null model quietly skips all model-backed
     * entries.
     */
    var mPanelMoreApiModel : PanelMoreApiModel ? = PanelMoreApiModel()
    /**
     * Used only by getProductInstruction, and released in onDestroy.
     */
    private val panelMoreBusiness: PanelMoreBusiness = PanelMoreBusiness()

    init {
        // getBaseInfo is open, so an override runs before the subclass's own property
        // initializers. It can rely only on state declared in this class.
        getBaseInfo()
    }

    /**
     * Each call carries the whole current list, converted by DataTransferUtil.menu2IUIItemBean,
     * not only the entries that changed. It is called again for every async result that arrives.
     */
    abstract fun callbackData(data: List<IUIItemBean>)

    /**
     * Stores the panel's identity and OTA state. If PanelMoreUseCaseService is registered, isAdmin
     * is replaced by its answer for this devId; otherwise the value read at construction stays.
     */
    override fun setBaseData(devId: String, panelName: String?, panelPosition: String?, otaStatus: Int) {
        this.position = panelPosition
        this.mPanelName = panelName
        this.mDevId = devId
        this.mOtaStatus = otaStatus
        val microService = MicroContext.findServiceByInterface(
                PanelMoreUseCaseService::class.java.name
        ) as PanelMoreUseCaseService?
        microService?.let {
            this.isAdmin = it.isAdmin(devId)
        }
    }

    open fun getIsAdmin(): Boolean {
        return isAdmin
    }

    open fun getSupportRecommendGoods(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean?,
        order: Float
    ) {
        if (deviceBean == null) {
            return
        }
        // With no user plugin, user or phone code, the method returns before any request is made.
        val phoneCode =
            PluginManager.service(IThingUserPlugin::class.java)?.userInstance?.user?.phoneCode ?: return
        val productId = deviceBean.productId

        // Async. Errors are ignored, and the list changes only on a positive answer.
        mPanelMoreApiModel?.querySupportRecommendGoods(
            phoneCode, productId, object : IThingResultCallback<RecommendGoodsBean?> {
                override fun onSuccess(result: RecommendGoodsBean?) {
                    // access is a nullable Boolean, so null counts as no access, just like false.
                    // A blank or null jumpUrl also suppresses the entry.
                    if (result != null && result.access != null && result.access!! && !TextUtils.isEmpty(result.jumpUrl)) {
                        // The spacer (TAG_EMPTY carrying 16) and the product entry share one
                        // order. sortBy is stable, so the spacer appended first stays directly
                        // above the entry.
                        menuBeanList.add(
                            IMenuBean(
                                "",
                                "0",
                                "",
                                order,
                                PanelMoreConfigTag.TAG_EMPTY,
                                16
                            )
                        )
                        menuBeanList.add(
                            IMenuBean(
                                mContext.getString(R.string.thing_device_detail_iot_card_tm),
                                "1",
                                R.id.action_recommend_goods.toString(),
                                order,
                                PanelMoreConfigTag.TAG_RECOMMEND_PRODUCTS,
                                result
                            )
                        )
                        handleDataList(menuBeanList)
                    }
                }

                override fun onError(code: String?, error: String?) {
                }
            })
    }

    private fun isLowPowerDevice(deviceBean: DeviceBean): Boolean {
        val lowPowerFlag = 0x1000L
        return deviceBean.productBean != null && deviceBean.productBean.attribute and lowPowerFlag != 0L
    }

    /**
     * For Bluetooth, BLE mesh or beacon devices without Wi-Fi, the answer is always true. With
     * Wi-Fi, a BLE mesh Wi-Fi device uses isCloudOnline and other devices use isOnline. Every
     * other device uses isOnline directly.
     */
    private fun isOnline(deviceBean: DeviceBean): Boolean {
        return if (deviceBean.isBluetooth || deviceBean.isBleMesh || deviceBean.isBeacon) {
            if (deviceBean.productBean.hasWifi()) {
                if (deviceBean.isBlueMeshWifi) deviceBean.isCloudOnline else deviceBean.isOnline
            } else {
                true
            }
        } else {
            deviceBean.isOnline
        }
    }

    private fun otaHasNewVersion(): Boolean {
        return mOtaStatus == 1
    }

    private fun otaUpgrading(): Boolean {
        return mOtaStatus == 2
    }

    /**
     * Sorts the given list in place, adopts it as mMenuList and publishes it. Each async builder
     * calls this after appending, so the panel is re-sorted and re-sent once for each result that
     * arrives.
     */
    open fun handleDataList(menuBeanList: ArrayList<IMenuBean>) {
        sortMenu(menuBeanList)
        mMenuList = menuBeanList
        callbackData(DataTransferUtil.menu2IUIItemBean(menuBeanList))
    }

    open fun sortMenu(mMenuBeanList: ArrayList<IMenuBean>) {
        // Ascending by order. Lists of zero or one item are left alone, and items with equal order
        // keep the order they were appended in.
        if (mMenuBeanList.size > 1) {
            mMenuBeanList.sortBy { it.order }
        }
    }

    /**
     * A heading is an ordinary item marked SUBHEADING. Callers usually place it at order - 0.1f,
     * so a heading at 4.9 sorts just before its item at 5.0.
     */
    fun addSubHeadingItem(
        menuBeanList: MutableList<IMenuBean>,
        title: String,
        order: Float,
        tag: String?
    ) {
        val menuBean = IMenuBean(title, "0", "", order, tag)
        menuBean.menuTypeEnum = IMenuBean.MenuTypeEnum.SUBHEADING
        menuBeanList.add(menuBean)
    }

    open fun getVERSION_1_0_2(): String {
        return VERSION_1_0_2
    }

    open fun getOfflineSupport(
        menuBeanList: MutableList<IMenuBean>,
        devId: String,
        order: Float
    ) {
        // Async. The answer goes to the three-argument updateOfflineItem, which adds nothing when
        // the device is not supported.
        mPanelMoreApiModel?.getIsSupportOffLine(devId) { isSupport ->
            updateOfflineItem(menuBeanList, isSupport, order)
        }
    }

    /**
     * Group ids are numeric, so a devId such as "abc" makes toLong throw NumberFormatException.
     * That case is logged as not a group and returns null; any other Throwable also returns null.
     */
    open fun getGroupInfo(devId: String): GroupBean? {
        return try {
            BusinessInjectManager.getInstance().getDeviceCoreCache().getGroupBean(devId.toLong())
        } catch (e: Exception) {
            L.d(TAG, "not a group")
            null
        } catch (throwable: Throwable) {
            null
        }
    }

    open fun isSharedDevice(mGroupBean: GroupBean): Boolean {
        return mGroupBean.isShare()
    }

    open fun getRemoveItem(
        menuBeanList: ArrayList<IMenuBean>,
        mGroupBean: GroupBean,
        order: Float
    ) {
        // A shared group gets the leave-share entry. An own group gets the dismiss entry only for
        // admins, so a non-admin viewing an unshared group gets no remove entry.
        if (isSharedDevice(mGroupBean)) { //分享 退出共享
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(com.calverex.smart.base.R.string.thing_share_delete),
                    "1",
                    R.id.action_unconnect.toString(),
                    order,
                    PanelMoreConfigTag.TAG_REMOVE,
                    RemoveEnum.REMOVE_SHARE
                )
            )
        } else {
            if (isAdmin) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(com.calverex.smart.base.R.string.group_dismiss),
                        "1",
                        R.id.action_unconnect.toString(),
                        order,
                        PanelMoreConfigTag.TAG_REMOVE,
                        RemoveEnum.REMOVE_GROUP
                    )
                )
            }
        }
    }

    /**
     * Removes the third-party control entries from mMenuList without republishing. The caller has
     * to publish afterwards. The explicit iterator is what allows removal while looping.
     */
    fun removeThirdControlData() {
        run {
            val iterator = mMenuList.iterator()
            while (iterator.hasNext()) {
                val iMenuBean = iterator.next()
                if (iMenuBean.tag.equals(PanelMoreConfigTag.TAG_THIRD_CONTROL) ||
                        iMenuBean.tag.equals(PanelMoreConfigTag.TAG_THIRD_CONTROL_SECTION)
                ) {
                    iterator.remove()
                }
            }
        }
    }

    /**
     * Sets the new control list as the data of every TAG_THIRD_CONTROL entry in mMenuList. It does
     * not republish.
     */
    fun addThirdControlData(result: List<ThirdControlBean>) {
        run {
            val iterator = mMenuList.iterator()
            while (iterator.hasNext()) {
                val iMenuBean = iterator.next()
                if (iMenuBean.tag.equals(PanelMoreConfigTag.TAG_THIRD_CONTROL)) {
                    iMenuBean.setData(result)
                }
            }
        }
    }

    fun addThirdControlData(
        menuBeanList: MutableList<IMenuBean>,
        result: List<ThirdControlBean>,
        order: Float
    ) {
        val title: String =
            mContext.getString(com.calverex.smart.base.R.string.thing_device_detail_section_control)
        // Both the heading and the item carry TAG_THIRD_CONTROL, so the two methods above act on
        // both. With order 3.0 the heading sorts at 2.9.
        addSubHeadingItem(menuBeanList, title, order - 0.1f, PanelMoreConfigTag.TAG_THIRD_CONTROL)
        menuBeanList.add(IMenuBean("", "0", "", order, PanelMoreConfigTag.TAG_THIRD_CONTROL, result))
    }

    /**
     * The header entry holds icon and name in a map, and adds position only when the home manager
     * is supported. Its click flag is "1" only for admins, and it uses the fixed TYPE_DEVICE_IMG
     * order instead of a passed one.
     */
    open fun getBaseInfo(menuBeanList: MutableList<IMenuBean>, mIconUrl: String?, mName: String?) {
        val click = if (isAdmin) "1" else "0"
        val headerMenu = IMenuBean()
        val data: MutableMap<String, String?> = HashMap()
        data["iconUrl"] = mIconUrl
        data["devName"] = mName
        if (FamilyConfigUtil.isSupportHomeManager()) {
            data["devPosition"] = position
        }
        headerMenu.setData(data)
        headerMenu.click = click
        headerMenu.order = PanelMoreConfigTag.TYPE_DEVICE_IMG
        headerMenu.target = R.id.action_show_dev_img.toString()
        headerMenu.tag = PanelMoreConfigTag.TAG_HEADER
        menuBeanList.add(headerMenu)
    }

    /**
     * Reads the admin flag from AbsDevBaseInfoService when it is registered. Otherwise isAdmin
     * keeps its current value.
     */
    open fun getBaseInfo() {
        val microService =
            MicroServiceManager.getInstance().findServiceByInterface(AbsDevBaseInfoService::class.java.name) as AbsDevBaseInfoService?
        if (microService != null) {
            isAdmin = microService.isAdmin
        }
    }

    /**
     * A spacer entry whose data is the given value, which may be null.
     */
    open fun getEmptyArea(menuBeanList: MutableList<IMenuBean>, value: Int?, order: Float) {
        menuBeanList.add(IMenuBean("", "0", "", order, PanelMoreConfigTag.TAG_EMPTY, value))
    }

    open fun getDevInfo(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Shared devices get no device-info entry.
        if (isSharedDevice(mDeviceBean)) {
            return
        }

        menuBeanList.add(
            IMenuBean(
                mContext.getString(com.calverex.smart.base.R.string.thing_equipment_information),
                "1",
                com.calverex.smart.base.R.id.action_dev_info.toString(),
                order,
                PanelMoreConfigTag.TAG_DEV_INFO
            )
        )
    }

    open fun getNetworkCheck(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (isSharedDevice(mDeviceBean)) {
            return
        }

        val netTest = 0x00000400L
        // Requires an unshared device with bit 0x400 set in baseAttribute. For example, 0x0C00 and
        // 0x400 gives 0x400, so the entry is added; 0x0800 gives 0, so it is not.
        if (mDeviceBean.baseAttribute and netTest != 0L) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(com.calverex.smart.base.R.string.thing_device_network_status_init),
                    mContext.getString(com.calverex.smart.base.R.string.thing_device_network_check_immediately),
                    "1",
                    com.calverex.smart.base.R.id.action_dev_network_check.toString(),
                    order,
                    PanelMoreConfigTag.TAG_NETWORK_CHECK
                )
            )
        }
    }

    open fun getFeedBack(menuBeanList: MutableList<IMenuBean>, order: Float) {
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.help_and_feedback),
                "1",
                R.id.action_feedback.toString(),
                order,
                PanelMoreConfigTag.TAG_FEEDBACK
            )
        )
    }

    /**
     * Only for shared devices, and only when the home manager is supported. devFrom becomes the
     * subtitle and may be null.
     */
    open fun getDevFrom(
        menuBeanList: MutableList<IMenuBean>,
        devFrom: String?,
        isShare: Boolean,
        order: Float
    ) {
        if (!isShare) {
            return
        }
        if (!FamilyConfigUtil.isSupportHomeManager()) {
            return
        }

        menuBeanList.add(
            IMenuBean(
                mContext.getString(com.calverex.smart.base.R.string.thing_share_beshared),
                devFrom,
                "0",
                R.id.action_dev_from.toString(),
                order,
                PanelMoreConfigTag.TAG_DEV_FROM
            )
        )
    }

    open fun getDevLink(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Requires admin rights, an unshared device that is not an infrared, ZigBee or 433
        // gateway, and bit 0x20000000 in attribute.
        if (!isAdmin) {
            return
        }

        if (isSharedDevice(mDeviceBean)) {
            return
        }

        // 红外网关
        if (mDeviceBean.isInfraredWifi) {
            return
        }

        // zigbee网关
        if (mDeviceBean.isZigBeeWifi) {
            return
        }

        //433网关
        if (mDeviceBean.is433Wifi) {
            return
        }

        val mblinkEntrance = 0x0000000020000000L
        // For example, an attribute of 0x20000001 masked with 0x20000000 leaves 0x20000000, which
        // is non-zero, so the link entry is added.
        if (mDeviceBean.attribute and mblinkEntrance != 0L) { // 联动
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.menu_title_link),
                    "1",
                    R.id.action_link.toString(),
                    order,
                    PanelMoreConfigTag.TAG_DEV_LINK
                )
            )
        }
    }

    open fun getSupportThirdControlList(
        menuBeanList: ArrayList<IMenuBean>,
        devId: String,
        order: Float
    ) { // 第三方控制
        // Async. The heading and entry are added and published only for a non-empty result; null,
        // empty lists and errors leave the panel unchanged.
        mPanelMoreApiModel?.updateThirdControl(devId, object : IThingResultCallback<List<ThirdControlBean>> {
            override fun onSuccess(result: List<ThirdControlBean>?) {
                if (result != null && result.isNotEmpty()) {
                    addThirdControlData(menuBeanList, result, order)
                    handleDataList(menuBeanList)
                }
            }

            override fun onError(code: String?, error: String?) {
            }
        })
    }

    open fun getProductInstruction(
        menuBeanList: ArrayList<IMenuBean>,
        pid: String,
        order: Float
    ) { // 商品使用说明
        // Queried by product id through PanelMoreBusiness, not the API model.
        panelMoreBusiness.queryShowInstruction(
            pid,
            object : Business.ResultListener<InstructionBean> {
                override fun onFailure(
                    bizResponse: BusinessResponse?,
                    bizResult: InstructionBean?,
                    apiName: String?
                ) {
                    // Logs with the error code as the tag and the error message as the text; the
                    // list is not touched.
                    L.d(bizResponse?.errorCode, bizResponse?.errorMsg)
                }

                override fun onSuccess(
                    bizResponse: BusinessResponse?,
                    bizResult: InstructionBean?,
                    apiName: String?
                ) {
                    if (bizResult != null) {
                        // The entry is added only when the response is visible and its URL is
                        // non-null and non-empty. That URL becomes the entry's data.
                        if (bizResult.isVisible && bizResult.getUrl() != null && bizResult.getUrl().isNotEmpty()) {

                            menuBeanList.add(
                                IMenuBean(
                                    mContext.getString(R.string.thing_device_detail_product_instruction),
                                    "1",
                                    R.id.action_goto_web.toString(),
                                    order,
                                    PanelMoreConfigTag.TAG_PRODUCT_INSTRUCTION,
                                    bizResult.getUrl()
                                )
                            )
                            handleDataList(menuBeanList)
                        }
                    }
                }
            })
    }

    /**
     * Releases both request helpers used by the async builders.
     */
    open fun onDestroy() {
        mPanelMoreApiModel?.onDestroy()
        panelMoreBusiness.onDestroy()
    }

    open fun getAccessoriesManager(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // A null or empty meta map returns at once.
        if (mDeviceBean.meta == null || mDeviceBean.meta.isEmpty()) return
        // Each flag counts only when it is stored as a Boolean true. A String such as "true" fails
        // the is Boolean test and does not enable the entry.
        val hasAccessorySwitch =
            mDeviceBean.meta?.get("supportAssistActive") is Boolean && mDeviceBean.meta?.get("supportAssistActive") as Boolean
        val hasAccessoryManager = mDeviceBean.meta?.get("enableFittings") is Boolean && mDeviceBean.meta?.get("enableFittings") as Boolean

        if (!(hasAccessorySwitch || hasAccessoryManager)) return
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.panel_accessories_manager),
                "1",
                R.id.action_accessories_manager.toString(),
                order,
                PanelMoreConfigTag.TAG_ACCESSORIES_MANAGER
            )
        )
    }

    /**
     * Reads the device from the shared core cache and returns null when it is absent.
     */
    open fun getDeviceInfo(devId: String?): DeviceBean? {
        return BusinessInjectManager.getInstance().getDeviceCoreCache().getDeviceBean(devId)
    }

    /**
     * Unlike the other headings, this one sits exactly at the given order, not at order - 0.1f.
     */
    open fun getSectionOther(menuBeanList: MutableList<IMenuBean>, order: Float) {
        val item: String =
            mContext.getString(com.calverex.smart.base.R.string.thing_device_detail_section_other)
        addSubHeadingItem(
            menuBeanList, item,
            order, PanelMoreConfigTag.TAG_OTHER_SECTION
        )
    }

    open fun isSupportDeviceInfo(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) return
        // Only admins whose devAttribute has bit 0x1000 get past here. For example, 0x1001 masked
        // with 0x1000 is non-zero.
        val isSupportDevNetEntryAttribute = deviceBean.devAttribute and 0x1000L != 0L
        if (!isSupportDevNetEntryAttribute) return
        // The open_device_network pack config wins when it is set; otherwise the R.bool resource
        // of the same name is the default.
        val isOpenDeviceNet = PackConfig.getBoolean(
            "open_device_network",
            MicroContext.getApplication()
                .resources.getBoolean(R.bool.open_device_network)
        )
        if (isOpenDeviceNet) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_net_pool_set_device_net),
                    "1",
                    R.id.action_device_net_info.toString(),
                    order,
                    PanelMoreConfigTag.TAG_DEVICE_NET_INFO
                )
            )
            // The entry is added synchronously, yet the list is published right away.
            handleDataList(menuBeanList)
        }
    }

    open fun isSupportMigration(menuBeanList: ArrayList<IMenuBean>, order: Float) {
        // Checks mDevId, so setBaseData must run first. Only a true result adds the migration
        // entry; null, false and errors add nothing.
        mPanelMoreApiModel?.checkSupportMigration(mDevId, object : IThingResultCallback<Boolean?> {
            override fun onError(errorCode: String?, errorMessage: String?) {}
            override fun onSuccess(result: Boolean?) {
                if (result == true) {
                    menuBeanList.add(
                        IMenuBean(
                            mContext.getString(R.string.thing_migration_toolbar_title),
                            "1",
                            R.id.action_migration.toString(),
                            order,
                            PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE
                        )
                    )
                    handleDataList(menuBeanList)
                }
            }
        })
    }

    open fun isSupportEvaluate(
        menuBeanList: ArrayList<IMenuBean>,
        deviceBean: DeviceBean,
        order: Float
    ) {
        // Virtual devices are rejected before any request is made.
        if (deviceBean.isVirtual) {
            return
        }
        mPanelMoreApiModel?.checkSupportEvaluate(
            deviceBean,
            object : IThingResultCallback<IsSupportEvaluateBean?> {
                override fun onError(errorCode: String?, errorMessage: String?) {}
                override fun onSuccess(result: IsSupportEvaluateBean?) {
                    if (result != null) {
                        // Only the value 1 adds the evaluation entry; any other value, a null bean
                        // or an error leaves the list unchanged.
                        if (result.isSupportEvaluate == 1) { // 是否支持
                            menuBeanList.add(
                                IMenuBean(
                                    mContext.getString(R.string.thing_device_detail_evaluation_entry_title),
                                    "1",
                                    R.id.action_evaluate.toString(),
                                    order,
                                    PanelMoreConfigTag.TAG_DEVICE_EVALUATION
                                )
                            )
                            handleDataList(menuBeanList)
                        }
                    }
                }
            })
    }

    /**
     * Title, order and URL all come from the config bean, and the URL becomes the entry's data.
     */
    open fun gotoWeb(
        menuBeanList: MutableList<IMenuBean>,
        panelMoreConfigBean: PanelMoreConfigBean
    ) { // 自定义Web跳转链接
        menuBeanList.add(
            IMenuBean(
                panelMoreConfigBean.title, "1",
                R.id.action_goto_web.toString(),
                panelMoreConfigBean.order, PanelMoreConfigTag.TAG_H5, panelMoreConfigBean.url
            )
        )
    }

    open fun getRemoveItem(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Shared device gets leave-share. An unshared device gets the unbind entry with
        // REMOVE_DEVICE, but only for admins. Everyone else gets nothing. The group overload
        // differs only in label and RemoveEnum.
        if (isSharedDevice(mDeviceBean)) { //分享 退出共享
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(com.calverex.smart.base.R.string.thing_share_delete),
                    "1",
                    R.id.action_unconnect.toString(),
                    order,
                    PanelMoreConfigTag.TAG_REMOVE,
                    RemoveEnum.REMOVE_SHARE
                )
            )
        } else {
            if (isAdmin) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(com.calverex.smart.base.R.string.cancel_connect),
                        "1",
                        R.id.action_unconnect.toString(),
                        order,
                        PanelMoreConfigTag.TAG_REMOVE,
                        RemoveEnum.REMOVE_DEVICE
                    )
                )
            }
        }
    }

    open fun getDevSync(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean?,
        order: Float
    ) {
        // Accepts null and then adds nothing.
        if (mDeviceBean != null) {
            val supportFlag = 0x1000000000L
            val isSupport = mDeviceBean.attribute and supportFlag
            // Added when attribute has bit 0x1000000000. For example, 0x1000000001 keeps
            // 0x1000000000 after masking, which is non-zero.
            if (isSupport != 0L) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(R.string.thing_sync_control_item),
                        "1",
                        R.id.action_sync_control.toString(),
                        order,
                        PanelMoreConfigTag.TAG_SYNC_CONTROL
                    )
                )
            }
        }
    }

    open fun getOfflineItemStatus() {
        // Async lookup for mDevId. It updates every TAG_OFFLINE_REMIND entry in mMenuList,
        // including the heading that shares this tag, and then sorts and republishes mMenuList.
        mPanelMoreApiModel?.getOffLineStatus(mDevId) { isOpen ->
            run {
                val iterator = mMenuList.iterator()
                while (iterator.hasNext()) {
                    val iMenuBean = iterator.next()
                    if (iMenuBean.tag.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)) {
                        if (isOpen) {
                            iMenuBean.setSwitchMode(1)
                        } else {
                            iMenuBean.setSwitchMode(0)
                        }
                    }
                }
            }
            handleDataList(mMenuList)
        }
    }

    open fun getDevShare(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Admin only, and never for shared devices.
        if (!isAdmin) {
            return
        }

        if (isSharedDevice(mDeviceBean)) {
            return
        }

        menuBeanList.add(
            IMenuBean(
                mContext.getString(com.calverex.smart.base.R.string.menu_title_share),
                "1",
                com.calverex.smart.base.R.id.action_share.toString(),
                order,
                PanelMoreConfigTag.TAG_SHARE
            )
        )
    }

    open fun getControlShow(
        menuBeanList: ArrayList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Needs an unshared device, a current home id other than 0 and a non-empty mDevId. The
        // home id is also 0 when AbsFamilyService is not registered.
        if (isSharedDevice(mDeviceBean)) {
            return
        }

        var mHomeId: Long = 0
        val familyService =
            MicroServiceManager.getInstance()
                .findServiceByInterface(AbsFamilyService::class.java.name) as AbsFamilyService?
        if (familyService != null) {
            mHomeId = familyService.currentHomeId
        }

        if (mHomeId == 0L) {
            return
        }

        if (TextUtils.isEmpty(mDevId)) {
            return
        }

        //红外主机子设备
        mPanelMoreApiModel?.checkSupportInfraredSubDev(
            mDevId, object : IThingResultCallback<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    if (result == true) {
                        val service = MicroContext.findServiceByInterface(
                            AbsDeviceService::class.java.name
                        ) as AbsDeviceService? ?: return
                        // The subtitle reflects the stored display setting for this home and
                        // device: the open label when it is true, the close label otherwise. The
                        // callback reuses the captured mHomeId.
                        val settingEnable: String =
                            if (service.infraredSubDevShownManager.getInfraredSubDevDisplaySettings(
                                    mHomeId,
                                    mDevId
                                )
                            ) mContext.getString(R.string.thing_device_detail_open) else mContext.getString(R.string.thing_device_detail_close)
                        menuBeanList.add(
                            IMenuBean(
                                mContext.getString(R.string.thing_device_detail_display_remote_control), settingEnable,
                                "1", R.id.action_show_control.toString(), order,
                                PanelMoreConfigTag.TAG_SHOW_CONTROL, false
                            )
                        )
                        handleDataList(menuBeanList)
                    }
                }

                override fun onError(errorCode: String?, errorMessage: String?) {}
            })
    }

    /**
     * Edits mMenuList once support is known. If supported, each reminder entry gets data true;
     * entries at order TYPE_DEVICE_OFFLINE_REMIND_SECTION are skipped, and each other one triggers
     * getOfflineItemStatus, which republishes later. If not supported, each reminder entry is
     * removed.
     */
    fun updateOfflineItem(isSupport: Boolean) {
        run {
            val iterator = mMenuList.iterator()
            while (iterator.hasNext()) {
                val iMenuBean = iterator.next()
                val tag = iMenuBean.tag
                if (tag.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)) {
                    if (isSupport) {
                        iMenuBean.data =
                            true
                        if (iMenuBean.order == PanelMoreConfigTag.TYPE_DEVICE_OFFLINE_REMIND_SECTION) {
                            continue
                        }
                        getOfflineItemStatus()
                    } else {
                        iterator.remove()
                        // Publishes straight through callbackData. Removing entries from a sorted
                        // list keeps it sorted, so sortMenu is not needed.
                        callbackData(DataTransferUtil.menu2IUIItemBean(mMenuList))
                    }
                }
            }
        }
    }

    // 修改群组设备
    open fun getGroupDeviceManage(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float
    ) {
        // Admin only and hidden for shared groups. The subtitle is the number of members, which is
        // "0" when deviceBeans is null.
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(groupBean)) {
            return
        }
        val deviceBeans = groupBean.deviceBeans
        var deviceNum = 0
        if (deviceBeans != null) {
            deviceNum = deviceBeans.size
        }
        menuBeanList.add(
            IMenuBean(
                mContext.getString(com.calverex.smart.base.R.string.group_edit_devices),
                deviceNum.toString() + "",
                "1",
                R.id.action_edit_group.toString(), order,
                PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV
            )
        )
    }

    open fun getGroupShare(
        menuBeanList: MutableList<IMenuBean>,
        groupBean: GroupBean,
        order: Float
    ) {
        // Admin only and unshared, and groupBean.type must be 0. The label is read through
        // ThingSdk's application instead of mContext.
        if (!isAdmin) {
            return
        }
        if(isSharedDevice(groupBean)){ //共享设备是不显示这个选项
            return
        }
        if (groupBean.type == 0) {
            menuBeanList.add(
                IMenuBean(
                    ThingSdk.getApplication().getString(R.string.thing_panel_share_group),
                    "1",
                    com.calverex.smart.base.R.id.action_share.toString(),
                    order,
                    PanelMoreConfigTag.TAG_SHARE
                )
            )
        }
    }

    fun getCreateGroup(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Requires admin rights, group support and an unshared device.
        if (!isAdmin) {
            return
        }

        if (!mDeviceBean.isSupportGroup) {
            return
        }

        if (isSharedDevice(mDeviceBean)) {
            return
        }

        // Counts as pure BLE mesh only when the device is mesh without Wi-Fi.
        val isBleMesh =
            mDeviceBean.isBleMesh && !mDeviceBean.isBleMeshWifi
        val isBeacon = mDeviceBean.isBeacon

        // Virtual ZigBee sub-devices, virtual pure BLE mesh devices and virtual beacons are
        // excluded.
        if (mDeviceBean.isVirtual && (mDeviceBean.isZigBeeSubDev || isBleMesh || isBeacon)) {
            return
        }

        // A device that is not a ZigBee sub-device gets the entry directly. A ZigBee sub-device
        // first needs its gateway, found in the cache by meshId.
        if (!mDeviceBean.isZigBeeSubDev) { //普通设备
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(com.calverex.smart.base.R.string.group_create),
                    "1",
                    R.id.action_add_group.toString(),
                    order,
                    PanelMoreConfigTag.TAG_GROUP_CREATE
                )
            )
        } else {
            // ZigBee子设备
            if (mDeviceBean.meshId == null) {
                return
            }
            val meshBean =
                BusinessInjectManager.getInstance().getDeviceCoreCache()
                    .getDeviceBean(mDeviceBean.meshId)
            if (meshBean == null) return
            // The gateway's cadv must compare as zero or more against getVERSION_1_0_2 for the
            // entry to be added.
            if (ThingUtil.compareVersion(
                    meshBean.cadv,
                    getVERSION_1_0_2()
                ) >= 0
            ) {
                menuBeanList.add(
                    IMenuBean(
                        mContext.getString(com.calverex.smart.base.R.string.group_create),
                        "1",
                        R.id.action_add_group.toString(),
                        order,
                        PanelMoreConfigTag.TAG_GROUP_CREATE
                    )
                )
            }
        }
    }

    // 模式设置 蓝牙Mesh不显示
    open fun getSceneSupport(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Hidden when the is_scene_support resource is false. BLE mesh Wi-Fi, 433, ZigBee and
        // infrared gateways never get this entry.
        if (!mContext.resources.getBoolean(R.bool.is_scene_support)) return
        if (mDeviceBean.isBleMeshWifi || mDeviceBean.is433Wifi || mDeviceBean.isZigBeeWifi
                || mDeviceBean.isInfraredWifi
        ) return
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.thing_scene_and_automation),
                "1",
                R.id.action_smart_and_auto.toString(),
                order,
                PanelMoreConfigTag.TAG_SCENE_AUTO
            )
        )
    }

    open fun getGroupSceneAuto(
        menuBeanList: MutableList<IMenuBean>,
        order: Float
    ) {
        // For groups, only the is_scene_support resource decides.
        if (!mContext.resources.getBoolean(R.bool.is_scene_support)) return
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.thing_scene_and_automation),
                "1",
                R.id.action_smart_and_auto.toString(),
                order,
                PanelMoreConfigTag.TAG_SCENE_AUTO
            )
        )
    }

    /**
     * Device overload. The GroupBean overload reads isShare() from the group instead.
     */
    open fun isSharedDevice(mDeviceBean: DeviceBean): Boolean {
        return mDeviceBean.isShare
    }


    open fun getSupportConnectCloudActivation(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        // Requires admin rights, an unshared device, and an online device according to isOnline.
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        if (!isOnline(mDeviceBean)) {
            return
        }
        // When meta has ext_module_in, that value alone decides: the entry shows only if it equals
        // Int 0, and a boxed Long 0 is not equal. When the key or meta is missing, wifiEnableState
        // must be 1.
        val enableWifi = mDeviceBean.meta?.get("ext_module_in")?.let {
            it == 0
        } ?: (mDeviceBean.wifiEnableState == 1)

        if (enableWifi) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_device_connect_cloud_activation),
                    mContext.getString(R.string.thing_device_connect_cloud_activation_tip),
                    "1",
                    R.id.action_connect_cloud_activation.toString(),
                    order,
                    PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION,
                    false
                )
            )
        }
    }

    open fun addToDeskTop(
        menuBeanList: MutableList<IMenuBean>,
        devId: String,
        order: Float
    ) {
        val familyService = MicroServiceManager.getInstance().findServiceByInterface(
                AbsFamilyService::class.java.name
        ) as AbsFamilyService?
        val homeId = familyService?.currentHomeId ?: 0L
        // A home id of 0 also covers a missing AbsFamilyService.
        if (homeId == 0L) return
        if (TextUtils.isEmpty(devId)) return
        val shortcutService = MicroContext.getServiceManager().findServiceByInterface(
                AbsShortcutService::class.java.name
        ) as AbsShortcutService? ?: return
        // The plugin is the one built by factory with argument 1 and cast to
        // IDeviceShortcutPlugin.
        val plugin =
            shortcutService.factory(mContext, 1) as IDeviceShortcutPlugin
        val model = ShortcutModel(mContext, devId, homeId)
        // The plugin decides from the device id and home id in ShortcutModel whether a shortcut
        // can be pinned.
        if (plugin.canPinShortcut(mContext, model)) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.panel_add_shortcut),
                    "1",
                    R.id.action_add_shortcut.toString(),
                    order,
                    PanelMoreConfigTag.TAG_ADD_TO_DESKTOP
                )
            )
        }
    }

    // OTA升级
    open fun getOTA(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Requires admin rights, an unshared device, and otaUpgradeModes that is non-null and
        // non-empty.
        if (!isAdmin) {
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        if (mDeviceBean.otaUpgradeModes == null) {
            return
        }
        val otaModes = mDeviceBean.otaUpgradeModes
        if (otaModes.isEmpty()) {
            return
        }
        // The subtitle is empty while mOtaStatus is 2 and is the no-update label otherwise. The
        // last argument is true only when mOtaStatus is 1.
        menuBeanList.add(
            IMenuBean(
                mContext.getString(com.calverex.smart.base.R.string.check_firmware_update),
                if (otaUpgrading()) "" else mContext.getString(com.calverex.smart.base.R.string.firmware_no_update_title),
                "1",
                R.id.action_check_update.toString(),
                order,
                PanelMoreConfigTag.TAG_OTA,
                otaHasNewVersion()
            )
        )
    }

    fun updateOfflineItem(
        menuBeanList: MutableList<IMenuBean>,
        isSupport: Boolean,
        order: Float
    ) {
        // Nothing is fetched or added when the device is not supported.
        if (!isSupport) return
        // Reads the switch state for mDevId. It builds the reminder entry with data true and
        // switch mode 1 for on or 0 for off, adds a heading at order - 0.1f with the same tag,
        // appends both to menuBeanList, then sorts and publishes mMenuList. With order 8.0 the
        // heading sorts at 7.9.
        mPanelMoreApiModel?.getOffLineStatus(mDevId) { isOpen ->
            val bean = IMenuBean(
                mContext.getString(R.string.thing_activator_off_line_warn),
                "1",
                "",
                order,
                PanelMoreConfigTag.TAG_OFFLINE_REMIND,
                true
            )
            if (isOpen) bean.setSwitchMode(1) else bean.setSwitchMode(0)
            // 离线提醒模块分区
            addSubHeadingItem(
                menuBeanList, mContext.getString(R.string.thing_activator_dev_off_line_warn),
                order - 0.1f, PanelMoreConfigTag.TAG_OFFLINE_REMIND
            )
            menuBeanList.add(bean)
            handleDataList(mMenuList)
        }
    }

    // 多控关联
    open fun getMultiControl(
        menuBeanList: MutableList<IMenuBean>,
        mDeviceBean: DeviceBean,
        order: Float
    ) {
        if (!isAdmin) {
            return
        }
        // Requires admin rights, an unshared device and bit 0x100000000 in attribute. For example,
        // 0x100000001 keeps 0x100000000 after masking.
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        val isSupportAttribute = 0x0000000100000000L
        if (mDeviceBean.attribute and isSupportAttribute != 0L) {
            menuBeanList.add(
                IMenuBean(
                    mContext.getString(R.string.thing_device_bind_multi_control_link),
                    "1",
                    R.id.action_mutil_switch_link.toString(),
                    order,
                    PanelMoreConfigTag.TAG_MULTI_CONTROL
                )
            )
        }
    }

    open fun getZalriVexSupport(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Unshared only. The AbsZalriVexFlowService must be registered, and its logic object
        // decides from mDevId whether the recharge entry appears.
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        val zalriVexFlowService =
            MicroContext.findServiceByInterface<AbsZalriVexFlowService>(
                AbsZalriVexFlowService::class.java.name
            ) ?: return
        val zalriVexLogic = zalriVexFlowService.obtainLogic(mContext)
        if (!zalriVexLogic.supportDataRecharge(mDevId)) {
            return
        }
        menuBeanList.add(
            IMenuBean(
                mContext.getString(R.string.thing_device_detail_iot_card_recharge),
                "1",
                R.id.action_cellular_manage.toString(),
                order,
                PanelMoreConfigTag.TAG_CELLULAR_MANAGE
            )
        )
    }

    /**
     * 获取精确定位权限项
     * 获取设备当前的权限状态
     */
    fun getLocationAccess(menuBeanList: MutableList<IMenuBean>, mDeviceBean: DeviceBean, order: Float) {
        // Admin only and unshared.
        if(!isAdmin){
            return
        }
        if (isSharedDevice(mDeviceBean)) {
            return
        }
        // The entry exists only when the preference location-dimensionKey-<devId> holds a
        // non-empty string. An empty value only logs.
        var status = PreferencesUtil.getString("location-dimensionKey-" + mDeviceBean.devId)
        if (status.isNotEmpty()) {
            // Only the exact string "true" counts as allowed. Any other non-empty value, such as
            // "TRUE", shows the not-allowed label and passes false as data.
            val isApplyAllowed = "true" == status
            val locationMenuBean = IMenuBean(
                    mContext.getString(R.string.thing_device_detail_location_auth_manage),
                    if (isApplyAllowed) mContext.getString(R.string.thing_location_auth_apply_allowed) else mContext.getString(R.string.thing_location_auth_apply_not_allowed),
                    "1",
                    R.id.action_location_access.toString(),
                    order,
                    PanelMoreConfigTag.TAG_LOCATION_ACCESS,
                    isApplyAllowed
            )
            menuBeanList.add(locationMenuBean)
        } else {
            L.d(TAG, "Current device not support precise location access settings.")
        }
    }
}
