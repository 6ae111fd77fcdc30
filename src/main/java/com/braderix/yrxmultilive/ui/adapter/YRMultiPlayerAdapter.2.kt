package com.braderix.yrxmultilive.ui.adapter

/**
 * Action keys for multi-player item events; the strings must match whatever the click handler
 * compares against.
 */
const val YR_MULTI_PLAYER_ACTION_CLICK_START_PLAY = "click_start_play"//多路预览：开始预览
const val YR_MULTI_PLAYER_ACTION_CLICK_CONTROL_PANEL = "click_control_panel"//多路预览：控制面板
