/*
 * ViewModel with two independent jobs: a countdown that calls back once its time limit, given in
 * seconds, runs out, and a gallery save that runs on IO and then calls back. Only one countdown is
 * held at a time, and starting a new one cancels the old one.
 */
package com.braderix.yrxmultilive.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mivizo.base.utils.CountDownTask
import com.mivizo.base.utils.YRActivityManager
import com.braderix.xplayer.util.MediaStoreUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class YRMultiPlayerVM : ViewModel() {

    private val TAG: String = YRMultiPlayerVM::class.java.simpleName

    private var lowPowerPlayTask: CountDownTask? = null

    fun startLowPowerPlayTask(
        limitPlayTime: Int,
        scene: String = "",
        callback: () -> Unit
    ) {
        // Cancel any running countdown first, so an earlier timer cannot also fire the callback.
        stopLowPowerPlayTask(scene)
        lowPowerPlayTask = CountDownTask().apply {
            // Seconds become milliseconds with one-second ticks; for example, 30 becomes 30000 ms.
            startCountdown(limitPlayTime.toLong() * 1000, 1000L) { millis ->
                if (millis <= 0) {
                    callback.invoke()
                }
            }
        }
    }

    fun stopLowPowerPlayTask(scene: String = "") {
        lowPowerPlayTask?.cancelCountdown()
        // Clearing the reference makes repeated stop calls harmless no-ops.
        lowPowerPlayTask = null
    }

    // Registers the file with the media store off the main thread, then notifies the caller
    fun syncMediaStore(
        mediaType: String,
        path: String,
        relativeSubFolder: String,
        callback: () -> Unit
    ) {
        viewModelScope.launch {
            flow {
                // If there is no application, nothing is saved, but the path is still emitted, so
                // the callback still runs.
                val context = YRActivityManager.getApplication()
                // Only these two MIME types are saved; any other type skips saving but still calls
                // back.
                when (mediaType) {
                    "image/jpeg" -> {
                        context?.let { ctx ->
                            MediaStoreUtil.saveImageToGallery(
                                ctx,
                                path,
                                relativeSubFolder,
                                "",
                                "",
                                mediaType,
                                ""
                            )
                        }

                    }

                    "video/mp4" -> {
                        context?.let { ctx ->
                            MediaStoreUtil.saveVideoToGallery(
                                ctx,
                                path,
                                relativeSubFolder,
                                "",
                                "",
                                mediaType,
                                ""
                            )
                        }

                    }
                }
                emit(path)
            }.flowOn(Dispatchers.IO)
                .collect {
                    // Collection runs in viewModelScope on the main dispatcher, so the callback
                    // runs on the main thread after the IO work finishes.
                    callback.invoke()
                }
        }
    }
}
