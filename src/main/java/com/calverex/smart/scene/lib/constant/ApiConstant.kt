/*
 * Declares the API names the scene module refers to as top-level compile-time string constants.
 * Most are dotted names under prefixes such as thing.m.linkage., thing.p.weather., m.scene. and
 * thing.m., and one is a slash path. A const val is inlined into each use site when that code is
 * compiled, so a changed value reaches callers only once they are rebuilt. Three entries carry
 * Deprecated, which keeps them usable but makes the compiler warn at each use.
 */
package com.calverex.smart.scene.lib.constant

/**
 * The constants are not ordered by prefix or area, so related names such as the rule save, delete
 * and detail calls sit far apart; search by value prefix rather than by position.
 */
const val API_SCENE_CONDITION_ALL = "thing.m.linkage.condition.all"
const val API_SCENE_ACTION_DEVICE_DP_ALL = "thing.m.linkage.function.list"
const val API_RECOMMEND_DETAIL = "thing.m.linkage.recommend.detail"
const val API_SCENE_RECOMMEND_REQUIRE_MATCH = "thing.m.linkage.recom.library.match"
const val API_SCENE_FACE_MEMBER_ALL = "thing.m.ai.face.person.group.get"
/**
 * This constant, API_SCENE_LOCAL_BY_CITY and API_SCENE_LOCAL_BY_COORDINATE share the
 * thing.p.weather.city.info prefix and differ only in the last segment: list, id and position.
 */
const val API_SCENE_LOCAL_CITY_ALL = "thing.p.weather.city.info.list"
const val API_SCENE_STANDARD_INFO = "thing.m.device.scene.group.alloc"
const val API_SCENE_RECOMMEND_BY_DEVICE = "thing.m.linkage.recommend.dev.list"
const val API_SCENE_LINK_LIGHT_SCENE = "thing.m.app.smart.scene.getBizEntryList"
const val API_SCENE_COUNT_LIMIT = "thing.m.linkage.rule.query.count"
const val API_SCENE_RECOMMEND_ALL = "thing.m.linkage.recom.rule.list"
const val API_SCENE_CONDITION_DP_ALL = "thing.m.linkage.condition.source"
const val API_SCENE_LOCAL_BY_CITY = "thing.p.weather.city.info.id"
const val API_SCENE_HANDLE_RECOMMEND = "thing.m.linkage.recom.rule.handle"
const val API_SCENE_LOCAL_BY_COORDINATE = "thing.p.weather.city.info.position"
const val API_SCENE_DELETE = "thing.m.linkage.rule.remove"
const val API_SCENE_FACE_DEVICE_ALL = "thing.m.linkage.face.dev.list"
const val API_SCENE_COVER_ALL = "thing.m.linkage.res.cover.list"
const val API_SCENE_FILTER_ALL = "thing.m.linkage.auth.child.rule"
const val API_SCENE_POSITION_REPORT = "thing.m.linkage.pass.position.report"
const val API_SCENE_LOG_INFO_ALL = "m.scene.log.info.query"
const val API_SCENE_OEM_PRODUCT_URL = "thing.mall.public.app.site.access"
const val API_SCENE_DELETE_ALL = "thing.m.linkage.rule.removeBatch"
const val API_SCENE_SMS_INFO = "thing.m.notification.subscribe.linkage.usage"
const val API_SCENE_DISABLE_AUTOMATION = "thing.m.linkage.rule.disable"
const val API_SCENE_ADD_SERVICE_ALL = "thing.m.app.third.party.info"
const val API_SCENE_SECURITY_SWITCH = "m.scene.get.security.switch"
/**
 * ReplaceWith lets the IDE rewrite uses to API_SCENE_EDIT_V2. The two are different strings with
 * different prefixes, so the swap changes the value used, not just the identifier.
 */
@Deprecated("replace by API_SCENE_EDIT_V2", ReplaceWith("API_SCENE_EDIT_V2"))
const val API_SCENE_EDIT = "thing.m.linkage.rule.save"
const val API_RECOMMEND_DISCOVER_LIST = "m.scene.recommend.discover.list"
const val API_SCENE_ENABLE_AUTOMATION = "thing.m.linkage.rule.enable"
const val API_SCENE_DETAIL = "thing.m.linkage.rule.detail.find"
const val API_SCENE_SORT_LIST = "thing.m.linkage.rule.sort"
const val API_SCENE_EXECUTE_LOG_ALL = "thing.m.linkage.log.info.query"
const val API_SCENE_ROOM_RULE_REMOVE = "thing.m.linkage.room.rule.remove"
const val API_SCENE_ROOM_RULE_SORT = "thing.m.linkage.room.rule.sort"
const val API_SCENE_CONDITION_DEVICE_ALL = "thing.m.linkage.dev.list"
const val API_SCENE_RECOMMEND_DEV_LIST = "m.scene.recommend.dev.list"
const val API_RECOMMEND_DISCOVER_ALL_LIST = "m.scene.recommend.discover.all.list"
const val API_SCENE_EXECUTE_LOG_DETAIL = "thing.m.linkage.log.detail.query"
/**
 * The delay-time rule names come as three constants sharing m.scene.rule.delay.time: this one ends
 * in .add, API_DEL_SCENE_RULE_DELAY_TIME ends in .del, and API_GET_SCENE_RULE_DELAY_TIME has no
 * suffix.
 */
