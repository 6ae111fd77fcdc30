/*
 * Loader callbacks for the album list. onCreateLoader builds an AlbumLoadCursor over external
 * MediaStore files, newest DATE_TAKEN first. Its selection is chosen by getSelect from the image
 * and video flags plus the optional MIME list, and QueryUtil supplies the matching arguments.
 * Finished cursors are handed to the adapter, and a reset hands it null.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.calverex.smart.gallery.fragment.adapter.AlbumListAdapter;
import com.calverex.smart.gallery.util.QueryUtil;

import java.util.ArrayList;

public class AlbumLoader implements LoaderManager.LoaderCallbacks<Cursor> {

    private final static Uri QUERY_URI = MediaStore.Files.getContentUri("external");
    private final static String BUCKET_ORDER_BY = MediaStore.Files.FileColumns.DATE_TAKEN + " DESC";
    private int mVideoMaxLength;
    private Boolean mIsShowImage;
    private Boolean mIsShowVideo;


    /**
     * Matches images, or videos of one MIME type that are shorter than a maximum duration, in both
     * cases with a nonzero size. The four placeholders must line up with the argument array
     * QueryUtil builds.
     */
    private final static String SELECTION_ALL = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " OR (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Files.FileColumns.DURATION + "<?))"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    //图片
    private final static String SELECTION_JUST_IMAGE = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    //视频
    private final static String SELECTION_JUST_VIDEO = MediaStore.Files.FileColumns.MEDIA_TYPE + "=? AND " + MediaStore.Files.FileColumns.MIME_TYPE + "=? AND " + MediaStore.Files.FileColumns.DURATION + "<?"
            + " AND " + MediaStore.MediaColumns.SIZE + ">0";

    private Context mContext;
    private AlbumListAdapter mAlbumAdapter;
    private ArrayList<String> mSelectedTypes;

    public AlbumLoader(Context context, AlbumListAdapter adapter, ArrayList<String> selectedTypes, int videoMaxLength, Boolean isShowImage, Boolean isShowVideo) {
        mContext = context;
        mAlbumAdapter = adapter;
        mSelectedTypes = selectedTypes;
        mVideoMaxLength = videoMaxLength;
        mIsShowImage = isShowImage;
        mIsShowVideo = isShowVideo;
    }

    /**
     * Image-only and video-only pick their own selection; both flags true or both false fall back
     * to SELECTION_ALL. The Boolean flags are unboxed here, so they must not be null.
     */
    private String getSelect() {
        String seletion;
        if (mIsShowImage && !mIsShowVideo) {
            seletion = SELECTION_JUST_IMAGE;
        } else if (!mIsShowImage && mIsShowVideo) {
            seletion = SELECTION_JUST_VIDEO;
        } else {
            seletion = SELECTION_ALL;
        }
        if (mSelectedTypes != null && mSelectedTypes.size() > 0) {
            // A non-empty MIME list adds an IN clause whose placeholders come from
            // QueryUtil.genQueryHolder for that many types. These types are matched against the
            // MIME of every row, videos included.
            seletion += String.format(" AND %s IN (%s)", MediaStore.Files.FileColumns.MIME_TYPE, QueryUtil.genQueryHolder(mSelectedTypes.size()));
        }
        return seletion;
    }


    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // A null projection returns all columns, which AlbumLoadCursor needs to read _ID and DATA.
        // The bucket id is null because albums span every bucket, and the maximum video length is
        // multiplied by 1000 to compare with DURATION in milliseconds, so 15 becomes 15000.
        return new AlbumLoadCursor(mContext, QUERY_URI, null, getSelect(), QueryUtil.getSelectionAlbumArgsForeMediaType(mIsShowImage, mIsShowVideo, null, mSelectedTypes, mVideoMaxLength * 1000), BUCKET_ORDER_BY);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
        // Clears the adapter's cursor once the loader's data is no longer valid.
        mAlbumAdapter.swapCursor(null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        mAlbumAdapter.swapCursor(data);
    }
}
