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

    /** A new loading dialog holder for one screen or manager. */
    fun create(): LoadingFactory = LoadingFactory()
}
