/*
 * Shows three modal permission dialogs (admin restricted, no permission, not authorized) that
 * differ only in title, message and button text. Each method moves its work onto the activity's UI
 * thread, builds a ThingCommonDialog that does not dismiss on an outside touch, and runs the
 * optional confirm callback when its single positive button is clicked.
 */
package com.calverex.smart.device.list.initializer

import android.app.Activity
import com.calverex.smart.commonbiz.api.family.IRoleDialogMaker
import com.calverex.smart.widget.common.dialog.ThingCommonDialog
import com.calverex.smart.widget.common.dialog.api.IThingCommonDialog

class RoleDialogMaker : IRoleDialogMaker {

    override fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        // runOnUiThread lets callers use this from any thread; on the UI thread the block runs at
        // once, otherwise it is posted.
        activity.runOnUiThread {
            // The check runs inside the block, so an activity that started finishing before the
            // block ran gets no dialog, and the callback is then never invoked.
            if (!activity.isDestroyed && !activity.isFinishing) {
                ThingCommonDialog.Builder(activity)
                    .setDialogType(0)
                    .setDismissOnTouchOutside(false)
                    .setTitle(activity.getString(R.string.family_permission_action_illegal_tip))
                    .setMessage(activity.getString(R.string.family_permission_action_illegal_desc))
                    .setPositiveButton(
                        activity.getString(R.string.family_permission_iknow),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                // A null callback makes this click do nothing here beyond what the
                                // dialog itself does.
                                confirmCallback?.invoke()
                            }
                        }).show()
            }
        }
    }

    /**
     * Title and button text come from the base module's resources, while the message comes from
     * this module's R.
     */
    override fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        activity.runOnUiThread {
            if (!activity.isDestroyed && !activity.isFinishing) {
                ThingCommonDialog.Builder(activity)
                    .setDialogType(0)
                    .setDismissOnTouchOutside(false)
                    .setTitle(activity.getString(com.calverex.smart.base.R.string.thing_room_none_permission_title))
                    .setMessage(activity.getString(R.string.thing_contact_manager))
                    .setPositiveButton(
                        activity.getString(com.calverex.smart.base.R.string.cancel_tip),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                // The button labelled with the cancel_tip string still invokes the
                                // confirm callback.
                                confirmCallback?.invoke()
                            }
                        }).show()
            }
        }
    }

    /**
     * Same flow as the other two dialogs, with a generic title and a message about an unauthorized
     * custom role operation.
     */
    override fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)?) {
        activity.runOnUiThread {
            if (!activity.isDestroyed && !activity.isFinishing) {
                ThingCommonDialog.Builder(activity)
                    .setDialogType(0)
                    .setDismissOnTouchOutside(false)
                    .setTitle(activity.getString(R.string.point_out))
                    .setMessage(activity.getString(R.string.custom_role_operation_not_authorized_hint))
                    .setPositiveButton(
                        activity.getString(com.calverex.smart.base.R.string.cancel_tip),
                        object : IThingCommonDialog.OnClickListener {
                            override fun onClick(dialog: IThingCommonDialog, which: Int) {
                                confirmCallback?.invoke()
                            }
                        }).show()
            }
        }
    }

}
