/*
 * Builds the "more" menu for a device or group panel from an ordered list of config entries read
 * from a JSON asset, using item builders inherited from BasePanelMoreSource. The constructor's
 * init block loads the entries into mJsonConfigList. getMenuList then stores the callback and runs
 * loadCloudConfig, which looks up mDevId as a group first and then as a device. It prunes entries
 * that belong only to the other kind, walks the remaining entries in file order into one list, and
 * passes that list to handleDataList. Entry types not handled here become web links, or are
 * offered to a registered menu service or panel item provider, which may add items at once and
 * again later through async callbacks.
 */
package com.calverex.smart.panel.usecase.panelmore.data.source

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONReader
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.FamilyConfigUtil
import com.calverex.smart.home.sdk.callback.IThingResultCallback
import com.calverex.smart.panel.usecase.panelmore.bean.IMenuBean
import com.calverex.smart.panel.usecase.panelmore.bean.PanelMoreConfigBean
import com.calverex.smart.panel.usecase.panelmore.constant.PanelMoreConfigTag
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreConfigListService
import com.calverex.smart.panel.usecase.panelmore.service.PanelMoreMenuService
import com.calverex.smart.panel.usecase.panelmore.service.panelitemmanager.IPanelItem
import com.calverex.smart.panel.usecase.panelmore.service.panelitemmanager.PanelItemManager
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.uispec.list.bean.IUIItemBean
import java.io.InputStreamReader

/**
 * Subclasses can override readJsonConfig and the two list builders. Because readJsonConfig is
 * called from this class's init block, an override runs before the subclass's own properties are
 * initialized.
 */
open class PanelMoreCloudSource(ctx: Context) : BasePanelMoreSource(ctx) {
    /**
     * Set by getMenuList and read by callbackData; while it is null, delivered data is dropped.
     */
    var callback: IThingResultCallback<List<IUIItemBean>>? = null

    private val TAG = "PanelMoreCloudSource"


    /**
     * Asset name used when no PanelMoreConfigListService is registered or the service supplies an
     * empty or null name.
     */
    private val JSON_FILE = "configList.json"
    /**
     * Key of the top-level JSON object whose value is the array of config entries.
     */
    private val JSON_LOCATION = "deviceDetail"
    /**
     * Declared before the init block, so it already holds an empty list when readJsonConfig fills
     * it. The remove methods prune it in place, and nothing restores removed entries for the life
     * of this instance.
     */
    var mJsonConfigList: ArrayList<PanelMoreConfigBean>? = ArrayList()

    //除去群组页面才有的标签
    // Remove label only present on group pages
    private fun removeGroupConfig() {
        // The filter builds a list of matching entries, and removeAll drops every equal element.
        // An entry whose type is null never equals the tag, so it is kept.
        mJsonConfigList!!.removeAll(
            mJsonConfigList!!.filter { e -> e.type.equals(PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV) }
        )
    }

    //除去设备页面才有的标签
    // Remove label only present on device pages
    private fun removeDevConfig() {
        // Removes eight device-only tags before group building. Without this, those types would
        // miss every group case and fall into the else branch, where they would be offered to the
        // menu service as custom group items.
        mJsonConfigList!!.removeAll(
            mJsonConfigList!!.filter { e ->
                e.type.equals(PanelMoreConfigTag.TAG_DEV_INFO)
                        || e.type.equals(PanelMoreConfigTag.TAG_OFFLINE_REMIND)
                        || e.type.equals(PanelMoreConfigTag.TAG_SYNC_CONTROL)
                        || e.type.equals(PanelMoreConfigTag.TAG_MULTI_CONTROL)
                        || e.type.equals(PanelMoreConfigTag.TAG_DEV_LINK)
                        || e.type.equals(PanelMoreConfigTag.TAG_OTA)
                        || e.type.equals(PanelMoreConfigTag.TAG_GROUP_CREATE)
                        || e.type.equals(PanelMoreConfigTag.TAG_NETWORK_CHECK)

            }
        )
    }

