/*
 * Holds a single shared table that maps each operation required by IAtopUrlConfig to a pair of
 * remote API name and version string. Every entry is a mutable override, so any caller can
 * reassign a pair at runtime, and because this is a Kotlin object the change is seen by everything
 * that reads the singleton afterwards. Several operations deliberately share one API name and
 * differ only in version, and some distinct operations resolve to exactly the same pair.
 */
package com.calverex.smart.scene.lib.service

import com.calverex.smart.scene.api.service.IAtopUrlConfig

/**
 * The first element of each Pair is the dotted API name and the second is its version string, so a
 * reader must use both to pick an endpoint, since the name alone is ambiguous for the shared
 * entries below.
 */
object SceneAtopUrlConfig : IAtopUrlConfig {
    /**
     * This entry and the group variant on the next line currently hold the identical pair, so
     * reassigning one does not update the other.
     */
    override var getActionDeviceDpAll: Pair<String, String> = Pair("thing.m.linkage.function.list","3.0")
    override var getActionGroupDeviceDpAll: Pair<String, String> = Pair("thing.m.linkage.function.list","3.0")
    override var executeScene: Pair<String, String> = Pair("thing.m.linkage.rule.trigger","1.0")
    /**
     * Both delete entries resolve to the same removal API and version; the home-id variant differs
     * only in the parameters its caller sends, which this table does not carry.
     */
    override var deleteSceneWithHomeId: Pair<String, String> = Pair("thing.m.linkage.rule.remove","1.0")
    override var deleteScene: Pair<String, String> = Pair("thing.m.linkage.rule.remove","1.0")
    /**
     * Batch removal uses its own API name, not the single-rule removal name with a different
     * version.
     */
    override var deleteBatchSceneData: Pair<String, String> = Pair("thing.m.linkage.rule.removeBatch","1.0")
    override var getSimpleSceneAll: Pair<String, String> = Pair("m.scene.rule.simple.query","1.0")
    override var getSceneDetail: Pair<String, String> = Pair("thing.m.linkage.rule.detail.find","3.0")
    /**
     * Save and modify share one pair here, so a new rule and an edited rule hit the same endpoint;
     * the same pairing is repeated for the V2 entries at the end.
     */
    override var saveScene: Pair<String, String> = Pair("thing.m.linkage.rule.save","5.0")
    override var modifyScene: Pair<String, String> = Pair("thing.m.linkage.rule.save","5.0")
    override var getConditionDeviceDpAll: Pair<String, String> = Pair("thing.m.linkage.condition.source","4.0")
    override var getConditionDeviceAll: Pair<String, String> = Pair("thing.m.linkage.dev.list","2.0")
    override var getActionDeviceAll: Pair<String, String> = Pair("thing.m.linkage.dev.group.list","3.0")
    override var getLockOrFaceDeviceAll: Pair<String, String> = Pair("thing.m.linkage.cond.dev.list","1.0")
    /**
     * The three weather-city lookups sit under a separate name family from the linkage entries and
     * each uses version 1.0.
     */
    override var getLocalByCoordinate: Pair<String, String> = Pair("thing.p.weather.city.info.position","1.0")
    override var getLocalCityAll: Pair<String, String> = Pair("thing.p.weather.city.info.list","1.0")
    override var getLocalByCityId: Pair<String, String> = Pair("thing.p.weather.city.info.id","1.0")
    override var reportPermissionAndLatLon: Pair<String, String> = Pair("thing.m.linkage.pass.position.report","1.0")
    /**
     * Names in this table fall into a few prefix families, for example the linkage names and the
     * shorter scene names; swapping an entry to another family requires matching the version that
     * family expects.
     */
    override var getConditionAll: Pair<String, String> = Pair("thing.m.linkage.condition.all","3.0")
    override var sortSceneList: Pair<String, String> = Pair("thing.m.linkage.rule.sort","1.0")
    override var enableAutomation: Pair<String, String> = Pair("thing.m.linkage.rule.enable","1.0")
    override var disableAutomation: Pair<String, String> = Pair("thing.m.linkage.rule.disable","1.0")
    /**
     * Same API name as enableAutomation but version 2.0, so the version alone selects the
     * time-aware behaviour; setting it back to 1.0 would make both enable entries identical.
     */
    override var enableAutomationWithTime: Pair<String, String> = Pair("thing.m.linkage.rule.enable", "2.0")
    override var getStandardInfo: Pair<String, String> = Pair("thing.m.device.scene.group.alloc","1.0")
    override var getSceneStyle: Pair<String, String> = Pair("thing.m.linkage.res.cover.list", "2.0")
    /**
     * These three entries share one API name and select 3.0, 5.0 and 4.0 respectively, so only the
     * version separates the general, unified and per-device recommendation lists.
     */
    override var getRecommendAll: Pair<String, String> = Pair("thing.m.linkage.recom.rule.list", "3.0")
    override var getUnifiedRecommendAll: Pair<String, String> = Pair("thing.m.linkage.recom.rule.list", "5.0")
    override var getRecommendsByDevice: Pair<String, String> = Pair("thing.m.linkage.recom.rule.list","4.0")
    override var getAIGCRecommendsByDevice: Pair<String, String> = Pair("m.scene.recommend.ai.dev.list","1.0")
    override var requestRecommendSceneWithDeviceIds: Pair<String, String> = Pair("thing.m.linkage.recommend.dev.list", "1.0")
    override var requestRecommendDetail: Pair<String, String> = Pair("thing.m.linkage.recommend.detail", "1.0")
    override var handleRecommend: Pair<String, String> = Pair("thing.m.linkage.recom.rule.handle","2.0")
    override var getHomeRecommend: Pair<String, String> = Pair("thing.m.linkage.top.recommend.rule.list", "1.0")
    override var unlikeRecommend: Pair<String, String> = Pair("thing.m.linkage.top.recommend.rule.remove", "1.0")
    override var getSceneAllMemberCache: Pair<String, String> = Pair("thing.m.linkage.auth.child.rule","1.0")
    /**
     * The plain and Two variants share one name with versions 1.0 and 2.0.
     */
    override var requireRecommendMatch: Pair<String, String> = Pair("thing.m.linkage.recom.library.match","1.0")
    override var requireRecommendMatchTwo: Pair<String, String> = Pair("thing.m.linkage.recom.library.match","2.0")
    override var getExecuteLogAll: Pair<String, String> = Pair("thing.m.linkage.log.info.query","1.0")
    override var getDeviceLogAll: Pair<String, String> = Pair("thing.m.linkage.log.info.dev.query","1.0")
    override var getExecuteLogDetail: Pair<String, String> = Pair("thing.m.linkage.log.detail.query","1.0")
    override var getMobileLeftTimes: Pair<String, String> = Pair("thing.m.mobile.voice.times.count","1.0")
    /**
     * Despite the SMS wording, this entry points at a notification subscription API, as does
     * getSMSInfo below with a different name.
     */
    override var getSMSLeftTimes: Pair<String, String> = Pair("thing.m.notification.subscribe.info","1.0")
    override var getAddServiceAll: Pair<String, String> = Pair("thing.m.app.third.party.info", "4.0")
    override var getMobileInfo: Pair<String, String> = Pair("thing.m.linkage.voice.config.user.query","1.0")
    override var getSMSInfo: Pair<String, String> = Pair("thing.m.notification.subscribe.linkage.usage","1.0")
    override var getFaceMemberAll: Pair<String, String> = Pair("thing.m.ai.face.person.group.get","1.0")
    override var getCollectAll: Pair<String, String> = Pair("thing.m.linkage.recom.query.collection","1.0")
    override var getProductUrl: Pair<String, String> = Pair("thing.mall.public.app.site.access", "1.0")
    override var getOemProductUrl: Pair<String, String> = Pair("thing.seller.commodity.url.get", "1.0")
    override var getCountLimit: Pair<String, String> = Pair("thing.m.linkage.rule.query.count","1.0")
    override var getGuideBannerAll: Pair<String, String> = Pair("thing.m.common.lead.tip","1.0")
    override var removeRoomRules: Pair<String, String> = Pair("thing.m.linkage.room.rule.remove","1.0")
    override var sortRoomRules: Pair<String, String> = Pair("thing.m.linkage.room.rule.sort","1.0")
    override var getHomeSceneAllByType: Pair<String, String> = Pair("m.scene.homepage.rule.list", "1.0")
    override var getSceneSecuritySwitch: Pair<String, String> = Pair("m.scene.get.security.switch", "1.0")
    override var getStatusConditionDeviceDpAll: Pair<String, String> = Pair("m.scene.status.cond.source","1.0")
    /**
     * The only entry whose version is not a whole number: 2.1 must be kept as written, because
     * converting it to 2.0 or 2.1.0 would yield a different string.
     */
    override var getSceneLogInfoAll: Pair<String, String> = Pair("m.scene.log.info.query","2.1")
    override var getSceneDeviceList: Pair<String, String> = Pair("m.scene.device.list", "1.0")
    override var batchModifySceneRooms: Pair<String, String> = Pair("m.scene.multi.rule.room.save", "1.0")
    override var dislikeRecomScene: Pair<String, String> = Pair("m.scene.recommend.dislike", "1.0")
    override var addRecomScene: Pair<String, String> = Pair("m.scene.recommend.ai.add", "1.0")
    override var bacthAddRecomScene: Pair<String, String> = Pair("m.scene.recommend.ai.add.batch", "1.0")
    override var getRecomDiscoverList: Pair<String, String> = Pair("m.scene.recommend.discover.list", "1.0")
    override var getRecomDiscoverAllList: Pair<String, String> = Pair("m.scene.recommend.discover.all.list", "1.0")
    /**
     * From here on the entries use the shorter scene name family, each at version 1.0 except where
     * another value is written.
     */
    override var getSceneRuleDetail: Pair<String, String> = Pair("m.scene.rule.detail", "2.0")

