/*
 * Starts one decoded-image fetch for each map entry and counts them down with one shared counter.
 * Each fetch lowers the counter once, whether it yields a bitmap, yields null or fails. The fetch
 * that takes it to zero sets loadFinish and calls the callback. Bitmaps land in iconMap as they
 * arrive, so a full set is only there after loadFinish or the callback.
 */
package com.calverex.reactnativesweeper.view.sweepercommon.materials.icon;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.calverex.reactnativesweeper.view.sweepercommon.property.icon.ILoadIconBitmap;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Loads the icons a map layer names (name to uri) through the image pipeline, as the map's view
 * managers load theirs; loadFinish is set and the callback told once every load has ended.
 */
public class MaterialIconManager {

    /**
     * Concurrent, because results are put from the pipeline's delivery threads while views may
     * read it; it is never cleared, so names from earlier loads stay and a repeated name is
     * overwritten.
     */
    public final Map<String, Bitmap> iconMap = new ConcurrentHashMap<>();

    public volatile boolean loadFinish;

    public void loadIcon(Map<String, String> icons, Context context, final ILoadIconBitmap callback) {
        if (icons == null || icons.isEmpty()) {
            // A null or empty map still ends the load: loadFinish is set and the callback runs at
            // once on the caller's thread.
            finish(callback);
            return;
        }
        loadFinish = false;
        // Example: three icons start the counter at 3; two results and one failure take it 3, 2,
        // 1, 0, and only the call that reaches 0 runs finish.
        final AtomicInteger left = new AtomicInteger(icons.size());
        for (final Map.Entry<String, String> icon : icons.entrySet()) {
            final DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline()
                    .fetchDecodedImage(ImageRequestBuilder.newBuilderWithSource(Uri.parse(icon.getValue())).build(), context);
            // CallerThreadExecutor runs these callbacks on whichever thread delivers the result,
            // so finish and the callback may run off the main thread.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                public void onNewResultImpl(@Nullable Bitmap bitmap) {
                    // A null result stores nothing but still counts as ended below.
                    if (bitmap != null) {
                        iconMap.put(icon.getKey(), Bitmap.createBitmap(bitmap));
                    }
                    // Releases the pipeline's reference to this request once its result has been
                    // handled.
                    dataSource.close();
                    if (left.decrementAndGet() == 0) {
                        finish(callback);
                    }
                }

                @Override
                public void onFailureImpl(DataSource<CloseableReference<CloseableImage>> source) {
                    source.close();
                    if (left.decrementAndGet() == 0) {
                        finish(callback);
                    }
                }
            }, CallerThreadExecutor.getInstance());
        }
    }

    private void finish(ILoadIconBitmap callback) {
        loadFinish = true;
        if (callback != null) {
            callback.onIconLoadFinish();
        }
    }
}
