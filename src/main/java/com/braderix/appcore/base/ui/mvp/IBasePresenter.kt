package com.braderix.appcore.base.ui.mvp

/** The presenter side of appcore's MVP screens. */
interface IBasePresenter
