/*
 * Gives list cells a generic base that builds and binds a RecyclerView.ViewHolder. onCreateView
 * asks the subclass for a holder and tags its item view with it, and onBindView later reads that
 * tag back and passes it to onBindViewHolder, so both calls must receive the same view. Apart from
 * onCreate, every lifecycle callback here is empty, so subclasses override only what they need.
 */
package com.calverex.smart.personal.account.security.plug.cell.base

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

abstract class BaseArcherCell<T : RecyclerView.ViewHolder> : AbsBaseArcherCell() {
    abstract fun onCreateViewHolder(parent: ViewGroup): T
    abstract fun onBindViewHolder(viewHolder: T)

    override fun onCreate(context: Context?) {
        // The cell passes itself to the container on creation, so subclasses that override
        // onCreate must call super to keep this.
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

    override fun onCreateView(parent: ViewGroup): View? {
        val viewHolder = onCreateViewHolder(parent)
        // The tag id is the same key onBindView reads, so a view that did not come from
        // onCreateView has no holder to bind.
        viewHolder.itemView.setTag(R.id.thing_archer_view_holder_id, viewHolder)
        return viewHolder.itemView
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindView(view: View): IThingBaseData? {
        // Any exception from the unchecked cast or from the subclass's bind is caught here, and
        // the method still returns null.
        try {
            onBindViewHolder(view.getTag(R.id.thing_archer_view_holder_id) as T)
        } catch (ex: Exception) {
            L.e(TAG, ex.message)
        }

        return null
    }

    companion object {
        const val TAG = "BaseArcherCell"
    }
}
