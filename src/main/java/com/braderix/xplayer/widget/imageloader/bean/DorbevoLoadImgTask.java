/*
 * Describes one image load request: the source url, the cache key, the target size and optional
 * rounded corners given as a fixed radius or a ratio. The ImageView is attached later through
 * setImageView and held only weakly.
 */
package com.braderix.xplayer.widget.imageloader.bean;

import android.widget.ImageView;

import java.lang.ref.WeakReference;

/**
 * 加载图片的任务
 */
public class DorbevoLoadImgTask {
    /**
     * Stays null until setImageView is called, since the constructor never sets it.
     */
    private WeakReference<ImageView> weakReferenceIv;   //ImageView的弱引用
    private String url; //图片链接
    private String key; //缓存的key
    private int destWidth;  //指定的宽度
    private int destHeight; //指定的高度
    private boolean needRadius; //是否需要圆角
    private int radius; //圆角的大小
    private float radiusRatio;  //圆角的比例

    /**
     * Rounding starts off with radius 0, and radiusRatio stays 0.0 until setRadiusRatio is called.
     */
    public DorbevoLoadImgTask(String key, String url, int destWidth, int destHeight) {
        this.key = key;
        this.url = url;
        this.destWidth = destWidth;
        this.destHeight = destHeight;
        this.needRadius = false;
        this.radius = 0;
    }

    public int getDestHeight() {
        return destHeight;
    }

    public int getDestWidth() {
        return destWidth;
    }

    public String getKey() {
        return key;
    }

    public int getRadius() {
        return radius;
    }

    public float getRadiusRatio() {
        return radiusRatio;
    }

    public String getUrl() {
        return url;
    }

    public WeakReference<ImageView> getWeakReferenceIv() {
        return weakReferenceIv;
    }

    public boolean isNeedRadius() {
        return needRadius;
    }

    /**
     * Each call replaces the earlier reference; a null view yields a reference whose get() returns
     * null.
     */
    public void setImageView(ImageView iv) {
        this.weakReferenceIv = new WeakReference<>(iv);
    }

    public void setNeedRadius(boolean needRadius) {
        this.needRadius = needRadius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setRadiusRatio(float radiusRatio) {
        this.radiusRatio = radiusRatio;
    }
}
