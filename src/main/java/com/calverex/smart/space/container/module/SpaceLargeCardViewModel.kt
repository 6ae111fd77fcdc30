/*
 * Builds the ordered list of large-card layout models for one room from its panel rules, panel
 * abilities and room config. parseCardData runs on a background dispatcher and keeps only
 * abilities whose device is present in the device data container. It turns rules into a single
 * scene card, adds an environment area when the template lacks one, and resolves each template
 * area's abilities in template order. toUIModel then maps each area to a video, standard or
 * environment card by area code. Empty results are dropped and the rest are sorted by index.
 */
package com.calverex.smart.space.container.module

import androidx.lifecycle.ViewModel
import com.calverex.smart.common.ktx.serviceOf
import com.calverex.smart.device.list.api.data.IDeviceDataApi
import com.calverex.smart.device.list.api.service.AbsDeviceDataService
import com.calverex.smart.home.adv.api.bean.RoomConfig
import com.calverex.smart.home.adv.api.bean.SpacePanelAbility
import com.calverex.smart.home.adv.api.bean.SpacePanelInfo
import com.calverex.smart.home.adv.api.bean.SpacePanelRuleInfo
import com.calverex.smart.space.api.bean.Area
import com.calverex.smart.space.api.bean.CardData
import com.calverex.smart.space.api.model.AbilityUIModel
import com.calverex.smart.space.api.model.BasicSpaceLayoutUIModel
import com.calverex.smart.space.api.model.ISpaceLayoutUIModel
import com.calverex.smart.space.api.service.AbsSpaceHomeCardService
import com.calverex.smart.space.container.ext.calAbilityValue
import com.calverex.smart.space.container.ext.cal
import com.calverex.smart.space.container.ext.isAbilityServiceType
import com.calverex.smart.space.container.ext.sortNum
import com.calverex.smart.space.container.ext.toShownData
import com.calverex.smart.space.container.ext.toSpaceLargeCardSceneUIModel
import com.calverex.smart.space.container.ext.toUIModel
import com.calverex.smart.space.container.ext.trans
import com.calverex.smart.space.container.ext.transWithAbilities
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnumDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEnvBasicSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardEmptySpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardSceneSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardStandardSpaceLayoutUIModel
import com.calverex.smart.space.container.module.uimodel.SpaceLargeCardValueDisplaySpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageBooleanSwitchSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageDoorLockSpaceLayoutUIModel
import com.calverex.smart.space.container.room.controller.SpacePageEnumListSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.NoneSpaceLayoutUIModel
import com.calverex.smart.space.container.uimodel.Space
import com.calverex.smart.space.container.utils.AbilitySortUtil
import com.calverex.smart.space.container.utils.SpaceLogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 用于解析数据
 */
class SpaceLargeCardViewModel : ViewModel() {

    /**
     * Resolved lazily on first use. It is null when the device data service is missing or is not
     * an AbsDeviceDataService, because of the safe cast. In that case parseCardData keeps no
     * abilities.
     */
    internal val dataApi by lazy {
        (serviceOf(AbsDeviceDataService::class) as? AbsDeviceDataService)?.dataApi
    }

    /**
     * Null for the same reasons, which makes the video branch fall back to NoneSpaceLayoutUIModel.
     */
    private val homeCardService by lazy {
        serviceOf(AbsSpaceHomeCardService::class) as? AbsSpaceHomeCardService
    }

