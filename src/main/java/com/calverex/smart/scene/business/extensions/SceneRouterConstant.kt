/*
 * Holds the fixed strings the scene extensions match against: router names, creation-source tags,
 * extra-property keys, mini-app page paths and condition type tags. It also holds two helpers that
 * detect and strip the mini_ prefix. These values are compared as exact strings, for example
 * CREATE_TYPE_SPACE_SNAPSHOT against an action's actionExecutor when scene status is derived.
 * Changing a value therefore changes what matches.
 */
package com.calverex.smart.scene.business.extensions

/**
 * Constant names do not follow their values: ROUTER_CREATE_MANUAL is "createSmartScene", while
 * ROUTER_CREATE_ZIGBEE_SCENE is "createScene". Choose by constant, not by how the string looks.
 */
internal const val ROUTER_EDIT_AUTOMATION = "editSmartScene"
internal const val ROUTER_EDIT_MANUAL = "editScene"
internal const val ROUTER_CREATE_AUTOMATION = "createAuto"
internal const val ROUTER_CREATE_AUTOMATION_WITH_CONDITION = "createAutoWithCondition"
internal const val ROUTER_CREATE_MANUAL = "createSmartScene"
internal const val ROUTER_CREATE_LOCAL_SCENE = "createScene_allDevices"
internal const val ROUTER_RN_EDIT = "createRNSceneTask"
internal const val ROUTER_CREATE_ZIGBEE_SCENE = "createScene"
internal const val ROUTER_DEVICE_SCENES = "devManualAndSmart"
internal const val ROUTER_RECOMMEND_DETAIL = "recommend_smart_detail"
internal const val ROUTER_ADD_SCENE = "addScene"
internal const val ROUTER_LOG_EXECUTE_FAILURE = "executeFail"
internal const val ROUTER_LOG_LIST = "scene_log_list"
internal const val ROUTER_CREATE_BIZ_SCENE = "createBizScene"
internal const val ROUTER_CREATE_BIZ_SCENE_2 = "createBizScene2"
internal const val ROUTER_ADD_SCENE_GUIDE = "thing_add_scene"

internal const val GROUP_ID = "groupId"
internal const val DEVICE_ID = "devId"

//createData 创建来源标识
internal const val STRUCT_CONDITION = "struct"
/**
 * ENERGY_CONDITION has the same value as ENERGY_ACTION, so a comparison by value alone cannot tell
 * these two apart.
 */
internal const val TIMER_CONDITION = "schedule"
internal const val ENERGY_CONDITION = "energy"
internal const val SMART_TYPE_SCENE = "scene"
internal const val SMART_TYPE_AUTO = "auto"
internal const val CREATE_TYPE_REMIND = "remind"
internal const val CREATE_TYPE_DELAY = "delay"
internal const val CREATE_TYPE_DEVICE = "device"
internal const val CREATE_TYPE_SPACE_CONTROL = "spaceControl"
internal const val CREATE_TYPE_SCENARIO_LIB = "scenarioLib"
internal const val CREATE_TYPE_AI_ACTION = "aiAction"
internal const val CREATE_TYPE_BATCH_CONTROL = "batchControl"
internal const val CREATE_TYPE_MINI_SELECT_SMART = "mini_select_smart"
internal const val CREATE_TYPE_ARMED = "armed"
internal const val ARMED_ALARM = "alarm"
internal const val ARMED_SECURITY_CONDITION = "securityCondition"

internal const val CREATE_TYPE_SMART = "smart"
internal const val CREATE_TYPE_STANDARD_CONTROL = "standardControl"
/**
 * In sceneStatusType, actions with this executor get their devices from relationGroup entries, the
 * same way batch control actions do, rather than from entityId.
 */
internal const val CREATE_TYPE_SPACE_SNAPSHOT = "spaceSnapshot"
internal const val CREATE_TYPE_MINI_DELAY = "miniDelay"
internal const val CREATE_TYPE_RULE_LIGHT_TRIGGER = "ruleLightTrigger"

/**
 * Both values begin with UNIFIED_MINIAPP_PREFIX, so isMiniAppSource returns true for them.
 */
internal const val ENERGY = "mini_energy"
internal const val SEVERE_WEATHER = "mini_severe_weather"

internal const val DEVICE_CHOOSE_CONDITION = "conditionDevice"
internal const val EVENT_GLOBAL_USER = "global_user_event"
/**
 * 小程序相关通用参数
 */
//门锁SDK成员选择变量，这里写死，与门锁小程序约定
internal const val SCENARIO_V2_LOCK_MEMBER = "mini_lock_member"
//空间快照common扩展
internal const val SCENARIO_V2_EXTRA_PROPERTY_KEY_STANDARD_ABILITY = "standardAbility"
//空间快照选择跳转路径
internal const val EXTRA_PROPERTY_KEY_PATH = "path"
//空间快照选择香薰H5页
internal const val EXTRA_PROPERTY_KEY_JUMP_URL = "jumpUrl"
/**
 * 收录在场景系统的能源小程序
 */
internal const val UNIFIED_MINIAPP_PREFIX = "mini_"
/**
 * The check is case-sensitive: "mini_energy" gives true, while "energy" or "Mini_energy" gives
 * false.
 */
