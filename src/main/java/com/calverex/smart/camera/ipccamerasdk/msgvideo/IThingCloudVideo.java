package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

/**
 * The player of a message's media (its video, audio or MJPEG clip on the cloud): plays, pauses, resumes and stops a
 * clip, saves it to a file, cuts an MJPEG clip into its pictures. A clip's address is its URL; the key is the one
 * the message carries after its last '@'.
 */
public interface IThingCloudVideo {
    /** Gets the player ready for a camera (devId may be empty); path is its working folder. */
    void createCloudDevice(String path, String devId, OperationDelegateCallBack callBack);

    void generateCloudCameraView(IRegistorIOTCListener view);

    void registorOnP2PCameraListener(AbsP2pCameraListener listener);

    void removeOnDelegateP2PCameraListener();

    /** Plays the clip from startTime (seconds): start tells that it plays, finish that it ended (or broke). */
    void playVideo(String url, int startTime, String encryptKey, OperationCallBack start, OperationCallBack finish);

    void pauseVideo(OperationCallBack callBack);

    void resumeVideo(OperationCallBack callBack);

    void stopVideo(OperationCallBack callBack);

    /** mute 1 silences the clip, 0 lets it sound. */
    void setCloudVideoMute(int mute, OperationDelegateCallBack callBack);

    void playAudio(String url, int startTime, String encryptKey, OperationCallBack start, OperationCallBack finish);

    void pauseAudio(OperationCallBack callBack);

    void resumeAudio(OperationCallBack callBack);

    void stopAudio(OperationCallBack callBack);

    /** Closes the sound channel of the clip played last. */
    void audioClose();

    /**
     * Saves the clip as folderPath/fileName (coverName: a cover picture's name, null for none): start tells that the
     * download began, progress how far it came, finished that the file is complete (or that it failed).
     */
    void startVideoMessageDownload(String url, String encryptKey, String folderPath, String fileName, String coverName,
                                   OperationDelegateCallBack start, ProgressCallBack progress,
                                   OperationDelegateCallBack finished);

    /** The same, telling only the end of a download that went through. */
    void startVideoMessageDownload(String url, String encryptKey, String folderPath, String fileName, Runnable finished);

    void cancelCloudDataDownload(OperationCallBack callBack);

    /**
     * Writes the pictures of an MJPEG clip as 0.jpg, 1.jpg ... into folderPath; the answer is JSON
     * {"jpegInfo":[{"filename":"0.jpg","timestamp":...}]}.
     */
    void startConvertIFrameToImageForVideoMessage(String url, String encryptKey, String folderPath,
                                                  OperationDelegateCallBack callBack);

    void cancelConvertIFrameToImageForVideoMessage();

    /** Stops what the player does and lets go of its listeners. */
    void deinitCloudVideo();
}
