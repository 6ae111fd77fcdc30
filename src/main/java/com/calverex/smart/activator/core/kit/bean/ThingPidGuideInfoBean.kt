package com.calverex.smart.activator.core.kit.bean

import java.io.Serializable

/** A product's pairing guide (the steps shown before pairing); handed between the pairing pages in their bundles. */
class ThingPidGuideInfoBean : Serializable {
    var guideInfo: List<GuideListItemBean> = emptyList()
}
