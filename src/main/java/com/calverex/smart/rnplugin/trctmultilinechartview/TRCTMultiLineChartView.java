/*
 * Exposes the chart view to React Native under the name returned by getName, mapping each JS prop
 * to a setter on the view. It also keeps a lock-guarded list of the shadow nodes it creates. After
 * each update transaction, it looks up the node whose tag matches the view and passes the style
 * width and height to the view. Nodes are removed again when their view is dropped. Map and array
 * props become Java maps and string arrays, keeping only entries of the expected type.
 */
package com.calverex.smart.rnplugin.trctmultilinechartview;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRCTMultiLineChartView extends SimpleViewManager<TRCTMultiLineChart> implements
        ITRCTMultiLineChartViewSpec<TRCTMultiLineChart> {
    /**
     * The most recently created shadow node, returned by findNode when no node's tag matches.
     */
    private LayoutShadowNode mNode;
    /**
     * All recorded shadow nodes; createShadowNodeInstance, findNode and onDropViewInstance each
     * hold its lock while touching it.
     */
    private final List<LayoutShadowNode> mNodes = new ArrayList<>();
    /**
     * Context of the last view created, returned by getReactApplicationContext; it is null until
     * createViewInstance runs.
     */
    private ReactContext mReactContext;

    private LayoutShadowNode findNode(int tag) {
        synchronized (mNodes) {
            // Linear search by react tag. The fallback after the loop is null if no shadow node
            // has been created yet.
            for (LayoutShadowNode node : mNodes) {
                if (node.getReactTag() == tag) {
                    return node;
                }
            }
        }
        return mNode;
    }

    @NonNull
    private String[] parseToString(ReadableArray readableArray) {
        List<String> stringList = new ArrayList<>();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType readableType = readableArray.getType(i);
            switch (readableType) {
                case String:
                    stringList.add(readableArray.getString(i));
                    break;
            }
        }
        if (stringList.size() == 0) {
            return new String[]{};
        } else {
            return stringList.toArray(new String[stringList.size()]);
        }
    }

    @Override
    public String getName() {
        // Name under which React Native registers this view manager, and the one JS code refers
        // to.
        return "TYRCTMultiLineChartView";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }


    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        // Each new node is recorded so that onAfterUpdateTransaction can find it by tag later.
        mNode = super.createShadowNodeInstance();
        synchronized (mNodes) {
            mNodes.add(mNode);
        }
        return mNode;
    }

    @NonNull
    @Override
    public TRCTMultiLineChart createViewInstance(@NonNull ThemedReactContext context) {
        // Each new view replaces the stored context.
        mReactContext = context;
        return new TRCTMultiLineChart(context);
    }

    @Override
    public void onAfterUpdateTransaction(@NonNull TRCTMultiLineChart view) {
        // This runs after every prop of an update has been applied, so the style size reaches the
        // view last. It reads the shadow node whose tag matches this view.
        LayoutShadowNode node = findNode(view.getId());
        view.setXAxisWidth(node.getStyleWidth().value);
        view.setYAxisHeight(node.getStyleHeight().value);
    }

    @Override
    public void onDropViewInstance(@NonNull TRCTMultiLineChart view) {
        synchronized (mNodes) {
            // Iterates backwards so that removing an entry doesn't shift the next one to be
            // checked; every node with the view's tag is removed.
            for (int i = mNodes.size() - 1; i >= 0; i--) {
                if (mNodes.get(i).getReactTag() == view.getId()) {
                    mNodes.remove(i);
                }
            }
        }
        super.onDropViewInstance(view);
    }

    @Override
    @ReactProp(name = "axisLineColor")
    public void setAxisLineColor(TRCTMultiLineChart view, @NonNull String color) {
        view.setAxisLineColor(color);
    }

    @Override
    @ReactProp(name = "dataList")
    public void setDataList(TRCTMultiLineChart view, ReadableMap readableMap) {
        // Each key becomes one series. Keys whose value isn't an array are ignored, and array
        // values keep only their string entries through parseToString.
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Map<String, String[]> pointsMap = new HashMap<>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);
            switch (readableType) {
                case Array:
                    pointsMap.put(key, parseToString(readableMap.getArray(key)));
                    break;
            }
        }
        view.setPointsMap(pointsMap);
    }

    @Override
    @ReactProp(name = "gridColor")
    public void setGridColor(TRCTMultiLineChart view, @NonNull String color) {
        view.setGridColor(color);
    }

    @Override
    @ReactProp(name = "index")
    public void setIndex(TRCTMultiLineChart view, int index) {
        view.setIndex(index);
    }

    @Override
    @ReactProp(name = "isShowGrid")
    public void setIsShowGrid(TRCTMultiLineChart view, boolean isShowGrid) {
        view.setIsShowGrid(isShowGrid);
    }

    @Override
    @ReactProp(name = "isShowTips")
    public void setIsShowTips(TRCTMultiLineChart view, boolean isShowTips) {
        view.setIsShowTips(isShowTips);
    }

    @Override
    @ReactProp(name = "lineColors")
    public void setLineColors(TRCTMultiLineChart view, @NonNull ReadableMap readableMap) {
        // Only string-valued keys are copied, so a non-string color for a series is dropped
        // instead of causing a failure.
        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        Map<String, String> colorMap = new HashMap<>();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType readableType = readableMap.getType(key);
            switch (readableType) {
                case String:
                    colorMap.put(key, readableMap.getString(key));
                    break;
            }
        }
        view.setPointsColorMap(colorMap);
    }

    @Override
    @ReactProp(name = "xAxisInterval")
    public void setXAxisInterval(TRCTMultiLineChart view, int xAxisInterval) {
        view.setXAxisInterval(xAxisInterval);
    }

    @Override
    @ReactProp(name = "xAxisPerWidth")
    public void setXAxisPerWidth(TRCTMultiLineChart view, float xAxisPerWidth) {
        // The view also uses this width, together with index, to work out its scroll offset.
        view.setXAxisPerWidth(xAxisPerWidth);
    }

    @Override
    @ReactProp(name = "xAxisTitleArray")
    public void setXAxisTitleArray(TRCTMultiLineChart view, @NonNull ReadableArray xAxisTitleArray) {
        // Non-string titles are dropped here, so the view receives only the string entries, in
        // their original order.
        String[] params = parseToString(xAxisTitleArray);
        view.setXAxisTitleArray(params);
    }

    @Override
    @ReactProp(name = "xTextColor")
    public void setXTextColor(TRCTMultiLineChart view, @NonNull String color) {
        view.setXTextColor(color);
    }

    @Override
    @ReactProp(name = "xTextFontSize")
    public void setXTextFontSize(TRCTMultiLineChart view, float fontSize) {
        view.setXTextFontSize(fontSize);
    }

    @Override
    @ReactProp(name = "yAxisTitleArray")
    public void setYAxisTitleArray(TRCTMultiLineChart view, @NonNull ReadableArray yAxisTitleArray) {
        String[] params = parseToString(yAxisTitleArray);
        view.setYAxisTitleArray(params);
    }

    @Override
    @ReactProp(name = "yAxisUnit")
    public void setYAxisUnit(TRCTMultiLineChart view, @NonNull String unit) {
        view.setYAxisUnit(unit);
    }

    @Override
    @ReactProp(name = "yTextColor")
    public void setYTextColor(TRCTMultiLineChart view, @NonNull String color) {
        view.setYTextColor(color);
    }

    @Override
    @ReactProp(name = "yTextFontSize")
    public void setYTextFontSize(TRCTMultiLineChart view, float fontSize) {
        view.setYTextFontSize(fontSize);
    }
}
