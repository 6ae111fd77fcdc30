/*
 * Pairs a nullable list of families with a single nullable home.
 */
package com.calverex.smart.homepage.bean

import com.calverex.smart.home.sdk.bean.HomeBean

data class HomeChangeBean(
    var families: List<HomeBean>?,
    var home: HomeBean?,
)
