package com.calverex.smart.scene.api.service

/**
 * Each entry is a Pair<String, String> and every property is a var, so an implementation or caller
 * can repoint any single endpoint at runtime without touching the service methods that read it.
 */
interface IAtopUrlConfig {

    // Add recommended scenarios
    var addRecomScene: Pair<String, String>

    // With Proposal Batch Add Recommendation Menu
    var bacthAddRecomScene: Pair<String, String>

    // By device to recommend menu
    var getRecommendsByDevice: Pair<String, String>

    // By product recommendations
    var getProductUrl: Pair<String, String>

    // Not interested
    var dislikeRecomScene: Pair<String, String>

    // Remove
    var deleteScene: Pair<String, String>

    // Get Linkage Rule
    var getConditionAll: Pair<String, String>

    // Get condition equipment
    var getConditionDeviceAll: Pair<String, String>

    // Get sortable rule lists
    var getSimpleSceneAll: Pair<String, String>

    // Get conditional equipment DP set
    var getConditionDeviceDpAll: Pair<String, String>

    // Get conditional Device DP sets and structures
    var getConditionDeviceDpAllWithStruct: Pair<String, String>

    // Obtaining Status condition equipment DP set
    var getStatusConditionDeviceDpAll: Pair<String, String>

    // Get scene actions
    var getActionDeviceAll: Pair<String, String>

    // Get scene action equipment DP set
    var getActionDeviceDpAll: Pair<String, String>

    // Obtain scenarios equipment sets
    var getActionGroupDeviceDpAll: Pair<String, String>

    // Obtain scenario action functions
    var getActionFunctionAll: Pair<String, String>

    // Obtaining scene action lock or Face Add gateway device
    var getLockOrFaceDeviceAll: Pair<String, String>

    // Add a scene
    var saveScene: Pair<String, String>

    // Add a scene
    var saveSceneV2: Pair<String, String>

    // Edit the scene
    var modifyScene: Pair<String, String>

    // Edit the scene
    var modifySceneV2: Pair<String, String>

    // Obtain scene details
    var getSceneDetail: Pair<String, String>

    // SceneAllMemberCache
    var getSceneAllMemberCache: Pair<String, String>

    // Get a scene execution log
    var getSceneLogInfoAll: Pair<String, String>

    // Get scene device status collection
    var getSceneDeviceList: Pair<String, String>

    // Get scene execution logs
    var getExecuteLogAll: Pair<String, String>

    // Obtain scene Execution Log Details
    var getExecuteLogDetail: Pair<String, String>

    // Get scene device logs
    var getDeviceLogAll: Pair<String, String>

    // Start the scene
    var enableAutomation: Pair<String, String>

    // Start scenario temporarily
    var enableAutomationWithTime: Pair<String, String>

    // Deactivate scenarios
    var disableAutomation: Pair<String, String>

    // Home to recommend access to all
    var getHomeRecommend: Pair<String, String>

    // Get recommendations all
    var getRecommendAll: Pair<String, String>

    // Get collect all
    @Deprecated("The business is offline and services are no longer provided.")
    var getCollectAll: Pair<String, String>

    // Report permission and position information
    var reportPermissionAndLatLon: Pair<String, String>

    // Get voice notification information
    var getMobileInfo: Pair<String, String>

    // Obtain voice notification left times
    var getMobileLeftTimes: Pair<String, String>

    // Get SMS information
    var getSMSInfo: Pair<String, String>

    // Get SMS left times
    var getSMSLeftTimes: Pair<String, String>

    // Get the user face server list
    var getFaceMemberAll: Pair<String, String>

    // Get a collection of equipment recommendations
    var getDeviceSceneRecommend: Pair<String, String>

    // Access to city_id Edition Area
    var getLocalCityAll: Pair<String, String>

    // Obtain area within city id
    var getLocalByCityId: Pair<String, String>

    // Obtain area based on coordinates
    var getLocalByCoordinate: Pair<String, String>

