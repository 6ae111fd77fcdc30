/*
 * Upload log row. A tap asks the SchemeService for a module that handles the upload_log_action
 * target. If one exists, it routes there to show the log upload dialog, passing the memory and
 * thread stack dump flags from ApmStatusCtl.
 */
package com.calverex.smart.personal.about.cell

import android.content.Context
import android.os.Bundle
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.api.service.SchemeService
import com.calverex.smart.archer.anno.ArcherCell
import com.calverex.smart.archer.anno.CellType
import com.calverex.smart.personal.about.apm.ApmStatusCtl
import com.calverex.smart.personal.about.cell.base.ClickableTextCell
import com.calverex.smart.personal.setting.plug.R
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextBean
import com.calverex.smart.uispec.list.plug.text.clickable.ClickableTextViewHolder

@ArcherCell(name = "personal_about_upload_log", type = CellType.DEFAULT)
class UploadLogCell : ClickableTextCell() {

  private fun doUploadLog(context: Context) {
    val module = MicroContext.getServiceManager()
      .findServiceByInterface<SchemeService>(SchemeService::class.java.name)
      ?.getModuleClassByTarget("upload_log_action")
    // When no SchemeService is found or no module is registered for the target, module is null and
    // the tap does nothing.
    module?.run {
      val bundle = Bundle()
      bundle.putString("action", "showLogUploadDialog")
      // The flags are read at tap time, so the dialog gets whatever the two dump switch rows are
      // set to at that moment.
      bundle.putBoolean("dumpMemory", ApmStatusCtl.instance.dumpMemoryWhenUpload)
      bundle.putBoolean("dumpThreadStack", ApmStatusCtl.instance.dumpStackWhenUpload)
      UrlRouter.execute(
        UrlRouter.makeBuilder(context, "upload_log_action", bundle)
      )
    }
  }

  override fun onBindViewHolder(viewHolder: ClickableTextViewHolder) {
    val context = viewHolder.itemView.context

    val clickableBean = ClickableTextBean().also {
      it.text = context.getString(R.string.action_upload_log)
    }
    viewHolder.update(clickableBean)
    viewHolder.itemView.setOnClickListener {
      doUploadLog(it.context)
    }
  }
}
