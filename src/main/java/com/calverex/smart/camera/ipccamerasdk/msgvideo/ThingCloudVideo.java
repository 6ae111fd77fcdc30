/*
 * Runs every fetch, playback, download and conversion as a job on one daemon worker thread. Jobs
 * therefore run one at a time in the order submitted, and a long download delays a later playback.
 * The play, pause, resume and stop calls share the playing and paused flags and the pending finish
 * callback under the object's lock, so at most one of them delivers that finish. download and
 * convert hold the latest job's Future so the cancel calls can interrupt it. After
 * deinitCloudVideo shuts the worker down, new jobs are refused with no answer.
 */
package com.calverex.smart.camera.ipccamerasdk.msgvideo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.AbsP2pCameraListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.IRegistorIOTCListener;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.OperationDelegateCallBack;
import com.calverex.smart.camera.camerasdk.thingplayer.callback.ProgressCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The message media player over the clip's address: a clip is fetched whole (http(s) or a file), then "played"
 * (its listener told where the playback is, its length being the clip's size in KB), saved or cut into its JPEG
 * pictures. Failures come back as error -1 (fetch failed), -2 (nothing to pause/resume/stop) or -3 (cancelled).
 * Every answer comes from the player's own thread.
 */
public class ThingCloudVideo implements IThingCloudVideo {
    /**
     * One thread serves every job; as a daemon it does not keep the process alive.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "cloud-video");
        thread.setDaemon(true);
        return thread;
    });
    private volatile AbsP2pCameraListener listener;
    private volatile IRegistorIOTCListener view;
    private volatile boolean paused;
    private volatile boolean playing;
    private volatile int mute = 1;
    /**
     * Holds only the latest download, so a newer download replaces it and cancelCloudDataDownload
     * reaches only the last one.
     */
    private volatile Future<?> download;
    private volatile Future<?> convert;
    /**
     * Finish callback of the current playback. Whichever of play's end, resume or stop takes it
     * first clears it, so it fires at most once.
     */
    private OperationCallBack playFinish;

    @Override
    public void createCloudDevice(String path, String devId, OperationDelegateCallBack callBack) {
        File folder = new File(path);
        // An existing folder, or one made now, counts as ready. The answer echoes devId as JSON,
        // empty when null, and callBack must not be null.
        if (folder.isDirectory() || folder.mkdirs()) {
            callBack.onSuccess(0, 0, "{\"devId\":\"" + (devId == null ? "" : devId) + "\"}");
        } else {
            callBack.onFailure(0, 0, -1);
        }
    }

    @Override
    public void generateCloudCameraView(IRegistorIOTCListener view) {
        this.view = view;
    }

    @Override
    public void registorOnP2PCameraListener(AbsP2pCameraListener listener) {
        this.listener = listener;
    }

    @Override
    public void removeOnDelegateP2PCameraListener() {
        listener = null;
    }

    /** Runs a job on the player's thread; none runs once the player is let go. */
    private Future<?> submit(Runnable job) {
        try {
            return worker.submit(job);
        } catch (java.util.concurrent.RejectedExecutionException e) {
            // After shutdownNow the executor refuses jobs; the caller gets null, and the job's
            // callbacks are never called.
            return null;
        }
    }

    static byte[] fetch(String url) throws IOException {
        if (url == null || url.isEmpty()) throw new IOException("no clip address");
        InputStream in;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            // Only 2xx passes: 206 / 100 = 2 goes on, while 404 / 100 = 4 throws.
            if (code / 100 != 2) {
                connection.disconnect();
                throw new IOException("HTTP " + code);
            }
            in = connection.getInputStream();
        } else {
            in = new java.io.FileInputStream(url.startsWith("file://") ? url.substring(7) : url);
        }
        // try-with-resources closes the stream even when reading fails midway.
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = stream.read(buffer)) > 0) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /**
     * Playback without decoding: the whole clip is fetched on the worker, then the listener gets
     * positions instead of real frames.
     */
    private void play(String url, int startTime, boolean audio, OperationCallBack start, OperationCallBack finish) {
        submit(() -> {
            byte[] clip;
            try {
                clip = fetch(url);
            } catch (IOException e) {
                // A fetch failure goes to start with -1; finish is never called and the flags are
                // left as they were.
                if (start != null) start.onFailure(0, 0, -1, this);
                return;
            }
            // The new playback takes over the flags and the finish callback, dropping any earlier
            // finish that had not fired.
            synchronized (this) {
                playing = true;
                paused = false;
                playFinish = finish;
            }
            if (start != null) start.onSuccess(0, 0, "", this);
            // The length is the size in KB, at least 1: a 5000-byte clip gives 5000 / 1024 = 4,
            // and a 100-byte clip gives 1.
            long duration = Math.max(1, clip.length / 1024);
            // startTime is clamped to 0..duration, so startTime 10 on a length-4 clip starts at 4.
            long progress = Math.min(Math.max(0, startTime), duration);
            AbsP2pCameraListener target = listener;
            // At most two reports, at progress and at duration; the step to duration + 1 ends the
            // loop. For example, progress 1 with duration 4 reports 1 then 4, and progress 4
            // reports only 4. The listener is read once, so removing it mid-loop does not stop the
            // reports.
            for (long at = progress; at <= duration && target != null; at = at == duration ? duration + 1 : duration) {
                // Audio reports pass the fixed values 8000, 1 and 16 with the position; video
                // reports pass no frame data, only positions.
                if (audio) target.onReceiveAudioBufferData(8000, 1, 16, at, at, duration);
                else target.onReceiveFrameYUVData(0, null, null, null, 0, 0, 0, 1, at, at, duration, this);
            }
            OperationCallBack done;
            synchronized (this) {
                // If paused, the finish waits for resumeVideo to deliver it; if stopped or
                // superseded, it is dropped.
                if (paused || !playing) return;
                playing = false;
                done = playFinish;
                playFinish = null;
            }
            // finish is called outside the lock, so its code cannot hold up the other controls.
            if (done != null) done.onSuccess(0, 0, "", this);
        });
    }

    /**
     * Reports a control call's outcome: success, or -2 when there was nothing to act on; a null
     * callBack gets nothing.
     */
    private void answer(OperationCallBack callBack, boolean done) {
        if (callBack == null) return;
        if (done) callBack.onSuccess(0, 0, "", this);
        else callBack.onFailure(0, 0, -2, this);
    }

    @Override
    public void playVideo(String url, int startTime, String encryptKey, OperationCallBack start, OperationCallBack finish) {
        play(url, startTime, false, start, finish);
    }

    @Override
    public void pauseVideo(OperationCallBack callBack) {
        boolean done;
        synchronized (this) {
            // Only a running, unpaused playback can pause; a second pause gets -2.
            done = playing && !paused;
            if (done) paused = true;
        }
        answer(callBack, done);
    }

    @Override
    public void resumeVideo(OperationCallBack callBack) {
        OperationCallBack finish = null;
        boolean done;
        synchronized (this) {
            // Resuming also clears playing, so a later pause or stop gets -2.
            done = playing && paused;
            if (done) {
                paused = false;
                playing = false;
                finish = playFinish;
                playFinish = null;
            }
        }
        answer(callBack, done);
        // the clip was played through while paused: resuming reaches its end
        if (finish != null) finish.onSuccess(0, 0, "", this);
    }

    @Override
    public void stopVideo(OperationCallBack callBack) {
        boolean done;
        synchronized (this) {
            // Stop succeeds for a paused or a running playback and drops its finish, which then
            // never fires.
            done = playing;
            playing = false;
            paused = false;
            playFinish = null;
        }
        answer(callBack, done);
    }

    @Override
    public void setCloudVideoMute(int mute, OperationDelegateCallBack callBack) {
        // Any value is kept and echoed back as text, e.g. 0 answers "0".
        this.mute = mute;
        if (callBack != null) callBack.onSuccess(0, 0, String.valueOf(mute));
    }

    @Override
    public void playAudio(String url, int startTime, String encryptKey, OperationCallBack start, OperationCallBack finish) {
        play(url, startTime, true, start, finish);
    }

    @Override
    public void pauseAudio(OperationCallBack callBack) {
        // Audio and video share the same flags, so these controls act on whichever clip played
        // last.
        pauseVideo(callBack);
    }

    @Override
    public void resumeAudio(OperationCallBack callBack) {
        resumeVideo(callBack);
    }

    @Override
    public void stopAudio(OperationCallBack callBack) {
        stopVideo(callBack);
    }

    @Override
    public void audioClose() {
        // Closing the sound only sets mute back to 1.
        mute = 1;
    }

    @Override
    public void startVideoMessageDownload(String url, String encryptKey, String folderPath, String fileName,
                                          String coverName, OperationDelegateCallBack start, ProgressCallBack progress,
                                          OperationDelegateCallBack finished) {
        download = submit(() -> {
            byte[] clip;
            try {
                clip = fetch(url);
            } catch (IOException e) {
                if (start != null) start.onFailure(0, 0, -1);
                return;
            }
            if (start != null) start.onSuccess(0, 0, "");
            File folder = new File(folderPath);
            folder.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
                // A chunk is a tenth of the clip, at least 1 byte: a 25-byte clip uses step 2 and
                // writes 13 chunks. An empty clip writes an empty file, reports no progress and
                // still succeeds.
                int step = Math.max(1, clip.length / 10);
                for (int at = 0; at < clip.length; at += step) {
                    // Cancelling interrupts the worker; this check between chunks turns that into
                    // an IOException, so the partial file is deleted.
                    if (Thread.currentThread().isInterrupted()) throw new IOException("cancelled");
                    out.write(clip, at, Math.min(step, clip.length - at));
                    // The percentage uses long math so large clips do not overflow: at 2 of 25
                    // with step 2, 100 * 4 / 25 = 16, and the last chunk gives 100.
                    if (progress != null) progress.onProgress(0, 0, (int) (100L * Math.min(at + step, clip.length) / clip.length), this);
                }
            } catch (IOException e) {
                new File(folder, fileName).delete();
                // The code is -3 when the failure came from cancelling and -1 for other write
                // errors; fetch errors went to start instead.
                if (finished != null) finished.onFailure(0, 0, Thread.currentThread().isInterrupted() ? -3 : -1);
                return;
            }
            // The answer is the saved file's absolute path.
            if (finished != null) finished.onSuccess(0, 0, new File(folder, fileName).getAbsolutePath());
        });
    }

    @Override
    public void startVideoMessageDownload(String url, String encryptKey, String folderPath, String fileName, Runnable finished) {
        // Failures are swallowed, so finished runs only after a complete save.
        startVideoMessageDownload(url, encryptKey, folderPath, fileName, null, null, null, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                if (finished != null) finished.run();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
            }
        });
    }

    @Override
    public void cancelCloudDataDownload(OperationCallBack callBack) {
        Future<?> running = download;
        // Succeeds only for a download still running that cancel(true) stops; a finished, missing,
        // refused or already cancelled one gets -2.
        boolean done = running != null && !running.isDone() && running.cancel(true);
        answer(callBack, done);
    }

    @Override
    public void startConvertIFrameToImageForVideoMessage(String url, String encryptKey, String folderPath,
                                                         OperationDelegateCallBack callBack) {
        convert = submit(() -> {
            JSONArray pictures = new JSONArray();
            try {
                byte[] clip = fetch(url);
                File folder = new File(folderPath);
                folder.mkdirs();
                // an MJPEG clip is its JPEG pictures one after the other: each from FFD8 to FFD9
                int start = -1;
                for (int i = 0; i + 1 < clip.length; i++) {
                    if (Thread.currentThread().isInterrupted()) throw new IOException("cancelled");
                    int a = clip[i] & 0xff, b = clip[i + 1] & 0xff;
                    // Only a start marker outside a picture opens one, so an FFD8 inside a picture
                    // is ignored until its FFD9.
                    if (start < 0 && a == 0xff && b == 0xd8) {
                        start = i;
                    } else if (start >= 0 && a == 0xff && b == 0xd9) {
                        // Files are numbered by how many pictures were found before: 0.jpg, 1.jpg
                        // and so on.
                        String name = pictures.size() + ".jpg";
                        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                            // The picture includes both markers: i + 2 − start bytes, so a start
                            // at 0 with FFD9 at 98 writes 100 bytes.
                            out.write(clip, start, i + 2 - start);
                        }
                        JSONObject picture = new JSONObject();
                        picture.put("filename", name);
                        // The bytes carry no time here, so every timestamp is 0.
                        picture.put("timestamp", 0);
                        pictures.add(picture);
                        start = -1;
                        // Skips the D9 byte so it cannot be read as the first byte of a new
                        // marker.
                        i++;
                    }
                }
            } catch (IOException e) {
                // The code is -3 when cancelled and -1 for fetch or write errors; pictures already
                // written stay in the folder.
                if (callBack != null) callBack.onFailure(0, 0, Thread.currentThread().isInterrupted() ? -3 : -1);
                return;
            }
            // A trailing picture without FFD9 is not written, and a clip with no markers answers
            // an empty jpegInfo list.
            JSONObject answer = new JSONObject();
            answer.put("jpegInfo", pictures);
            if (callBack != null) callBack.onSuccess(0, 0, answer.toJSONString());
        });
    }

    @Override
    public void cancelConvertIFrameToImageForVideoMessage() {
        Future<?> running = convert;
        // Interrupts a running conversion, whose callBack then gets -3; a job not yet started is
        // cancelled with no callback at all.
        if (running != null) running.cancel(true);
    }

    @Override
    public void deinitCloudVideo() {
        // Any pending finish is dropped without being called.
        synchronized (this) {
            playing = false;
            paused = false;
            playFinish = null;
        }
        listener = null;
        view = null;
        // Interrupts the running job and discards queued ones; later calls that submit jobs get no
        // answer.
        worker.shutdownNow();
    }
}
