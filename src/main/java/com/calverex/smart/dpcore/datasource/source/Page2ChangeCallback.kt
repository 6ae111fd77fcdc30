package com.calverex.smart.dpcore.datasource.source

import androidx.viewpager2.widget.ViewPager2

/**
 * A page's ViewPager2 as its providers share it: the pager the container laid out, and the call that
 * turns a tab's position into the pager's page.
 */
class Page2ChangeCallback {
    var viewPager2: ViewPager2? = null

    var tabCallback: ((Int) -> Unit)? = null
}