    /**
     * Picks a card type from the area code. A null area code becomes an empty string and, like any
     * unknown code, falls through to NoneSpaceLayoutUIModel, which parseCardData later filters
     * out.
     */
    internal fun toUIModel(
        cardData: CardData,
        layoutAbilities: List<AbilityUIModel>,
        roomConfig: RoomConfig?
    ): ISpaceLayoutUIModel<*> {
        val areaCode = cardData.areaCode.orEmpty()
        val roomId = cardData.roomId
        val spaceName = cardData.spaceName
        return when (areaCode) {
            "video" -> {
                // Logs the controller returned for the same key used below, so the log shows
                // whether the later lookup can succeed.
                SpaceLogUtil.i("ipc itemViewController:${homeCardService?.getItemViewController(4354)}")
                // Device ids are collected from the abilities and filtered through the room
                // config. Only the first shown entry is put into a copy of the card data. A null
                // at any step (no entries, no service, no controller or no data source) yields
                // NoneSpaceLayoutUIModel, and the log records that null.
                roomConfig.toShownData(layoutAbilities.mapNotNull { it.devId })
                    .takeIf { it.isNotEmpty() }
                    ?.let { cardData.copy(dataViewModel = mutableListOf(it.first())) }
                    ?.let { data ->
                        homeCardService?.getItemViewController(4354)
                            ?.createDataSource(data)?.apply {
                                sortNum(
                                    this,
                                    1
                                )
                            }
                    }.also { SpaceLogUtil.i("toUIModel-dataViewModel isNull:${it == null}") }
                    ?: NoneSpaceLayoutUIModel()
            }

            "standard" -> {
                // An area with no abilities produces no standard card.
                if (layoutAbilities.isNullOrEmpty()) {
                    (NoneSpaceLayoutUIModel())
                } else {
                    SpaceLargeCardController.isPad()
                    // At most ten abilities are considered. For example, with twelve abilities
                    // only the first ten are mapped, and any whose view code matches none of the
                    // cases below are dropped.
                    val collect =
                        layoutAbilities.take(10)
                            .mapNotNull { ability ->
                                val bus = ability.viewData?.viewCode
                                when {
                                    // A BoolButton that is an ability service type becomes a
                                    // door-lock model. This case must stay before the plain
                                    // BoolButton case, or such abilities would become switches.
                                    bus == "BoolButton" && ability.isAbilityServiceType() ->
                                        SpacePageDoorLockSpaceLayoutUIModel(ability).apply {
                                            sortNum(
                                                this,
                                                2
                                            )
                                        }

                                    bus == "BoolButton" -> {
                                        // Mutates the shared ability object, so the recomputed
                                        // value is also seen by the caller's list.
                                        ability.apply {
                                            abilityValue = calAbilityValue(ability)
                                        }
                                        SpacePageBooleanSwitchSpaceLayoutUIModel(ability).apply {
                                            sortNum(
                                                this,
                                                2
                                            )
                                        }
                                    }

                                    // EnumView abilities become enum-list models without
                                    // recomputing their value.
                                    bus == "EnumView" ->
                                        SpacePageEnumListSpaceLayoutUIModel(ability).apply {
                                            sortNum(
                                                this,
                                                2
                                            )
                                        }

                                    else -> null
                                }
                            }.toMutableList()
                    // AbilitySortUtil regroups the collected models. Its final list is then stably
                    // sorted by index, and models that are not BasicSpaceLayoutUIModel sort as
                    // index 0.
                    val sort = AbilitySortUtil().apply { resort(collect) }
                    val finalList = sort.finalList().sortedBy {
                        (it as? BasicSpaceLayoutUIModel<*>)?.index ?: 0
                    }.toMutableList()
                    SpaceLargeCardStandardSpaceLayoutUIModel(roomId, finalList).apply {
                        sortNum(
                            this,
                            3
                        )
                    }
                }
            }

            // 环境
            "envir" -> {
                // Only EnumDisplay and ValueDisplay abilities become environment items. Other view
                // codes are dropped.
                val abilities = layoutAbilities.mapNotNull { ability ->
                    when (ability.viewData?.viewCode) {
                        "EnumDisplay" -> SpaceLargeCardEnumDisplaySpaceLayoutUIModel(
                            roomId,
                            ability
                        )

                        "ValueDisplay" -> SpaceLargeCardValueDisplaySpaceLayoutUIModel(
                            roomId,
                            ability.let {
                                // Stores the unit value on the same ability object before it is
                                // wrapped.
                                it.apply { abilityUnitValue = it.cal() }
                            })

                        else -> null
                    }
                }

                // The flag records whether more than three items exist, while only the first three
                // are passed. For example, five items give true and three kept, and an empty list
                // gives false and none kept.
                SpaceLargeCardController.isPad()
                (SpaceLargeCardEnvBasicSpaceLayoutUIModel(
                    spaceName,
                    roomId,
                    abilities.size > 3,
                    abilities.take(3).toMutableList()
                ))
            }

            else -> (NoneSpaceLayoutUIModel())
        }
    }

