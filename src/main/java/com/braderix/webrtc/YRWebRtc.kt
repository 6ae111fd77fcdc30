/*
 * Exposes WebRtcController operations through the middle-service entry points. registerSelf first
 * sets up the WebRTC SDK and a headset receiver, then registers the class under the "yrwebrtc"
 * name. After that, callers reach the controller through three paths: request answers at once,
 * requestAsync answers later through a listener, and listening adds or removes player event
 * callbacks. Every path works on the shared WebRtcController.instance and wraps each result with
 * okResponse.
 */
package com.braderix.webrtc

import android.app.Application
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.mivizo.base.middleservice.YRMiddleServiceUtil
import com.dylanc.longan.mainThread
import com.braderix.webrtc.connection.WebRtcPlayerMergeCallback
import com.braderix.webrtc.controller.WebRtcController

/**
 * Keeps no state of its own, so any connection, player or recording state lives in the controller
 * singleton that every branch below reads or changes.
 */
class YRWebRtc : YRMiddleService() {
    /**
     * Runs only when an application is supplied. With null, neither the SDK nor the headset
     * receiver is set up, yet registerSelf still registers the service class afterwards. The SDK
     * is initialised before the receiver is registered with the same application.
     */
    private fun initMidlleSerivce(application: Application?) {
        application?.run {
            WebRtcController.instance.initWebRtcSDK()
            WebRtcController.instance.registerHeadsetReceiver(application)
        }
    }


    /**
     * Initialisation comes before registration, so the controller is already set up when the class
     * is listed under "yrwebrtc" with its fully qualified class name.
     */
    override fun registerSelf(application: Application?) {
        initMidlleSerivce(application)
        YRMiddleServiceManager.registerServiceClass(
            "yrwebrtc",
            YRWebRtc::class.java.name,
            "yrwebrtc module"
        )
    }

