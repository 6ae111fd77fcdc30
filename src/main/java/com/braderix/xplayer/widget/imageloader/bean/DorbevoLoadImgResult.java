/*
 * Carries the outcome of one image load: the listener to call, the url and cache key, the bitmap
 * and the target ImageView.
 */
package com.braderix.xplayer.widget.imageloader.bean;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.braderix.xplayer.widget.imageloader.listener.OnLoadImgListener;

import java.lang.ref.WeakReference;

/**
 * 加载图片的结果
 */
public class DorbevoLoadImgResult {
    private OnLoadImgListener listener;
    private Bitmap bitmap;
    private String url;
    private String key;
    /**
     * Weak so a pending result does not keep the view alive.
     */
    private WeakReference<ImageView> weakReferenceIv;   //ImageView的弱引用

    public DorbevoLoadImgResult(OnLoadImgListener listener, String url, String key, Bitmap bitmap, ImageView iv) {
        this.listener = listener;
        this.bitmap = bitmap;
        this.url = url;
        this.key = key;
        // With a null view the reference stays null, so callers check both the reference and its
        // get().
        if(iv != null){
            weakReferenceIv = new WeakReference<>(iv);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public String getKey() {
        return key;
    }

    public OnLoadImgListener getListener() {
        return listener;
    }

    public String getUrl() {
        return url;
    }

    public WeakReference<ImageView> getWeakReferenceIv() {
        return weakReferenceIv;
    }
}
