/*
 * React Native view manager that creates ThingLedView instances and maps JS props onto them.
 * bitmapColorDataMap becomes a list of rows of color strings for updateView, while the element
 * size and radius props are passed through as dp values.
 */
package com.calverex.smart.rnplugin.trctdigitalfunbitmapview;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;

@ReactModule(name = "TRCTDigitalFunBitmapView")
public class TRCTDigitalFunBitmapView extends SimpleViewManager<ThingLedView> implements ITRCTDigitalFunBitmapViewSpec<ThingLedView> {

  public static final String NAME = "TYRCTDigitalFunBitmapView";

  /**
   * Holds the context of the most recently created view; each createViewInstance overwrites it.
   */
  private ReactContext mReactContext;

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  public ReactContext getReactApplicationContext() {
    return mReactContext;
  }

  @Override
  @NonNull
  public ThingLedView createViewInstance(
    @NonNull ThemedReactContext reactContext) {
    mReactContext = reactContext;
    return new ThingLedView(reactContext);
  }

  @Override
  @ReactProp(name = "bitmapColorDataMap")
  public void setBitmapColorDataMap(ThingLedView view, @Nullable ReadableArray value) {
    // A null prop leaves the previous grid on the view.
    if (value == null) {
      return;
    }
    ArrayList<ArrayList<String>> colorData = new ArrayList<>();
    // toArrayList turns nested ReadableArrays into ArrayLists, so each element is cast to a row;
    // entries are not checked to be strings, and onDraw later parses each one with
    // Color.parseColor.
    ArrayList refers = (ArrayList) value.toArrayList();
    for (int i = 0; i < refers.size(); i++) {
      ArrayList arrayList = (ArrayList) refers.get(i);
      colorData.add(arrayList);
    }
    view.updateView(colorData);
  }

  @Override
  @ReactProp(name = "elementBorderRadius")
  public void setElementBorderRadius(ThingLedView view, float value) {
    view.setBorderRadius(value);
  }

  @Override
  @ReactProp(name = "elementHeight")
  public void setElementHeight(ThingLedView view, float value) {
    view.setHeight(value);
  }

  @Override
  @ReactProp(name = "elementWidth")
  public void setElementWidth(ThingLedView view, float value) {
    view.setWidth(value);
  }

  @ReactMethod
  public void setBitmapDataList(ReadableArray value) {

  }
}
