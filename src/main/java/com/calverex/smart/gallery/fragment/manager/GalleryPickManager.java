/*
 * A process-wide singleton that holds the current picks in insertion order, keyed by string,
 * together with a pick limit and a listener. Callers check enablePickMore before calling pickItem,
 * because pickItem itself ignores the limit.
 */
package com.calverex.smart.gallery.fragment.manager;

import com.calverex.smart.gallery.bean.GalleryBean;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class GalleryPickManager {


    private GalleryPickListener mGalleryPickListener;
    private LinkedHashMap<String, GalleryBean> mPickSet;
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * built instance.
     */
    private static volatile GalleryPickManager mSingleton = null;
    private int maxCunt;

    private GalleryPickManager() {
        mPickSet = new LinkedHashMap<>();
    }

    public static GalleryPickManager getInstance() {
        if (mSingleton == null) {
            synchronized (GalleryPickManager.class) {
                if (mSingleton == null) {
                    mSingleton = new GalleryPickManager();
                }
            }
        }
        return mSingleton;
    }

    public void clear() {
        mPickSet.clear();
    }

    public boolean enablePickMore() {
        // maxCunt defaults to 0, so nothing can be picked until setMaxCunt is called.
        return mPickSet.size() < maxCunt;
    }

    public GalleryPickListener getImagePickListener() {
        return mGalleryPickListener;
    }

    public int getMaxCunt() {
        return maxCunt;
    }

    /**
     * Returns the live map rather than a copy, and it iterates in pick order.
     */
    public HashMap<String, GalleryBean> getPickSet() {
        return mPickSet;
    }

    public int getPickerSize() {
        return mPickSet.size();
    }

    public boolean isPick(String key) {
        return mPickSet.containsKey(key);
    }

    public void pickItem(String key, GalleryBean imageBean) {
        // Picking a key again replaces its bean but keeps its original position.
        mPickSet.put(key, imageBean);
    }

    public void setImagePickListener(GalleryPickListener imagePickListener) {
        mGalleryPickListener = imagePickListener;
    }

    public void setMaxCunt(int maxCunt) {
        this.maxCunt = maxCunt;
    }

    public void unPickItem(String key) {
        mPickSet.remove(key);
    }


    public interface GalleryPickListener {
        void onItemClick(GalleryBean imageBean);

        void onItemCheckClick();
    }

}
