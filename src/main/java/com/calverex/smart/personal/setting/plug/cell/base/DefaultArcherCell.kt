/*
 * Provides an archer cell with no view logic of its own. onCreate registers the cell with the
 * container through updateCell, and onBindView returns null. Each other lifecycle callback is
 * empty, so subclasses override only the steps they need.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData

/**
 * 默认的空的 ArcherCell 实现
 *
 */
open class DefaultArcherCell : AbsBaseArcherCell() {

    override fun onCreate(context: Context?) {
        containerControl.updateCell(this)
    }

    /**
     * Returns null for any view, so no data bean is reported.
     */
    override fun onBindView(view: View): IThingBaseData? {
        return null
    }

    override fun onResume() {

    }

    override fun onSaveInstanceState(outState: Bundle) {

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {

    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {

    }

    override fun onPause() {

    }

    override fun onStop() {

    }

    override fun onDestroy() {

    }

}
