package com.calverex.reactnativesweeper.view.sweepercommon.texture;

import android.content.Context;
import android.graphics.Bitmap;

import com.calverex.reactnativesweeper.bean.TextureData;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The floor textures of a map, and the tile bitmaps already drawn for them. */
public class TexturesModel {

    public List<TextureData> textureDatas;

    /** Tile bitmaps by texture, so the same texture is drawn once. */
    public final Map<String, Bitmap> textureBitmapManager = new ConcurrentHashMap<>();

    private final ITextureView textureView;

    private boolean draw;

    public TexturesModel(Context context, ITextureView textureView) {
        this.textureView = textureView;
    }

    /** New textures: the view builds its tiles again. */
    public void setTextureDatas(List<TextureData> textureDatas) {
        this.textureDatas = textureDatas;
        draw = false;
        textureView.attachTexture();
    }

    public void setDraw(boolean draw) {
        this.draw = draw;
    }

    public boolean isDraw() {
        return draw;
    }
}