    override var getDeviceSceneRecommend: Pair<String, String> = Pair("m.scene.recommend.dev.list", "1.0")
    override var queryNewlyGeneratedSceneLog: Pair<String, String> = Pair("m.scene.log.has","1.0")
    override var getConditionDeviceDpAllWithStruct: Pair<String, String> = Pair("m.scene.condition.source","1.0")
    /**
     * Extend conditions are requested at version 2.0, while extend actions have separate 1.0 and
     * 2.0 entries under one name on the next two lines.
     */
    override var getExtendConditions: Pair<String, String> = Pair("m.scene.condition.extend.config.get", "2.0")
    override var getExtendActions: Pair<String, String> = Pair("m.scene.action.extend.config.get", "1.0")
    override var getExtendActionsV2: Pair<String, String> = Pair("m.scene.action.extend.config.get", "2.0")
    override var getActionFunctionAll: Pair<String, String> = Pair("m.scene.function.list", "1.0")
    /**
     * The get, add and delete entries for rule delay time form a set of related names that all use
     * version 1.0.
     */
    override var getSceneRuleDelayTime: Pair<String, String> = Pair("m.scene.rule.delay.time","1.0")
    override var addSceneRuleDelayTime: Pair<String, String> = Pair("m.scene.rule.delay.time.add","1.0")
    override var delSceneRuleDelayTime: Pair<String, String> = Pair("m.scene.rule.delay.time.del","1.0")
    /**
     * The V2 save and modify entries share one pair, mirroring saveScene and modifyScene but under
     * the scene name family at version 1.0.
     */
    override var saveSceneV2: Pair<String, String> = Pair("m.scene.rule.save","1.0")
    override var modifySceneV2: Pair<String, String> = Pair("m.scene.rule.save","1.0")
}
