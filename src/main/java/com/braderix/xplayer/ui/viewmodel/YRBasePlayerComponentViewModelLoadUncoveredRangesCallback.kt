/*
 * Counts finished range loads in a shared IntRef, logging progress, and calls onComplete when the
 * count equals totalCount; for example, with totalCount 3 the third call triggers it, and later
 * calls do not.
 */
package com.braderix.xplayer.ui.viewmodel

import com.mivizo.logger.xlog.XLogHelper
import kotlin.jvm.internal.Ref

internal class YRBasePlayerComponentViewModelLoadUncoveredRangesCallback(
    val completedCount: Ref.IntRef,
    val viewModel: YRBasePlayerComponentViewModel,
    val totalCount: Int,
    val onComplete: () -> Unit
) : () -> Unit {
    override fun invoke() {
        completedCount.element++
        XLogHelper.e(viewModel.TAG, "loadUncoveredRanges: completed ${completedCount.element}/$totalCount ranges")
        if (completedCount.element == totalCount) {
            XLogHelper.e(viewModel.TAG, "loadUncoveredRanges: all ranges completed, calling onComplete")
            onComplete()
        }
    }
}
