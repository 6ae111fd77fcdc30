/*
 * Declares top-level string constants that name UI components for home, scene, weather,
 * third-party, profile, login and shopping areas. They are compile-time constants, so each use is
 * inlined, and changing a value changes the string at every caller.
 */
package com.calverex.smart.uibizcomponents

/**
 * Universal UI Components
 */

const val COMPO_NAME_HOME_NAV = "homeNav"
const val COMPO_NAME_LIGHT_SCENE_NAV = "lightSceneNav"
const val COMPO_NAME_PROFILE_PICTURE = "profilePicture"
const val COMPO_NAME_MINI_CONTENT = "miniContent"
const val COMPO_NAME_WEATHER = "weather"
const val COMPO_NAME_WEATHER_ORIGIN_EMPTY = "weatherOriginEmpty"
const val COMPO_NAME_THIRD_PARTY = "thirdParty"
const val COMPO_NAME_HOME_DEVICE_CARD = "homeDeviceCard"
const val COMPO_NAME_LIGHT_HOME_DEVICE_CARD = "lightHomeDeviceCard"
const val COMPO_NAME_HOME_ROOM_TAB = "homeRoomTab"
/**
 * Unlike the camelCase values around it, this value uses snake_case with a prefix; any comparison
 * against it is exact and case-sensitive.
 */
const val COMPO_NAME_THING_PB_LOGIN = "typb_login"
const val COMPO_NAME_SCENE_NAV = "sceneNav"
const val COMPO_NAME_SCENE_SCENE_TAB = "sceneSceneTab"
const val COMPO_NAME_SCENE_ONE_CLICK = "sceneOneClick"
const val COMPO_NAME_LIGHT_SCENE_TAB = "lightSceneTab"
const val COMPO_NAME_SCENE_AUTO = "sceneAuto"
const val COMPO_NAME_SCENE_RECOMMEND = "sceneRecommend"
const val COMPO_NAME_PERSONAL_INFO = "personalInfo"
const val COMPO_NAME_THIRD_PARTY_SINGLE_B = "thirdPartySingleB"
const val COMPO_NAME_THIRD_PARTY_MULTI_B = "thirdPartyMultiB"
const val COMPO_NAME_HOME_SCENE_TAB = "homeSceneTab"
const val COMPO_NAME_HOME_DEVICE_LINEAR_CARD = "homeDeviceLinearCard"
const val COMPO_NAME_HOME_SCENE_RECOMMEND_TAB = "homeSceneRecommendTab"
const val COMPO_NAME_SHOPPING_MALL = "shoppingMall"
const val COMPO_NAME_SHOPPING_MALL_DETAIL = "shoppingMallDetail"
/**
 * This is a separate identifier from weatherOriginEmpty, not a variant of it, so the two strings
 * cannot stand in for each other.
 */
const val COMPO_NAME_WEATHER_EMPTY = "weatherEmpty"
