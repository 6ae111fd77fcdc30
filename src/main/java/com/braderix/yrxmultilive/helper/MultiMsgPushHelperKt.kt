/*
 * Push message codes for which MultiMsgPushHelper builds detection extras and calls back.
 */
package com.braderix.yrxmultilive.helper

const val YR_MULTI_PLAYER_MSG_CODE_MOTION_DETECT = 2001   // 移动侦测
const val YR_MULTI_PLAYER_MSG_CODE_SOUND_DETECT = 2002     // 声音侦测
const val YR_MULTI_PLAYER_MSG_CODE_PIR_DETECT = 2022       // 人体侦测
