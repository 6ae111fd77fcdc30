/*
 * Links each menu icon view id to an entry that reads and writes a boolean shown flag through
 * PreferencesUtil. Helper finds the entry from the target view's id with getById. For ids that are
 * not listed it gets null, so no flag is read or written for them. Every entry uses the same
 * provide and save code.
 */
package com.calverex.smart.homepage.mask

import androidx.annotation.IdRes
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.home.api.R

enum class GuideShownProviderAndSaver(@IdRes private val viewId: Int) : IGuideShownProvider, IGuideShownSaver {
    IPCGuideShownProviderAndSaverCompat(R.id.iv_menu_ipc),
    SceneGuideShownProviderAndSaverCompat(R.id.iv_menu_second),
    SecurityGuideShownProviderAndSaver(R.id.iv_menu_security),
    EnergyManagementShownProviderAndSaverCompat(R.id.iv_menu_energy),

    ;
    override fun provide(key: String): Boolean {
        return PreferencesUtil.getBoolean(key).also {
            L.d(TAG, "provider with key:$key, hasShown -> $it")
        }
    }

    override fun save(key: String, hasShown: Boolean) {
        L.d(name, "save with key:$key, hasShown: $hasShown")
        PreferencesUtil.set(key, hasShown)
    }

    companion object {
        private val TAG = GuideShownProviderAndSaver::class.java.simpleName

        /**
         * Scans values() in declaration order and returns the first entry whose viewId matches, or
         * null if none does.
         */
        fun getById(@IdRes id: Int): GuideShownProviderAndSaver? {
            values().forEach {
                if (it.viewId == id) {
                    return it
                }
            }
            return null
        }
    }
}
