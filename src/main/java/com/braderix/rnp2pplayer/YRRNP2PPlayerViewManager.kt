/*
 * Bridges a native P2P video player view into React Native. JavaScript sends named commands, and
 * React Native maps them to ids through getCommandsMap. receiveCommand parses the id and forwards
 * the call to the implementation object. Snapshot and recording results come back as bubbling
 * events on the view. The implementation object is created only in createViewInstance, and the
 * field keeps only the one made for the newest view. Every command goes through that object,
 * whichever view it targets.
 */
package com.braderix.rnp2pplayer

import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG
import java.io.File

class YRRNP2PPlayerViewManager : SimpleViewManager<YRP2PPlayer>() {

    /**
     * Each event name must match a key exported by getExportedCustomBubblingEventTypeConstants,
     * because receiveEvent routes by this string.
     */
    val EVENT_SNAPSHOT_RESULT = "onSnapShot"
    val EVENT_RECORDING_RESULT = "onStartRecording"
    val EVENT_RECVDATA_RESULT = "onRecvData"

    /**
     * Each id must stay unique, because receiveCommand tells commands apart only by this number.
     */
    val COMMAND_INITCAMERA = 1
    val COMMAND_STARTLIVE = 2
    val COMMAND_FINISHLIVE = 3
    val COMMAND_SNAPSHOT = 4
    val COMMAND_STARTRECORDING = 5
    val COMMAND_STOPRECORDING = 6
    val COMMAND_TALKSWITCH = 7
    val COMMAND_WAVEOUTSWITCH = 8
    val COMMAND_SETSCREENORIENTATION = 9
    val COMMAND_DESTROYDATA =10
    val COMMAND_STARTPLAYERFORSINGLEVIDEO =11


    /**
     * Stays null until the first createViewInstance, so until then every ?. call in receiveCommand
     * skips its command.
     */
    private var viewManagerImpl : YRRNP2PPlayerViewManagerImpl? = null

    /**
     * receiveCommand expects commandId to hold the number as a string, for example "4" for
     * snapShot.
     */
    override fun getCommandsMap(): MutableMap<String, Int>? {
        return mutableMapOf<String, Int>().apply {
            put("initCamera",COMMAND_INITCAMERA)
            put("startLive",COMMAND_STARTLIVE)
            put("finishLive",COMMAND_FINISHLIVE)
            put("snapShot",COMMAND_SNAPSHOT)
            put("startRecording",COMMAND_STARTRECORDING)
            put("stopRecording",COMMAND_STOPRECORDING)
            put("setSpeaker",COMMAND_TALKSWITCH)
            put("setMic",COMMAND_WAVEOUTSWITCH)
            put("screenChange",COMMAND_SETSCREENORIENTATION)
            put("destroyData",COMMAND_DESTROYDATA)
            put("startPlayerForSingleVideo",COMMAND_STARTPLAYERFORSINGLEVIDEO)
        }
    }

