/*
 * Builds the ordered list of layout UI models for one room's space page from a SpacePanelBean.
 * parse runs off the main thread: it first adds scene cards, row-filling placeholders and an
 * open/close hint, then turns each template area into area-specific models through toUIModel. It
 * then appends an edit or empty card and sorts everything by index. The device services are looked
 * up lazily and shared by all calls. isAdmin decides whether the edit card is added and is passed
 * into the empty card.
 */
package com.calverex.smart.space.container.common

import android.text.TextUtils
import com.calverex.basic.pad.ThingPadUtil
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.device.list.api.service.AbsDeviceListService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.homepage.getAppString
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.bean.SpaceBean
import com.calverex.smart.space.api.bean.SpacePanelBean
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.ext.assign
import com.calverex.smart.space.container.ext.cal
import com.calverex.smart.space.container.ext.calAbilityValue
import com.calverex.smart.space.container.ext.isAbilityServiceType
import com.calverex.smart.space.container.ext.sortNum
import com.calverex.smart.space.container.ext.toLayoutUIModel
import com.calverex.smart.space.container.ext.toShownData
import com.calverex.smart.space.container.ext.toUIModel
import com.calverex.smart.space.container.ext.trans
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEditSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageHolderSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageSceneHintSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.EnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.Space
import com.calverex.smart.space.container.uimodel.ValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.utils.AbilitySortUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SpaceDataParser {
    private val homeCardService: AbsSpaceHomeCardService? by lazy {
        serviceOf<AbsSpaceHomeCardService>()
    }
    private val deviceDataService: AbsDeviceDataService? by lazy {
        serviceOf<AbsDeviceDataService>()
    }
    private val deviceListService: AbsDeviceListService? by lazy {
        serviceOf<AbsDeviceListService>()
    }
    /**
     * Resolves the data service a second time and keeps only its dataApi; parse reaches the same
     * API through deviceDataService instead.
     */
    private val dataApi: IDeviceDataApi? by lazy {
        serviceOf<AbsDeviceDataService>()?.dataApi
    }

    private fun addEditLayoutUIModel(
        spaceLayoutUIModels: MutableList<ISpaceLayoutUIModel<*>>,
        bean: SpaceBean,
    ) {
        if (isAdmin()) {
            // The room name comes from the room in the data container whose id matches
            // bean.roomId, and is null when no room matches or the data API is missing.
            spaceLayoutUIModels.add(SpacePageEditSpaceLayoutUIModel(bean.roomId,
                dataApi?.dataContainer?.rooms?.find { it.id == bean.roomId }?.name).apply { sortNum(99) })
        }
    }

    private fun addEmptyLayoutUIModel(
        spaceLayoutUIModels: MutableList<ISpaceLayoutUIModel<*>>,
        roomId: Long?,
    ): Boolean = spaceLayoutUIModels.add(SpacePageEmptySpaceLayoutUIModel(isAdmin(),
        roomId).apply { sortNum(99) })

    /**
     * Maps one ability to a single layout model by its viewCode. A missing, empty or unrecognised
     * code yields NoneSpaceLayoutUIModel, which parse later filters out.
     */
    private fun toLayoutUIModel(ability: AbilityUIModel): ISpaceLayoutUIModel<*> {
        val viewCode = ability.viewData?.viewCode ?: ""
        return if (TextUtils.isEmpty(viewCode)) {
            NoneSpaceLayoutUIModel()
        } else {
            when (viewCode) {
                "BoolButton" -> {
                    // BoolButton abilities split on the service-type check: those that pass become
                    // door-lock cards, all others become plain boolean switches.
                    if (ability.isAbilityServiceType()) {
                        SpacePageDoorLockSpaceLayoutUIModel(ability).apply { sortNum(4) }
                    } else {
                        SpacePageBooleanSwitchSpaceLayoutUIModel(ability).apply { sortNum(4) }
                    }
                }
                "EnumView" -> {
                    SpacePageEnumListSpaceLayoutUIModel(ability).apply { sortNum(4) }
                }
                else -> {
                    NoneSpaceLayoutUIModel()
                }
            }
        }

    }

    private fun toUIModel(
        roomId: Long?,
        spaceName: String?,
        spaceId: String?,
        areaCode: String?,
        areaName: String?,
        layoutAbilities: List<AbilityUIModel>,
        roomConfig: RoomConfig?,
    ): List<ISpaceLayoutUIModel<*>> {
        // Holds the area identity for the environment card's assign call; the video branch builds
        // its own CardData that also carries the shown item.
        val data = CardData(roomId,
            spaceName,
            spaceId,
            areaCode,
            areaName)
        // Only the "standard", "envir" and "video" area codes produce real cards; any other code
        // gives a single None model.
        return when (areaCode) {
            "standard" -> {
                when {
                    layoutAbilities.isNotEmpty() -> {
                        // Each ability is mapped through toLayoutUIModel, and the result of
                        // AbilitySortUtil's resort and finalList is returned for this area.
                        AbilitySortUtil().run {
                            resort(layoutAbilities.map {
                                toLayoutUIModel(it)
                            })
                            finalList()
                        }
                    }
                    else -> {
                        arrayListOf(NoneSpaceLayoutUIModel())
                    }
                }
            }
            "envir" -> {
                if (layoutAbilities.isEmpty()) {
                    return listOf(NoneSpaceLayoutUIModel())
                }
                // Keeps only EnumDisplay and ValueDisplay abilities, in their given order, and
                // caps the list at six. With eight such abilities, the last two are dropped from
                // the card.
                val singleAbilityList = layoutAbilities.mapNotNull {
                    when (it.viewData?.viewCode ?: "") {
                        "EnumDisplay" -> {
                            EnumDisplaySpaceLayoutUIModel(it)
                        }
                        "ValueDisplay" -> {
                            // abilityUnitValue must be computed before the display model is built
                            // from the ability.
                            it.abilityUnitValue = it.cal()
                            ValueDisplaySpaceLayoutUIModel(it)
                        }
                        else -> null
                    }
                }.take(6).toMutableList()
                // assign receives the full layoutAbilities list, not only the six shown displays.
                listOf<ISpaceLayoutUIModel<*>>(SpacePageEnvBasicSpaceLayoutUIModel(data.spaceName,
                    data.spaceId,
                    singleAbilityList).apply { assign(data, layoutAbilities) })
            }
            //可视设备
            "video" -> {
                // This log line asks the home card service for the same item view controller that
                // the data-source step below uses.
                SpaceLogUtil.i("ipc itemViewController:${
                    homeCardService?.getItemViewController(4354)
                }")
                val ipcDataViewModel = run {
                    // Device ids are taken from the abilities and passed to toShownData on the
                    // room config, and only the first shown entry is wrapped into the card data.
                    // If there are no entries, no service, no controller or no data source, the
                    // result is null.
                    roomConfig.toShownData(layoutAbilities.mapNotNull {
                        it.devId
                    }).takeIf {
                        it.isNotEmpty()
                    }?.let {
                        CardData(roomId,
                            spaceName,
                            spaceId,
                            areaCode,
                            areaName,
                            mutableListOf(it.first()))
                    }?.let {
                        homeCardService?.getItemViewController(4354)?.run {
                            createDataSource(it)?.apply { sortNum(1) }
                        }
                    }
                }
                SpaceLogUtil.i("ipc dataViewModel-isNull:${ipcDataViewModel == null}")
                // A null result becomes a None model, so the video area then contributes no card.
                return arrayListOf(ipcDataViewModel ?: NoneSpaceLayoutUIModel())
            }
            else -> {
                arrayListOf(NoneSpaceLayoutUIModel())
            }
        }
    }

    /**
     * Returns false whenever the service, its config or the relation manager is missing.
     */
    fun isAdmin() = deviceListService?.deviceListConfig?.relationManager?.isAdmin
        ?: false

    suspend fun parse(
        roomId: Long,
        spacePanelBean: SpacePanelBean?,
        sceneOpen: Boolean,
    ): List<ISpaceLayoutUIModel<*>> = withContext(Dispatchers.Default) {
        // The assembled list is sorted by BasicSpaceLayoutUIModel.index, and any other model type
        // sorts with key 0. sortedBy is stable, so models with equal keys keep the order in which
        // they were added.
        return@withContext arrayListOf<ISpaceLayoutUIModel<*>>().apply {
            spacePanelBean?.spacePanelRuleInfo?.let {
                // The number of scene cards is all rules when sceneOpen is true, otherwise at most
                // four. With six rules, four cards are shown when closed and six when open.
                for (index in 0 until Math.min(if (sceneOpen) {
                    it.size
                } else {
                    4
                }, it.size)) {
                    add(it[index].toLayoutUIModel().apply { sortNum(3) })
                }
                // Placeholders that complete the last row of scene cards
                val fillCount = (if (ThingPadUtil.isPad()) {
                    4
                } else {
                    2
                }).let {
                    // Columns are four on a pad and two otherwise. For example, on a phone with
                    // three cards, 2 - 3 % 2 = 1 placeholder is added; with four cards the
                    // remainder is 0, res equals 2, and no placeholder is added.
                    val res = it - this.size % it
                    if (res == it) {
                        0
                    } else {
                        res
                    }
                }
                for (index in 0 until fillCount) {
                    add(SpacePageHolderSpaceLayoutUIModel().apply { sortNum(3) })
                }
                // The hint appears only when there are more than four rules. Its text and flag
                // follow the current sceneOpen state, offering to close when open and to open when
                // closed.
                if (it.size > 4) {
                    if (sceneOpen) {
                        add(SpacePageSceneHintSpaceLayoutUIModel(roomId,
                            getAppString(R.string.home_adv_close_scene_hint),
                            true).apply { sortNum(3) })
                    } else {
                        add(SpacePageSceneHintSpaceLayoutUIModel(roomId,
                            getAppString(R.string.home_adv_open_scene_hint),
                            false).apply { sortNum(3) })
                    }
                }
            }
            spacePanelBean?.spacePanelInfo?.trans()?.let { spaceBean ->
                val space = Space(spaceBean.spaceName, spaceBean.spaceId, spaceBean.order)
                // Each ability is kept only if its key is present in the device data map. The key
                // is "group-" or "dev-" followed by devId, and when the data API is unavailable
                // every ability is dropped.
                val abilities = spaceBean.abilities?.mapNotNull { ability ->
                    "${if (ability.group == true) {
                        "group"
                    } else {
                        "dev"
                    }}-${ability.devId}".let { key ->
                        deviceDataService?.dataApi?.dataContainer?.map?.get(key)?.let {
                            ability
                        }
                    }
                }?.map {
                    it.toUIModel()
                } ?: emptyList()
                (spaceBean.template?.areas?.toMutableList() ?: mutableListOf()).asSequence().map { area ->
                    val instantIds = area.abilities?.map {
                        it.instantId
                    } ?: emptyList()
                    toUIModel(roomId,
                        space.spaceName,
                        space.spaceId,
                        area.areaCode,
                        area.areaName,
                        abilities.map {
                            // Child ids are resolved against all available abilities, and any
                            // missing ids are skipped. This mutates the shared models on every
                            // area pass, giving the same children each time.
                            it.childrenAbilities = it.children?.mapNotNull { id ->
                                abilities.find { ability ->
                                    ability.instanceId == id
                                }
                            } ?: emptyList()
                            it
                        }.filter {
                            // Abilities outside the area are removed, and the rest follow their
                            // position in the area's id list. For example, for ids [b, a], ability
                            // a comes after b.
                            it.instanceId in instantIds
                        }.sortedBy {
                            instantIds.indexOf(it.instanceId)
                        }.apply {
                            forEach {
                                // abilityValue is recomputed for each ability of the area before
                                // its models are built.
                                it.abilityValue = it.calAbilityValue()
                            }
                        },
                        spacePanelBean?.appUserRoomConfig?.roomConfig)
                }.flatten().filterNot {
                    // None models from every area are dropped, and the rest are appended to the
                    // list after the scene cards.
                    it is NoneSpaceLayoutUIModel
                }.toCollection(this)
                // && binds tighter than ||, so the empty card is added when nothing was added or
                // when the single entry is the environment card. Otherwise an edit card is added,
                // but only for admins.
                if (isEmpty() || size == 1 && any { it is SpacePageEnvBasicSpaceLayoutUIModel }) {
                    addEmptyLayoutUIModel(this, roomId)
                } else {
                    addEditLayoutUIModel(this,
                        spaceBean)
                }
            }
        }.sortedBy {
            (it as? BasicSpaceLayoutUIModel)?.index ?: 0
        }.toMutableList()
    }
}