    /**
     * Handles the four function names that can answer without waiting. Names are tested in order
     * and the first match wins. Each controller result is passed to okResponse as it is, with no
     * check of its value, so a controller failure still produces an ok response carrying whatever
     * value it returned.
     */
    override fun request(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
    ): YRMiddleServiceResponse<*> {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "create_player_view",
                protocol
            )
        ) {
            return okResponse(WebRtcController.instance.createPlayerView(parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "player_view_setting",
                protocol
            )
        ) {
            return okResponse(WebRtcController.instance.dispatchPlayerAction(parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "query_connection_event_track_info",
                protocol
            )
        ) {
            return okResponse(WebRtcController.instance.getEventTrackData(parameters))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "get_connection_info",
                protocol
            )
        ) {
            return okResponse(WebRtcController.instance.getConnectionInfo(parameters))
        }
        // Reached when none of the four names match, for example "connect", which only
        // requestAsync serves.
        return errorNoFunctionResponse()
    }

    /**
     * Starts a controller operation and reports its outcome later through listener. Most branches
     * hand the value from the controller's callback to okResponse inside mainThread. The listener
     * therefore always runs on the main thread, whatever thread the controller calls back on. A
     * null listener is allowed: the operation still runs and its result is dropped.
     */
    override fun requestAsync(
        protocol: Map<String, String>?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?,
    ) {
        if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "init",
                protocol
            )
        ) {
            // Always reports success once the controller calls back
            WebRtcController.instance.listenWebsocketState(parameters) {
                mainThread {
                    listener?.onCall(okResponse(true))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "init_connect",
                protocol
            )
        ) {
            // init_connect, connect and disconnect forward the controller's callback value as the
            // result. Any failure reaches the caller in that value, not as an error response.
            WebRtcController.instance.initWebRtc(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "connect",
                protocol
            )
        ) {
            WebRtcController.instance.connectWebRtc(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "disconnect",
                protocol
            )
        ) {
            WebRtcController.instance.disconnectWebRtc(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "talk_and_waveout",
                protocol
            )
        ) {
            // talk_and_waveout, talk and waveout each call a separate controller method. The value
            // passed back is whatever that method's callback delivers.
            WebRtcController.instance.talkAndWaveout(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "talk",
                protocol
            )
        ) {
            WebRtcController.instance.talkSwitch(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "waveout",
                protocol
            )
        ) {
            WebRtcController.instance.waveoutSwitch(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "get_sd_video_list",
                protocol
            )
        ) {
            // The SD video list arrives through the callback and is handed to the listener
            // unchanged inside okResponse.
            WebRtcController.instance.querySDVideoList(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "seek_video",
                protocol
            )
        ) {
            // Always reports success once the controller calls back
            WebRtcController.instance.seekVideo(parameters) {
                mainThread {
                    listener?.onCall(okResponse(true))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "screen_shot",
                protocol
            )
        ) {
            // The capture callback has two arguments. The first is discarded and only the second,
            // the path, reaches the listener, so the caller learns nothing from the first
            // argument.
            WebRtcController.instance.captureImage(parameters) { _, path ->
                mainThread {
                    listener?.onCall(okResponse(path))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "start_record",
                protocol
            )
        ) {
            // Starting a recording follows the same pattern as screen_shot: the first callback
            // argument is dropped and only the path is sent.
            WebRtcController.instance.startRecordVideo(parameters) { _, path ->
                mainThread {
                    listener?.onCall(okResponse(path))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "stop_record",
                protocol
            )
        ) {
            // Stopping a recording also forwards only the path from the callback, in the same way
            // as start_record.
            WebRtcController.instance.stopRecordVideo(parameters) { _, path ->
                mainThread {
                    listener?.onCall(okResponse(path))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "force_reconnect",
                protocol
            )
        ) {
            // force_reconnect is served by stopStream, and its callback result is returned
            // unchanged.
            WebRtcController.instance.stopStream(parameters) { result ->
                mainThread {
                    listener?.onCall(okResponse(result))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "post_connection_event",
                protocol
            )
        ) {
            // post_connection_event is served by clearEventTrack, so the reply is the result that
            // clear reports.
            WebRtcController.instance.clearEventTrack(parameters) { result ->
                mainThread {
                    listener?.onCall(okResponse(result))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "update_audio",
                protocol
            )
        ) {
            // update_audio is served by switchAudioOutput, and the result from its callback is
            // sent back as it is.
            WebRtcController.instance.switchAudioOutput(parameters) { result ->
                mainThread {
                    listener?.onCall(okResponse(result))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "switch_alarm",
                protocol
            )
        ) {
            WebRtcController.instance.switchAlarm(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "play_event_track",
                protocol
            )
        ) {
            WebRtcController.instance.playEventTrack(parameters) {
                mainThread {
                    listener?.onCall(okResponse(it))
                }
            }
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "query_connection_event_track_info",
                protocol
            )
        ) {
            // Unlike the branches above, these two answer synchronously. The controller is queried
            // right away and the listener is called on the current thread, without mainThread.
            // They give the same results as the matching names in request.
            listener?.onCall(okResponse(WebRtcController.instance.getEventTrackData(parameters)))
        } else if (YRMiddleServiceUtil.checkServiceFunctionNameAssignable(
                "get_connection_info",
                protocol
            )
        ) {
            listener?.onCall(okResponse(WebRtcController.instance.getConnectionInfo(parameters)))
        } else {
            // Unknown names get an error response at once, on the calling thread.
            listener?.onCall(errorNoFunctionResponse())
        }
    }

    /**
     * Adds or removes a player callback tied to a lifeCycle object. On add, one
     * WebRtcPlayerMergeCallback is built per call and given to the controller along with the
     * parameters. Each of its methods turns a player event into a map with an "event" name and a
     * "data" map, then delivers it on the main thread. The same listener can therefore receive
     * many responses over time. It stays reachable for as long as the controller keeps the
     * callback.
     */
    override fun listening(
        protocol: Map<String, String>?,
        lifeCycle: Any?,
        parameters: Map<String, Any>?,
        listener: YRMiddleServiceListener?,
    ) {
        if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "player_listen/add",
                protocol
            )
        ) {
            // Without a lifeCycle the subscription is dropped silently. The listener is never
            // called, not even with an error response.
            if (lifeCycle == null) {
                return
            }
            // The lifeCycle object and parameters given here are the same ones that
            // player_listen/remove later passes to unregisterPlayerCallback.
            WebRtcController.instance.registerPlayerCallback(
                lifeCycle,
                parameters,
                object : WebRtcPlayerMergeCallback {
                    // Record timestamps use a different event name from playback timestamps in
                    // onPlayTimeStamp, so the listener can tell the two apart by the event field
                    // alone.
                    override fun onTimeStamp(timeStamp: Long) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onRecordTimestampChanged",
                                        "data" to mapOf(
                                            "timeStamp" to timeStamp,
                                        )
                                    )
                                )
                            )
                        }
                    }

                    override fun onBitRate(bitRate: Long) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onBitRateChanged",
                                        "data" to mapOf(
                                            "bitRate" to bitRate,
                                        )
                                    )
                                )
                            )
                        }
                    }

                    override fun onPlayerCleared() {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onReceiveFirstFrame",
                                        "data" to mapOf<String, Any>()
                                    )
                                )
                            )
                        }

                    }

                    // The stats map is passed as the data value directly. Every other event builds
                    // a fresh data map here instead.
                    override fun onStatsReport(data: MutableMap<*, *>) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onEnvironmentChanged", "data" to data
                                    )
                                )
                            )
                        }
                    }

                    // The active flag is the only item in this event's data.
                    override fun onActiveChanged(active: Boolean) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onLoading",
                                        "data" to mapOf(
                                            "active" to active
                                        )
                                    )
                                )
                            )
                        }
                    }

                    // A single event bundles the state text, the success flag and the file path. A
                    // listener reads all three from one data map, not from separate events.
                    override fun onStateResult(state: String, isSuccess: Boolean, path: String) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onRecordStatusChanged", "data" to mapOf(
                                            "state" to state, "isSuccess" to isSuccess,
                                            "path" to path
                                        )
                                    )
                                )
                            )
                        }
                    }

                    // File length and play time are sent together as integers in one event. For
                    // example, 1200 and 45 arrive as fileLen 1200 and playTime 45.
                    override fun onFileInfo(fileLen: Int, playTime: Int) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onPlayFileLenAnPlayTime",
                                        "data" to mapOf(
                                            "fileLen" to fileLen,
                                            "playTime" to playTime,
                                        )
                                    )
                                )
                            )
                        }
                    }

                    override fun onFinished() {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onReceivePlaybackDamagedFile",
                                        "data" to mapOf<String, Any>()
                                    )
                                )
                            )
                        }
                    }

                    // Session id, device id and state are all non-null strings, so the data map is
                    // typed String to Any with no null entries.
                    override fun onSessionState(sessionId: String, deviceId: String, state: String) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onConnectionChanged",
                                        "data" to mapOf<String, Any>(
                                            "sessionId" to sessionId,
                                            "deviceId" to deviceId,
                                            "state" to state
                                        )
                                    )
                                )
                            )
                        }
                    }

                    // Playback timestamps arrive as Long values and are sent with the same data
                    // shape as record timestamps, under a different event name.
                    override fun onPlayTimeStamp(timeStamp: Long) {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onTimestampChanged", "data" to mapOf(
                                            "timeStamp" to timeStamp,
                                        )
                                    )
                                )
                            )
                        }
                    }

                    override fun onError() {
                        mainThread {
                            listener?.onCall(
                                okResponse(
                                    mapOf<String, Any>(
                                        "event" to "onReceivePlaybackFinish",
                                        "data" to mapOf<String, Any>()
                                    )
                                )
                            )
                        }
                    }

                })

        } else if (YRMiddleServiceUtil.checkServiceAllFunctionNameAssignable(
                "player_listen/remove",
                protocol
            )
        ) {
            // As with add, a missing lifeCycle ends the call with no response to the listener.
            if (lifeCycle == null) {
                return
            }
            WebRtcController.instance.unregisterPlayerCallback(lifeCycle, parameters)
            // Success is reported right after unregistering, on the calling thread, whatever
            // unregisterPlayerCallback did.
            listener?.onCall(okResponse(true))
        }else{
            // Any name other than add or remove gets an error response.
            listener?.onCall(errorNoFunctionResponse())
        }
    }
}
