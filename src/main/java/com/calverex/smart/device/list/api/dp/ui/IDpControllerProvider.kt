package com.calverex.smart.device.list.api.dp.ui

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.device.list.api.ui.IDpController

/** Hands out the DP controller a page's cards act through, and the parts of its quick-control dialog. */
interface IDpControllerProvider {
    fun provideDpController(activity: FragmentActivity): IDpController

    fun providerDialogMaker(): IDpDialogMaker?

    fun provideDpDialogFactory(): IDpDialogFactory

    /** The app's own quick-control pages; with none, the dialog has no pages of the kit either (see ShortcutViewManager). */
    fun customContentProvider(): IDpCustomContentProvider?
}