    /**
     * Any exception during the asset lookup, reading or parsing is only printed and logged. When
     * that happens before the loop, the list stays empty and both builders add nothing from
     * config.
     */
    open fun readJsonConfig() {
        try {
            // The cast is to a nullable type, so an unregistered service yields null and the
            // default asset name is used.
            val microServiceManager = MicroServiceManager.getInstance()
                .findServiceByInterface(PanelMoreConfigListService::class.java.name) as PanelMoreConfigListService?

            val jsonName = if (microServiceManager != null && !TextUtils.isEmpty(microServiceManager.configListJson)
            ) {
                microServiceManager.configListJson
            } else {
                JSON_FILE
            }
            // The name is resolved as a path inside the app's assets; a missing asset throws and
            // ends in the catch block.
            val inputStream = mContext.assets.open(jsonName!!)

            // use closes the asset stream whether reading succeeds or throws.
            val jsonString = inputStream.use {
                val jsonReader = JSONReader(InputStreamReader(it, "utf-8"))

                jsonReader.readString()
            }

            // The text read above must be a JSON object; otherwise the parse throws and is handled
            // by the catch block.
            val jsonObject = JSON.parseObject(jsonString)

            // The array is fetched back as JSON text and parsed a second time into typed beans.
            val jsonArrayStr = jsonObject.getString(JSON_LOCATION)

            val jsonConfigList = JSON.parseArray(jsonArrayStr, PanelMoreConfigBean::class.java)
            val it = jsonConfigList.iterator()
            // Order comes from position in the file and overwrites any order value the JSON
            // carries. The first entry gets 0f, the second 1f, and so on.
            var index = 0f

            while (it.hasNext()) {
                val bean = it.next()
                // Postfix ++ stores the current index before incrementing, so numbering starts at
                // zero.
                bean.order = index++
                mJsonConfigList?.add(bean)

            }
        } catch (e: Exception) {
            e.printStackTrace()
            L.e(TAG, "parse json error")
        }
    }

    /**
     * Runs once per instance, during construction, so the entries are loaded before any menu
     * request.
     */
    init {
        readJsonConfig()
    }

