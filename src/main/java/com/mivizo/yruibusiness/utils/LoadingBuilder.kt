package com.mivizo.yruibusiness.utils

/**
 * Holds the app-wide factory of loading dialogs that screens use to show their loading state.
 */
object LoadingBuilder {
    var loadingDialogFactory: LoadingDialogFactory? = null
        private set

    fun setLoadingDialogFactory(factory: LoadingDialogFactory) {
        loadingDialogFactory = factory
    }

    /** A new loading controller for one screen, on the registered factory (or the default one). */
    fun create(): LoadingFactory = LoadingFactory(loadingDialogFactory ?: LoadingDialogFactory())
}
