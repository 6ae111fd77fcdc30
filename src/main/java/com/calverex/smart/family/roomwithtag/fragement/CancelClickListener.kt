package com.calverex.smart.family.roomwithtag.fragement

import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

/** A dialog's cancel button: closes the dialog. */
class CancelClickListener : IThingCommonDialog.OnClickListener {
    override fun onClick(dialog: IThingCommonDialog, which: Int) {
        dialog.dismiss()
    }
}
