package com.calverex.smart.scene.business.service

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.service.MicroService

/**
 * Receives user login/logout events and automation list changes to refresh car auto content.
 */
abstract class CarAutoService : MicroService() {
    /**
     * 用户事件监听，数据发送者需要在需要时自行控制内容
     *
     * @param context
     * @param action
     * @param bundle
     */
    abstract fun refreshOnUserEvent(context: Context, action: String, bundle: Bundle?)

    /**
     * 自动化数据事件监听，数据发送者需要在需要时自行控制内容
     *
     * @param context
     * @param action
     * @param bundle
     */
    abstract fun refreshOnAutoListChangeEvent(context: Context, action: String, bundle: Bundle?)

    /**
     * Action names and the matching extras keys for the login/logout and auto-data-change
     * broadcasts handled by this service.
     */
    companion object {

        /**
         * Car auto action data change car auto action <br></br>
         * Broadcast data <br></br>
         * value:
         * [.CAR_AUTO_DATA_EXTRAS_KEY]
         * <br></br>
         */
        const val ACTION_CAR_AUTO_DATA = "car_auto_action_data_change"

        /**
         * [.CAR_AUTO_USER_EXTRAS_KEY] <br></br>
         * Car auto action login or logout broadcast data <br></br>
         * value:
         * [Boolean]
         * <br></br>
         */
        const val ACTION_CAR_AUTO_USER = "car_auto_action_login_or_logout"

        /**
         * @see .ACTION_CAR_AUTO_DATA
         */
        const val CAR_AUTO_DATA_EXTRAS_KEY = "car_auto_data_change_extras_key_type"

        /**
         * @see .ACTION_CAR_AUTO_USER
         */
        const val CAR_AUTO_USER_EXTRAS_KEY = "car_auto_user_extras_key_login"
    }
}
