package com.braderix.xplayer.widget

/**
 * Values come in pairs, odd for the positive state and the next even number for its opposite.
 */
const val TEST_HAVE_CLOUD = 1
const val TEST_NOT_CLOUD = 2
const val TEST_HAVE_SDCARD = 3
const val TEST_NOT_SDCARD = 4
const val TEST_IS_OWNER = 5
const val TEST_NOT_OWNER = 6
const val TEST_IS_NC_DEVICE = 7
const val TEST_IS_NOT_NC_DEVICE = 8
const val TEST_IS_SLEEP = 9
const val TEST_IS_NOT_SLEEP = 10
const val TEST_IS_ONLINE = 11                       // 在线
const val TEST_IS_NOT_ONLINE = 12                   // 离线
const val TEST_BATTERY_OVER_20 = 13                 // 电量>20
const val TEST_BATTERY_LOW_20 = 14                  // 电量<20
/**
 * Values from here on no longer follow the odd/even pairing.
 */
const val TEST_PLAY_TIME_60 = 15                   // 倒计时 60s
const val TEST_CLOSE = 16                           // 关闭
const val TEST_4G_EXPIRED = 17                      // 流量过期
const val TEST_4G_EXPIRED_60 = 18                   // 流量过期 60s
const val TEST_4G_UNEXPIRED = 19                    // 流量不过期
const val TEST_4G_EXPIRED_AT_ONCE = 20               // 查看 4G 过期
