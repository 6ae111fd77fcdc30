package com.calverex.reactnativesweeper.view.sweepercommon.property;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.text.TextUtils;

import com.calverex.reactnativesweeper.bean.RoomColorInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyInfo;
import com.calverex.reactnativesweeper.bean.RoomPropertyPanelBean;
import com.calverex.reactnativesweeper.manager.SweeperMapStateManager;
import com.calverex.reactnativesweeper.view.sweepercommon.materials.icon.MaterialIconManager;
import com.calverex.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The rooms' property labels of a room map: each room of the map's room info with properties is
 * placed at the centre of its pixels on the room bitmap (map pixels, drawn under the view's
 * matrix), and the icons its properties name are loaded. A tap in the order editing numbers a
 * room next, or takes it out of the order.
 */
public class RoomPropertyModel {

    public final MaterialIconManager propertyIconManager = new MaterialIconManager();

    private final Context context;
    private final IPropView propView;
    private String mapId;
    private Bitmap originalBitmap;
    private Bitmap bitmap;
    private boolean inited;
    private List<RoomPropertyInfo> roomPropertyBeanList = new ArrayList<>();

    public RoomPropertyModel(Context context, IPropView propView) {
        this.context = context;
        this.propView = propView;
    }

    public void setMapId(String mapId) {
        this.mapId = mapId;
        updateRoomPropertyInfo();
    }

    public void setOriginalBitmap(Bitmap originalBitmap) {
        this.originalBitmap = originalBitmap;
    }

    public void setBitMap(Bitmap bitmap) {
        this.bitmap = bitmap;
        updateRoomPropertyInfo();
    }

    public void setInited() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public boolean isLoadIconCompleted() {
        return propertyIconManager.loadFinish;
    }

    /** The size of the room bitmap drawn from, 0 before one is given. */
    public long getBitmapLength() {
        Bitmap source = originalBitmap != null ? originalBitmap : bitmap;
        return source == null ? 0L : source.getByteCount();
    }

    public HashMap<String, RoomColorInfo> getCurrentRoomInfo() {
        return SweeperMapStateManager.getInstance().getRoomInfo(mapId);
    }

    public List<RoomPropertyInfo> getRoomPropertyBeanList() {
        return roomPropertyBeanList;
    }

    /** Places the labels of the rooms again and loads the icons they name. */
    public void updateRoomPropertyInfo() {
        HashMap<String, RoomColorInfo> roomInfo = getCurrentRoomInfo();
        if (roomInfo == null || bitmap == null) {
            roomPropertyBeanList = new ArrayList<>();
            return;
        }
        List<RoomPropertyInfo> list = new ArrayList<>();
        Map<String, String> icons = new HashMap<>();
        for (Map.Entry<String, RoomColorInfo> entry : roomInfo.entrySet()) {
            RoomColorInfo room = entry.getValue();
            if (room == null || room.getRoomProperty() == null) {
                continue;
            }
            PointF centre = roomCentre(room);
            if (centre == null) {
                continue;
            }
            RoomPropertyInfo info = new RoomPropertyInfo();
            info.setRoomId(entry.getKey());
            info.setName(room.getName());
            info.setLocation(centre);
            info.setMatrix(new Matrix());
            info.setDefaultOrder(room.getDefaultOrder());
            info.setFoldable(room.isFoldable());
            info.setRoomProperty(room.getRoomProperty());
            info.setRoomNameTextColor(room.getRoomNameTextColor());
            info.setRoomPropertyBgColor(room.getRoomPropertyBgColor());
            info.setRoomPropertyStyle(room.getRoomPropertyStyle());
            info.setRoomPropertyTextColor(room.getRoomPropertyTextColor());
            list.add(info);
            for (RoomPropertyPanelBean.RoomPropertyBean property : room.getRoomProperty()) {
                if (TextUtils.equals("uri", property.getPropertyType()) && !TextUtils.isEmpty(property.getValue())) {
                    icons.put(property.getValue(), property.getValue());
                }
            }
        }
        roomPropertyBeanList = list;
        propertyIconManager.loadIcon(icons, context, new ILoadIconBitmap() {
            @Override
            public void onIconLoadFinish() {
                propView.refresh();
            }
        });
    }

    /** The centre of the pixels drawn in the room's normal or highlight colour; null when it has none. */
    private PointF roomCentre(RoomColorInfo room) {
        int normal = parse(room.getNormalColor());
        int highlight = parse(room.getHighlightColor());
        long sumX = 0;
        long sumY = 0;
        int count = 0;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i] | 0xFF000000;
            if (Color.alpha(pixels[i]) != 0 && (pixel == normal || pixel == highlight)) {
                sumX += i % width;
                sumY += i / width;
                count++;
            }
        }
        return count == 0 ? null : new PointF(sumX / (float) count + 0.5f, sumY / (float) count + 0.5f);
    }

    private static int parse(String color) {
        if (TextUtils.isEmpty(color)) {
            return 0;
        }
        try {
            return Color.parseColor(color) | 0xFF000000;
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    /**
     * The order editing's tap on a room: a room out of the order gets the next number; a
     * numbered room leaves it and the rooms after it move up one.
     */
    public void clickSplitEditOrder(String roomId) {
        HashMap<String, RoomColorInfo> roomInfo = getCurrentRoomInfo();
        if (roomInfo == null || !roomInfo.containsKey(roomId)) {
            return;
        }
        RoomColorInfo room = roomInfo.get(roomId);
        int order = room.getDefaultOrder();
        if (order > 0) {
            for (RoomColorInfo other : roomInfo.values()) {
                if (other.getDefaultOrder() > order) {
                    other.setDefaultOrder(other.getDefaultOrder() - 1);
                }
            }
            room.setDefaultOrder(0);
        } else {
            int max = 0;
            for (RoomColorInfo other : roomInfo.values()) {
                max = Math.max(max, other.getDefaultOrder());
            }
            room.setDefaultOrder(max + 1);
        }
        updateRoomPropertyInfo();
        propView.refresh();
    }
}