    //查询设备 条目
    // Query device entry
    open fun getCloudDevList(menuBeanList: ArrayList<IMenuBean>): List<IMenuBean> {
        // If no device matches mDevId, the list passed in is returned untouched. Otherwise items
        // are appended to that same list instance and it is returned.
        val devBean: DeviceBean = getDeviceInfo(mDevId) ?: return menuBeanList

        // Walks the entries in file order; most builders also receive bean.order so each item
        // carries its config position.
        val iterator: MutableIterator<PanelMoreConfigBean> = mJsonConfigList!!.iterator()

        while (iterator.hasNext()) {
            val bean = iterator.next()
            // String subjects in when are compared with equals, so each entry matches at most one
            // tag case.
            when (bean.type) {
                PanelMoreConfigTag.TAG_HEADER -> {
                    // The header builder gets the icon and name but no order value, unlike the
                    // other cases.
                    getBaseInfo(menuBeanList, devBean!!.iconUrl, devBean!!.name)
                }
                PanelMoreConfigTag.TAG_DEV_INFO -> {
                    //显示设备名称以及二维码信息
                    getDevInfo(menuBeanList, devBean!!, bean.order)
                }
                //网络检测
                // Network detection
                PanelMoreConfigTag.TAG_NETWORK_CHECK -> {
                    getNetworkCheck(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_ACCESSORIES_MANAGER -> {
                    getAccessoriesManager(menuBeanList, devBean!!, bean.order)
                }

                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    //自动化
                    // automation
                    if (!devBean!!.isShare) {
                        getSceneSupport(menuBeanList, devBean!!, bean.order)
                    }
                }

                PanelMoreConfigTag.TAG_CELLULAR_MANAGE -> {
                    getZalriVexSupport(menuBeanList, devBean!!, bean.order)
                }

                PanelMoreConfigTag.TAG_THIRD_CONTROL -> {
                    // This builder works from the device id rather than the DeviceBean.
                    getSupportThirdControlList(menuBeanList, mDevId, bean.order)
                }

                PanelMoreConfigTag.TAG_RECOMMEND_PRODUCTS -> {
                    //是否支持返回推荐商品
                    // Whether to support the return of recommended products
                    getSupportRecommendGoods(menuBeanList, devBean!!, bean.order)
                }

                PanelMoreConfigTag.TAG_SUB_DEVICE_MIGRATE -> {
                    //是否支持搬家
                    // Whether to support moving
                    isSupportMigration(menuBeanList, bean.order)
                }

                PanelMoreConfigTag.TAG_DEVICE_EVALUATION -> {
                    //是否支持设备评价
                    // whether to support device evaluation

                    isSupportEvaluate(menuBeanList, devBean!!, bean.order)

                }
                PanelMoreConfigTag.TAG_DEVICE_NET_INFO -> {
                    // Network info is likewise skipped for shared devices.
                    if (!devBean!!.isShare) {
                        isSupportDeviceInfo(menuBeanList, devBean!!, bean.order)
                    }
                }
                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    // The origin entry appears only when home management is supported, and
                    // receives the share flag so the builder can tell owned from shared devices.
                    if (FamilyConfigUtil.isSupportHomeManager()) {
                        getDevFrom(menuBeanList, mPanelName, devBean!!.isShare, bean.order)
                    }
                }
                PanelMoreConfigTag.TAG_OFFLINE_REMIND -> {
                    //离线消息提醒
                    // Offline message reminder
                    getOfflineSupport(menuBeanList, mDevId, bean.order)
                }
                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    //其他模块
                    getSectionOther(menuBeanList, bean.order)
                }
                PanelMoreConfigTag.TAG_DEV_LINK -> {
                    getDevLink(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_SYNC_CONTROL -> {
                    getDevSync(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_SHARE -> {
                    getDevShare(menuBeanList, devBean!!, bean.order)
                }

                PanelMoreConfigTag.TAG_MULTI_CONTROL -> {
                    getMultiControl(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_ADD_TO_DESKTOP -> {
                    //添加桌面
                    // Add Desktop
                    addToDeskTop(menuBeanList, mDevId, bean.order)
                }
                PanelMoreConfigTag.TAG_OTA -> {
                    getOTA(menuBeanList, devBean!!, bean.order)
                }

                PanelMoreConfigTag.TAG_GROUP_CREATE -> {
                    getCreateGroup(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_LOCATION_ACCESS -> {
                    getLocationAccess(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_PRODUCT_INSTRUCTION -> {
                    getProductInstruction(menuBeanList, devBean!!.productId, bean.order)
                }
                PanelMoreConfigTag.TAG_FEEDBACK -> {
                    //意见反馈
                    // feedback
                    getFeedBack(menuBeanList, bean.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    //空白处
                    // blank
                    getEmptyArea(menuBeanList, bean.height, bean.order)
                }
                PanelMoreConfigTag.TAG_REMOVE -> {
                    getRemoveItem(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_SHOW_CONTROL -> {
                    getControlShow(menuBeanList, devBean!!, bean.order)
                }
                PanelMoreConfigTag.TAG_CONNECT_CLOUD_ACTIVATION -> {
                    getSupportConnectCloudActivation(menuBeanList, devBean!!, bean.order)
                }
                else -> {
                    //如果是其他的 则需要判断是否包含网页
                    // Otherwise, check whether the entry carries a web page URL
                    if (!TextUtils.isEmpty(bean.url)) {
                        // 网址跳转
                        // URL jump
                        gotoWeb(menuBeanList, bean)
                    } else {
                        // An entry reaches this point only when it matched no tag and has no URL;
                        // one with an empty type is silently skipped.
                        if (!TextUtils.isEmpty((bean.type))) {
                            // A registered PanelMoreMenuService takes priority; PanelItemManager's
                            // item provider is used only when no service is found.
                            val service = MicroContext.findServiceByInterface(
                                PanelMoreMenuService::class.java.name
                            ) as PanelMoreMenuService?

                            if (service != null) {
                                // The synchronous result, if non-null, joins the list before
                                // handleDataList runs at the end of loadCloudConfig.
                                val model = service.insertDevMenuItem(
                                    mContext,
                                    bean.type,
                                    isAdmin,
                                    devBean,
                                    bean.order
                                )
                                if (model != null) {
                                    menuBeanList.add(model)
                                }
                                // Each non-null async result is appended to the same list, and
                                // handleDataList is run again on the whole list. The menu can
                                // therefore be processed once by loadCloudConfig and again for
                                // every late item, whenever the callback fires.
                                service.insertDevMenuItemAsync(
                                    mContext,
                                    bean.type,
                                    isAdmin,
                                    devBean,
                                    bean.order,
                                ) {
                                    if (it != null) {
                                        menuBeanList.add(it)
                                        handleDataList(menuBeanList)
                                    }
                                }
                            } else {
                                // If no item provider is set either, the entry adds nothing.
                                if (PanelItemManager.getInstance().getPanelItem() != null) {
                                    val panelItem: IPanelItem = PanelItemManager.getInstance().getPanelItem()
                                    val menuModel = panelItem.insertDevMenuItem(
                                        mContext,
                                        bean.type,
                                        isAdmin,
                                        devBean,
                                        bean.order
                                    )
                                    if (menuModel != null) {
                                        menuBeanList.add(menuModel)
                                    }

                                    panelItem.insertDevMenuItemAsync(
                                        mContext,
                                        bean.type,
                                        isAdmin,
                                        devBean,
                                        bean.order,
                                    ) {
                                        if (it != null) {
                                            menuBeanList.add(it)
                                            handleDataList(menuBeanList)
                                        }
                                    }

                                }

                            }
                        }
                    }
                }
            }
        }
        return menuBeanList
    }

    // 获取群组配置
    // Get group configuration
    open fun getCloudGroupList(menuBeanList: ArrayList<IMenuBean>, mGroupBean: GroupBean?): List<IMenuBean> {
        // loadCloudConfig only passes a non-null group, so this guard matters for other callers
        // and overrides.
        if (mGroupBean == null) {
            L.e(TAG, "getCloudGroupList mGroupBean is null")
            return menuBeanList
        }
        val iterator: MutableIterator<PanelMoreConfigBean> =
            mJsonConfigList!!.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            // Only group-relevant tags have cases here; device-only tags were removed earlier so
            // they cannot reach the else branch.
            when (bean.type) {
                PanelMoreConfigTag.TAG_MODIFY_GROUP_DEV -> {
                    getGroupDeviceManage(menuBeanList, mGroupBean, bean.order)
                }
                PanelMoreConfigTag.TAG_SCENE_AUTO -> {
                    // Group automation is hidden for shared groups.
                    if (!mGroupBean.isShare) {
                        getGroupSceneAuto(menuBeanList, bean.order)
                    }
                }
                PanelMoreConfigTag.TAG_OTHER_SECTION -> {
                    getSectionOther(menuBeanList, bean.order)
                }
                // The empty branch is needed: without it, the feedback entry would fall into the
                // else branch and be offered to the menu service as a custom group item.
                PanelMoreConfigTag.TAG_FEEDBACK -> {
                    // Feedback is not shown for groups
                }
                PanelMoreConfigTag.TAG_SHARE -> {
                    getGroupShare(menuBeanList, mGroupBean, bean.order)
                }
                PanelMoreConfigTag.TAG_DEV_FROM -> {
                    if (FamilyConfigUtil.isSupportHomeManager()) {
                        getDevFrom(menuBeanList, mPanelName, mGroupBean.isShare, bean.order)
                    }
                }
                PanelMoreConfigTag.TAG_HEADER -> {
                    // Unlike the device list, the header is omitted entirely for shared groups.
                    if (!mGroupBean.isShare) {
                        getBaseInfo(menuBeanList, mGroupBean.iconUrl, mGroupBean.name)
                    }
                }
                PanelMoreConfigTag.TAG_REMOVE -> {
                    // Uses the GroupBean overload of the remove builder.
                    getRemoveItem(menuBeanList, mGroupBean, bean.order)
                }
                PanelMoreConfigTag.TAG_EMPTY -> {
                    getEmptyArea(menuBeanList, bean.height, bean.order)
                }
                else -> {
                    // Same fallback order as for devices: a URL wins, then the menu service, then
                    // the panel item provider.
                    if (!TextUtils.isEmpty(bean.url)) {
                        // 网址跳转
                        // URL jump
                        gotoWeb(menuBeanList, bean)
                    } else {
                        if (!TextUtils.isEmpty(bean.type)) {
                            val service = MicroContext.findServiceByInterface(
                                PanelMoreMenuService::class.java.name
                            ) as PanelMoreMenuService?

                            if (service != null) {
                                // Group variants of the custom-item hooks receive the GroupBean
                                // instead of a DeviceBean.
                                val model = service.insertGroupMenuItem(
                                    mContext,
                                    bean.type,
                                    isAdmin,
                                    mGroupBean,
                                    bean.order
                                )
                                if (model != null) {
                                    menuBeanList.add(model)
                                }
                                // Late group items also re-run handleDataList on the full list.
                                service.insertGroupMenuItemAsync(
                                    mContext,
                                    bean.type,
                                    isAdmin,
                                    mGroupBean,
                                    bean.order,
                                ) {
                                    if (it != null) {
                                        menuBeanList.add(it)
                                        handleDataList(menuBeanList)
                                    }
                                }
                            }else{
                                // Without a service or an item provider, the custom group entry is
                                // dropped.
                                if (PanelItemManager.getInstance().getPanelItem() != null) {
                                    val panelItem: IPanelItem = PanelItemManager.getInstance().getPanelItem()
                                    val menuModel = panelItem.insertGroupMenuItem(
                                        mContext,
                                        bean.type,
                                        isAdmin,
                                        mGroupBean,
                                        bean.order
                                    )
                                    if (menuModel != null) {
                                        menuBeanList.add(menuModel)
                                    }

                                    panelItem.insertGroupMenuItemAsync(
                                        mContext,
                                        bean.type,
                                        isAdmin,
                                        mGroupBean,
                                        bean.order,
                                    ) {
                                        if (it != null) {
                                            menuBeanList.add(it)
                                            handleDataList(menuBeanList)
                                        }
                                    }

                                }
                            }

                        }
                    }
                }


            }
        }
        return menuBeanList
    }

    /**
     * The callback is stored before loading so both the first result and any late async items
     * reach it. A repeated call replaces the callback and rebuilds from the already pruned
     * entries.
     */
    override fun getMenuList(callback: IThingResultCallback<List<IUIItemBean>>?) {
        this.callback = callback
        loadCloudConfig()
    }

    /**
     * The group lookup takes precedence: if mDevId resolves to a group, the group menu is built
     * even when device info also exists.
     */
    fun loadCloudConfig() {
        val menuBean = ArrayList<IMenuBean>()
        val groupBean = getGroupInfo(mDevId)
        val devBean = getDeviceInfo(mDevId)


        if (groupBean == null) {
            if (devBean != null) {
                //设备不为空
                // device is not empty
                removeGroupConfig()
                getCloudDevList(menuBean)
            } else {
                // With neither a group nor a device, nothing is built, but handleDataList still
                // runs below with an empty list.
                L.e(TAG, "devicebean is null")
            }

        } else {
            //群组不为空 菜单 获取群组的 信息 和 群组下的列表
            // Group is not empty Menu Get the information of the group and the list under the group
            removeDevConfig()
            getCloudGroupList(menuBean, groupBean)
        }
        // Always called once per load, even for an empty list; async items may trigger further
        // calls later.
        handleDataList(menuBean)
    }

    /**
     * Passes the processed items to the stored callback as a success; with no callback set,
     * nothing happens.
     */
    override fun callbackData(data: List<IUIItemBean>) {
        callback?.onSuccess(data)
    }

}
