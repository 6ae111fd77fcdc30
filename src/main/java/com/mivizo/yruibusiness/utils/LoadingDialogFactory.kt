package com.mivizo.yruibusiness.utils

/**
 * The app's factory of loading dialogs, registered once with [LoadingBuilder] at start.
 */
open class LoadingDialogFactory
