/*
 * A do-nothing archer cell that subclasses can extend: it registers itself with containerControl
 * when created and returns null from onBindView. Every other lifecycle callback is empty, so an
 * open subclass overrides only the ones it needs.
 */
package com.calverex.smart.personal.about.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

open class DefaultArcherCell : AbsBaseArcherCell() {
    override fun onCreate(context: Context?) {
        containerControl.updateCell(this)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onPause() {

    }

    override fun onResume() {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onStop() {
    }

    /**
     * Returns null without reading the view, unlike BaseArcherCell, which first looks up a holder
     * tag.
     */
    override fun onBindView(view: View): IThingBaseData? {
        return null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
    }

    override fun onDestroy() {

    }
}
