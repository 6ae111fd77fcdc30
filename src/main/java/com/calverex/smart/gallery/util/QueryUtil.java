/*
 * Builds parts of a MediaStore query: comma-separated placeholder lists and the argument array for
 * a media-type, album and MIME filter.
 */
package com.calverex.smart.gallery.util;

import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;

public class QueryUtil {
    /**
     * Format string whose %s takes a placeholder list such as the output of genQueryHolder.
     */
    public static final String MIME_TYPE_FILTER = " AND " + MediaStore.MediaColumns.MIME_TYPE + " IN (%s)";

    /**
     * Yields count question marks joined by commas, so 3 gives "?,?,?". Zero or a negative count
     * still gives a single "?".
     */
    public static String genQueryHolder(int count) {
        StringBuilder str = new StringBuilder("?");
        for (int i = 0; i < count - 1; i++) {
            str.append(",");
            str.append("?");
        }
        return str.toString();
    }

    
    public static String[] getSelectionAlbumArgsForeMediaType(
        Boolean showImage, Boolean showVideo, String albumId,
            ArrayList<String> mimeType, int videoMaxLimit) {
        // Argument order must follow the placeholders of the selection these args are bound to:
        // media types, then the mp4 MIME type and the size limit when videos are included, then
        // the album id, then the MIME types. When both flags are false, the code takes the mixed
        // image-and-video branch.
        ArrayList<String> list = new ArrayList<>();
        if (showImage && !showVideo) {
            list.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
        } else if (!showImage && showVideo) {
            list.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            list.add("video/mp4");
            list.add(String.valueOf(videoMaxLimit));
        } else {
            list.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE));
            list.add(String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO));
            list.add("video/mp4");
            list.add(String.valueOf(videoMaxLimit));
        }

        // "-1" or an empty id means no album filter, so no argument is added for it.
        if (!"-1".equals(albumId) && !TextUtils.isEmpty(albumId)) {
            list.add(albumId);
        }
        if (mimeType != null && !mimeType.isEmpty()) {
            list.addAll(mimeType);
        }
        String[] stringArray = new String[list.size()];
        System.arraycopy(list.toArray(), 0, stringArray, 0, stringArray.length);
        return stringArray;
    }
}
