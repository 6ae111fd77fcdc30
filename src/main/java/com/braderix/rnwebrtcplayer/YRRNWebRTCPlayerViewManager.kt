/*
 * Exposes YRRNWebRTCPlayer to JavaScript under the name YRRNWebRTCPlayer. Each view is created
 * through a YRRNWebRTCPlayerViewManagerImpl. Command names are mapped to integer ids, and each
 * received command is routed to the impl together with its target view. Snapshot and recording
 * results come back through callbacks and are sent to JavaScript as bubbling events on that view's
 * id.
 */
package com.braderix.rnwebrtcplayer

import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.common.MapBuilder
import com.facebook.react.uimanager.SimpleViewManager
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.mivizo.logger.YRLog
import com.dylanc.longan.TAG

class YRRNWebRTCPlayerViewManager : SimpleViewManager<YRRNWebRTCPlayer>() {
    /**
     * This field is replaced on every createViewInstance, so only the impl from the most recently
     * created view is kept. Commands for all views of this manager go through that impl, and each
     * call passes its target view as root.
     */
    private var viewManagerImpl : YRRNWebRTCPlayerViewManagerImpl? = null

    /**
     * Event names double as the bubbled registration names, so JavaScript listens on props with
     * exactly these names.
     */
    val EVENT_SNAPSHOT_RESULT = "onSnapShot"                // 截屏事件
    val EVENT_RECORDING_RESULT = "onStartRecording"         // 录像事件
    val EVENT_RECVDATA_RESULT =  "onRecvData"               // 接收数据事件

    /**
     * These ids must stay identical between getCommandsMap and the when in receiveCommand; an id
     * that matches no branch is ignored.
     */
    val COMMAND_INITCAMERA = 1                              // 初始化摄像头
    val COMMAND_STARTLIVE = 2                               // 开始直播
    val COMMAND_FINISHLIVE = 3                              // 结束直播
    val COMMAND_SNAPSHOT = 4                                // 抓拍
    val COMMAND_STARTRECORDING = 5                          // 开始录制
    val COMMAND_STOPRECORDING = 6                           // 结束录制
    val COMMAND_TALKSWITCH = 7                              // 切换扬声器
    val COMMAND_WAVEOUTSWITCH = 8                           // 切换麦克风
    val COMMAND_SETSCREENORIENTATION = 9                    // 切换横竖屏
    val COMMAND_DESTROYDATA = 10                    // 销毁播放器

    override fun getCommandsMap(): Map<String, Int>? {
        // The LinkedHashMap keeps the listed order. The integer values reach receiveCommand in
        // string form and are converted back there with toInt.
        return LinkedHashMap<String, Int>().apply {
            put("initCamera", COMMAND_INITCAMERA)
            put("startLive", COMMAND_STARTLIVE)
            put("finishLive", COMMAND_FINISHLIVE)
            put("snapShot", COMMAND_SNAPSHOT)
            put("startRecording", COMMAND_STARTRECORDING)
            put("stopRecording", COMMAND_STOPRECORDING)
            put("setSpeaker", COMMAND_TALKSWITCH)
            put("setMic", COMMAND_WAVEOUTSWITCH)
            put("screenChange", COMMAND_SETSCREENORIENTATION)
            put("destroyData", COMMAND_DESTROYDATA)
        }
    }

    override fun getExportedCustomBubblingEventTypeConstants(): Map<String, Any>? {
        val map = HashMap<String, Any>()
        map[EVENT_SNAPSHOT_RESULT] = MapBuilder.of("phasedRegistrationNames",
            MapBuilder.of("bubbled", EVENT_SNAPSHOT_RESULT))
        map[EVENT_RECORDING_RESULT] = MapBuilder.of("phasedRegistrationNames",
            MapBuilder.of("bubbled", EVENT_RECORDING_RESULT))
        map[EVENT_RECVDATA_RESULT] = MapBuilder.of("phasedRegistrationNames",
            MapBuilder.of("bubbled", EVENT_RECVDATA_RESULT))
        return map
    }

    override fun getName(): String {
        return "YRRNWebRTCPlayer"
    }

