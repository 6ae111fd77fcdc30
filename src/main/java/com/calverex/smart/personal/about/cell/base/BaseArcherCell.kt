/*
 * Adapts the archer cell lifecycle to the RecyclerView view-holder pattern. onCreateView asks the
 * subclass for a holder and stores it as a tag on the holder's item view. onBindView later reads
 * that tag back and passes the holder to onBindViewHolder. onCreate registers the cell with
 * containerControl, and every other lifecycle callback is empty.
 */
package com.calverex.smart.personal.about.cell.base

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

  override fun onStop() {}

  override fun onCreate(context: Context?) {
    containerControl.updateCell(this)
  }

  override fun onRestoreInstanceState(savedInstanceState: Bundle) {}

  override fun onSaveInstanceState(outState: Bundle) {}

  override fun onPause() {}

  override fun onResume() {}

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

  override fun onCreateView(parent: ViewGroup): View? {
    val holder = onCreateViewHolder(parent)
    // This tag is the only link from a view back to its holder, and onBindView depends on it.
    holder.itemView.setTag(R.id.thing_archer_view_holder_id, holder)
    return holder.itemView
  }

  override fun onBindView(view: View): IThingBaseData? {
    try {
      // The cast fails if the tag is missing or is not a ViewHolder. That failure, and any
      // exception from onBindViewHolder, is only logged by the catch below, and the view stays
      // unbound.
      val holder = view.getTag(R.id.thing_archer_view_holder_id) as T
      onBindViewHolder(holder)
    } catch (e: Exception) {
      L.e("BaseArcherCell", e.message)
    }
    // The result is null on every path, so no bound data reaches the caller.
    return null
  }

  override fun onRequestPermissionsResult(
    requestCode: Int,
    permissions: Array<String>,
    grantResults: IntArray,
  ) {
  }

  override fun onDestroy() {}

  abstract fun onBindViewHolder(viewHolder: T)

  abstract fun onCreateViewHolder(parent: ViewGroup): T

  companion object {
    const val TAG = "BaseArcherCell"
  }
}
