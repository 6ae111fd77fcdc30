/*
 * Loader callbacks for the media grid of one album, or of all albums. getQueryString chooses one
 * of six selections from the image and video flags and from whether the bucket id names a single
 * bucket. An id of "-1", which AlbumLoadCursor gives its all-media row, or an empty id means every
 * bucket. A MIME IN clause is appended when types are given. onCreateLoader runs a plain
 * CursorLoader over external MediaStore files, ordered by DATE_ADDED descending, with arguments
 * from QueryUtil, and the results are swapped into the GalleryAdapter.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.calverex.smart.gallery.fragment.adapter.GalleryAdapter;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class GalleryLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private final static Uri QUERY_URI = MediaStore.Files.getContentUri("external");

    private final static String SELECTION_ALL = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " OR (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Files.FileColumns.DURATION + "<?))"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    //图片
    private final static String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    //视频
    private final static String SELECTION_JUST_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Files.FileColumns.DURATION + "<?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";


    /**
     * This is SELECTION_ALL restricted to one bucket. The bucket placeholder comes fifth, after
     * the four type, MIME and duration placeholders and before any appended MIME list, so the
     * argument array must follow that textual order.
     */
    private final static String SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE =
            "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " OR (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " +
                    MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " +
                    MediaStore.Files.FileColumns.DURATION + "<?)" + ")" + " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";

    private final static String SELECTION_JUST_IMAGE_WITH_BUCKET_ID =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
                    + " AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";

    private final static String SELECTION_JUST_VIDEO_WITH_BUCKET_ID =
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND "
                    + MediaStore.Files.FileColumns.DURATION + "<? AND " + MediaStore.MediaColumns.SIZE + ">0" + " AND " + MediaStore.Files.FileColumns.BUCKET_ID + "=?";

    private final static String ORDER_BY = MediaStore.Files.FileColumns.DATE_ADDED + " DESC";
    private Context mContext;
    /**
     * Holds "-1" or an empty value when every album is shown, and otherwise the single bucket to
     * load.
     */
    private String mBuckId;
    private GalleryAdapter mGalleryAdapter;
    private ArrayList<String> mImageSelectedTypes;
    private int mVideoMaxLength;
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;


    public GalleryLoader(Context context, String buckId, ArrayList<String> imageSelectedTypes, GalleryAdapter adapter, int videoMaxLength, Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mBuckId = buckId;
        mImageSelectedTypes = imageSelectedTypes;
        mGalleryAdapter = adapter;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    /**
     * The method is static, so the same selection can be built without a loader instance. Example:
     * both flags true, buckId "-1" and two MIME types give SELECTION_ALL followed by an IN clause
     * over MIME_TYPE. Both flags false takes the same branch as both true.
     */
    public static String getQueryString(String buckId, ArrayList<String> imageSelectedTypes, Boolean isShowImage, Boolean isShowVideo) {
        String result;
        if (isShowImage && !isShowVideo) {
            // Both "-1" and an empty or null id select the query without a bucket filter.
            if ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) {
                //ALL_ALBUM
                result = SELECTION_JUST_IMAGE;
            } else {
                //CURRENT_ALBUM
                result = SELECTION_JUST_IMAGE_WITH_BUCKET_ID;
            }
        } else if (!isShowImage && isShowVideo) {
            if ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) {
                result = SELECTION_JUST_VIDEO;
            } else {
                result = SELECTION_JUST_VIDEO_WITH_BUCKET_ID;
            }
        } else {
            if ("-1".equals(buckId) || TextUtils.isEmpty(buckId)) {
                //ALL_ALBUM
                result = SELECTION_ALL;
            } else {
                //CURRENT_ALBUM
                result = SELECTION_ALBUM_FOR_SINGLE_MEDIA_TYPE;
            }
        }
        // Although named for images, the list filters MIME_TYPE on every row. In the combined
        // selections, a video therefore has to match both the single video MIME placeholder and
        // the list.
        if (imageSelectedTypes != null && imageSelectedTypes.size() != 0) {
            result += String.format(" AND %s IN (%s)", MediaStore.Files.FileColumns.MIME_TYPE, QueryUtil.genQueryHolder(imageSelectedTypes.size()));
        }

        return "" + result;
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // The maximum video length is multiplied by 1000 to match DURATION in milliseconds. The
        // bucket id is passed to QueryUtil so the arguments can include it when the selection has
        // a bucket placeholder.
        return new CursorLoader(mContext, QUERY_URI, null, getQueryString(mBuckId, mImageSelectedTypes, mIsShowImage, mIsShowVideo), QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, mBuckId, mImageSelectedTypes, mVideoMaxLength * 1000), ORDER_BY);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Drops the adapter's cursor when the loader resets, so the adapter stops holding a cursor
        // that is no longer valid.
        mGalleryAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mGalleryAdapter.swapCursor(data);
    }
}
