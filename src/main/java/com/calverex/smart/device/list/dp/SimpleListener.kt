package com.calverex.smart.device.list.dp

import com.calverex.smart.uispecs.component.util.FamilyDialogUtils

/** A dialog listener that does nothing on either button; override what is needed. */
open class SimpleListener : FamilyDialogUtils.ConfirmAndCancelListener {
    override fun onConfirmClick() {}

    override fun onCancelClick() {}
}
