package com.braderix.xplayer.controller

internal object InitCallback4 : ((Boolean) -> Unit) {
    /**
     * No-op completion handler; the result is ignored.
     */
    override fun invoke(value: Boolean) {
    }

}
