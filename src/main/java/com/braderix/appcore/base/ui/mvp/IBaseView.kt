package com.braderix.appcore.base.ui.mvp

/** The view side of appcore's MVP screens. */
interface IBaseView