const val API_ADD_SCENE_RULE_DELAY_TIME = "m.scene.rule.delay.time.add"
const val API_SCENE_ACTION_DEVICE_ALL = "thing.m.linkage.dev.group.list"
const val API_SCENE_RULE_DETAIL = "m.scene.rule.detail"
const val API_SCENE_SIMPLE_ALL_V1 = "m.scene.rule.simple.query"
const val API_SCENE_VOICE_INFO = "thing.m.linkage.voice.config.user.query"
const val API_SCENE_FUNCTION_ALL = "m.scene.function.list"
const val API_ADD_AIGC_RECOMMEND_SCENE = "m.scene.recommend.ai.add"
const val API_SCENE_PRODUCT_URL = "thing.seller.commodity.url.get"
const val API_SCENE_EXTEND_CONDITIONS = "m.scene.condition.extend.config.get"
const val API_SCENE_LOCK_OR_FACE_DEVICE_ALL = "thing.m.linkage.cond.dev.list"
const val API_DEL_SCENE_RULE_DELAY_TIME = "m.scene.rule.delay.time.del"
const val API_SCENE_LOG_HAS = "m.scene.log.has"
const val API_GET_SCENE_RULE_DELAY_TIME = "m.scene.rule.delay.time"
const val API_HOMEPAGE_SCENE_ALL = "m.scene.homepage.rule.list"
/**
 * This is the only slash-separated value: it is API_HOMEPAGE_SCENE_ALL with the dots turned into
 * slashes and a leading slash. Nothing ties the two together, so a change to one is not reflected
 * in the other.
 */
const val RESTFUL_API_HOMEPAGE_SCENE_ALL = "/m/scene/homepage/rule/list"
const val API_BATCH_ADD_AIGC_RECOMMEND_SCENE = "m.scene.recommend.ai.add.batch"
const val API_AIGC_DEVICE_SCENE_RECOMMEND_ALL = "m.scene.recommend.ai.dev.list"
const val API_SCENE_UNLIKE_RECOMMEND = "thing.m.linkage.top.recommend.rule.remove"
const val API_SCENE_HOME_RECOMMEND = "thing.m.linkage.top.recommend.rule.list"
const val API_RECOMMEND_SCENE_DISLIKE = "m.scene.recommend.dislike"
const val API_SCENE_EXECUTE = "thing.m.linkage.rule.trigger"
const val API_SCENE_VOICE_LEFT_TIMES = "thing.m.mobile.voice.times.count"
/**
 * Deprecated with a message only and no ReplaceWith, so no automatic rewrite is offered, and the
 * constant keeps its value.
 */
@Deprecated("The business is offline and services are no longer provided.")
const val API_SCENE_COLLECT_ALL = "thing.m.linkage.recom.query.collection"
const val API_SCENE_EXTEND_ACTIONS = "m.scene.action.extend.config.get"
const val API_SCENE_EDIT_V2 = "m.scene.rule.save"
/**
 * Uses the same last segments as API_SCENE_CONDITION_DP_ALL's thing.m.linkage.condition.source but
 * under m.scene.; the two are separate values.
 */
const val API_SCENE_CONDITION_DP_ALL_FUSION = "m.scene.condition.source"
const val API_SCENE_SMS_LEFT_TIMES = "thing.m.notification.subscribe.info"
const val API_SCENE_DEVICE_LIST = "m.scene.device.list"
/**
 * The replacement is named only in the message, so unlike API_SCENE_EDIT the IDE offers no quick
 * fix.
 */
@Deprecated("replace by API_SCENE_SIMPLE_ALL_V1")
const val API_SCENE_SIMPLE_ALL = "thing.m.linkage.rule.simple.query"
const val API_SCENE_STATUS_CONDITION_DP_ALL = "m.scene.status.cond.source"
const val API_SCENE_DEVICE_LOG_ALL = "thing.m.linkage.log.info.dev.query"
const val API_SCENE_LOCK_MEMBER_ALL = "thing.m.group.member.get"
const val API_SCENE_BATCH_ROOM_MODIFY = "m.scene.multi.rule.room.save"
const val API_SCENE_REPORT_FENCE = "thing.m.linkage.pass.fence.report"
const val API_SCENE_BANNER_TIP_ALL = "thing.m.common.lead.tip"
