/*
 * Works out where launch should lead and reports it as an int state through a callback:
 * TOKEN_AVAILABLE, LOGIN_REQUIRED or REGISTER_REQUIRED. initUserData collects a repository flow on
 * IO and, for each emitted value, runs checkSplashState again with isInit true. That run
 * initializes the helpers and starts the security check, while a plain check loads popup ads and
 * panel info instead. updateActiveMsgStatus passes the repository result to its callback
 * unchanged.
 */
package com.braderix.xuser.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.braderix.xuser.ui.helper.XUserConfigureManager
import com.braderix.xuser.ui.helper.XUserEventTrackHelper
import com.braderix.xuser.ui.helper.XUserHelper
import com.braderix.xuser.ui.repository.YRUserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn

class YRSplashViewModel : ViewModel() {

    /**
     * 检查启动状态
     * @param isInit 是否在用户数据初始化后检查
     * */
    fun checkSplashState(isInit: Boolean = false, callback: (Int) -> Unit) {
        if(XUserHelper.isLoginReady()) {
            if(isInit) {
                XUserHelper.init()
                // The params listener is registered only from inside the security check's
                // completion block.
                XUserHelper.runSecurityCheck {
                    XUserEventTrackHelper.registerParamsListener()
                }
            }else {
                XUserHelper.fetchPopupAdvertisement()
                XUserHelper.loadPanelInfo()
            }

            // The callback runs in the same call as the helper calls above, so it does not wait
            // for any work they may start.
            callback.invoke(TOKEN_AVAILABLE)
            return
        }

        if(isInit) {
            // During init the security check still starts even when login is not ready.
            XUserHelper.runSecurityCheck{

            }
        }

        // 需要登录处理
        val appIsStarted = XUserConfigureManager.getAppIsStarted2()
        // A started flag of true gives LOGIN_REQUIRED (2), and false gives REGISTER_REQUIRED (3).
        callback.invoke(if(appIsStarted) LOGIN_REQUIRED else REGISTER_REQUIRED)
    }

    /**
     * 初始化用户数据，完成后重新检查启动状态
     * @param callback 启动状态回调
     * */
    fun initUserData(callback: (Int) -> Unit) {
        viewModelScope.launch {
            YRUserRepository.initUserData().flowOn(Dispatchers.IO)
                .collect {
                    // If the flow emits more than once, the whole check repeats and the callback
                    // fires each time.
                    checkSplashState(true, callback)
                }
        }
    }

    /**
     * 更新主动消息状态
     * @param callback 回调结果
     * */
    fun updateActiveMsgStatus(msgId: String, callback: (Map<String, Any?>?) -> Unit) {
        viewModelScope.launch {
            YRUserRepository.updateActiveMsgStatus(msgId).flowOn(Dispatchers.IO)
                .collect {
                    // The map may be null and is forwarded as received.
                    callback.invoke(it)
                }
        }
    }

}
