package com.braderix.appcore.base.ui.view

import com.braderix.appcore.base.ui.mvp.IBaseView

/** What BaseActivity offers its presenter: the loading dialog. */
interface IBaseActivityView : IBaseView {
    fun showLoadingDialog()
    fun hideLoadingDialog()
}
