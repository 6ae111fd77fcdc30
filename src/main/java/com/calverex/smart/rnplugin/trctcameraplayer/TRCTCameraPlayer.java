/*
 * Exposes a camera player as a React Native view manager whose JS name is TYRCTCameraPlayer. The
 * constructor gets an ICameraPlayer from TRCTFactory, and every prop setter, onChange and
 * createViewInstance forward to it unchanged. If the factory returned null, the setters do nothing
 * and createViewInstance returns null. Several JS prop names differ from the delegate methods they
 * reach, so follow the mapping below when adding props.
 */
package com.calverex.smart.rnplugin.trctcameraplayer;

import android.view.View;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.calverex.smart.camera.middleware.widget.ThingCameraView;
import com.calverex.smart.ipc.camera.rnpanel.TRCTFactory;
import com.calverex.smart.ipc.camera.rnpanel.api.ICameraPlayer;

public class TRCTCameraPlayer extends SimpleViewManager<ThingCameraView> implements
        ITRCTCameraPlayerSpec<ThingCameraView> {

    /**
     * Set once in the constructor and never reassigned. Each method null-checks it instead of
     * failing, so a null from the factory turns the whole manager into a no-op.
     */
    private final ICameraPlayer<ThingCameraView> impl;

    public TRCTCameraPlayer(ReactContext reactContext) {
        impl = TRCTFactory.createCameraPlayer(reactContext);
    }

    @Override
    public String getName() {
        return "TYRCTCameraPlayer";
    }

    /**
     * Relays the view and its change payload map to the delegate as given.
     */
    @Override
    public void onChange(View view, WritableMap writableMap) {
        if (impl != null) {
            impl.onChange(view, writableMap);
        }
    }

    @Override
    public ThingCameraView createViewInstance(ThemedReactContext themedReactContext) {
        // The returned view is whatever the delegate builds for this themed context. React Native
        // receives null when there is no delegate.
        if (impl != null) {
            return impl.createViewInstance(themedReactContext);
        }
        return null;
    }

    /**
     * Like every setter below, this receives the view and value from React Native's prop system,
     * keyed by the annotation name. The int mode is passed through without any range check here.
     */
    @ReactProp(name = "scaleMode")
    @Override
    public void setScaleMode(ThingCameraView thingCameraView, int i) {
        if (impl != null) {
            impl.setScaleMode(thingCameraView, i);
        }
    }

    @ReactProp(name = "scalable")
    @Override
    public void setScalable(ThingCameraView thingCameraView, boolean b) {
        if (impl != null) {
            impl.setScalable(thingCameraView, b);
        }
    }

    @ReactProp(name = "maxScaleMultiple")
    @Override
    public void setMaxScaleMultiple(ThingCameraView thingCameraView, float v) {
        if (impl != null) {
            impl.setMaxScaleMultiple(thingCameraView, v);
        }
    }

    @ReactProp(name = "pTZControllable")
    @Override
    public void setPTZControllable(ThingCameraView thingCameraView, boolean b) {
        if (impl != null) {
            impl.setPTZControllable(thingCameraView, b);
        }
    }

    @ReactProp(name = "scaleMultiple")
    @Override
    public void setScaleMultiple(ThingCameraView thingCameraView, float v) {
        if (impl != null) {
            impl.setScaleMultiple(thingCameraView, v);
        }
    }

    @ReactProp(name = "devId")
    @Override
    public void setDevId(ThingCameraView thingCameraView, String s) {
        if (impl != null) {
            impl.setDevId(thingCameraView, s);
        }
    }

    @ReactProp(name = "action")
    @Override
    public void setAction(ThingCameraView thingCameraView, int i) {
        if (impl != null) {
            impl.setAction(thingCameraView, i);
        }
    }

    /**
     * The JS prop is itself named setAvailableRockerDirections, so the setter carries a doubled
     * set prefix. The map goes to the delegate as read from JS.
     */
    @ReactProp(name = "setAvailableRockerDirections")
    @Override
    public void setSetAvailableRockerDirections(ThingCameraView thingCameraView, ReadableMap readableMap) {
        if (impl != null) {
            impl.setSetAvailableRockerDirections(thingCameraView, readableMap);
        }
    }

    /**
     * The JS prop smallVideoViewsHidden maps onto the delegate's setSmallWindowHide.
     */
    @ReactProp(name = "smallVideoViewsHidden")
    @Override
    public void setSmallVideoViewsHidden(ThingCameraView thingCameraView, boolean b) {
        if (impl != null) {
            impl.setSmallWindowHide(thingCameraView, b);
        }
    }

    @ReactProp(name = "rotateZ")
    @Override
    public void setRotateZ(ThingCameraView thingCameraView, float v) {
        if (impl != null) {
            impl.setRotateZ(thingCameraView, v);
        }
    }

    @ReactProp(name = "enableBinocularCameraLinkage")
    @Override
    public void setEnableBinocularCameraLinkage(ThingCameraView thingCameraView, boolean b) {
        if (impl != null) {
            impl.setEnableBinocularCameraLinkage(thingCameraView, b);
        }
    }

    @ReactProp(name = "showBinocularCameraTips")
    @Override
    public void setShowBinocularCameraTips(ThingCameraView thingCameraView, boolean b) {
        if (impl != null) {
            impl.setShowBinocularCameraTips(thingCameraView, b);
        }
    }

    @ReactProp(name = "trackingStatus")
    @Override
    public void setTrackingStatus(ThingCameraView thingCameraView, boolean b) {
        if (impl != null) {
            impl.setTrackingStatus(thingCameraView, b);
        }
    }

    /**
     * The JS prop toolbarFolding maps onto expandVertical, and the flag is passed as given with no
     * inversion.
     */
    @ReactProp(name = "toolbarFolding")
    @Override
    public void setToolbarFolding(ThingCameraView thingCameraView, boolean b) {
        if (impl != null) {
            impl.expandVertical(thingCameraView, b);
        }
    }
}
