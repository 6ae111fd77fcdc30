package com.calverex.smart.messagepush.notification.utils

/**
 *
 * Description : Health Notification Type
 */
enum class HealthNotifyType(val type: Int) {

    /**
     * Health Notification Type : Sedentary Reminder
     */
    SEDENTARY_REMINDER(0x01);
}
