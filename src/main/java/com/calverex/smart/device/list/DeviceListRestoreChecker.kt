/*
 * One second after startCheck, scrolls a non-null room pager's FragmentRoomAdapter back to its
 * top.
 */
package com.calverex.smart.device.list

import androidx.viewpager2.widget.ViewPager2
import com.calverex.smart.device.list.adapter.FragmentRoomAdapter

class DeviceListRestoreChecker {
    fun startCheck(viewPager: ViewPager2?) {
        viewPager?.postDelayed({
            (viewPager.adapter as FragmentRoomAdapter).scrollToTop()
        }, 1000)
    }
}
