/*
 * Completion callback for a retried resume that ignores its result.
 */
package com.braderix.xplayer.ui.activity

internal object RetryResumePlayerCallback : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {}
}
