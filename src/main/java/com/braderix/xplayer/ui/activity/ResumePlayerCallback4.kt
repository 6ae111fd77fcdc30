package com.braderix.xplayer.ui.activity

/**
 * Ignores the resume result, so a failed resume is never reported.
 */
internal object ResumePlayerCallback4 : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
