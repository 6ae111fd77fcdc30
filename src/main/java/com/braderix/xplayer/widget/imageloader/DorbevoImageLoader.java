/*
 * Loads images for ImageViews through a process-wide singleton that checks an in-memory LRU cache,
 * then a disk LRU cache, then the network. Cache misses run on a static thread pool, and each
 * result is posted to a main-thread Handler that sets the bitmap and calls the listener. Before a
 * task is queued, the ImageView's tag is set to the task key, and the Handler draws only when the
 * tag still matches. Network bytes go through FileDecryptor into a file, are re-encoded as JPEG
 * into the disk cache, then read back downsampled. Helpers pick cache directories and mask bitmaps
 * with rounded corners.
 */
package com.braderix.xplayer.widget.imageloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import com.braderix.xplayer.widget.imageloader.bean.DorbevoLoadImgResult;
import com.braderix.xplayer.widget.imageloader.bean.DorbevoLoadImgTask;
import com.braderix.xplayer.widget.imageloader.libcore.io.DiskLruCache;
import com.braderix.xplayer.widget.imageloader.listener.OnLoadImgListener;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.Reference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class DorbevoImageLoader {
    private static final String TAG = DorbevoImageLoader.class.getCanonicalName();
    /**
     * Name of the subdirectory that getDiskCacheDir appends to the chosen cache root.
     */
    private static final String CACHED_FILE_NAME = ".dorbevo";
    /**
     * 获取CPU核心数
     */
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * With 8 cores this gives a core size of 9 and a maximum of 17 threads.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAX_MUN_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final long KEEP_ALIVE = 10L;
    /**
     * Worker threads are named after the class's canonical name plus a counter, e.g.
     * "...DorbevoImageLoader#1", "#2", in creation order.
     */
    private static final ThreadFactory sThreadFactor = new ThreadFactory() {
        private final AtomicInteger mCount = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, TAG + "#" + mCount.getAndIncrement());
        }
    };

    /**
     * Buffer size shared by both network readers when wrapping streams in BufferedInputStream.
     */
    public final static int IO_BUFFER_SIZE = 8 * 1024;
    /**
     * 20 MiB, i.e. 20,971,520 bytes; used both as the disk cache capacity and as the free-space
     * threshold for creating it.
     */
    private static final long DISK_CACHE_SIZE = 1024 * 1024 * 20;        // 20M
    /**
     * Static, so every load task from either public load method shares one pool; with an unbounded
     * LinkedBlockingDeque, extra tasks wait in the queue instead of adding threads beyond the core
     * size.
     */
    private static final ThreadPoolExecutor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(CORE_POOL_SIZE,
            MAX_MUN_POOL_SIZE, KEEP_ALIVE, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), sThreadFactor);
    /**
     * Capacity and entry sizes are both in kilobytes; see the constructor and sizeOf.
     */
    private LruCache<String, Bitmap> mMemoryCache;
    private DiskLruCache mDiskLruCache;
    /**
     * Stays false when the disk cache could not be opened, which makes loadBitmap fall back to
     * downloadBitmapFromUrl.
     */
    private boolean mIsDiskLruCacheCreated = false;
    private Context mContext;

    private static DorbevoImageLoader sImageLoader;

    /**
     * Keeps only the application context so the singleton does not hold an Activity; sets up the
     * memory cache and, when space allows, the disk cache.
     */
    private DorbevoImageLoader(Context context) {
        mContext = context.getApplicationContext();
        int mMaxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        // One eighth of the heap limit in KB, e.g. a 256 MB limit gives 262144 KB, so the cache
        // holds up to 32768 KB of bitmaps.
        int memoryCacheSize = mMaxMemory / 8;
        mMemoryCache = new LruCache<String, Bitmap>(memoryCacheSize) {
            @Override
            public int sizeOf(String key, Bitmap value) {
                // Reports size in KB to match the capacity unit, e.g. a 1920x1080 RGB_565 bitmap
                // has 3840 row bytes, so 3840 * 1080 / 1024 = 4050.
                return value.getRowBytes() * value.getHeight() / 1024;
            }
        };
        File diskCacheDir = getDiskCacheDir(mContext, CACHED_FILE_NAME);
        if (!diskCacheDir.exists()) {
            diskCacheDir.mkdirs();
        }
        // The disk cache is opened only when the directory has more than 20 MiB free; otherwise
        // mDiskLruCache stays null and disk lookups return null.
        if (getUsableSpace(diskCacheDir) > DISK_CACHE_SIZE) {
            try {
                // One value per entry (index 0); the app version code comes from getAppVersion.
                mDiskLruCache = DiskLruCache.open(diskCacheDir, getAppVersion(mContext), 1, DISK_CACHE_SIZE);
                mIsDiskLruCacheCreated = true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /* 获取imageLoader实例 */
    public static DorbevoImageLoader getInstance(Context context) {
        // Double-checked creation; only the first caller's context is used, and later arguments
        // are ignored.
        if (sImageLoader == null) {
            synchronized (DorbevoImageLoader.class) {
                if (sImageLoader == null) {
                    sImageLoader = new DorbevoImageLoader(context);
                }
            }
        }
        return sImageLoader;
    }

    /**
     * Runs on the main looper, so the ImageView is touched only on the UI thread; each message's
     * obj is a DorbevoLoadImgResult built in a load task.
     */
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            DorbevoLoadImgResult result = (DorbevoLoadImgResult) msg.obj;
            Reference<ImageView> weakReferenceIv = result.getWeakReferenceIv();
            // The tag was set to the task key before the task was queued; if the view has since
            // been bound to another key, this stale result is not drawn.
            if (result.getBitmap() != null && weakReferenceIv != null && weakReferenceIv.get() != null &&
                    ((String) weakReferenceIv.get().getTag()).equals(result.getKey())) {
                weakReferenceIv.get().setImageBitmap(result.getBitmap());
            }
            // The listener runs even when the view is not updated; success is reported as bitmap
            // != null.
            if (result.getListener() != null) {
                result.getListener().onLoad(result.getBitmap() != null, result.getUrl(), result.getKey(), result.getBitmap());
            }
        }
    };

    /* 重计算图片到指定尺寸 */
    public Bitmap decodeSampledBitmapFromPath(FileDescriptor fileDescriptor, int destWidth, int destHeight) {
        // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory of opaque
        // images.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // First pass reads only outWidth/outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        float sampleRatio;
        // Landscape 1920x1080 with dest 480x270 gives 1920 / 480 = 4.0; portrait images use the
        // height ratio; square images, or images already within the target, keep 1.
        if (outWidth > outHeight && outWidth > destWidth) {
            sampleRatio = (float) outWidth / (float) destWidth;
        } else if (outWidth < outHeight && outHeight > destHeight) {
            sampleRatio = (float) outHeight / (float) destHeight;
        } else {
            sampleRatio = 1f;
        }
        // Rounds up so the result is never larger than the target, e.g. a ratio of 2.5 becomes 3;
        // non-positive ratios become 1.
        options.inSampleSize = (int) Math.ceil(sampleRatio <= 0 ? 1 : sampleRatio);
        // Second pass decodes pixels from the same descriptor with the computed sample size.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
    }

    /* 加载位图 */
    private Bitmap loadBitmap(DorbevoLoadImgTask task) {
        // Lookups run in order memory, disk, network, and each is tried only when the previous
        // returned null; an empty key skips all three.
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(task.getKey())) {
            bitmap = loadBitmapFromMemCache(task.getKey());
            if (bitmap != null) return bitmap;
            try {
                bitmap = loadBitmapFromDiskCache(task);
                if (bitmap != null) return bitmap;
                bitmap = loadBitmapFromHttp(task);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Direct download without caching is used only when no disk cache exists, because
        // loadBitmapFromHttp returns null in that case.
        if (bitmap == null && !TextUtils.isEmpty(task.getUrl()) && !mIsDiskLruCacheCreated) {
            bitmap = downloadBitmapFromUrl(task.getUrl(), task.getDestWidth(), task.getDestHeight());
        }
        return bitmap;
    }

    /**
     * Reads the entry stored under the MD5 of the task key, decodes it to the task's target size
     * and adds the result to the memory cache.
     */
    private Bitmap loadBitmapFromDiskCache(DorbevoLoadImgTask task) throws IOException {
        if (Looper.myLooper() == Looper.getMainLooper()) {
        }
        if (mDiskLruCache == null) {
            return null;
        }
        Bitmap bitmap = null;
        String key = hashKeyFormUrl(task.getKey());
        DiskLruCache.Snapshot snapshot = mDiskLruCache.get(key);
        FileInputStream fileInputStream = null;
        if (snapshot != null) {
            // The entry's stream is cast to FileInputStream because decoding needs its
            // FileDescriptor.
            fileInputStream = (FileInputStream) snapshot.getInputStream(0);
            bitmap = decodeSampledBitmapFromPath(fileInputStream.getFD(), task.getDestWidth(), task.getDestHeight());
            if (bitmap != null) {
                addBitmapToMemoryCache(hashKeyFormUrl(task.getKey()), bitmap);
            }
        }
        // The stream is closed here whether or not decoding produced a bitmap.
        if (fileInputStream != null) {
            try {
                fileInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Downloads into a disk cache entry, then decodes that entry; it never returns network bytes
     * directly.
     */
    private Bitmap loadBitmapFromHttp(DorbevoLoadImgTask task) {
        // Network access on the main thread is rejected up front with a RuntimeException.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("can not visit network form UI Thread");
        }
        if (mDiskLruCache == null) {
            return null;
        }
        String key = hashKeyFormUrl(task.getKey());
        DiskLruCache.Editor editor = null;
        OutputStream outputStream = null;
        try {
            // When edit returns null no data is written, yet the disk read below is still tried.
            editor = mDiskLruCache.edit(key);
            if (editor != null) {
                outputStream = editor.newOutputStream(0);
                // Commit only after a full, successful write; abort otherwise so no partial entry
                // stays under this key.
                boolean isDownloaded = downloadUrlToStream(task.getUrl(), outputStream);
                if (isDownloaded) {
                    editor.commit();
                } else {
                    editor.abort();
                }
                // Flushes the cache state after either outcome, before reading the entry back.
                mDiskLruCache.flush();
            }
            // Reading back through the disk path applies downsampling and fills the memory cache,
            // so a fresh download ends in the same state as a disk hit.
            return loadBitmapFromDiskCache(task);
        } catch (IOException e) {
            return null;
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /* 释放指定位图 */
    private void recycleBitmap(Bitmap bitmap) {
        // Checks for null and for an earlier recycle, since recycling an already recycled bitmap
        // is a no-op and null would throw.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /* 添加位图至缓存 */
    private void addBitmapToMemoryCache(String key, Bitmap bitmap) {
        // An existing entry is never replaced, so the first bitmap stored under a key stays until
        // evicted.
        if (mMemoryCache.get(key) == null) {
            if (bitmap != null) mMemoryCache.put(key, bitmap);
        }
    }

    /* 从缓存加载位图 */
    private Bitmap loadBitmapFromMemCache(String url) {
        // The argument is hashed here, so callers pass the raw key.
        return mMemoryCache.get(hashKeyFormUrl(url));
    }

    /**
     * MD5 of the platform-default encoding of the string, as 32 lowercase hex characters; if MD5
     * is unavailable, the decimal String.hashCode is used.
     */
    private String hashKeyFormUrl(String url) {
        String cacheKey;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(url.getBytes());
            cacheKey = bytesToHexString(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            cacheKey = String.valueOf(url.hashCode());
        }
        return cacheKey;
    }

    private String bytesToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF drops sign extension; byte 0x0A becomes "a" and is padded to "0a",
            // so each byte adds exactly two characters.
            String hex = Integer.toHexString(0xFF & bytes[i]);
            if (hex.length() == 1) {
                builder.append('0');
            }
            builder.append(hex);
        }
        return builder.toString();
    }

    private File getDiskCacheDir(Context context, String uniqueName) {
        String privatePath = getPrivateLocalRootSavePathDir(context);
        // Before Android Q, the cache goes under the app's internal cache directory. From Q onward,
        // it uses the app's external files directory.
        String cachePath = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ?
                context.getCacheDir().getPath() : privatePath;
        // Gives "<cache root>/.dorbevo"; when the private path is empty the result is just
        // ".dorbevo".
        return new File(cachePath + File.separator + uniqueName);
    }

    /**
     * Version code used as the disk cache's app version; 1 is returned if the package cannot be
     * found.
     */
    public int getAppVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    /**
     * Free bytes usable by this app on the volume holding the path; compared with DISK_CACHE_SIZE
     * in the constructor.
     */
    private long getUsableSpace(File path) {
        return path.getUsableSpace();
    }

    /* 下载指定url到指定输出流 */
    private boolean downloadUrlToStream(String urlString, OutputStream output) {
        // Writes the fetched image to output as JPEG and returns true only if that succeeded;
        // every failure path, including exceptions, returns false.
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        ByteArrayOutputStream bytestream = null;
        InputStream inputStream = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();

            // The raw HTTP body goes to FileDecryptor, and this thread blocks until a file comes
            // back (see callTestSynchronously).
            File file = callTestSynchronously(mContext.getApplicationContext(), urlConnection.getInputStream());

            Bitmap mBitmap = null;
            // A missing or zero-length file counts as a failed download.
            if (file != null && file.exists() && file.length() >= 1) {
                bytestream = new ByteArrayOutputStream();
                inputStream = new FileInputStream(file);
                in = new BufferedInputStream(inputStream, IO_BUFFER_SIZE);
                int current = 0 ;
                int retryTimes = 0 ;
                // Reads one byte at a time through the buffered stream into memory before
                // decoding.
                while ((current=in.read()) != -1) {
                    bytestream.write(current);
                }
                byte[] imageData= bytestream.toByteArray();
                // Up to three decode attempts on the same bytes; the loop ends early on the first
                // non-null bitmap.
                while(retryTimes<3){
                    retryTimes++;
                    mBitmap = BitmapFactory.decodeByteArray(imageData,0,imageData.length);
                    if(mBitmap!=null){
                        break;
                    }
                }
                if(mBitmap==null) {
                    return false;
                }
                // Re-encodes at JPEG quality 50, so disk entries hold this JPEG rather than the
                // original bytes.
                mBitmap.compress(Bitmap.CompressFormat.JPEG,50,output);
                return true;
            }else{
                return false;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            // The connection is disconnected and all three streams closed whatever the outcome.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            try {
                if (in != null) {
                    in.close();
                }
                if(bytestream != null){
                    bytestream.close();
                }
                if(inputStream != null){
                    inputStream.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Decrypts the given InputStream into a file, blocking until the decryptor's callback delivers it
     */
    private File callTestSynchronously(Context context, InputStream inputStream) throws InterruptedException {
        // Collects the file handed to the callback so it can be returned from this method's
        // thread.
        final List<File> resultFile = new ArrayList<>();
        // create blocking flag
        // Note : Blocking flag lets the async callback hand its file over synchronously
        final CountDownLatch mCountDownLatch = new CountDownLatch(1);
        // The callback runs on whatever thread decryptStream uses; it records the file and
        // releases the latch.
        FileDecryptor.INSTANCE.decryptStream(context, inputStream, new Function1<File, Unit>() {
            @Override
            public Unit invoke(File file) {
                resultFile.add(file);
                // count down the blocking flag so the waiting thread quits blocking status
                mCountDownLatch.countDown();
                return Unit.INSTANCE;
            }
        });
        // wait block here
        mCountDownLatch.await();
        // Returns null if the callback was released without adding a file; otherwise the first
        // file added.
        if (resultFile.isEmpty())
            return null;
        else
            return resultFile.get(0);
    }

    /*  从指定url网络获取图片位图 */
    private Bitmap downloadBitmapFromUrl(String urlString, int destWidth, int destHeight) {
        // Fetches and decodes without any cache; used by loadBitmap only when the disk cache does
        // not exist.
        HttpURLConnection urlConnection = null;
        BufferedInputStream in = null;
        Bitmap bitmap = null;
        try {
            final URL url = new URL(urlString);
            urlConnection = (HttpURLConnection) url.openConnection();
            in = new BufferedInputStream(urlConnection.getInputStream(), IO_BUFFER_SIZE);

            //获取如何压缩的设置项
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inJustDecodeBounds = true;
            // The body is read into memory once, so the bounds pass and the second decode both
            // start from its first byte.
            ByteArrayOutputStream bytestream = new ByteArrayOutputStream();
            byte[] buffer = new byte[IO_BUFFER_SIZE];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytestream.write(buffer, 0, len);
            }
            byte[] imageData = bytestream.toByteArray();
            // This bounds-only pass fills outWidth/outHeight; its return value is not used.
            BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
            int outWidth = options.outWidth;
            int outHeight = options.outHeight;
            //计算图片的宽高比例
            float sampleRatio;
            // Portrait 1080x1920 with dest 270x480 gives 1920 / 480 = 4.0, so inSampleSize is 4
            // and the result is 270x480.
            if (outWidth > outHeight && outWidth > destWidth) {
                sampleRatio = (float) outWidth / (float) destWidth;
            } else if (outWidth < outHeight && outHeight > destHeight) {
                sampleRatio = (float) outHeight / (float) destHeight;
            } else {
                sampleRatio = 1f;
            }
            options.inSampleSize = (int) Math.ceil(sampleRatio <= 0 ? 1 : sampleRatio);
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (final IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /* 将位图缩放至背景位图的尺寸 */
    public Bitmap createBitmapThumbnail(Bitmap backBitmap, Bitmap smBitmap) {
        // Scales smBitmap to exactly backBitmap's size with bilinear filtering, e.g. 100x50 onto
        // 400x200 gives scales 4 and 4.
        int width = smBitmap.getWidth();
        int height = smBitmap.getHeight();
        int newWidth = backBitmap.getWidth();
        int newHeight = backBitmap.getHeight();
        Bitmap bitmap = null;
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        bitmap = Bitmap.createBitmap(smBitmap, 0, 0, width, height, matrix, true);
        return bitmap;
    }

    /**
     * Stretches the loaded bitmap to the size of the default thumbnail and clips it to a rounded
     * rectangle with corner radius height / radiusRatio.
     */
    private Bitmap genHorEventRoundedCornerBitmap(Bitmap backBitmap, Bitmap smallBackground, float radius, float radiusRatio) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Bitmap newBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // The loaded bitmap is resized first so the source and destination rects match one to one
        // in the draw below.
        smallBackground = createBitmapThumbnail(backBitmap, smallBackground);
        Canvas canvas = new Canvas(newBitmap);
        Rect rect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
        RectF rectF = new RectF(rect);
        // Corner radius is height / radiusRatio, e.g. height 200 and ratio 10 give 20 px.
        canvas.drawRoundRect(rectF, backBitmap.getHeight() / radiusRatio, backBitmap.getHeight() / radiusRatio, paint);
        // SRC_IN keeps the image only where the rounded rectangle was drawn, leaving the corners
        // transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(smallBackground, rect, rect, paint);
        return newBitmap;
    }


    /* 创建带圆角的位图 */
    private Bitmap genRoundedCornerBitmap(Bitmap backBitmap, float radius, float radiusRatio) {
        // The ARGB_8888 target is needed so the clipped corners can stay transparent.
        Bitmap newBitmap = Bitmap.createBitmap(backBitmap.getWidth(), backBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, backBitmap.getWidth(), backBitmap.getHeight());
        RectF rectF = new RectF(rect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        // A non-zero ratio derives the radius from the height; a ratio of 0 falls back to the
        // fixed radius in pixels.
        if (radiusRatio != 0) {
            canvas.drawRoundRect(rectF, backBitmap.getHeight() / radiusRatio, backBitmap.getHeight() / radiusRatio, paint);
        } else {
            canvas.drawRoundRect(rectF, radius, radius, paint);
        }
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(backBitmap, rect, rect, paint);
        return newBitmap;
    }

    /**
     * 清除线程池中已取消的任务
     */
    public void cleanAllTask() {
        // Removes cancelled Future tasks from the pool's queue; queued tasks that are not
        // cancelled Futures are left as they are.
        THREAD_POOL_EXECUTOR.purge();
    }

    /* 供外界调用方法 */

    /**
     * 加载图片
     *
     * @param task     loadImgTask
     * @param listener 加载监听器
     */
    public void loadImage(DorbevoLoadImgTask task, OnLoadImgListener listener) {
        // A null task or an empty URL fails at once on the calling thread with all null values.
        if (task == null) {
            if (listener != null) {
                listener.onLoad(false, null, null, null);
            }
            return;
        }
        if (TextUtils.isEmpty(task.getUrl())) {
            if (listener != null) {
                listener.onLoad(false, null, null, null);
            }
            return;
        }
        // A memory hit is answered synchronously on the calling thread; nothing is queued.
        final Bitmap bitmap = loadBitmapFromMemCache(task.getKey());
        if (bitmap != null) {
            // Rounding creates a new bitmap each time; the cached bitmap itself stays
            // square-cornered.
            if (task.isNeedRadius()) {
                final Bitmap newBitmap = genRoundedCornerBitmap(bitmap, task.getRadius(), task.getRadiusRatio());
                Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
                if (weakReferenceIv != null && weakReferenceIv.get() != null) {
                    weakReferenceIv.get().setTag(task.getKey());
                    weakReferenceIv.get().setImageBitmap(newBitmap);
                }
                if (listener != null) {
                    listener.onLoad(true, task.getUrl(), task.getKey(), newBitmap);
                }
            } else {
                Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
                if (weakReferenceIv != null && weakReferenceIv.get() != null) {
                    weakReferenceIv.get().setTag(task.getKey());
                    weakReferenceIv.get().setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onLoad(true, task.getUrl(), task.getKey(), bitmap);
                }
            }
            return;
        }
        // 提前ImageView绑定任务Key
        Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
        // Binding the key before queuing lets the Handler reject this result if the view is reused
        // for a different key before the load ends.
        if (weakReferenceIv != null && weakReferenceIv.get() != null) {
            weakReferenceIv.get().setTag(task.getKey());
        }
        // 提交至线程池加载图片
        Runnable loadBitmapTask = new Runnable() {
            @Override
            public void run() {
                // Runs on a pool thread, so disk and network access are allowed here.
                Bitmap bitmap = loadBitmap(task);
                Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
                // The view is taken from the weak reference at completion time; if it was
                // collected, the result carries null and only the listener runs.
                ImageView target = weakReferenceIv == null ? null : weakReferenceIv.get();
                DorbevoLoadImgResult result = null;
                if (bitmap != null && task.isNeedRadius()) {
                    final Bitmap newBitmap = genRoundedCornerBitmap(bitmap, task.getRadius(), task.getRadiusRatio());
                    result = new DorbevoLoadImgResult(listener, task.getUrl(), task.getKey(), newBitmap, target);
                } else {
                    result = new DorbevoLoadImgResult(listener, task.getUrl(), task.getKey(), bitmap, target);
                }
                // Rounding happens on the pool thread; only view updates and the listener run on
                // the main thread.
                mMainHandler.obtainMessage(0, result).sendToTarget();
            }
        };
        THREAD_POOL_EXECUTOR.execute(loadBitmapTask);
    }

    /**
     * Follows the same flow as loadImage, but rounded results are stretched to the size of
     * defaultThumbnail via genHorEventRoundedCornerBitmap.
     */
    public void loadHorEventImage(Bitmap defaultThumbnail, DorbevoLoadImgTask task, OnLoadImgListener listener) {
        if (task == null) {
            if (listener != null) {
                listener.onLoad(false, null, null, null);
            }
            return;
        }
        if (TextUtils.isEmpty(task.getUrl())) {
            if (listener != null) {
                listener.onLoad(false, null, null, null);
            }
            return;
        }
        final Bitmap bitmap = loadBitmapFromMemCache(task.getKey());
        if (bitmap != null) {
            if (task.isNeedRadius()) {
                // defaultThumbnail supplies only the output size; its pixels are not drawn.
                final Bitmap newBitmap = genHorEventRoundedCornerBitmap(defaultThumbnail, bitmap, task.getRadius(), task.getRadiusRatio());
                Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
                if (weakReferenceIv != null && weakReferenceIv.get() != null) {
                    weakReferenceIv.get().setTag(task.getKey());
                    weakReferenceIv.get().setImageBitmap(newBitmap);
                }
                if (listener != null) {
                    listener.onLoad(true, task.getUrl(), task.getKey(), newBitmap);
                }
            } else {
                Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
                if (weakReferenceIv != null && weakReferenceIv.get() != null) {
                    weakReferenceIv.get().setTag(task.getKey());
                    weakReferenceIv.get().setImageBitmap(bitmap);
                }
                if (listener != null) {
                    listener.onLoad(true, task.getUrl(), task.getKey(), bitmap);
                }
            }
            return;
        }
        // 提前ImageView绑定任务Key
        Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
        if (weakReferenceIv != null && weakReferenceIv.get() != null) {
            weakReferenceIv.get().setTag(task.getKey());
        }
        // 提交至线程池加载图片
        Runnable loadBitmapTask = new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = loadBitmap(task);
                Reference<ImageView> weakReferenceIv = task.getWeakReferenceIv();
                ImageView target = weakReferenceIv == null ? null : weakReferenceIv.get();
                DorbevoLoadImgResult result = null;
                if (bitmap != null && task.isNeedRadius()) {
                    // defaultThumbnail is captured by the task, so it must stay valid until the
                    // task runs.
                    final Bitmap newBitmap = genHorEventRoundedCornerBitmap(defaultThumbnail, bitmap, task.getRadius(), task.getRadiusRatio());
                    result = new DorbevoLoadImgResult(listener, task.getUrl(), task.getKey(), newBitmap, target);
                } else {
                    result = new DorbevoLoadImgResult(listener, task.getUrl(), task.getKey(), bitmap, target);
                }
                mMainHandler.obtainMessage(0, result).sendToTarget();
            }
        };
        THREAD_POOL_EXECUTOR.execute(loadBitmapTask);
    }

    /**
     * Returns an empty string for a null context; otherwise the external storage root or, failing
     * the condition, the app's private external files path.
     */
    public String getLocalRootSavePathDir(Context mContext) {
        if (mContext == null) return new String();
        String dir = new String();
        // 外部存储可用时使用SD卡根目录, 否则使用应用私有外部目录
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ||
                !Environment.isExternalStorageRemovable()) {
            dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        } else {
            dir = getPrivateLocalRootSavePathDir(mContext);
        }
        return dir;
    }

    /**
     * Returns the app's external files directory path, or an empty string for a null context.
     */
    public String getPrivateLocalRootSavePathDir(Context mContext) {
        if (mContext == null) return new String();
        String dir = new String();
        try {
            // If getExternalFilesDir returns null, the exception is caught and an empty path is
            // returned. The cache directory then becomes relative to ".dorbevo".
            dir = mContext.getExternalFilesDir("").getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dir;
    }
}
