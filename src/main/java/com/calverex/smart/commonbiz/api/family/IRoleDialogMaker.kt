/*
 * Declares three role dialogs, each shown over the given activity, each with an optional confirm
 * callback that may be null.
 */
package com.calverex.smart.commonbiz.api.family

import android.app.Activity

/** Shows the dialogs of the role checks. */
interface IRoleDialogMaker {
    fun showNoPermissionDialog(activity: Activity, confirmCallback: (() -> Unit)?)

    fun showAdminRestrictedDialog(activity: Activity, confirmCallback: (() -> Unit)?)

    fun showUnAuthorizedDialog(activity: Activity, confirmCallback: (() -> Unit)?)
}
