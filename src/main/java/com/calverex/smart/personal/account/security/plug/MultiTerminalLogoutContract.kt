/*
 * Presenter contract for multi-terminal logout. Its two suspend calls must run in a coroutine and
 * may return null.
 */
package com.calverex.smart.personal.account.security.plug

import com.calverex.smart.android.user.bean.MultiTerminalBean
import com.calverex.smart.android.user.bean.UserLoginMultiterminalVO

interface MultiTerminalLogoutContract {
    interface IPresenter {
        fun getUserAccount(mobileType: Boolean): String?
        suspend fun getLogoutDeviceVerifyToken(): MultiTerminalBean?
        suspend fun getUserLoginMultiTerminal(): UserLoginMultiterminalVO?
        fun onDestroy()
    }
}
