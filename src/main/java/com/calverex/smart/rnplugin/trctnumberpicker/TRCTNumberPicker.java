/*
 * Exposes the uispecs NumberPicker to React Native as "TYRCTNumberPicker", driven by a single
 * values prop. setValues turns the displayedValues array into the picker's labels and range,
 * optionally selects an index and sets wrapping, then reports each scroll change to JavaScript as
 * a "topChange" event carrying the new index. The React context for emitting is stored by
 * createViewInstance and shared by all pickers.
 */
package com.calverex.smart.rnplugin.trctnumberpicker;

import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.calverex.smart.uispecs.component.NumberPicker;

public class TRCTNumberPicker extends SimpleViewManager<NumberPicker> implements ITRCTNumberPickerSpec<NumberPicker> {


    private static final String TAG = "TRCTNumberPicker";
    private static final String TAG_VALUE = "value";
    private static final String TAG_DISPLAYED_VALUES = "displayedValues";
    private static final String TAG_WRAP_SELECTOR_WHEEL = "wrapSelectorWheel";

    /**
     * Set by the latest createViewInstance; onChange drops events while it is null.
     */
    private ReactContext mReactContext;

    @Override
    public String getName() {
        return "TYRCTNumberPicker";
    }

    /**
     * android通过组件中设置onChange属性里的getReactApplicationContext()获取反馈上层的RN实例
     */
    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }

    @Override
    public void onChange(View v, WritableMap event) {
        if (getReactApplicationContext() != null && v != null) {
            getReactApplicationContext()
                    .getJSModule(RCTEventEmitter.class)
                    .receiveEvent(v.getId(), "topChange", event);
        }
    }

    @Override
    public NumberPicker createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        return new NumberPicker(mReactContext);
    }

    @ReactProp(name = "values")
    @Override
    public void setValues(NumberPicker view, ReadableMap values) {
        // Nothing changes when the map is null, lacks displayedValues or holds an empty array;
        // value and wrapSelectorWheel are ignored in those cases too.
        if (values != null && values.hasKey(TAG_DISPLAYED_VALUES)) {
            ReadableArray displayedValues = values.getArray(TAG_DISPLAYED_VALUES);
            String[] displayedValuesArray;
            int size = displayedValues != null ? displayedValues.size() : 0;
            if (size > 0) {
                displayedValuesArray = new String[size];
                for (int i = 0; i < size; i++) {
                    displayedValuesArray[i] = displayedValues.getString(i);
                }
                // Old labels are cleared, the maximum is set, then the new labels are applied, so
                // the range becomes 0 to size-1. With three labels, for example, the maximum is 2.
                view.setDisplayedValues(null);
                view.setMaxValue(size - 1);
                view.setDisplayedValues(displayedValuesArray);

                // The value is applied after the range, so an index such as 2 is set against the
                // new maximum.
                if (values.hasKey(TAG_VALUE)) {
                    view.setValue(values.getInt(TAG_VALUE));
                }
                if (values.hasKey(TAG_WRAP_SELECTOR_WHEEL)) {
                    view.setWrapSelectorWheel(values.getBoolean(TAG_WRAP_SELECTOR_WHEEL));
                }
                // A fresh listener replaces the previous one on each update; it sends newVal under
                // "newIndex", so JavaScript receives a position in displayedValues rather than a
                // label.
                view.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                    @Override
                    public void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
                        WritableMap weableMap = Arguments.createMap();
                        weableMap.putInt("newIndex", newVal);
                        // The event is routed by the id of the picker passed to the listener.
                        onChange(picker, weableMap);
                    }
                });
            }
        }
    }


}