    /**
     * Each event name maps to its bubbled JS prop, and here the prop name equals the event name,
     * so a JS onSnapShot prop gets the snapshot result.
     */
    override fun getExportedCustomBubblingEventTypeConstants(): MutableMap<String, Any>? {
       return hashMapOf<String, Any>().apply {
           put(EVENT_SNAPSHOT_RESULT, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onSnapShot")))
           put(EVENT_RECORDING_RESULT, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onStartRecording")))
           put(EVENT_RECVDATA_RESULT, MapBuilder.of("phasedRegistrationNames", MapBuilder.of("bubbled", "onRecvData")))
       }
    }


    /**
     * React Native uses this name to find this view manager.
     */
    override fun getName(): String {
        return "YRRNP2PPlayer"
    }

    /**
     * Replaces the stored implementation with a new one on every view creation, and that
     * implementation builds the view.
     */
    override fun createViewInstance(context: ThemedReactContext): YRP2PPlayer {
        viewManagerImpl = YRRNP2PPlayerViewManagerImpl()
       return viewManagerImpl!!.createViewInstance(context)
    }

    override fun receiveCommand(root: YRP2PPlayer, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        YRLog.e(TAG, "receiveCommand commandId=$commandId ReadableArray=$args")
        // A non-numeric id makes toInt throw NumberFormatException, so the command fails instead
        // of being ignored. A null id gives null and matches no branch.
        val commandIdInt = commandId?.toInt()
        if (commandIdInt != null && commandIdInt == COMMAND_INITCAMERA) {  //初始化数据
            // Commands with arguments read only the first map, and missing or empty args skip the
            // call without any notice.
            if (args != null && args.size()>0) {
                viewManagerImpl?.connectDevice(root, args.getMap(0))
            }
        }else if (commandIdInt != null && commandIdInt == COMMAND_STARTLIVE) {  //开始直播
            viewManagerImpl?.startPlayer(root)
        }else if (commandIdInt != null && commandIdInt == COMMAND_FINISHLIVE) {  //结束直播
            viewManagerImpl?.pauseView(root)
        }else if (commandIdInt != null && commandIdInt == COMMAND_STOPRECORDING) {  //结束录屏
            // The empty callback means stopping a recording sends no event to JS.
            viewManagerImpl?.stopRecording(root){

            }
        }else if (commandIdInt != null && commandIdInt == COMMAND_TALKSWITCH) {  //语音通道切换
            if (args != null && args.size()>0) {
                viewManagerImpl?.setSpeaker(root, args.getMap(0))
            }
        }else if (commandIdInt != null && commandIdInt == COMMAND_WAVEOUTSWITCH) {  //录音通道切换
            if (args != null && args.size()>0) {
                viewManagerImpl?.setMic(root, args.getMap(0))
            }
        }else if (commandIdInt != null && commandIdInt == COMMAND_SETSCREENORIENTATION) {  //横屏 或 竖屏
            if (args != null && args.size() > 0) {
                viewManagerImpl?.setLandscape(root, args.getMap(0)){

                }
            }
        }else if (commandIdInt != null && commandIdInt == COMMAND_STARTPLAYERFORSINGLEVIDEO) {  //单个视频播放
            if (args != null && args.size() > 0) {
                viewManagerImpl?.sendCommand(root, args.getMap(0)){

                }
            }
        }else if (commandIdInt != null && commandIdInt == COMMAND_DESTROYDATA) {  //销毁视图
            viewManagerImpl?.disposeView(root)
        }else if (commandIdInt != null && commandIdInt == COMMAND_STARTRECORDING) {  //开始录屏
            // The recording path comes back through this callback and reaches JS as the path field
            // of the onStartRecording event.
            viewManagerImpl?.startRecording(root){path->
                YRLog.e(TAG, "COMMAND_STARTRECORDING path=$path")
                val event = Arguments.createMap()
                event.putString("path", path)
                // If no ReactContext is found behind the view's context, the event is dropped.
                val reactContext = getReactContext(root.context)
                if (reactContext != null) {
                    reactContext.getJSModule(RCTEventEmitter::class.java)
                        ?.receiveEvent(root.id, EVENT_RECORDING_RESULT, event)
                }
            }
        }else if (commandIdInt != null && commandIdInt == COMMAND_SNAPSHOT) {  //截屏
            viewManagerImpl?.startScreenShot(root){path->
                YRLog.e(TAG, "COMMAND_SCREENSHOT path=$path")
                val event = Arguments.createMap()
                // The no-argument Handler binds to the current thread's Looper, so this callback
                // must run on a thread that has one.
                val mHandler = Handler()
                //延时300毫秒后检查截图文件，再给视图发送截屏完成事件
                mHandler.postDelayed(Runnable {
                    var file = File(path)
                    YRLog.e(TAG, "----->>file11111===>>>>${file.length()} exist=${file.exists()}")
                    // If the file is missing or has zero length, imgPath is set to an empty
                    // string, and JS has to check for that to detect a failed snapshot.
                    if (file.exists() &&file.length()>0) {
                        event.putString("imgPath", path)
                    } else {
                        event.putString("imgPath", "")
                    }
                    YRLog.e(TAG, "----->>file11111===>>>> event===$event")
                    val reactContext = getReactContext(root.context)
                    if (reactContext != null) {
                        reactContext.getJSModule(RCTEventEmitter::class.java)
                            ?.receiveEvent(root.id, EVENT_SNAPSHOT_RESULT, event)
                    }
                }, 300L)

            }
        }
    }

    // 沿 ContextWrapper 链查找 ReactContext
    private fun getReactContext(context: Context): ReactContext? {
        // Walks the baseContext links. ThemedReactContext is itself a ReactContext, so the loop
        // usually returns on its first check. It returns null when the chain reaches a context
        // that is not a ContextWrapper.
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is ReactContext) return current
            current = current.baseContext
        }
        return null
    }

}
