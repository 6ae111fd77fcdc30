/*
 * Builds the device list's DP-control parts by making a fresh default instance on every call,
 * keeping no state between calls.
 */
package com.calverex.smart.device.list.dp

import androidx.fragment.app.FragmentActivity
import com.calverex.smart.device.list.api.dp.ui.IDpControllerProvider
import com.calverex.smart.device.list.api.dp.ui.IDpCustomContentProvider
import com.calverex.smart.device.list.api.dp.ui.IDpDialogFactory
import com.calverex.smart.device.list.api.dp.ui.IDpDialogMaker
import com.calverex.smart.device.list.api.ui.IDpController
import com.calverex.smart.device.list.dp.ui.DpCustomContentProvider

/** The device list's DP control: a DpController per page, the default dialog maker, factory and content provider. */
class DpControllerProvider : IDpControllerProvider {
    /**
     * A new controller is made for each request, so each caller gets its own instance.
     */
    override fun provideDpController(activity: FragmentActivity): IDpController = DpController()

    /**
     * The maker, factory and content provider below are also made anew on each call, not reused.
     */
    override fun providerDialogMaker(): IDpDialogMaker = DpDialogMaker()

    override fun provideDpDialogFactory(): IDpDialogFactory = DpDialogFactory()

    override fun customContentProvider(): IDpCustomContentProvider = DpCustomContentProvider()
}
