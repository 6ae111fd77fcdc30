/*
 * Discards every emitted value, so collecting only triggers upstream side effects.
 */
package com.braderix.xplayer.ui.viewmodel

import kotlinx.coroutines.flow.FlowCollector

/**
 * 忽略媒体库同步结果
 */
class MediaStoreSyncCollector : FlowCollector<String> {

    override suspend fun emit(value: String) {

    }

}
