/*
 * Bridges a wheel-style LoopView into React Native under the name "TYRCTPicker", mapping each
 * JavaScript prop onto a LoopView setter. createViewInstance records the React context that
 * onChange later uses, so selection events can only be sent once a view has been created. Whenever
 * items are set, a selection listener is attached that reports the chosen index back to JavaScript
 * as a "topChange" event carrying "newIndex".
 */
package com.calverex.smart.rnplugin.trctpicker;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class TRCTPicker extends SimpleViewManager<LoopView> implements ITRCTPickerSpec<LoopView> {
    /**
     * Overwritten by every createViewInstance call, so it holds the context of the most recently
     * created picker, and it is null until the first one.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return "TYRCTPicker";
    }


    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onChange(View view, WritableMap params) {
        // Without a context or a view there is nowhere to send the event, so it is dropped
        // silently.
        if (getReactApplicationContext() == null || view == null) {
            return;
        }
        // Events are addressed by the view's React tag, so JavaScript routes "topChange" to the
        // picker that fired it.
        getReactApplicationContext().getJSModule(RCTEventEmitter.class)
                .receiveEvent(view.getId(), "topChange", params);
    }

    @Override
    public LoopView createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new LoopView(reactContext);
    }

    @ReactProp(name = "centerTextColor")
    @Override
    public void setCenterTextColor(LoopView view, int centerTextColor) {
        view.setCenterTextColor(centerTextColor);

    }

    @ReactProp(name = "dividerColor")
    @Override
    public void setDividerColor(LoopView view, int dividerColor) {
        view.setDividerColor(dividerColor);
    }


    @ReactProp(name = "initSelectedIndex")
    @Override
    public void setInitSelectedIndex(LoopView view, int initSelectedIndex) {
        view.setInitPosition(initSelectedIndex);

    }

    @ReactProp(name = "items")
    @Override
    public void setItems(LoopView view, ReadableArray items) {
        // A null array is treated as empty, so the view receives an empty list; each entry is read
        // with getString.
        int size = items != null ? items.size() : 0;
        ArrayList<String> result = new ArrayList<String>();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                result.add(items.getString(i));
            }
        }
        view.setItems(result);
        // The listener is replaced on every items update and captures this view, so the index is
        // reported for the right picker.
        view.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                WritableMap params = Arguments.createMap();
                params.putInt("newIndex", index);
                onChange(view, params);
            }
        });
    }

    // Looping is the view's default; only turning it off is forwarded.
    @ReactProp(name = "loop")
    @Override
    public void setLoop(LoopView view, boolean loop) {
        if (!loop) {
            view.setNotLoop();
        }
    }


    @ReactProp(name = "outerTextColor")
    @Override
    public void setOuterTextColor(LoopView view, int outerTextColor) {
        view.setOuterTextColor(outerTextColor);
    }


    @ReactProp(name = "scaleCenter")
    @Override
    public void setScaleCenter(LoopView view, float scale) {
        // The value goes to setScaleX on the view itself.
        view.setScaleX(scale);
    }

    @ReactProp(name = "selectedIndex")
    @Override
    public void setSelectedIndex(LoopView view, int position) {
        // Any exception from setCurrentPosition is discarded, so it never reaches the bridge.
        try {
            view.setCurrentPosition(position);
        } catch (Exception e) {
        }
    }

    @ReactProp(name = "textSize")
    @Override
    public void setTextSize(LoopView view, float textSize) {
        view.setTextSize(textSize);
    }


}
