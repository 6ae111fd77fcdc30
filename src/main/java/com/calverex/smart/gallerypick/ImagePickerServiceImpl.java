/*
 * Each launch registers a one-shot launcher under a new key in the page's activity result
 * registry, records it per activity, and starts the intent. When the result arrives, the launcher
 * is dropped from the record and unregistered, a ResultReader fills the answer map, and the
 * callback receives it. launchCamera reads back its own output file and adds a first-frame
 * thumbnail for videos; launchImageLibrary reads the returned URI. onResDestroy unregisters
 * whatever is still pending for a page.
 */
package com.calverex.smart.gallerypick;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.calverex.commonFileProvider.ThingUniFileProvider;
import com.calverex.smart.gallerypick.api.AbsImagePickerService;
import com.calverex.smart.gallerypick.callback.ImagePickerCallback;
import com.calverex.smart.thingmodule_annotation.ThingService;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The picker module's service over the phone's camera and picture apps: the camera writes into a
 * file of the app's cache (handed to it through the app's file provider), a picture or a video is
 * picked with ACTION_PICK. The answer comes back through the page's activity result registry, so a
 * page that is no ComponentActivity gets an answer without "uri" at once.
 */
@ThingService("com.calverex.smart.gallerypick.api.AbsImagePickerService")
public class ImagePickerServiceImpl extends AbsImagePickerService {
    /**
     * Gives each registration a distinct key, so two pending launches never share a registry
     * entry.
     */
    private final AtomicInteger mNextKey = new AtomicInteger();
    /**
     * Weak keys let a dropped activity's entry vanish. onResDestroy unregisters the launchers
     * explicitly, because registrations made without a lifecycle owner are not removed on their
     * own.
     */
    private final Map<Activity, List<ActivityResultLauncher<Intent>>> mLaunchers = new WeakHashMap<>();

    private interface ResultReader {
        void read(ActivityResult result, HashMap<String, Object> answer);
    }

    @Override
    public void launchCamera(Activity activity, HashMap<String, Object> options, ImagePickerCallback callback) {
        boolean video = "video".equals(options.get("mediaType"));
        File dir = new File(activity.getCacheDir(), "image_picker");
        dir.mkdirs();
        // A millisecond timestamp names the capture; the thumbnail reuses the same name with a
        // _thumb suffix.
        String name = (video ? "VID_" : "IMG_") + System.currentTimeMillis();
        File out = new File(dir, name + (video ? ".mp4" : ".jpg"));
        Intent intent = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, ThingUniFileProvider.getUriForFileWithDefaultAuthor(activity, out));
        // The grants let the camera app write to the provider URI of a file in this app's cache.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Only a video capture takes a limit, and only from a numeric option; intValue truncates,
        // so 15.9 becomes 15.
        if (video && options.get("durationLimit") instanceof Number) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, ((Number) options.get("durationLimit")).intValue());
        }
        launch(activity, intent, callback, (result, answer) -> {
            // A cancelled capture or an empty file leaves the answer without uri, though the
            // callback still runs.
            if (result.getResultCode() != Activity.RESULT_OK || out.length() == 0) {
                return;
            }
            answer.put("uri", Uri.fromFile(out).toString());
            if (video) {
                File thumbnail = videoThumbnail(out, new File(dir, name + "_thumb.jpg"));
                if (thumbnail != null) {
                    answer.put("thumbnailPath", thumbnail.getPath());
                }
            }
        });
    }

    @Override
    public void launchImageLibrary(Activity activity, HashMap<String, Object> options, ImagePickerCallback callback) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("video".equals(options.get("mediaType")) ? "video/*" : "image/*");
        launch(activity, intent, callback, (result, answer) -> {
            Intent data = result.getData();
            // All three checks must hold, otherwise the answer map stays empty.
            if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getData() != null) {
                answer.put("uri", data.getData().toString());
            }
        });
    }

    @Override
    public void onResDestroy(Activity activity) {
        List<ActivityResultLauncher<Intent>> launchers;
        synchronized (mLaunchers) {
            // Removed under the lock so a result callback cannot change the list at the same time;
            // unregistering happens outside the lock.
            launchers = mLaunchers.remove(activity);
        }
        if (launchers != null) {
            for (ActivityResultLauncher<Intent> launcher : launchers) {
                launcher.unregister();
            }
        }
    }

    private void launch(Activity activity, Intent intent, ImagePickerCallback callback, ResultReader reader) {
        // Without the result registry no answer can arrive, so the callback gets an empty map at
        // once.
        if (!(activity instanceof ComponentActivity)) {
            callback.invoke(new HashMap<>());
            return;
        }
        // A one-slot array lets the result callback reach its own launcher, which exists only once
        // register returns.
        ActivityResultLauncher<Intent>[] self = new ActivityResultLauncher[1];
        self[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "image_picker#" + mNextKey.incrementAndGet(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    synchronized (mLaunchers) {
                        List<ActivityResultLauncher<Intent>> kept = mLaunchers.get(activity);
                        if (kept != null) {
                            kept.remove(self[0]);
                        }
                    }
                    // Unregistered after its first result, so each launcher serves exactly one
                    // launch.
                    self[0].unregister();
                    HashMap<String, Object> answer = new HashMap<>();
                    reader.read(result, answer);
                    callback.invoke(answer);
                });
        // Recorded before launch so onResDestroy can find it while the other app is open.
        synchronized (mLaunchers) {
            List<ActivityResultLauncher<Intent>> kept = mLaunchers.get(activity);
            if (kept == null) {
                kept = new ArrayList<>();
                mLaunchers.put(activity, kept);
            }
            kept.add(self[0]);
        }
        self[0].launch(intent);
    }

    /** The video's first frame as a JPEG, or null when none can be read. */
    private static File videoThumbnail(File video, File target) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            // Time 0 asks for the frame at the start of the video.
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return null;
            }
            try (FileOutputStream out = new FileOutputStream(target)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            return target;
        } catch (Exception e) {
            return null;
        } finally {
            // release runs on every path, including a failed setDataSource.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // nothing was opened
            }
        }
    }
}
