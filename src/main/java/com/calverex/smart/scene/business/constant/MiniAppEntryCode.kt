/*
 * Entry codes that identify the scene, AI action and light scene mini apps.
 */
package com.calverex.smart.scene.business.constant

const val UNIQUE_CODE_SCENE_V2_MINIAPP = "entryhdnakyo7qphfe"
const val UNIQUE_CODE_AI_ACTION_MINIAPP = "entryqg0cgosckgas2"
const val UNIQUE_CODE_LIGHT_SCENE_CHOOSE_MINIAPP = "entryawjcx9sbuwynp"
