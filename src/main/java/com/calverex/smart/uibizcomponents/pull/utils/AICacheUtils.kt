/*
 * Persists the state of the AI pull-down dialog and the floating ball in two MMKV stores. The app
 * store keeps the two on/off switches. The mini-app store keeps the three-day snooze timestamps,
 * each pid's last show time and cached AI info, and the ball's position. initManager must run
 * before any read or write; until then setters do nothing and getters return their defaults. clear
 * wipes only the mini-app store, so the two switches survive it.
 */
package com.calverex.smart.uibizcomponents.pull.utils

import android.content.Context
import com.calverex.smart.android.base.mmkv.manager.MMKVManager

class AICacheUtils {

    companion object {

        private const val TAG = "AICacheUtils"

        /**
         * 悬浮球是否第一次展示
         */
        private const val KEY_AI_FLOATING_FIRST_SHOW = "key_ai_floating_first_show"

        /**
         * 拉上对话框是否展示
         */
        private const val KEY_AI_PULL_HINT_SHOW = "key_ai_pull_hint_show"

        /**
         * 悬浮球是否展示
         */
        private const val KEY_AI_FLOATING_SHOW = "key_ai_floating_show"

        /**
         * 悬浮球三天内不展示的起始时间
         */
        private const val KEY_AI_FLOATING_WEEK = "key_ai_floating_week"

        /**
         * 拉上对话框三天内不展示的起始时间
         */
        private const val KEY_AI_PULL_IN_WEEK = "key_ai_pull_in_week"

        private const val KEY_AI_FLOATING_X = "key_ai_floating_x"

        private const val KEY_AI_FLOATING_Y = "key_ai_floating_y"

        /**
         * 悬浮球最新一次展现的时间
         */
        private const val KEY_AI_FLOATING_AST_SHOW_TIME = "key_ai_floating_last_show_time_"

        private const val KEY_AI_PULL_INFO = "key_ai_pull_info_"

        private const val APP_GLOBAL_KEY = "app_global_base_key"

        private const val MINI_GLOBAL_KEY = "miniapp_global_base_key"

        /**
         * getInstance always returns this object, which is created when the companion is first
         * initialized.
         */
        private val instance: AICacheUtils = getInstanceInternal()!!

        @JvmStatic
        fun getInstance(): AICacheUtils {
            return instance
        }

        private var instanceInternal: AICacheUtils? = null

        @JvmStatic
        fun getInstanceInternal(): AICacheUtils? {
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

    fun clear() {
        miniManager?.clear()
    }

    fun initManager(context: Context) {
        appManager = MMKVManager(context, APP_GLOBAL_KEY)
        miniManager = MMKVManager(context, MINI_GLOBAL_KEY)
    }

    /**
     * 拉上AI对话框是否已超过三天不显示期限
     */
    fun isShowAIPullInWeek(): Boolean {
        val time = miniManager?.getLong(KEY_AI_PULL_IN_WEEK, 0L) ?: 0L
        // Three days in milliseconds: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
        val days3Ago = 3 * 24 * 60 * 60 * 1000L
        // With no stored time the value is 0, so the gap is the whole current epoch time and the
        // result is true. After setNoShowAIPullInWeek the result stays false until strictly more
        // than 259,200,000 ms have passed; a time stored exactly that long ago still gives false.
        val result = System.currentTimeMillis() - time > days3Ago
        return result
    }

    fun setNoShowAIPullInWeek() {
        miniManager?.putLong(KEY_AI_PULL_IN_WEEK, System.currentTimeMillis())
    }

    fun setLastShowTime(showTime: Long, pid: String) {
        // The key is the prefix followed by the pid, so each product keeps its own last show time.
        miniManager?.putLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, showTime)
    }

    fun getLastShowTime(pid: String): Long {
        // Returns 0 when no time was saved for this pid or before initManager has run.
        return miniManager?.getLong(KEY_AI_FLOATING_AST_SHOW_TIME + pid, 0) ?: 0
    }

    /**
     * 悬浮球是否展示
     */
    fun isShowFloating(): Boolean {
        // Defaults to true, so the floating ball shows until false is stored through
        // setShowFloating.
        return appManager?.getBoolean(KEY_AI_FLOATING_SHOW, true) ?: true
    }

    fun setShowFloating(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_FLOATING_SHOW, isShow)
    }

    fun setNoShowFloatingInWeek() {
        miniManager?.putLong(KEY_AI_FLOATING_WEEK, System.currentTimeMillis())
    }

    /**
     * 悬浮球是否已超过三天不显示期限
     */
    fun isShowFloatingInWeek(): Boolean {
        // The same three-day rule as isShowAIPullInWeek, applied to the timestamp written by
        // setNoShowFloatingInWeek.
        val time = miniManager?.getLong(KEY_AI_FLOATING_WEEK, 0L) ?: 0L
        val days3Ago = 3 * 24 * 60 * 60 * 1000L
        val result = System.currentTimeMillis() - time > days3Ago
        return result
    }

    /**
     * 拉上AI对话框提示是否展示
     */
    fun isShowAIPullHint(): Boolean {
        return appManager?.getBoolean(KEY_AI_PULL_HINT_SHOW, true) ?: true
    }

    fun setShowAIPullHint(isShow: Boolean) {
        appManager?.putBoolean(KEY_AI_PULL_HINT_SHOW, isShow)
    }

    fun setAIInfoCache(pid: String, value: String) {
        miniManager?.putString(KEY_AI_PULL_INFO + pid, value)
    }

    fun getAIInfoCache(pid: String): String {
        // Returns an empty string when nothing is cached for this pid.
        return miniManager?.getString(KEY_AI_PULL_INFO + pid, "") ?: ""
    }

    fun setAIFloatingXLocation(x: Float, y: Float) {
        miniManager?.putFloat(KEY_AI_FLOATING_X, x)
        miniManager?.putFloat(KEY_AI_FLOATING_Y, y)
    }

    /**
     * Gives (0, 0) until a position is saved; both values come from the pair written by
     * setAIFloatingXLocation.
     */
    fun getAIFloatingXLocation(): Pair<Float, Float> {
        val x = miniManager?.getFloat(KEY_AI_FLOATING_X, 0F) ?: 0F
        val y = miniManager?.getFloat(KEY_AI_FLOATING_Y, 0F) ?: 0F
        return Pair(x, y)
    }

}
