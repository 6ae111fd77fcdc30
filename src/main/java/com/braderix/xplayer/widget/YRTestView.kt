/*
 * Inflates a panel of test options into this LinearLayout and wires each option to report a fixed
 * integer code through listener. The codes passed are literal numbers that match values of the
 * TEST_ constants declared here. A click goes through a PreventFastOnClickListener built with true
 * and 500L, and its onPreventFastClick forwards the code. If listener is null when the click
 * arrives, the click is dropped.
 */
package com.braderix.xplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.braderix.xplayer.databinding.XpLayoutTestBinding

/**
 * Values 1 to 20 name the codes that YRTestView's options pass to listener.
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

const val TEST_PLAY_TIME_60 = 15                   // 倒计时 60s

const val TEST_CLOSE = 16                           // 关闭

const val TEST_4G_EXPIRED = 17                      // 流量过期

const val TEST_4G_EXPIRED_60 = 18                   // 流量过期 60s

const val TEST_4G_UNEXPIRED = 19                    // 流量不过期

const val TEST_4G_EXPIRED_AT_ONCE = 20               // 查看 4G 过期

class YRTestView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Assigned by initView during init, before any click handler can touch its views.
     */
    private lateinit var binding: XpLayoutTestBinding

    init {
        // initView runs before the listener property's initializer, but the handlers read listener
        // only when clicked, so a listener assigned after construction is the one used.
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {
        // Passing true for attachToRoot adds the inflated views as children of this layout.
        binding = XpLayoutTestBinding.inflate(LayoutInflater.from(context), this, true)

        binding.run {
            tvHaveCloud.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 1 (TEST_HAVE_CLOUD); the ?. call does nothing while no listener is
                    // set.
                    listener?.invoke(1)
                }
            })
            tvNotCloud.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 2 (TEST_NOT_CLOUD).
                    listener?.invoke(2)
                }
            })
            tvHaveSdCard.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 3 (TEST_HAVE_SDCARD).
                    listener?.invoke(3)
                }
            })
            tvNotSdCard.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 4 (TEST_NOT_SDCARD).
                    listener?.invoke(4)
                }
            })
            tvIsOwner.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 5 (TEST_IS_OWNER).
                    listener?.invoke(5)
                }
            })
            tvIsNotOwner.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 6 (TEST_NOT_OWNER).
                    listener?.invoke(6)
                }
            })
            tvIsNcDevice.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 7 (TEST_IS_NC_DEVICE).
                    listener?.invoke(7)
                }
            })
            tvIsNotNcDevice.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 8 (TEST_IS_NOT_NC_DEVICE).
                    listener?.invoke(8)
                }
            })
            tvIsSleep.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 9 (TEST_IS_SLEEP).
                    listener?.invoke(9)
                }
            })
            tvIsOnline.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 11 (TEST_IS_ONLINE).
                    listener?.invoke(11)
                }
            })
            tvIsNotOnline.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 12 (TEST_IS_NOT_ONLINE).
                    listener?.invoke(12)
                }
            })

            tvBatteryLevelOver20.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 13 (TEST_BATTERY_OVER_20).
                    listener?.invoke(13)
                }
            })

            tvBatteryLevelLow20.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 14 (TEST_BATTERY_LOW_20).
                    listener?.invoke(14)
                }
            })

            tvLowPowerPlayTime.setOnClickListener(object : PreventFastOnClickListener(true, 500L) {
                override fun onPreventFastClick(v: View?) {
                    // Reports 15 (TEST_PLAY_TIME_60).
                    listener?.invoke(15)
                }
            })

            tvTestClose.setOnClickListener(object :PreventFastOnClickListener(true, 500L){
                override fun onPreventFastClick(v: View?) {
                    // Reports 16 (TEST_CLOSE).
                    listener?.invoke(16)
                }
            })

            tv4gExpried.setOnClickListener(object :PreventFastOnClickListener(true, 500L){
                override fun onPreventFastClick(v: View?) {
                    // Reports 17 (TEST_4G_EXPIRED).
                    listener?.invoke(17)
                }
            })

            tv4gExpried60.setOnClickListener(object :PreventFastOnClickListener(true, 500L){
                override fun onPreventFastClick(v: View?) {
                    // Reports 18 (TEST_4G_EXPIRED_60).
                    listener?.invoke(18)
                }
            })

            tv4gUnExpried.setOnClickListener(object :PreventFastOnClickListener(true, 500L){
                override fun onPreventFastClick(v: View?) {
                    // Reports 19 (TEST_4G_UNEXPIRED).
                    listener?.invoke(19)
                }
            })


            tv4gExpriedAtOnce.setOnClickListener(object :PreventFastOnClickListener(true, 500L){
                override fun onPreventFastClick(v: View?) {
                    // Reports 20 (TEST_4G_EXPIRED_AT_ONCE).
                    listener?.invoke(20)
                }
            })
        }
    }

    // Receives the number of the clicked test option
    var listener: ((port: Int) -> Unit)? = null
}