    override fun createViewInstance(context: ThemedReactContext): YRRNWebRTCPlayer {
        viewManagerImpl = YRRNWebRTCPlayerViewManagerImpl()
        return viewManagerImpl!!.createView(context)
    }

    override fun receiveCommand(root: YRRNWebRTCPlayer, commandId: String?, args: ReadableArray?) {
        super.receiveCommand(root, commandId, args)
        YRLog.d(TAG, "receiveCommand commandId=$commandId ReadableArray=$args")
        // A non-numeric command id makes toInt throw NumberFormatException, while a null id gives
        // null and matches no branch.
        val mId = commandId?.toInt()
        when (mId) {
            COMMAND_INITCAMERA -> {
                // Commands that take arguments use only the first array element, read as a map; a
                // null or empty args array makes the command do nothing.
                args?.let { map ->
                    if(map.size()>0){
                        viewManagerImpl?.setDeviceInfo(root, map.getMap(0))
                    }
                }
            }
            COMMAND_STARTLIVE -> {
                viewManagerImpl?.startPlayer(root)
            }
            COMMAND_FINISHLIVE -> {
                viewManagerImpl?.detachView(root)
            }
            COMMAND_SNAPSHOT -> {
                // The callback receives the saved image path and sends it in the onSnapShot event
                // under the key imgPath.
                viewManagerImpl?.startScreenShot(root){ path->
                    YRLog.d(TAG, "COMMAND_SCREENSHOT path=$path")
                    val map: WritableMap = Arguments.createMap()
                    map.putString("imgPath", path)
                    // 沿 ContextWrapper 链查找 ReactContext
                    var context: Context? = root.context
                    var reactContext: ReactContext? = null
                    // The loop stops at the first ReactContext in the wrapper chain. If the chain
                    // ends without one, reactContext stays null and the event is dropped without
                    // error.
                    while (context is ContextWrapper) {
                        if (context is ReactContext) {
                            reactContext = context
                            break
                        }
                        context = context.baseContext
                    }
                    reactContext?.getJSModule(RCTEventEmitter::class.java)
                        ?.receiveEvent(root.id, EVENT_SNAPSHOT_RESULT, map)
                }
            }
            COMMAND_STARTRECORDING -> {
                // This uses the same lookup and emit as the snapshot branch, but the path goes
                // under the key path in the onStartRecording event.
                viewManagerImpl?.startRecording(root){ path->
                    YRLog.d(TAG, "COMMAND_STARTRECORDING path=$path")
                    val map: WritableMap = Arguments.createMap()
                    map.putString("path", path)
                    // 沿 ContextWrapper 链查找 ReactContext
                    var context: Context? = root.context
                    var reactContext: ReactContext? = null
                    while (context is ContextWrapper) {
                        if (context is ReactContext) {
                            reactContext = context
                            break
                        }
                        context = context.baseContext
                    }
                    reactContext?.getJSModule(RCTEventEmitter::class.java)
                        ?.receiveEvent(root.id, EVENT_RECORDING_RESULT, map)
                }
            }
            COMMAND_STOPRECORDING -> {
                // No event is sent to JavaScript when recording stops.
                viewManagerImpl?.stopRecording(root) { }
            }
            COMMAND_TALKSWITCH -> {
                args?.let { map ->
                    if(map.size()>0){
                        // The speaker, mic and orientation commands pass the first map to the impl
                        // and ignore whatever their callbacks report.
                        viewManagerImpl?.talkSwitch(root, map.getMap(0)) {  }
                    }
                }
            }
            COMMAND_WAVEOUTSWITCH -> {
                args?.let { map ->
                    if(map.size()>0){
                        viewManagerImpl?.waveoutSwitch(root, map.getMap(0)) {  }
                    }
                }
            }
            COMMAND_SETSCREENORIENTATION ->{
                args?.let { map ->
                    if(map.size()>0){
                        viewManagerImpl?.setOrientation(root, map.getMap(0)){}
                    }
                }
            }
            COMMAND_DESTROYDATA->{
                viewManagerImpl?.releaseView(root)
            }
        }
    }
}
