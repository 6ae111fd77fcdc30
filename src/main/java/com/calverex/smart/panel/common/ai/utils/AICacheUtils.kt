/*
 * Keeps the display state of the AI floating entry and pull hint in two MMKV-backed stores,
 * reached through one lazily created shared instance. initManager must run before the getters and
 * setters take effect. Until then, reads return their defaults and writes are dropped. The app
 * store holds the global show switches. The mini store holds per-product caches, hide timestamps
 * and the floating position, and clear wipes only the mini store.
 */
package com.calverex.smart.panel.common.ai.utils

import android.content.Context
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class AICacheUtils {

    companion object {
        private const val TAG = "AICacheUtils"

        private const val APP_GLOBAL_KEY = "app_global_base_key"
        private const val MINI_GLOBAL_KEY = "miniapp_global_base_key"

        private const val KEY_AI_FLOATING_SHOW = "key_ai_floating_show"
        private const val KEY_AI_FLOATING_Y = "key_ai_floating_y"
        private const val KEY_AI_FLOATING_X = "key_ai_floating_x"
        private const val KEY_AI_FLOATING_FIRST_SHOW = "key_ai_floating_first_show"
        private const val KEY_AI_FLOATING_WEEK = "key_ai_floating_week"
        private const val KEY_AI_PULL_IN_WEEK = "key_ai_pull_in_week"
        private const val KEY_AI_PULL_HINT_SHOW = "key_ai_pull_hint_show"
        private const val KEY_AI_PULL_INFO = "key_ai_pull_info_"
        private const val KEY_AI_FLOATING_AST_SHOW_TIME = "key_ai_floating_last_show_time_"


        /**
         * Holds the lazily created singleton.
         */
        private var instanceInternal: AICacheUtils? = null

        /**
         * The non-null assertion relies on getInstanceInternal having created the instance on
         * first call.
         */
        @JvmStatic
        fun getInstance(): AICacheUtils = getInstanceInternal()!!

        @JvmStatic
        fun getInstanceInternal(): AICacheUtils? {
            // The outer check skips the lock once the instance exists. The inner check stops two
            // racing threads from each building an instance.
            if (instanceInternal == null) {
                synchronized(AICacheUtils::class.java) {
                    if (instanceInternal == null) {
                        instanceInternal = AICacheUtils()
                    }
                }
            }
            return instanceInternal
        }

    }

    private var appManager: MMKVManager? = null
    private var miniManager: MMKVManager? = null

    /**
     * Each store is created only once, so later calls keep the managers built from the first
     * Context.
     */
    fun initManager(context: Context){
        if (appManager == null) {
            appManager = MMKVManager(context, APP_GLOBAL_KEY)
        }

        if (miniManager == null) {
            miniManager = MMKVManager(context, MINI_GLOBAL_KEY)
        }
    }

    /**
     * Only the mini store is wiped, so the floating and pull-hint show switches in the app store
     * survive.
     */
    fun clear() {
       miniManager?.clear()
    }

    fun isShowFloating(): Boolean {
        // Defaults to true both when the key is unset and when initManager has not run.
        return appManager?.getBoolean(KEY_AI_FLOATING_SHOW, true) ?: true
    }

    fun setShowFloating(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_FLOATING_SHOW, isShow)
    }

    fun isShowAIPullHint(): Boolean {
        return appManager?.getBoolean(KEY_AI_PULL_HINT_SHOW, true) ?: true
    }

    fun setShowAIPullHint(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_PULL_HINT_SHOW, isShow)
    }

    /**
     * The key is suffixed with pid, so each product id has its own cached string, and an empty
     * string means nothing is cached.
     */
    fun getAIInfoCache(pid: String): String {
        return miniManager?.getString(KEY_AI_PULL_INFO + pid, "") ?: ""
    }

    fun setAIInfoCache(pid: String, value: String) {
        miniManager?.putString(KEY_AI_PULL_INFO + pid, value)
    }

    /**
     * Returns 0 for a product id that was never recorded, or before initManager.
     */
    fun getLastShowTime(pid: String): Long {
        return miniManager?.getLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, 0) ?: 0
    }

    fun setLastShowTime(showTime: Long, pid: String) {
        miniManager?.putLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, showTime)
    }

    fun isShowAIPullInWeek(): Boolean {
        val hideTime = miniManager?.getLong(KEY_AI_PULL_IN_WEEK, 0) ?: 0
        // The window is three days in milliseconds, 259,200,000. With no stored time, hideTime is
        // 0 and the check passes. Example: hidden at time t, the hint stays hidden at t +
        // 259,200,000 and shows again one millisecond later.
        return System.currentTimeMillis() - hideTime > 3 * 24 * 60 * 60 * 1000
    }

    fun setNoShowAIPullInWeek() {
        miniManager?.putLong(KEY_AI_PULL_IN_WEEK, System.currentTimeMillis())
    }

    fun isShowFloatingInWeek(): Boolean {
        val hideTime = miniManager?.getLong(KEY_AI_FLOATING_WEEK, 0) ?: 0
        // Uses the same three-day rule as isShowAIPullInWeek, with its own timestamp key.
        return System.currentTimeMillis() - hideTime > 3 * 24 * 60 * 60 * 1000
    }

    fun setNoShowFloatingInWeek() {
        miniManager?.putLong(KEY_AI_FLOATING_WEEK, System.currentTimeMillis())
    }

    /**
     * Both coordinates default to 0f, so an unsaved position reads the same as one at the origin.
     */
    fun getAIFloatingXLocation(): Pair<Float, Float>{
        val x = miniManager?.getFloat(KEY_AI_FLOATING_X, 0f) ?: 0f
        val y = miniManager?.getFloat(KEY_AI_FLOATING_Y, 0f) ?: 0f
        return Pair(x, y)
    }

    /**
     * x and y are written as two separate puts to the mini store.
     */
    fun setAIFloatingXLocation(x: Float, y: Float) {
        miniManager?.putFloat(KEY_AI_FLOATING_X, x)
        miniManager?.putFloat(KEY_AI_FLOATING_Y, y)
    }
}
