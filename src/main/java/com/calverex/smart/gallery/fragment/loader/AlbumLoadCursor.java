/*
 * Turns the media rows returned by the loader's query into an album list. A first pass counts the
 * rows of each bucket, skipping videos whose path does not end in ".mp4". A second pass emits one
 * row per bucket, taken from the first row of that bucket in the query's sort order, together with
 * its count. The result is a merge of a single all-media row with bucket id "-1", followed by the
 * per-bucket rows, all in the seven COLUMNS. The cursor is read twice, so the second pass must
 * rewind it first.
 */
package com.calverex.smart.gallery.fragment.loader;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.content.CursorLoader;

import com.calverex.smart.gallery.R;

import java.util.HashMap;
import java.util.HashSet;

public class AlbumLoadCursor extends CursorLoader {

    /**
     * Every emitted row has these seven columns as strings. The last two are not MediaStore
     * columns: an image row carries its _ID in the sixth and leaves the seventh empty, and any
     * other row leaves the sixth empty and carries its DATA value in the seventh.
     */
    private final static String[] COLUMNS = {
            MediaStore.Files.FileColumns.BUCKET_ID,
            MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Files.FileColumns._COUNT,
            MediaStore.Files.FileColumns.MEDIA_TYPE,
            MediaStore.Files.FileColumns.ORIENTATION,
            "fileColumnsImageId",
            "fileColumnsVideoUri"};


    public AlbumLoadCursor(@NonNull Context context, @NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        super(context, uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    @Nullable
    public Cursor onLoadInBackground() {
        // Runs the query built from the constructor arguments. If it yields null, both matrix
        // cursors stay empty, so the merge has no rows, not even the all-media row.
        Cursor originCursor = super.loadInBackground();

        MatrixCursor allMediaCursor = new MatrixCursor(COLUMNS);
        MatrixCursor albumMediaCursor = new MatrixCursor(COLUMNS);
        // Holds the per-bucket totals from the first pass, while bucketSet records which buckets
        // already have a row in the second pass.
        HashMap<String, Long> albumBucketSize = new HashMap<>();
        HashSet<String> bucketSet = new HashSet<>();


        if (originCursor != null) {
            while (originCursor.moveToNext()) {
                String bucketId = originCursor.getString(originCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                int mediaType = originCursor.getInt(originCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    // mp4
                    String uri = originCursor.getString(originCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    Uri videoUri = Uri.parse(uri);
                    String path = videoUri.getPath();
                    // Example: a bucket with three images and one ".mkv" video is counted as 3.
                    if (!path.endsWith(".mp4")) {
                        continue;
                    }
                }
                Long bucketSize = albumBucketSize.get(bucketId);
                if (bucketSize != null) {
                    bucketSize += 1;
                    albumBucketSize.put(bucketId, bucketSize);
                } else {
                    bucketSize = 1L;
                    albumBucketSize.put(bucketId, bucketSize);
                }
            }
            //add all img template item
            allMediaCursor.addRow(new String[]{"-1", getContext().getResources().getString(R.string.thing_gallery_all_img), String.valueOf(originCursor.getCount()), String.valueOf(0), String.valueOf(0), "", ""});
            // The first pass left the cursor past its end, so it has to be rewound here. With no
            // rows, only the all-media row is returned, and its count is 0.
            if (!originCursor.moveToFirst()) {
                originCursor.close();
                return new MergeCursor(new Cursor[]{allMediaCursor, albumMediaCursor});
            }

            // Because duplicates are skipped, the first row met for each bucket decides that
            // bucket's name, media type, orientation and thumbnail reference.
            do {
                String bucketId = originCursor.getString(originCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_ID));
                //Filter out buckets of the same bucketId
                if (bucketSet.contains(bucketId)) {
                    continue;
                }
                String bucketName = originCursor.getString(originCursor.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME));

                Long bucketSize = albumBucketSize.get(bucketId);
                // A bucket whose only rows were skipped non-mp4 videos has no entry in the map, so
                // it is shown with a count of 1.
                if (bucketSize == null) {
                    bucketSize = 1L;
                }

                int mediaType = originCursor.getInt(originCursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE));
                int orientation = originCursor.getInt(originCursor.getColumnIndex(MediaStore.Files.FileColumns.ORIENTATION));

                // Any row that is not an image, which here means a video, takes the DATA branch.
                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                    String imageId = originCursor.getString(originCursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                    albumMediaCursor.addRow(new String[]{String.valueOf(bucketId), bucketName, String.valueOf(bucketSize), String.valueOf(mediaType), String.valueOf(orientation), imageId, ""});
                } else {
                    String videoUri = originCursor.getString(originCursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
                    albumMediaCursor.addRow(new String[]{String.valueOf(bucketId), bucketName, String.valueOf(bucketSize), String.valueOf(mediaType), String.valueOf(orientation), "", videoUri});
                }
                bucketSet.add(bucketId);

            } while (originCursor.moveToNext());
            originCursor.close();
        }
        return new MergeCursor(new Cursor[]{allMediaCursor, albumMediaCursor});
    }

}
