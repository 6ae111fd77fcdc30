/*
 * Exposes the face features of the camera held by BaseFaceModel. It reports which AI capabilities
 * the device supports, reads and toggles face recognition, and stores two externally supplied item
 * lists. Index 0 refers to the known-face list and any other index to the stranger list. Every
 * camera call is guarded, so a missing camera gives NONE, false, or no action.
 */
package com.calverex.smart.ipc.recognition.model;

import android.content.Context;

import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.camera.devicecontrol.IThingMqttCameraDeviceManager;
import com.calverex.smart.ipc.recognition.adapter.item.FaceDetectItem;

import java.util.ArrayList;
import java.util.List;

public class CameraFaceDetectModel extends BaseFaceModel {


    private List<FaceDetectItem> faceDetectItemList;
    private List<FaceDetectItem> faceStrangerItemList;

    /**
     * ALL means both the value-added service and face recognition are supported; SERVICE and FACE
     * mean only one is; NONE means neither, or no camera.
     */
    public enum AIRecognitionState{
        ALL,
        SERVICE,
        FACE,
        NONE
    }

    public AIRecognitionState getRecognitionState(){
        if (mMQTTCamera ==null){
            return AIRecognitionState.NONE;
        }
        boolean isServerSupport = mMQTTCamera.isSupportAIValueAddedService();
        boolean isSupportFaceDetect = mMQTTCamera.isSupportFaceRecognition();

        // For example, service supported and face recognition unsupported falls through to
        // SERVICE.
        if (isServerSupport && isSupportFaceDetect){
            return AIRecognitionState.ALL;
        } else if (isServerSupport){
            return AIRecognitionState.SERVICE;
        } else if (isSupportFaceDetect){
            return AIRecognitionState.FACE;
        } else {
            return AIRecognitionState.NONE;
        }
    }

    public boolean isHaveList(int index){
        // Only 0 selects the detect list; 1, -1 or any other value checks the stranger list.
        if (index==0){
            return faceDetectItemList!=null &&
                    faceDetectItemList.size()>0;
        } else {
            return faceStrangerItemList!=null &&
                    faceStrangerItemList.size()>0;
        }
    }

    public boolean isOpenFace(){
        return mMQTTCamera ==null?
                false: mMQTTCamera.isOpenFaceRecognition();
    }

    public void setOpenFace(boolean isOpen){
        // Without a camera the request is dropped silently, so callers cannot tell it was ignored.
        if (mMQTTCamera ==null){
            return;
        }
        mMQTTCamera.enableFaceRecognition(isOpen);
    }

    public CameraFaceDetectModel(Context context, SafeHandler safeHandler, String uuid) {
        super(context, uuid,  safeHandler);
    }

    public ArrayList<FaceDetectItem> getFaceList(){
        // The cast requires the stored list to be an ArrayList or null; null is returned as null.
        return (ArrayList<FaceDetectItem>) faceDetectItemList;
    }

    public ArrayList<FaceDetectItem> getFaceStrangerItemList() {
        return (ArrayList<FaceDetectItem>) faceStrangerItemList;
    }

    /**
     * The list is stored by reference; later changes by the caller show through the getter.
     */
    public void setFaceDetectItemList(List<FaceDetectItem> faceDetectItemList) {
        this.faceDetectItemList = faceDetectItemList;
    }

    public void setFaceStrangerItemList(List<FaceDetectItem> faceStrangerItemList) {
        this.faceStrangerItemList = faceStrangerItemList;
    }
}
