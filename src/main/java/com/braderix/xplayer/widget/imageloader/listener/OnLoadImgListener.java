/*
 * Callback receiving a loaded bitmap with its key, url and cache flag.
 */
package com.braderix.xplayer.widget.imageloader.listener;

import android.graphics.Bitmap;

/**
 * 加载图片的回调
 */
public interface OnLoadImgListener {
    void onLoad(boolean fromCache, String key, String url, Bitmap bitmap);
}