    /**
     * The whole parse runs on Dispatchers.Default. The returned value is the built list, which is
     * never null in this code even when every input is null.
     */
    suspend fun parseCardData(
        spacePanelRuleInfo: List<SpacePanelRuleInfo>?,
        spacePanelInfo: SpacePanelInfo?,
        roomConfig: RoomConfig?
    ): List<ISpaceLayoutUIModel<*>>? {
        return withContext(Dispatchers.Default) {
            // Each rule is converted with trans. A null rule list leaves spaceScenes null, so no
            // scene card is added.
            val spaceScenes = spacePanelRuleInfo?.map { it.trans() }
            // When the panel has no ability list, list stays null. When it has one, list is
            // non-null but may be empty.
            val list = spacePanelInfo?.abilities?.let {
                mutableListOf<SpacePanelAbility>().apply {
                    it.forEach { ability ->
                        val findDeviceKey =
                            if (ability.group == true) "group-${ability.devId}" else "dev-${ability.devId}"
                        // Ability with group set uses the key "group-<devId>", otherwise
                        // "dev-<devId>". The ability is kept only if the data container map has an
                        // entry for that key.
                        dataApi?.dataContainer?.map?.get(findDeviceKey)?.let {
                            add(ability)
                        }
                    }
                }
            }
            val spacePanelData = spacePanelInfo?.transWithAbilities(list)

            val spaceLayoutUIModels = mutableListOf<ISpaceLayoutUIModel<*>>()

            val space = Space(
                spacePanelData?.spaceName,
                spacePanelData?.spaceId,
                spacePanelData?.order
            )


            // Uses the imported single-argument toUIModel extension on each panel ability, not the
            // member overload above.
            val abilities = spacePanelData?.abilities?.map { toUIModel(it) } ?: emptyList()
            val areaInfos = spacePanelData?.template?.areas?.toMutableList() ?: mutableListOf()

            // When no area has code "envir", including when the template has no areas, an empty
            // environment area is inserted at the front. It still yields an environment card with
            // zero items.
            if (areaInfos.all { it.areaCode != "envir" }) {
                areaInfos.add(
                    0, Area(
                        areaCode = "envir",
                        areaName = "envArea",
                        order = 0,
                        abilities = emptyList()
                    )
                )
            }

            // Base card data shared by all cards. Each area gets its own copy below.
            val cardData = CardData(
                roomId = spacePanelData?.roomId,
                spaceName = space.spaceName,
                spaceId = space.spaceId
            )
            val spaceLayoutUIModelsTmp: MutableList<ISpaceLayoutUIModel<*>> =
                mutableListOf<ISpaceLayoutUIModel<*>>().apply {
                    // All scenes go into one scene card, and only when at least one scene exists.
                    spaceScenes?.map { it.toSpaceLargeCardSceneUIModel() }
                        ?.toMutableList()?.let { sceneDataList ->
                            if (sceneDataList.isNotEmpty()) {
                                add(SpaceLargeCardSceneSpaceLayoutUIModel(
                                    spacePanelData?.roomId,
                                    sceneDataList
                                ).apply {
                                    this.cardData = cardData
                                    sortNum(this, 2)
                                })
                            }
                        }
                }.also { spaceLayoutUIModelsTmp ->
                    val list = areaInfos.map { areaInfo ->
                        val areaCode = areaInfo.areaCode
                        val areaName = areaInfo.areaName
                        val areaAbilities = areaInfo.abilities
                        val abilityCodes: List<String?> =
                            areaAbilities?.map { it.instantId } ?: emptyList()
                        // 找出子项
                        val aas = mutableListOf<AbilityUIModel>()
                        // Child links are rebuilt for every ability on each area pass. Each child
                        // code is resolved by instanceId against the whole ability list, and codes
                        // with no match are dropped.
                        abilities.forEach { model ->
                            val childrenAbility = model.children?.mapNotNull { code ->
                                abilities.firstOrNull { it.instanceId == code }
                            } ?: emptyList()
                            model.childrenAbilities = childrenAbility
                            aas.add(model)
                        }
                        // 按照模板进行排序
                        val areaAbilityList = aas.filter {
                            // Keeps abilities listed in this area and orders them by template
                            // position. For example, template ids [b, a] put b first. Duplicate
                            // ids use the first position found.
                            abilityCodes.contains(it.instanceId)
                        }.sortedBy {
                            abilityCodes.indexOf(it.instanceId)
                        }.apply { forEach { model -> model.abilityValue = calAbilityValue(model) } }

                        // Copies the base card data with this area's code and name, which decide
                        // the branch taken in toUIModel.
                        val areaCardData = cardData.copy(areaCode = areaCode, areaName = areaName)
                        toUIModel(
                            areaCardData,
                            areaAbilityList,
                            roomConfig
                        ).also {
                            // Only BasicSpaceLayoutUIModel results carry card data, so other
                            // layout models are added without it.
                            if (it is BasicSpaceLayoutUIModel<*>) {
                                it.cardData = areaCardData
                            }
                        }
                    }.filter { it !is NoneSpaceLayoutUIModel }

                    spaceLayoutUIModelsTmp.addAll(list)
                    spaceLayoutUIModelsTmp.apply {
                        // When the only card is the environment card (no scenes and no other
                        // non-empty area), an empty placeholder card is added after it.
                        if (size == 1 && first() is SpaceLargeCardEnvBasicSpaceLayoutUIModel) {
                            add(
                                SpaceLargeCardEmptySpaceLayoutUIModel(spacePanelData?.roomId)
                                    .apply {
                                        this.cardData = cardData
                                    }
                            )
                        }
                    }
                    // Stable sort by index, where non-Basic models count as 0, so cards with equal
                    // index keep their insertion order: scenes first, then areas in template
                    // order.
                    spaceLayoutUIModels.addAll(spaceLayoutUIModelsTmp.sortedBy {
                        (it as? BasicSpaceLayoutUIModel<*>)?.index ?: 0
                    })
                }
            spaceLayoutUIModels
        }
    }
}
