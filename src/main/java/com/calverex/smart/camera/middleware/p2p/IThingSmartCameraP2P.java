package com.calverex.smart.camera.middleware.p2p;

import android.content.Context;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.ipccamerasdk.p2p.ICameraP2P;

/** A smart camera over P2P: connect, preview, snapshot, local recording, sound. T is the view it draws into. */
public interface IThingSmartCameraP2P<T> {
    void connect(String devId, OperationDelegateCallBack callBack);

    void disconnect(OperationDelegateCallBack callBack);

    void disconnect(boolean ignoreSupportRealConnect, OperationDelegateCallBack callBack);

    boolean isConnecting();

    void generateCameraView(T view);

    void startPreview(int clarity, OperationDelegateCallBack callBack);

    void stopPreview(OperationDelegateCallBack callBack);

    void snapshot(String path, Context context, ICameraP2P.PLAYMODE playMode, OperationDelegateCallBack callBack);

    /** A picture of the live stream taken as config says (its folder; also into the phone's album when asked). */
    void snapshotWithConfig(android.content.Context context, com.calverex.smart.android.camera.sdk.bean.IPCSnapshotConfig config,
                            OperationDelegateCallBack callBack);

    void snapshotSilence(String path, String name);

    void startRecordLocalMp4(String path, Context context, OperationDelegateCallBack callBack);

    void stopRecordLocalMp4(OperationDelegateCallBack callBack);

    boolean isRecording();

    /**
     * The recordings on the camera's SD card of a day (month 1-12, the phone's time zone): JSON
     * {"count":n,"items":[{"startTime":s,"endTime":e}]} in seconds since 1970, oldest first.
     */
    void queryRecordTimeSliceByDay(int year, int month, int day, OperationDelegateCallBack callBack);

    /** Plays the SD card's recording startTime..stopTime from playTime; finishCallBack hears its end. */
    void startPlayBack(int startTime, int stopTime, int playTime, OperationDelegateCallBack callBack,
                       OperationDelegateCallBack finishCallBack);

    void stopPlayBack(OperationDelegateCallBack callBack);

    /** Starts talking to the camera (the phone's microphone to its speaker) on the live stream. */
    void startAudioTalk(OperationDelegateCallBack callBack);

    void stopAudioTalk(OperationDelegateCallBack callBack);

    void setMute(ICameraP2P.PLAYMODE playMode, int mute, OperationDelegateCallBack callBack);

    int getMute(ICameraP2P.PLAYMODE playMode);

    void setIgnoreAwaking(boolean status);

    void registerP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnP2PCameraListener(AbsP2pCameraListener listener);

    void destroyP2P();

    /** Marks the camera object with its owner's tag (a model's hash code). */
    void setCameraTag(int tag);

    /** Ends the camera's own work (its playing); the P2P session stays until destroyP2P. */
    void destroyCameraBusiness();

    /**
     * The index of a device album (the files the camera keeps under albumName): JSON {"count":n,"items":[{"filename",
     * "thumbnailName","createTime" (s),"duration" (ms),"type" (1 photo, 2 video),"channel","dir","idx"}]}.
     */
    void queryAlbumFileIndex(String albumName, OperationDelegateCallBack callBack);

    /**
     * Downloads the files {"files":[name, ...]} of a device album into the folder path (their thumbnails, named by
     * thumbnailName, when thumbnail); fileFinishCallBack hears each file (data: the name written), finishCallBack the end.
     */
    void startDownloadAlbumFile(String albumName, String path, String filesJson, boolean thumbnail,
                                OperationDelegateCallBack finishCallBack,
                                com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack progressCallBack,
                                com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack fileProgressCallBack,
                                OperationDelegateCallBack fileFinishCallBack);

    /** Downloads the files {"files":[name, ...]} of a device album whole into the camera's origin folder on the phone. */
    void downloadAlbumFileSelected(String albumName, String filesJson, String fileName, OperationDelegateCallBack callBack);

    /** Deletes the files {"files":[name, ...]} of a device album: progressCallBack when the camera takes it, finishCallBack when done. */
    void deleteAlbumFile(String albumName, String filesJson, OperationDelegateCallBack progressCallBack,
                         OperationDelegateCallBack finishCallBack);

    /** Stops a running album download before its next file. */
    void cancelDownloadAlbumFile(OperationDelegateCallBack callBack);

    /** Answers this camera's calls on the executor given (the caller's own queue) instead of the main thread. */
    void setSync(java.util.concurrent.Executor executor);

    /** Whether the phone is talking to the camera. */
    boolean isTalking();

    /** The stream's bitrate as the player last reported it (KB/s). */
    double getVideoBitRateKbps();
}
