package com.calverex.smart.audiofilerecorder.jni;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig;
import com.calverex.smart.camera.audiomanager.recorder.bean.WavHeader;
import com.calverex.smart.mp3codec.ThingMP3CodecManager;
import com.calverex.smart.mp3codec.api.ThingMP3EncoderInterface;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the audio file recorder's native library (it cannot load on the JVM): each handle records the
 * microphone through AudioRecord (16-bit PCM at the config's sample_rate and channels) on its own thread, into a
 * WAV file, or for format "mp3" through the MP3 codec (itself a stand-in). Calls answer 0, or -1 for an unknown
 * handle or a recorder in the wrong state.
 */
public final class ThingAudioFileRecorderJni {
    private static final AtomicLong NEXT = new AtomicLong(1);
    private static final Map<Long, Recording> RECORDINGS = new ConcurrentHashMap<>();

    private ThingAudioFileRecorderJni() {
    }

    public static long create() {
        long handle = NEXT.getAndIncrement();
        RECORDINGS.put(handle, new Recording());
        return handle;
    }

    public static int initialize(long handle, String recordConfig) {
        Recording r = RECORDINGS.get(handle);
        if (r == null) return -1;
        JSONObject config = recordConfig == null ? new JSONObject() : JSON.parseObject(recordConfig);
        r.sampleRate = config.getIntValue("sample_rate") > 0 ? config.getIntValue("sample_rate") : 8000;
        r.channels = config.getIntValue("channels") == 2 ? 2 : 1;
        r.bitRate = config.getIntValue("bitrate") > 0 ? config.getIntValue("bitrate") : 128000;
        r.mp3 = "mp3".equalsIgnoreCase(config.getString("format"));
        return 0;
    }

    public static int startRecord(long handle, String filePath) {
        Recording r = RECORDINGS.get(handle);
        if (r == null || r.thread != null) return -1;
        return r.start(filePath);
    }

    public static int stopRecord(long handle) {
        Recording r = RECORDINGS.get(handle);
        return r == null ? -1 : r.stop();
    }

    public static int deInitialize(long handle) {
        Recording r = RECORDINGS.get(handle);
        if (r == null) return -1;
        r.stop();
        return 0;
    }

    public static int destroy(long handle) {
        Recording r = RECORDINGS.remove(handle);
        if (r == null) return -1;
        r.stop();
        return 0;
    }

    private static final class Recording {
        int sampleRate = 8000;
        int channels = 1;
        int bitRate = 128000;
        boolean mp3;
        volatile boolean recording;
        Thread thread;
        AudioRecord audioRecord;
        String path;

        synchronized int start(String filePath) {
            int channelMask = channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO;
            int size = AudioRecord.getMinBufferSize(sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT);
            if (size <= 0) size = sampleRate / 10 * 2 * channels;
            final OutputStream out;
            try {
                out = new FileOutputStream(filePath);
                if (!mp3) out.write(new byte[44]); // room for the WAV header written at stop
            } catch (IOException e) {
                return -1;
            }
            path = filePath;
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, channelMask, AudioFormat.ENCODING_PCM_16BIT, size);
            audioRecord.startRecording();
            final ThingMP3EncoderInterface encoder = mp3 ? ThingMP3CodecManager.createMP3Encoder() : null;
            if (encoder != null) encoder.initialize(sampleRate, channels, bitRate);
            final byte[] buffer = new byte[size];
            final AudioRecord source = audioRecord;
            recording = true;
            thread = new Thread(() -> {
                try {
                    while (recording) {
                        int read = source.read(buffer, 0, buffer.length);
                        if (read <= 0) {
                            Thread.sleep(10);
                            continue;
                        }
                        byte[] frame = encoder == null ? java.util.Arrays.copyOf(buffer, read) : encoder.encodeFrame(buffer, read);
                        if (frame != null) out.write(frame);
                    }
                } catch (IOException | InterruptedException ignored) {
                } finally {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }, "AudioFileRecorder");
            thread.start();
            return 0;
        }

        synchronized int stop() {
            if (thread == null) return -1;
            recording = false;
            try {
                thread.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
            if (!mp3) {
                AudioRecordConfig config = new AudioRecordConfig();
                config.setSamplingRate(sampleRate);
                config.setChannel(channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO);
                try (RandomAccessFile file = new RandomAccessFile(path, "rw")) {
                    file.seek(0);
                    file.write(new WavHeader(config, file.length()).toBytes());
                } catch (IOException e) {
                    return -1;
                }
            }
            return 0;
        }
    }
}
