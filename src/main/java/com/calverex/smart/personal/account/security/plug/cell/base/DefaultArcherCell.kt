/*
 * Provides a plain cell with no view holder of its own. It passes itself to
 * containerControl.updateCell when created and ignores every other lifecycle, permission and
 * activity-result callback. onBindView binds nothing and returns null.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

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

    override fun onDestroy() {

    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    /**
     * Returns null whatever view is passed in, and the view itself is left untouched.
     */
    override fun onBindView(view: View): IThingBaseData? {
        return null
    }
}
