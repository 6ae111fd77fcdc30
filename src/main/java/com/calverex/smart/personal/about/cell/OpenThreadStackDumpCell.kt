/*
 * Switch row for dumping thread stacks when logs are uploaded. Visibility depends on the APM
 * button flag and on canOpenThreadStackTracker for the stored context. The switch writes
 * dumpStackWhenUpload, and each ApmStatusCtl post on ThingLiveBus rebinds the row.
 */
package com.calverex.smart.personal.about.cell

import android.content.Context
import androidx.lifecycle.Observer
import com.calverex.android.eventbus.ThingLiveBus
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.apm.ApmStatusCtl
import com.calverex.smart.personal.about.cell.base.SwitchTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean
import com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextViewHolder

@ArcherCell(name = "personal_about_thread_stack_dump", type = CellType.DEFAULT)
class OpenThreadStackDumpCell : SwitchTextCell(), Observer<ApmStatusCtl> {

  private var ctx: Context? = null

  override fun onCreate(context: Context?) {
    super.onCreate(context)
    ctx = context
    // Paired with removeObserver in onDestroy, because a forever observer is never removed
    // automatically.
    ThingLiveBus.with<ApmStatusCtl>(ApmStatusCtl::class.java)
      .observeForever(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    ThingLiveBus.with<ApmStatusCtl>(ApmStatusCtl::class.java)
      .removeObserver(this)
  }

  override suspend fun show(): Boolean {
    return ApmStatusCtl.instance.showApmButton && ApmStatusCtl.instance.canOpenThreadStackTracker(
      ctx
    )
  }

  override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
    val context = viewHolder.itemView.context
    val switchBean = SwitchTextBean().also {
      it.isOpen = ApmStatusCtl.instance.dumpStackWhenUpload
      it.text = context.getString(R.string.thing_open_stack_dump)
    }
    viewHolder.update(switchBean)
    viewHolder.updateSwitchListener { buttonView, isChecked ->
      ApmStatusCtl.instance.dumpStackWhenUpload = isChecked
      if (isChecked) {
        // Turning the switch on also starts thread stack tracing with the application context,
        // which outlives the view. Turning it off only clears the flag.
        ApmStatusCtl.instance.openThreadStackTrace(context.applicationContext)
      }
    }
  }

  override fun onChanged(status: ApmStatusCtl) {
    // The posted value is ignored; rebinding rereads everything it needs from the singleton.
    containerControl.updateCell(this)
  }
}
