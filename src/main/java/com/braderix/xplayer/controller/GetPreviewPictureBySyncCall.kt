/*
 * Zero-argument task that looks up the preview picture path from the stored parameters.
 */
package com.braderix.xplayer.controller

internal class GetPreviewPictureBySyncCall(
    private val parameters: Map<String, Any>
) :
    (() -> Any) {
    override fun invoke(): Any {
        return XPlayerController.getPreviewPicturePath(parameters)
    }
}
