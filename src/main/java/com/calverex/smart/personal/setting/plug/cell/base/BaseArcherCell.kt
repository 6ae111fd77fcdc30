/*
 * Adapts the archer cell lifecycle to a RecyclerView.ViewHolder pattern. onCreateView asks the
 * subclass for a holder of type T and stores it on its item view as a view tag. onBindView reads
 * that tag back and hands the holder to onBindViewHolder. onCreate registers the cell with the
 * container through updateCell, and the other lifecycle callbacks are empty.
 */
package com.calverex.smart.personal.setting.plug.cell.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calverex.smart.android.common.utils.L
import com.calverex.smart.archer.api.AbsBaseArcherCell
import com.calverex.smart.archer.api.bean.IThingBaseData
import com.calverex.smart.personal.setting.plug.R

/**
 * <p>基类 ArcherCell 组件</p>
 *
 */
abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {

    companion object {
        const val TAG = "BaseArcherCell"
    }

    override fun onCreate(context: Context?) {
        containerControl.updateCell(this)
    }

    override fun onCreateView(parent: ViewGroup): View {
        val viewHolder =
            onCreateViewHolder(parent)
        // Storing the holder as a tag lets onBindView, which receives only the View, get back the
        // same holder later.
        viewHolder.itemView.setTag(
            R.id.thing_archer_view_holder_id,
            viewHolder
        )
        return viewHolder.itemView
    }

    override fun onBindView(view: View): IThingBaseData? {
        try {
            // Any exception from this cast or from the subclass's onBindViewHolder is caught and
            // only logged, so binding never fails outward.
            val viewHolder = view.getTag(R.id.thing_archer_view_holder_id) as T
            onBindViewHolder(viewHolder)
        } catch (e: Exception) {
            L.e(TAG, e.message)
        }
        // Always returns null, so no data bean is reported back for any subclass.
        return null
    }

    open abstract fun onCreateViewHolder(parent: ViewGroup): T

    open abstract fun onBindViewHolder(viewHolder: T)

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
