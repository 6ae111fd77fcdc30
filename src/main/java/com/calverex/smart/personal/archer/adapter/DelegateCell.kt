/*
 * Wraps any IArcherCell so it can be hosted as an AbsBaseArcherCell, passing every lifecycle,
 * permission, state, view and visibility call straight to the wrapped cell. Only onCreate adds
 * logic: it routes the inner cell's container requests through this wrapper, so the container
 * deals with the wrapper rather than the inner cell.
 */
package com.calverex.smart.personal.archer.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.IArcherContainerControl
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.archer.api.cell.IArcherCell

internal class DelegateCell(val cell: IArcherCell) : AbsBaseArcherCell() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        cell.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBindView(view: View): IThingBaseData? {
        return cell.onBindView(view)
    }

    override fun onCreate(context: Context?) {
        // The local copy shadows the property so that the is-checks below can smart-cast it.
        val cell = cell
        if (cell is AbsBaseArcherCell) {
            // Forward the wrapped cell's container calls to this delegate's container
            cell.containerControl = object : IArcherContainerControl {
                override fun hideLoading() {
                    containerControl.hideLoading()
                }

                override fun showLoading() {
                    containerControl.showLoading()
                }

                override fun updateCell(cell: IArcherCell) {
                    // The passed cell is ignored, so the refresh always targets this wrapper
                    // instead of the inner cell.
                    containerControl.updateCell(this@DelegateCell)
                }
            }
        }

        // This runs after the control is installed, so loading or update calls made during the
        // inner cell's onCreate already reach the container.
        cell.onCreate(context)

        // A cell that isn't an AbsBaseArcherCell gets no control here and cannot ask for updates,
        // so the wrapper requests one refresh itself once creation is done.
        if (cell !is AbsBaseArcherCell) {
            containerControl.updateCell(this)
        }
    }

    override fun onCreateView(parent: ViewGroup): View? {
        return cell.onCreateView(parent)
    }

    override fun onDestroy() {
        cell.onDestroy()
    }

    override fun onPause() {
        cell.onPause()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        cell.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        cell.onRestoreInstanceState(savedInstanceState)
    }

    override fun onResume() {
        cell.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        cell.onSaveInstanceState(outState)
    }

    override fun onStop() {
        cell.onStop()
    }

    override suspend fun show(): Boolean {
        return cell.show()
    }

}
