/*
 * Turns one texture's data into a tile bitmap and caches it in the map passed in, keyed by the
 * texture's JSON text, so equal textures share one bitmap. Each point of the texture names a cell,
 * which is filled as a CELL-by-CELL square in the texture's colour.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.texture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;

import com.alibaba.fastjson.JSON;
import com.calverex.reactnativesweeper.bean.TextureData;

import java.util.Map;

/**
 * Draws one texture's tile: a map of width x height cells at ten pixels a cell (the tile view
 * scales it by 0.1), each cell of the texture filled with its colour.
 */
public class TextureBitmapDeal {

    /**
     * Pixels per cell side; e.g. a 4 x 3 texture gives a 40 x 30 bitmap, and cell (2,1) covers x
     * 20 to 30, y 10 to 20.
     */
    private static final int CELL = 10;

    private final TextureData textureData;
    private final Map<String, Bitmap> bitmaps;

    public TextureBitmapDeal(TextureData textureData, Map<String, Bitmap> bitmaps) {
        this.textureData = textureData;
        this.bitmaps = bitmaps;
    }

    public Bitmap bitmapDeal() {
        // A zero or negative size yields null, since createBitmap rejects such sizes.
        if (textureData.getWidth() <= 0 || textureData.getHeight() <= 0) {
            return null;
        }
        // The whole serialised texture is the key, so any change in points or colour draws a new
        // tile.
        String key = JSON.toJSONString(textureData);
        Bitmap cached = bitmaps.get(key);
        // A recycled bitmap is drawn again and replaces its entry.
        if (cached != null && !cached.isRecycled()) {
            return cached;
        }
        Bitmap bitmap = Bitmap.createBitmap(textureData.getWidth() * CELL, textureData.getHeight() * CELL, Bitmap.Config.ARGB_8888);
        // Without points or a colour the tile stays fully transparent.
        if (textureData.getPoints() != null && textureData.getColor() != null) {
            Paint paint = new Paint();
            paint.setColor(Color.parseColor(textureData.getColor()));
            Canvas canvas = new Canvas(bitmap);
            for (PointF cell : textureData.getPoints()) {
                canvas.drawRect(cell.x * CELL, cell.y * CELL, (cell.x + 1) * CELL, (cell.y + 1) * CELL, paint);
            }
        }
        bitmaps.put(key, bitmap);
        return bitmap;
    }
}