    // Sortable scene list
    var sortSceneList: Pair<String, String>

    // Scene delete batch grouping
    var deleteBatchSceneData: Pair<String, String>

    /**
     * Delete scene with home id
     */
    var deleteSceneWithHomeId: Pair<String, String>

    /**
     * Execute scene with home id
     */
    var executeScene: Pair<String, String>


    /**
     * Obtain a dynamic redirect link
     */
    var getOemProductUrl: Pair<String, String>

    /**
     * Counterpart of IActionService.getActionsExtendList. The V2 entry below pairs with
     * getActionsExtendListV2, whose version parameter defaults to "1".
     */
    var getExtendActions: Pair<String, String>

    var getExtendActionsV2: Pair<String, String>

    /**
     * Extended condition list, the condition-side counterpart of the extended action entries
     * above.
     */
    var getExtendConditions: Pair<String, String>

    /**
     * Kept apart from dislikeRecomScene and handleRecommend, so each recommendation feedback path
     * has its own endpoint pair.
     */
    var unlikeRecommend: Pair<String, String>

    var handleRecommend: Pair<String, String>

    /**
     * Room-level rule removal, kept apart from deleteScene and deleteBatchSceneData.
     */
    var removeRoomRules: Pair<String, String>


    /**
     * count limit
     */
    var getCountLimit: Pair<String, String>


    /**
     * Backs IActionService.getAddServiceAll.
     */
    var getAddServiceAll: Pair<String, String>

    /**
     * Guide banner list, kept apart from the recommendation entries.
     */
    var getGuideBannerAll: Pair<String, String>

    /**
     * Scene style lookup.
     */
    var getSceneStyle: Pair<String, String>

    /**
     * add scene rule delay jobs
     */
    var addSceneRuleDelayTime: Pair<String, String>

    /**
     * delete scene rule delay jobs
     */
    var delSceneRuleDelayTime: Pair<String, String>

    /**
     * get scene rule delay details
     */
    var getSceneRuleDelayTime: Pair<String, String>

    /**
     * Rule detail, kept apart from getSceneDetail.
     */
    var getSceneRuleDetail: Pair<String, String>

    /**
     * Read by IActionService.getSupportSecurity, which reports a Boolean switch state.
     */
    var getSceneSecuritySwitch: Pair<String, String>

    /**
     * 新增式场景推荐
     */
    var requestRecommendDetail: Pair<String, String>

    /**
     * 指定ID联想
     */
    var requestRecommendSceneWithDeviceIds: Pair<String, String>

    /**
     * batch modify scene rooms
     */
    var batchModifySceneRooms: Pair<String, String>

    /**
     * new uniform scene recommend
     */
    var getUnifiedRecommendAll : Pair<String, String>

    /**
     * sort batch scene rooms
     */
    var sortRoomRules: Pair<String,String>

    /**
     * ai handle recommend
     */
    var getAIGCRecommendsByDevice: Pair<String, String>


    /**
     * 场景推荐
     * 查询最近生成的匹配日志
     */
    var queryNewlyGeneratedSceneLog: Pair<String, String>

    /**
     * Sibling of requireRecommendMatch below. The two stay separate entries so each can be pointed
     * at its own endpoint.
     */
    var requireRecommendMatchTwo: Pair<String, String>

    var requireRecommendMatch: Pair<String, String>

    /**
     * Backs IBaseService.getHomeSimpleScenesByType, which pages by scene type.
     */
    var getHomeSceneAllByType: Pair<String, String>

    /**
     * Discover list, kept apart from the full variant below.
     */
    var getRecomDiscoverList: Pair<String, String>

    /**
     * Full discover list, the unpaged counterpart of getRecomDiscoverList.
     */
    var getRecomDiscoverAllList: Pair<String, String>

    /**
     * Standard info lookup.
     */
    var getStandardInfo: Pair<String, String>
}
