/*
 * Base presenter for camera panels that subscribes to the keys BaseMQTTModel sends as live data
 * and turns each change into a call on an overridable hook. onObserver registers every key with
 * the type of its value. onObserverChanged then casts each incoming value to that type and
 * dispatches it to a hook. The hooks do nothing by default, so a subclass overrides only the
 * events it needs. devId is set once from the constructor argument.
 */
package com.calverex.smart.camera.panelimpl.base.panelbase;

import static com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel.MQTTEventKey.DEV_SESSION_CHANGE;
import static com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel.MQTTEventKey.DEV_STATUS_CHANGE;
import static com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel.MQTTEventKey.DEV_UPDATE;
import static com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel.MQTTEventKey.NETWORK_CHANGE;
import static com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel.MQTTEventKey.VIDEO_FIRST_FRAME;
import static com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel.MQTTEventKey.VIDEO_FRAME_INFO;
import static com.calverex.smart.camera.panelimpl.base.panelbase.BaseMQTTModel.MQTTEventKey.VIDEO_FRAME_INFO_CHANGE;

import com.calverex.smart.camera.utils.L;
import com.calverex.smart.ipc.panel.api.base.basemvp.BasePresenter;
import com.calverex.smart.ipc.panel.api.base.basemvp.IBaseModel;
import com.calverex.smart.ipc.panel.api.base.basemvp.livedata.LiveDataObserver;

public abstract class BaseCameraPresenter<M extends IBaseModel,V> extends BasePresenter<M,V> {

    private String TAG = BaseCameraPresenter.class.getSimpleName();

    public String devId;
    protected boolean isPortrait = true;

    /**
     * Runs the base registration first, then adds the camera keys; each class argument matches the
     * cast used for that key in onObserverChanged, which is Long for frame info and Boolean for
     * the rest.
     */
    @Override
    public void onObserver() {
        super.onObserver();
        observer(DEV_UPDATE, Boolean.class);
        observer(NETWORK_CHANGE, Boolean.class);
        observer(DEV_STATUS_CHANGE, Boolean.class);
        observer(DEV_SESSION_CHANGE, Boolean.class);
        observer(VIDEO_FRAME_INFO, Long.class);
        observer(VIDEO_FRAME_INFO_CHANGE, Boolean.class);
        observer(VIDEO_FIRST_FRAME, Boolean.class);
    }

    public BaseCameraPresenter(String path){
        devId = path;
    }
    /**
     * Subclasses must implement this; the argument is an untyped Object, so an implementation
     * casts it itself.
     */
    public abstract void generateMonitor(Object o);


    /**
     * The hooks below are empty defaults for subclasses to override; onObserverChanged calls each
     * one with the unboxed live-data value for its key.
     */
    public void networkUpdate(boolean isConnect){};
    public void deviceUpdate(){};
    public void deviceOnlineUpdate(boolean isOnline) {

    }
    public void devSessionChange(boolean isConnect){};
    public void videoFrameInfo(long bps){};
    public void videoFrameInfoChange(boolean isClear){};

    @Override
    public void onObserverChanged(String key, Object newValue, LiveDataObserver observer) {
        // Dispatch is by key string. Values are cast and then unboxed, so a null or wrongly typed
        // value for a matched key throws before reaching its hook. Keys with no case fall to
        // default and are ignored.
        L.i(TAG,"onObserverChanged: " +key + " " + newValue);
        switch (key){
            case DEV_UPDATE:
                // deviceUpdate takes no argument, so any payload sent under DEV_UPDATE is dropped
                // here.
                deviceUpdate();
                break;
            case NETWORK_CHANGE:
                networkUpdate((Boolean)newValue);
                break;
            case VIDEO_FRAME_INFO:
                videoFrameInfo((Long)newValue);
                break;
            case VIDEO_FRAME_INFO_CHANGE:
                videoFrameInfoChange((Boolean)newValue);
                break;
            case DEV_STATUS_CHANGE:
                deviceOnlineUpdate((Boolean) newValue);
                break;
            case DEV_SESSION_CHANGE:
                devSessionChange((Boolean) newValue);
                break;
            default:
                break;
        }
    }

}
