/*
 * Broadcast receiver that, once login is ready, uploads the language code of the current app
 * locale as the user's "language" field. The upload result is only logged.
 */
package com.braderix.xuser.ui.helper

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.mivizo.base.utils.LanguageUtil
import com.mivizo.base.utils.YRActivityManager
import com.mivizo.logger.YRLog
import com.braderix.xuser.ui.repository.YRUserRepository

class LanguageReceiver : BroadcastReceiver() {

    private val tag = LanguageReceiver::class.java.simpleName

    override fun onReceive(context: Context?, intent: Intent?) {
        YRLog.d(tag) { "-->> onReceive local change" }
        if (!XUserHelper.isLoginReady()) return

        // 上传用户语言
        YRUserRepository.uploadUserInfo(
            mapOf("language" to (YRActivityManager.getApplication()?.let {
                // Falls back to "en" when the application is unavailable or the locale's language
                // code is empty.
                LanguageUtil.getLocal(it).language } ?: "").ifEmpty { "en" })) { isSuccess ->
            YRLog.d(tag) { "-->> onReceive local change uploadUserInfo isSuccess $isSuccess" }
        }
    }

}