internal fun isMiniAppSource(type: String): Boolean = type.startsWith(UNIFIED_MINIAPP_PREFIX)

/**
 * 小程序来源需要转码的属性
 */
internal fun miniAppSourceData(type: String): Pair<Boolean,String>{
    // The flag comes from a prefix check, but replace removes every "mini_" in the string. So
    // "mini_energy" gives (true, "energy"), and "a_mini_b" gives (false, "a_b").
    return type.startsWith(UNIFIED_MINIAPP_PREFIX) to type.replace(UNIFIED_MINIAPP_PREFIX,"")
}

/**
 * 能源相关: 获取关联设备信息
 */
internal const val OPEN_EXT_MINI_TYPE_COND_ENERGY = "condition_energy"
/**
 * 能源相关：获取用电量进度条信息
 */
internal const val OPEN_EXT_MINI_TYPE_ACT_ENERGY = "action_energy"
/**
 * 结构化条件
 */
internal const val OPEN_EXT_MINI_TYPE_COND_STRUCT = "condition_struct"

/**
 * 用电量获取: 用电量维度
 */
internal const val ENERGY_ACTION = "energy"
/**
 * 灯光小程序
 */
internal const val IDENTIFIER_LIGHT_LIBRARY_FEATURE = "lightLibraryFeature"
/**
 * Key under which the light library type is stored in extra properties, next to
 * IDENTIFIER_LIGHT_LIBRARY_FEATURE.
 */
internal const val SCENARIO_LIB_EXTRA_PROPERTY_KEY_TYPE = "lightLibraryType"
internal const val IDENTIFIER_OPEN_IR_PANEL = "openIRPanel"
/**
 * 小程序提供的页面创建和编辑的页面
 */
internal const val IDENTIFIER_OPEN_EXT_MINI = "openExtMini"
/**
 * 灯光触发器
 */
internal const val IDENTIFIER_LIGHT_TRIGGER = "ruleLightTrigger"
/**
 * 灯光触发器来源标识
 */
internal const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_SOURCE = "lightTrigger"
/**
 * 灯光触发器房间id
 */
internal const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_ROOM = "roomID"
/**
 * 灯光触发器设备图标
 *
 * icon,title,subtitle
 */
internal const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_ICON = "icon"
/**
 * Together with the icon key, these describe the light trigger device as icon, title and subtitle.
 */
internal const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_TITLE = "title"
internal const val LIGHT_SCENE_MINIAPP_EXTRA_PROPERTY_KEY_SUBTITLE = "subtitle"
internal const val SCENARIO_LIB_EXTRA_PROPERTY_KEY_SCENE_ID = "sceneId"

/**
 * A condition page and an action page for the same kind of device share one path, for example
 * /pages/device/index for both creating device conditions and creating device actions. The path
 * alone does not say which one is meant.
 */
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_DEVICE_COND = "/pages/device/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_LOCK_COND = "/pages/device/home"
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_MULTI_DEVICE_COND = "/pages/ability/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_TIMER_COND = "/pages/duration/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_DEVICE_ACT = "/pages/device/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_MULTI_DEVICE_ACT = "/pages/ability/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_DELAY_ACT = "/pages/delayed/index"

/**
 * Edit pages for device and ability add /detail/index to the create path. The lock condition is
 * edited on /pages/member/select instead.
 */
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_DEVICE_COND = "/pages/device/detail/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_LOCK_COND = "/pages/member/select"
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_MULTI_DEVICE_COND = "/pages/ability/detail/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_DEVICE_ACT = "/pages/device/detail/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_MULTI_DEVICE_ACT = "/pages/ability/detail/index"
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_SPACE_SNAPSHOT_ACT = "/pages/snapshot/category"

// 气象
// 更新的小程序创建页面
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_WEATHER_COND = "/pages/envs/index"
/**
 * Weather conditions follow the same create and detail/index pattern as device pages.
 */
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_WEATHER_COND = "/pages/envs/detail/index"

// 联动
internal const val SCENARIO_V2_MINI_APP_PAGE_CREATE_LINKAGE_ACT = "/pages/scene/select/index"
/**
 * Linkage actions are edited on a rule page under the same select folder used to create them.
 */
internal const val SCENARIO_V2_MINI_APP_PAGE_EDIT_LINKAGE_ACT = "/pages/scene/select/rule"

// 空间-设备 状态条件
internal const val SCENARIO_V2_SPACE_DEVICE = "space_device"
// 标准设备 状态条件
internal const val SCENARIO_V2_STANDARD_DEVICE = "standard_device"
// 空间-环境
internal const val SCENARIO_V2_SPACE_ENV = "space_env"

// 空间-设备 状态类条件
internal const val SCENARIO_V2_SPACE_STATUS_DEVICE = "space_status_device"
// 标准设备 状态类条件
internal const val SCENARIO_V2_STANDARD_STATUS_DEVICE = "standard_status_device"

// 计时
internal const val SCENARIO_V2_SPACE_TIMER = "space_timer"
// 空间-天气感知
internal const val SCENARIO_V2_SPACE_STATUS_WEATHER = "space_status_weather"
