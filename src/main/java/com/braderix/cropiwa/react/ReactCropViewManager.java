/*
 * Exposes a crop view to React Native as the component YRImageCrop and converts its selection
 * between three spaces: the space the view reports, a fixed 1920 by 1080 reference zone, and grid
 * cell indices used by JavaScript. JavaScript first sends command 2 with the grid size and a cell
 * rectangle, which sets the static step counts and places the crop rectangle. The view's bounds
 * listener then maps each change back to cell indices and stores it per view. Command 1 reads that
 * stored rectangle and emits it as an onCropResult event. The step counts are static, so every
 * view shares the grid size last set.
 */
package com.braderix.cropiwa.react;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.mivizo.logger.YRLog;
import com.braderix.cropiwalib.util.AreaRect;
import com.braderix.cropiwalib.view.CropView;
import com.braderix.cropiwalib.view.OnBoundsChangeListener;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class ReactCropViewManager extends SimpleViewManager<CropView> {

    /**
     * Serves both as the event name sent to JavaScript and as its bubbled registration name, so
     * the JS prop is onCropResult.
     */
    public static final String EVENT_CROP_RESULT = "onCropResult";

    public static final String REACT_CLASS = "YRImageCrop";
    public static final String TAG = ReactCropViewManager.class.getSimpleName();
    /* 选择区域坐标的基准尺寸 */
    private static final int ZONE_WIDTH = 1920;

    /**
     * Together with ZONE_WIDTH, defines the reference space that all conversions pass through.
     */
    private static final int ZONE_HEIGHT = 1080;

    /**
     * Static, so a command on one view changes the grid used by every other view and by the prop
     * setter.
     */
    private static int mHorMaxSteps = 0;// 网格横向数量
    private static int mVerMaxSteps = 0;// 网格纵向数量

    /**
     * Maps a rectangle in the 1920 by 1080 zone to fractional grid positions, where horMaxSteps
     * and verMaxSteps are the largest index on each axis. It returns null for a step count below 1
     * or an invalid rectangle.
     */
    public static AreaRect convertAreaRect(int horMaxSteps,
                                           int verMaxSteps, RectF selectZoneRectF) {
        if (horMaxSteps < 1 || verMaxSteps < 1 || isSelectZoneInvalid(selectZoneRectF)) {
            return null;
        }
        try {
            AreaRect areaRect = new AreaRect();
            // One cell's width in zone units: for horMaxSteps 4 it is 480, so a left of 960
            // becomes 2.0.
            float hor1 = ZONE_WIDTH / (float) horMaxSteps;
            float ver1 = ZONE_HEIGHT / (float) verMaxSteps;
            // Coordinates at or past the zone edge are pinned to the maximum index instead of
            // divided, so a right of 1920 yields exactly 4 for horMaxSteps 4.
            areaRect.left = selectZoneRectF.left < ZONE_WIDTH ? (selectZoneRectF.left / hor1) : horMaxSteps;
            areaRect.right = selectZoneRectF.right < ZONE_WIDTH ? (selectZoneRectF.right / hor1) : horMaxSteps;

            areaRect.top = selectZoneRectF.top < ZONE_HEIGHT ? (selectZoneRectF.top / ver1) : verMaxSteps;
            areaRect.bottom = selectZoneRectF.bottom < ZONE_HEIGHT ? (selectZoneRectF.bottom / ver1) : verMaxSteps;

            return areaRect;
        } catch (Exception e) {
            YRLog.a.debug("debug", "convertAreaRect Exception=" + e);
            return null;
        }
    }

    /**
     * Inverse of convertAreaRect, mapping grid indices back to zone units with the static step
     * counts. Dividing by count minus one matches the maximum index that onBoundsChange passes to
     * convertAreaRect, so a round trip keeps the same cell size. A null areaRect throws inside the
     * try and yields null.
     */
    public static RectF convertSelectZoneRect(AreaRect areaRect) {
        try {
            RectF selectZoneRectF = new RectF();
            // With mHorMaxSteps 5 the cell is 1920 / 4 = 480 wide, so index 4 maps to the right
            // edge at 1920.
            float hor1 = ZONE_WIDTH / (float) (mHorMaxSteps - 1);
            float ver1 = ZONE_HEIGHT / (float) (mVerMaxSteps - 1);
            selectZoneRectF.left = hor1 * (areaRect.left);
            selectZoneRectF.right = hor1 * areaRect.right;

            selectZoneRectF.top = ver1 * areaRect.top;
            selectZoneRectF.bottom = ver1 * areaRect.bottom;
            return selectZoneRectF;
        } catch (Exception e) {
            YRLog.a.debug("debug", "convertSelectZoneRect Exception=" + e);
            return null;
        }
    }

    /**
     * Scales a rectangle from a maxRight by maxBottom space into the 1920 by 1080 zone, so a left
     * of 270 in a width of 540 becomes 960. A null rectangle or a non-positive extent gives null.
     */
    public static RectF convertZoneRectF(RectF rectF, float maxRight, float maxBottom) {
        if (rectF == null || maxRight <= 0 || maxBottom <= 0) return null;
        float left = rectF.left / maxRight * ZONE_WIDTH;
        float right = rectF.right / maxRight * ZONE_WIDTH;

        float top = rectF.top / maxBottom * ZONE_HEIGHT;
        float bottom = rectF.bottom / maxBottom * ZONE_HEIGHT;

        return new RectF(left, top, right, bottom);
    }

    /**
     * Prop path for placing the selection; it takes effect only after command 2 has set positive
     * step counts, since those define the cell size.
     */
    @ReactProp(name = "setCropImgPoint")
    public void setCropImgPoint(CropView cropView, @Nullable ReadableMap readableMap) {
        YRLog.a.debug(TAG, "setCropImgPoint=" + readableMap);
        if (readableMap != null) {
            // Float keys with the _f suffix take precedence over the integer keys, so fractional
            // positions survive a round trip through onCropResult.
            float lx = readableMap.hasKey("lx_f") ? (float) readableMap.getDouble("lx_f") : (float) readableMap.getInt("lx");
            float ly = readableMap.hasKey("ly_f") ? (float) readableMap.getDouble("ly_f") : (float) readableMap.getInt("ly");
            float rx = readableMap.hasKey("rx_f") ? (float) readableMap.getDouble("rx_f") : (float) readableMap.getInt("rx");
            float ry = readableMap.hasKey("ry_f") ? (float) readableMap.getDouble("ry_f") : (float) readableMap.getInt("ry");

            AreaRect areaRect = new AreaRect();
            areaRect.left = lx;
            areaRect.top = ly;
            areaRect.right = rx;
            areaRect.bottom = ry;
            RectF rectF = convertSelectZoneRect(areaRect);
            if (rectF != null && mHorMaxSteps > 0 && mVerMaxSteps > 0) {
                cropView.setCropRect(rectF);
            }
        }
    }

    @ReactProp(name = "imgPath")
    public void setImagePath(CropView cropView, @Nullable String imgPath) {
        YRLog.a.debug(TAG, "setImagePath=" + imgPath);
        cropView.setImage(imgPath);
    }

    @Override
    public void receiveCommand(@NonNull CropView root, String commandId, @Nullable ReadableArray args) {
        super.receiveCommand(root, commandId, args);
        YRLog.a.debug(TAG, "receiveCommand commandId=" + commandId + " ReadableArray=" + args);
        switch (Integer.parseInt(commandId)) {
            case COMMAND_GETCROPIMGPOINT:// 获取选择区域
                AreaRect viewAreaRect = mAreaRects.get(root);
                // Nothing is emitted until the bounds listener has stored a rectangle for this
                // view.
                if (viewAreaRect != null) {
                    onReceiveNativeEvent(root, viewAreaRect);
                }
                break;
            case COMMAND_SETCROPIMGPOINT://  设置选择区域
                if (args != null && args.size() > 0) {
                    ReadableMap readableMap = args.getMap(0);
                    // Requires both step counts and a full set of either the float or the integer
                    // corner keys; any other map is ignored.
                    if (readableMap != null && readableMap.hasKey("vMaxSteps") && readableMap.hasKey("hMaxSteps") && (
                            (readableMap.hasKey("lx_f") && readableMap.hasKey("ly_f") && readableMap.hasKey("rx_f") && readableMap.hasKey("ry_f"))
                                    || (readableMap.hasKey("lx") && readableMap.hasKey("ly") && readableMap.hasKey("rx") && readableMap.hasKey("ry")))) {

                        float lx = readableMap.hasKey("lx_f") ? (float) readableMap.getDouble("lx_f") : (float) readableMap.getInt("lx");
                        float ly = readableMap.hasKey("ly_f") ? (float) readableMap.getDouble("ly_f") : (float) readableMap.getInt("ly");
                        float rx = readableMap.hasKey("rx_f") ? (float) readableMap.getDouble("rx_f") : (float) readableMap.getInt("rx");
                        float ry = readableMap.hasKey("ry_f") ? (float) readableMap.getDouble("ry_f") : (float) readableMap.getInt("ry");
                        int vMaxSteps = readableMap.getInt("vMaxSteps");
                        int hMaxSteps = readableMap.getInt("hMaxSteps");

                        AreaRect areaRect = new AreaRect();
                        areaRect.left = lx;
                        areaRect.top = ly;
                        areaRect.right = rx;
                        areaRect.bottom = ry;
                        // An all-zero rectangle means the whole grid, so it is widened to the last
                        // index on each axis: hMaxSteps 5 gives right 4, which maps to 1920.
                        if (lx == 0 && ly == 0 && rx == 0 && ry == 0) {
                            areaRect.right = hMaxSteps - 1;
                            areaRect.bottom = vMaxSteps - 1;
                        }
                        // Stored before conversion because convertSelectZoneRect reads the static
                        // counts, not the values in the map.
                        mHorMaxSteps = hMaxSteps;
                        mVerMaxSteps = vMaxSteps;
                        RectF rectF = convertSelectZoneRect(areaRect);
                        if (rectF != null) {
                            root.setCropRect(rectF);
                        }
                    }
                }
                break;
        }
    }

    @ReactProp(defaultBoolean = true, name = "isEdit")
    public void setEditStatus(CropView cropView, boolean isEdit) {
        YRLog.a.debug(TAG, "isEdit=" + isEdit);
        cropView.setEditStatus(isEdit);
    }

    private AreaRect mAreaRect = null;

    /**
     * Weak keys let a dropped view and its stored rectangle be collected without explicit removal.
     * The map holds the latest selection per view for command 1.
     */
    private final Map<CropView, AreaRect> mAreaRects = new WeakHashMap<>();

    @Override
    @NonNull
    public CropView createViewInstance(@NonNull ThemedReactContext reactContext) {
        CropView mCropView = new CropView(reactContext);
        mCropView.setOnBoundshangeListener(new OnBoundsChangeListener() {
            @Override
            public void onBoundsChange(RectF zoneRect, int horMaxSteps, int verMaxSteps) {
                if (zoneRect != null) {
                    YRLog.a.debug(TAG, "-->> onBoundsChange bounds left=" + zoneRect.left
                            + " top=" + zoneRect.top
                            + " right=" + zoneRect.right
                            + " bottom=" + zoneRect.bottom
                            + " w=" + horMaxSteps
                            + " h=" + verMaxSteps);
                }
                // The two ints from the listener are used as the full width and height of the
                // reported rectangle's space when scaling it into the zone.
                RectF zoneRectF = convertZoneRectF(zoneRect, horMaxSteps, verMaxSteps);
                if (zoneRectF != null) {
                    // 网格数量转换为最大下标
                    AreaRect areaRect = convertAreaRect(mHorMaxSteps - 1, mVerMaxSteps - 1, zoneRectF);
                    // A null result leaves the stored rectangle unchanged and only logs. This
                    // happens, for example, before command 2 sets the counts, since both arguments
                    // are then -1.
                    if (areaRect != null) {
                        mAreaRect = areaRect;
                        mAreaRects.put(mCropView, areaRect);
                        YRLog.a.debug(TAG, "-->> onBoundsChange zoneRectF =" + zoneRectF.left
                                + " top=" + zoneRectF.top
                                + " right=" + zoneRectF.right
                                + " bottom=" + zoneRectF.bottom
                                + " AreaRect:" + areaRect.toString());
                    } else {
                        YRLog.a.debug(TAG, "-->> onBoundsChange zoneRectF =" + zoneRectF.left
                                + " top=" + zoneRectF.top
                                + " right=" + zoneRectF.right
                                + " bottom=" + zoneRectF.bottom);
                    }
                }
            }
        });
        return mCropView;
    }

    @Override
    @NonNull
    public String getName() {
        return REACT_CLASS;
    }

    /**
     * The same ids are used in receiveCommand's switch and exported by name in getCommandsMap.
     */
    public final int COMMAND_GETCROPIMGPOINT = 1;
    public final int COMMAND_SETCROPIMGPOINT = 2;

    @Nullable
    @Override
    public Map<String, Integer> getCommandsMap() {
        return MapBuilder.of(
                "getCropImgPoint",
                COMMAND_GETCROPIMGPOINT,
                "setCropImgPoint",
                COMMAND_SETCROPIMGPOINT);
    }

    /**
     * Sends the selection to JavaScript with each corner both truncated to an int and as a double,
     * plus the current static grid counts.
     */
    private void onReceiveNativeEvent(CropView cropView, AreaRect areaRect) {
        YRLog.a.debug(TAG, "onReceiveNativeEvent areaRect=" + areaRect);
        WritableMap event = Arguments.createMap();
        event.putInt("lx", (int) areaRect.left);
        event.putInt("ly", (int) areaRect.top);
        event.putInt("rx", (int) areaRect.right);
        event.putInt("ry", (int) areaRect.bottom);
        event.putInt("hMaxSteps", mHorMaxSteps);
        event.putInt("vMaxSteps", mVerMaxSteps);
        // Going through the float's decimal text gives a double like 2.1 instead of the widened
        // binary value 2.0999999046325684.
        event.putDouble("lx_f", Double.parseDouble(String.valueOf(areaRect.left)));
        event.putDouble("ly_f", Double.parseDouble(String.valueOf(areaRect.top)));
        event.putDouble("rx_f", Double.parseDouble(String.valueOf(areaRect.right)));
        event.putDouble("ry_f", Double.parseDouble(String.valueOf(areaRect.bottom)));

        Context context = cropView.getContext();
        ReactContext reactContext = null;
        // Unwraps context wrappers until a ReactContext is found; if none is found, no event is
        // sent.
        while (context instanceof ContextWrapper) {
            if (context instanceof ReactContext) {
                reactContext = (ReactContext) context;
                break;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (reactContext != null) {
            // The event is addressed to this view's React tag from getId.
            reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(cropView.getId(), EVENT_CROP_RESULT, event);
        }

    }

    /**
     * Declares onCropResult as a bubbling event so JavaScript can attach it as a prop of
     * YRImageCrop.
     */
    @Nullable
    @Override
    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        Map<String, Object> map = new HashMap<>();
        map.put(EVENT_CROP_RESULT, MapBuilder.of("phasedRegistrationNames",
                MapBuilder.of("bubbled", EVENT_CROP_RESULT)));
        return map;
    }

    /**
     * 实际选择区域是否不正确
     *
     * @param selectZoneRectF 当前选择区域
     * @return 确认选择区域是否不正确
     */
    public static boolean isSelectZoneInvalid(RectF selectZoneRectF) {
        // Zero width or height counts as invalid, as does any negative edge.
        return selectZoneRectF == null || selectZoneRectF.left < 0 || selectZoneRectF.right < 0 || selectZoneRectF.top < 0 || selectZoneRectF.bottom < 0 ||
                selectZoneRectF.left >= selectZoneRectF.right || selectZoneRectF.top >= selectZoneRectF.bottom;
    }
}
