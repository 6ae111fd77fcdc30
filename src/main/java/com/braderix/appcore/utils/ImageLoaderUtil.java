/*
 * Loads a URL into an ImageView with Glide. It rounds the corners by a radius passed through
 * DisplayUtil.dpToPx, decodes as RGB_565 and skips the disk cache. It shows the default preview
 * drawable while the image loads and when loading fails.
 */
package com.braderix.appcore.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.dorbevo.common.utils.graphics.DisplayUtil;
import com.braderix.appcore.R;
import com.braderix.appcore.base.AppCoreManager;

public class ImageLoaderUtil {

    public final static int placeholderResId = R.drawable.default_preview ;
    public final static int errorResId = placeholderResId;

    public static void loadImage(Context context, String url, ImageView imageView, int radius) {
        RequestOptions myOptions = new RequestOptions()
                .placeholder(placeholderResId)
                .error(errorResId);
        RequestOptions options = RequestOptions.bitmapTransform(
                        new RoundedCorners(DisplayUtil.dpToPx(AppCoreManager.INSTANCE.getApplication(), radius)))
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // Glide merges both option sets. The transform, format and cache strategy come from the
        // first, and the placeholder and error drawable come from the second.
        Glide.with(context).load(url).apply(options).apply(myOptions).into(imageView);
    }

}
