package com.braderix.xuser.ui.viewmodel

/**
 * 需要注册
 * */
const val REGISTER_REQUIRED = 3

/**
 * 需要登录
 * */
const val LOGIN_REQUIRED = 2

/**
 * 已登录
 * */
const val TOKEN_AVAILABLE = 1
