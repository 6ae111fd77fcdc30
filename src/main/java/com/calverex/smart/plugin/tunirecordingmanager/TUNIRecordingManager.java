package com.calverex.smart.plugin.tunirecordingmanager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIError;
import com.calverex.android.universal.base.TUNIEventBus;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.audiofilerecorder.ThingAudioFileRecorderManager;
import com.calverex.smart.audiofilerecorder.api.ThingAudioFileRecorderInterface;
import com.calverex.smart.camera.audiomanager.recorder.AudioRecorder;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioBlock;
import com.calverex.smart.camera.audiomanager.recorder.bean.AudioRecordConfig;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioContextRecord;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordingRequest;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioStart;
import com.calverex.smart.plugin.tunirecordingmanager.bean.RecordingAmplitudeEventModel;
import com.calverex.smart.plugin.tunirecordingmanager.bean.StartAmplitudeRecordingParam;
import com.calverex.smart.plugin.tunirecordingmanager.utils.IRecordListener;
import com.calverex.smart.plugin.tunirecordingmanager.utils.ThingRecorder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TUNIRecordingManager extends ThingBaseUniPlugin implements ITUNIRecordingManagerSpec {

    public static final String TAG = "TUNIRecordingManager";

    /**
     * Concurrent map, because recorder listeners and plugin calls can reach it from different
     * threads.
     */
    private final Map<String, ThingRecorder> mRecorderMap = new ConcurrentHashMap<>();

    private String fileSuffix = ".aac";

    private final List<AudioContextRecord> mMediaRecorders = new ArrayList<>();

    private AudioRecorder mAudioRecorder;

    public TUNIRecordingManager(TUNIContext uniContext) {
        super(uniContext);
        mAudioRecorder = new AudioRecorder(uniContext.getContext());
        mAudioRecorder.setOnAudioRecordListener(new AudioRecorder.OnAudioRecordListener() {
            @Override
            public void onAudioFocusLoss() {
            }

            @Override
            public void onRecordingProgressUpdate(long duration, @NonNull AudioBlock audioBlock) {
                RecordingAmplitudeEventModel recordingAmplitudeEventModel = new RecordingAmplitudeEventModel();
                // The recorder reports a long duration, which is narrowed to int milliseconds for
                // the event model.
                recordingAmplitudeEventModel.timeMillis = (int) duration;
                // Average block amplitude is scaled down by 200 for the event; for example an
                // average of 100 is reported as 0.5 and 300 as 1.5.
                recordingAmplitudeEventModel.amplitude = (float) (audioBlock.avgAmplitude() / 200.0);
                onRecordingAmplitudeEvent(recordingAmplitudeEventModel);
            }
        });
    }

    /**
     * Creates a MediaRecorder instance from an AudioStart object.
     *
     * @param audioStart the AudioStart object containing the recording parameters
     * @return a MediaRecorder instance configured with the given parameters
     */
    private MediaRecorder createMediaRecorder(AudioStart audioStart) {
        MediaRecorder mediaRecorder = new MediaRecorder();
        mediaRecorder.setAudioChannels(audioStart.numberOfChannels);
        mediaRecorder.setMaxDuration(audioStart.duration);
        // MediaRecorder needs the audio source set before the output format.
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mediaRecorder.setAudioSamplingRate(audioStart.sampleRate);
        mediaRecorder.setAudioEncodingBitRate(audioStart.encodeBitRate);
        mediaRecorder.setAudioChannels(audioStart.numberOfChannels);
        // The suffix is set from the requested format and then reset to ".aac" for unknown
        // formats. start() builds its own file name before calling this, so the value set here
        // does not change the path already chosen there.
        fileSuffix = "." + audioStart.format;
        // An empty format or "aac" (any case) falls to the else branch and records AAC in an ADTS
        // stream.
        if (!audioStart.format.isEmpty() && !audioStart.format.equalsIgnoreCase("aac")) {
            if (audioStart.format.equalsIgnoreCase("mp3")) {
                // An "mp3" request through this path gets an MPEG-4 container holding AAC, not MP3
                // data.
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            } else if (audioStart.format.equalsIgnoreCase("PCM") || audioStart.format.equalsIgnoreCase("wav")) {
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            } else {
                // Any other format records ADTS AAC and the suffix is forced back to ".aac".
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                fileSuffix = ".aac";
            }
        } else {
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        }
        // MediaRecorder needs the encoder set after the output format, so this line must stay
        // after the format branches.
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        return mediaRecorder;
    }


    /**
     * Reports success for the recorder manager request.
     *
     * @param success   the callback to call on success
     * @param failed    the failure callback, not used here
     */
    @Override
    public void getRecorderManager(@NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        TUNIResultUtil.success(success);
    }

    @Override

    /**
     * Called when the container is destroyed.
     * Releases all media recorders, clears the media recorder list and releases the recorders in the recorder map.
     */
    public void onContainerDestroy() {
        super.onContainerDestroy();
        // Each MediaRecorder is released and its reference cleared, and then the list is emptied
        // so no entry keeps a released recorder.
        for (AudioContextRecord audioContextRecord : mMediaRecorders) {
            if (audioContextRecord.recorder != null) {
                audioContextRecord.recorder.release();
            } else if (audioContextRecord.getRecorderInterface() != null) {
                audioContextRecord.getRecorderInterface().stopRecord();
                audioContextRecord.getRecorderInterface().deInitialize();
                audioContextRecord.getRecorderInterface().destroy();
            }
            audioContextRecord.recorder = null;
        }
        mMediaRecorders.clear();
        // Each per-context ThingRecorder is released when the container goes away.
        for (Map.Entry<String, ThingRecorder> item : mRecorderMap.entrySet()) {
            item.getValue().release();
        }
    }

    /**
     * Called when the recording amplitude event is triggered.
     * This function is responsible for emitting the recording amplitude event to the TUNIEventBus.
     *
     * @param model The {@link RecordingAmplitudeEventModel} object which contains the recording amplitude data.
     */
    @Override
    public void onRecordingAmplitudeEvent(RecordingAmplitudeEventModel model) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIRecordingManager.onRecordingAmplitudeEvent", model);
    }

    /**
     * Called when the recording event is triggered.
     * This function is responsible for emitting the recording event to the TUNIEventBus.
     *
     * @param model The {@link AudioRecordBufferBean} object which contains the recording event data.
     */
    @Override
    public void onRecordingEvent(AudioRecordBufferBean model) {
        TUNIEventBus.sendEvent(getUniContext(), "TUNIRecordingManager.onRecordingEvent", model);
    }

    /**
     * Stop recording and release the resources.
     *
     * @param params The parameters for the recording.
     *               - contextId: The context id of the recorder.
     * @param success The success callback to be called when recording is stopped successfully.
     * @param failed The failed callback to be called when an error occurs.
     */
    @Override
    public void stop(@NonNull AudioRecordContext params, @NonNull ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        AudioContextRecord audioContextRecord = null;
        // Lookup is by contextId. A MediaRecorder entry is stopped, released and ends the search.
        // A file-recorder entry (recorder is null) is stopped, deinitialized and destroyed, but
        // the loop keeps going, so the last matching entry of that kind is the one removed.
        for (AudioContextRecord item : mMediaRecorders) {
            if (item.contextId.equals(params.contextId)) {
                // A null recorder marks a wav or mp3 entry that uses the file-recorder interface
                // instead of MediaRecorder.
                if (item.recorder == null) {
                    if (item.getRecorderInterface() != null) {
                        item.getRecorderInterface().stopRecord();
                        item.getRecorderInterface().deInitialize();
                        item.getRecorderInterface().destroy();
                        audioContextRecord = item;
                    }
                } else {
                    try {
                        item.recorder.stop();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    item.recorder.release();
                    item.recorder = null;
                    audioContextRecord = item;
                    break;
                }
            }
        }

        if (audioContextRecord != null) {
            // Removal happens after the loop so the list is not changed while it is being
            // iterated. The result carries the file path given to the caller at start.
            mMediaRecorders.remove(audioContextRecord);
            AudioRecordResult audioRecordResult = new AudioRecordResult();
            audioRecordResult.tempFilePath = audioContextRecord.filePath;
            TUNIResultUtil.success(success, audioRecordResult);
        } else {
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
        }
    }

    /**
     * Pause the recording.
     *
     * @param params The parameters for the recording.
     *               - contextId: The context id of the recorder.
     * @param success The success callback to be called when the recording is paused successfully.
     * @param failed The failed callback to be called when an error occurs.
     */
    @Override
    public void pause(@NonNull AudioRecordContext params, @NonNull ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        AudioContextRecord audioContextRecord = null;
        for (AudioContextRecord item: mMediaRecorders) {
            // Only MediaRecorder entries can be paused. wav and mp3 entries have a null recorder,
            // so they end in "recorder not found".
            if (item.contextId.equals(params.contextId) && item.recorder != null) {
                item.recorder.pause();
                audioContextRecord = item;
                break;
            }
        }

        if (audioContextRecord != null) {
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = audioContextRecord.filePath;
            TUNIResultUtil.success(success, result);
        } else {
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
        }
    }

    /**
     * Resume the recording.
     *
     * @param params The parameters for the recording.
     *               - contextId: The context id of the recorder.
     * @param success The success callback to be called when the recording is resumed successfully.
     * @param failed The failed callback to be called when an error occurs.
     */
    @Override
    public void resume(@NonNull AudioRecordContext params, @NonNull ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        AudioContextRecord audioContextRecord = null;
        for (AudioContextRecord item : mMediaRecorders) {
            // Like pause, this only matches MediaRecorder entries. File-recorder contexts always
            // get "recorder not found".
            if (item.contextId.equals(params.contextId) && item.recorder != null) {
                item.recorder.resume();
                audioContextRecord = item;
                break;
            }
        }

        if (audioContextRecord != null) {
            AudioRecordResult result = new AudioRecordResult();
            result.tempFilePath = audioContextRecord.filePath;
            TUNIResultUtil.success(success, result);
        } else {
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "recorder not found");
        }
    }

    /**
     * Starts recording audio from the device's microphone.
     *
     * @param params  The recording parameters, including the sample rate, number of channels,
     *               encode bit rate, format, and context ID.
     * @param success The success callback to be called when the recording is started successfully.
     * @param failed  The failed callback to be called when an error occurs.
     */
    @Override
    public void start(@NonNull AudioStart params, @NonNull ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        // Permission is checked against the activity, and the call fails at once without asking
        // for it.
        if (ContextCompat.checkSelfPermission(getUniContext().getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            TUNIResultUtil.error(failed, TUNIPluginError.APP_NO_PERMISSION_ERROR);
            return;
        }

        try {
            // The suffix comes from the lowercased caller format, so the file is named
            // "<millis>.<format>", for example "<millis>.wav".
            fileSuffix = "." + params.format.toLowerCase();
            String fileName = System.currentTimeMillis() + fileSuffix;
            // The format is caller input. A value such as "../x" would put a separator into the
            // name, so it is rejected before any path is built, which keeps the file inside the
            // temp dir.
            if (!isPlainFileName(fileName)) {
                TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "invalid format");
                return;
            }
            String fileForPlay = getUniContext().getExtraEnv().getTempDir() + File.separator + fileName;
            File recordingFile = new File(fileForPlay);
            // The empty file is created up front so its parent directory exists before either
            // recorder opens the path.
            if (!recordingFile.exists()) {
                recordingFile.getParentFile().mkdirs();
                recordingFile.createNewFile();
            }
            // These keys are what the file recorder's initialize() reads. The MediaRecorder path
            // does not use them.
            JSONObject properties = new JSONObject();
            properties.put("sample_rate", params.sampleRate);
            properties.put("channels", params.numberOfChannels);
            properties.put("bitrate", params.encodeBitRate);
            properties.put("format", params.format);

            // wav and mp3 go through the file recorder, which writes the file itself. The entry is
            // stored with no MediaRecorder, which is how stop() tells the two kinds apart.
            if ("wav".equalsIgnoreCase(params.format)) {
                ThingAudioFileRecorderManager.init(getUniContext().getActivity());
                ThingAudioFileRecorderInterface threadPcmRecorderTest = ThingAudioFileRecorderManager.createAudioFileRecorder();
                threadPcmRecorderTest.initialize(properties.toJSONString());
                threadPcmRecorderTest.startRecord(fileForPlay);
                mMediaRecorders.add(new AudioContextRecord(params.contextId, fileForPlay, threadPcmRecorderTest));
            } else if ("mp3".equalsIgnoreCase(params.format)) {
                ThingAudioFileRecorderManager.init(getUniContext().getActivity());
                ThingAudioFileRecorderInterface threadPcmRecorderTest = ThingAudioFileRecorderManager.createAudioFileRecorder();
                threadPcmRecorderTest.initialize(properties.toJSONString());
                threadPcmRecorderTest.startRecord(fileForPlay);
                mMediaRecorders.add(new AudioContextRecord(params.contextId, fileForPlay, threadPcmRecorderTest));
            } else {
                // Every other format uses MediaRecorder. prepare() must come after setOutputFile
                // and before start().
                MediaRecorder mSession = createMediaRecorder(params);
                mSession.setOutputFile(fileForPlay);
                try {
                    mSession.prepare();
                } catch (IOException e) {
                    mSession.release();
                    throw e;
                }
                mSession.start();
                mMediaRecorders.add(new AudioContextRecord(params.contextId, mSession, fileForPlay));
            }

            AudioRecordResult audioRecordResult = new AudioRecordResult();
            audioRecordResult.tempFilePath = fileForPlay;
            TUNIResultUtil.success(success, audioRecordResult);
        } catch (IOException e) {
            e.printStackTrace();
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR);
        }
    }

    /**
     * Accepts only a single path component: it must contain no '/', no platform separator, no NUL,
     * and File.getName() must return it unchanged.
     */
    private static boolean isPlainFileName(String name) {
        return name.indexOf('/') < 0
                && name.indexOf(File.separatorChar) < 0
                && name.indexOf('\0') < 0
                && new File(name).getName().equals(name);
    }

    /**
     * Starts recording audio.
     *
     * @param params    The parameters of the recording.
     *                  - contextId: The context id of the recorder.
     *                  - period: The period of the recording.
     * @param success   callback to invoke when the recording is successfully started.
     * @param failed    callback to invoke when the recording fails to start.
     */
    @Override
    public void startRecording(AudioRecordingRequest params, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        if (params == null || TextUtils.isEmpty(params.contextId)) {
            TUNIResultUtil.error(failed, TUNIError.REQUIRED_PARAM_MISS);
            return;
        }

        // Only one ThingRecorder may exist per contextId. A second start for the same id fails
        // until stopRecording removes it.
        if (mRecorderMap.containsKey(params.contextId)) {
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "recorder already exists");
            return;
        }

        if (ContextCompat.checkSelfPermission(getUniContext().getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            // period must be non-null, because it is unboxed here.
            ThingRecorder recorder = new ThingRecorder(params.period.longValue());
            recorder.setRecordListener(new IRecordListener() {
                @Override
                public void onRecording(short[] originalArray) {
                    // An empty or null buffer is reported through the failed callback. This can
                    // happen after success was already delivered for this start.
                    if (originalArray == null || originalArray.length == 0) {
                        TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "recorder buffer is empty");
                        return;
                    }
                    // Samples are widened from short to int so the event payload is a list of
                    // integers, one per sample.
                    List<Integer> integerList = new ArrayList<>();
                    for (short element : originalArray) {
                        integerList.add((int) element);
                    }

                    AudioRecordBufferBean audioRecordBufferBean = new AudioRecordBufferBean();
                    audioRecordBufferBean.buffer = new ArrayList<>(integerList);
                    onRecordingEvent(audioRecordBufferBean);
                }
            });
            // resume() begins capture. The recorder is registered only after that, so it is
            // stopped the same way as one that started normally.
            recorder.resume();
            mRecorderMap.put(params.contextId, recorder);
            TUNIResultUtil.success(success);
        } else {
            TUNIResultUtil.error(failed, TUNIPluginError.APP_NO_PERMISSION_ERROR);
        }
    }

    /**
     * Stops the recording associated with the specified recording context.
     *
     * @param params the recording context to stop recording.
     * @param success the callback to be called when the recording has been stopped successfully.
     * @param failed the callback to be called when the recording cannot be stopped.
     */
    @Override
    public void stopRecording(AudioRecordContext params, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        if (params == null || TextUtils.isEmpty(params.contextId)) {
            TUNIResultUtil.error(failed, TUNIError.REQUIRED_PARAM_MISS);
            return;
        }

        // stopRecording always reports success, even when no recorder exists for the contextId.
        ThingRecorder thingRecorder = mRecorderMap.get(params.contextId);
        if (thingRecorder != null) {
            // Capture is released, with its thread. The entry is then dropped from the map, so
            // the same contextId can start again.
            thingRecorder.release();
        }
        mRecorderMap.remove(params.contextId);
        TUNIResultUtil.success(success);
    }

    /**
     * Starts recording audio with the given parameters.
     * The recording will be stored in a temporary file with the .mp3 extension.
     * The recording will be stopped when stopRecordingWithAmplitude is called.
     *
     * @param params The parameters for recording, including sample rate, number of channels, and bit width.
     * @param success The callback to be called when the recording is started successfully.
     * @param failed The callback to be called when an error occurs while starting the recording.
     */
    @Override
    @RequiresPermission(Manifest.permission.RECORD_AUDIO)
    public void startRecordingWithAmplitude(@NonNull StartAmplitudeRecordingParam params, @NonNull ITUNIChannelCallback<ThingPluginResult> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        AudioRecordConfig audioRecordConfig = new AudioRecordConfig();
        audioRecordConfig.setSamplingRate(params.sampleRate);
        // Only 8 is mapped explicitly. Any other bit width keeps the format default in
        // AudioRecordConfig.
        if (params.bitWidth == 8) {
            audioRecordConfig.setAudioFormat(android.media.AudioFormat.ENCODING_PCM_8BIT);
        }

        // Only 2 selects stereo. Any other channel count keeps the config default.
        if (params.numberOfChannels == 2) {
            audioRecordConfig.setChannel(android.media.AudioFormat.CHANNEL_IN_STEREO);
        }

        // This path always writes to a new "<millis>.mp3" in the temp dir, whatever the other
        // parameters are.
        String fileForPlay = getUniContext().getExtraEnv().getTempDir() + File.separator + System.currentTimeMillis() + ".mp3";
        try {
            File recordingFile = new File(fileForPlay);
            if (!recordingFile.exists()) {
                recordingFile.getParentFile().mkdirs();
                recordingFile.createNewFile();
            }
        } catch (Exception e) {
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "create file failed");
            return;
        }

        audioRecordConfig.setFilePath(fileForPlay);
        audioRecordConfig.setRecordMp3(true);
        // The config, with the file path, is applied before the permission check, so it is in
        // place even when the start below does not happen.
        mAudioRecorder.setConfig(audioRecordConfig);
        if (getActivity() != null) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // The permission request is fired and the call fails at once. The caller has to
                // invoke this method again after the user grants access.
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO}, 0);
                TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "no RECORD_AUDIO permission");
            } else {
                // startRecording returns false when capture could not begin. Progress updates then
                // arrive through the listener set in the constructor.
                if (mAudioRecorder.startRecording(getActivity())) {
                    TUNIResultUtil.success(success);
                } else {
                    TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "startRecording failed");
                }
            }
        }else {
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "activity is null");
        }
    }

    /**
     * Stops recording audio and returns the result.
     *
     * @param success the callback to call when the recording is successful.
     * @param failed the callback to call when the recording fails.
     */
    @Override
    public void stopRecordingWithAmplitude(@NonNull ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success, @NonNull ITUNIChannelCallback<ThingPluginResult> failed) {
        // The shared AudioRecorder returns the path it wrote. An empty or null path is treated as
        // failure.
        String filePath = mAudioRecorder.stopRecording();
        if (!TextUtils.isEmpty(filePath)) {
            AudioRecordResult audioRecordResult = new AudioRecordResult();
            audioRecordResult.tempFilePath = filePath;
            TUNIResultUtil.success(success, audioRecordResult);
        } else {
            TUNIResultUtil.error(failed, TUNIPluginError.INTERNAL_ERROR, "stopRecording failed");
        }
    }
}
