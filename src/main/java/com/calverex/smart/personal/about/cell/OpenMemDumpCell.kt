/*
 * Switch row for dumping memory when logs are uploaded. It is visible only when ApmStatusCtl
 * enables the APM buttons and allows memory dumps for the stored context. Toggling it writes
 * dumpMemoryWhenUpload, which UploadLogCell reads when its row is tapped. The cell also observes
 * ApmStatusCtl posts on ThingLiveBus and rebinds on each one.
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

@ArcherCell(name = "personal_about_mem_dump", type = CellType.DEFAULT)
class OpenMemDumpCell : SwitchTextCell(), Observer<ApmStatusCtl> {

  private var ctx: Context? = null

  override fun onCreate(context: Context?) {
    super.onCreate(context)
    ctx = context
    // observeForever is not tied to a lifecycle, so onDestroy must remove this observer or the bus
    // keeps holding the cell.
    ThingLiveBus.with<ApmStatusCtl>(ApmStatusCtl::class.java)
      .observeForever(this)
  }

  override fun onDestroy() {
    super.onDestroy()
    ThingLiveBus.with<ApmStatusCtl>(ApmStatusCtl::class.java)
      .removeObserver(this)
  }

  override suspend fun show(): Boolean {
    // Both checks read the shared ApmStatusCtl singleton at call time, using the context saved in
    // onCreate.
    return ApmStatusCtl.instance.showApmButton && ApmStatusCtl.instance.canOpenMemoryDump(ctx)
  }

  override fun onBindViewHolder(viewHolder: SwitchTextViewHolder) {
    val context = viewHolder.itemView.context
    val switchBean = SwitchTextBean().also {
      // The switch state is reread from the singleton on every bind, so a rebind triggered by
      // onChanged picks up changes made elsewhere.
      it.isOpen = ApmStatusCtl.instance.dumpMemoryWhenUpload
      it.text = context.getString(R.string.thing_open_mem_dump)
    }
    viewHolder.update(switchBean)
    viewHolder.updateSwitchListener { buttonView, isChecked ->
      ApmStatusCtl.instance.dumpMemoryWhenUpload = isChecked
    }
  }

  override fun onChanged(status: ApmStatusCtl) {
    containerControl.updateCell(this)
  }
}
