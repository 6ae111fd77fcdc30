package com.calverex.smart.ota.ui.kit.view

import android.view.View

/** Tells the list's sticky headers: the rows whose tag is true (DevUpgradeListAdapter tags gateway-name rows so). */
class StickyView {
    fun isStickyView(view: View): Boolean = view.tag == true
}
