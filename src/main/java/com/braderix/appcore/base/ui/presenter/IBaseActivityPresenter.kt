package com.braderix.appcore.base.ui.presenter

import com.braderix.appcore.base.ui.mvp.IBasePresenter

/** BaseActivity's presenter. */
interface IBaseActivityPresenter : IBasePresenter
