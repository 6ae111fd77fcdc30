package com.braderix.appcore.base.ui.presenter

import com.braderix.appcore.base.ui.view.IBaseActivityView

/** BaseActivity's presenter: holds its screen. */
class BaseActivityPresenterImpl(val view: IBaseActivityView) : IBaseActivityPresenter
