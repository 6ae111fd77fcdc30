/*
 * Declares the recording operations a plugin offers to the channel. Request methods each take a
 * parameter bean, or none, plus a success and an error callback. Two event methods take a single
 * model and have no callbacks. The success callbacks of pause, resume, start, stop and
 * stopRecordingWithAmplitude carry an AudioRecordResult. stopRecording, startRecording,
 * startRecordingWithAmplitude and getRecorderManager report only an untyped ThingPluginResult.
 */
package com.calverex.smart.plugin.tunirecordingmanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordBufferBean;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordContext;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordResult;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioRecordingRequest;
import com.calverex.smart.plugin.tunirecordingmanager.bean.AudioStart;
import com.calverex.smart.plugin.tunirecordingmanager.bean.RecordingAmplitudeEventModel;
import com.calverex.smart.plugin.tunirecordingmanager.bean.StartAmplitudeRecordingParam;

public interface ITUNIRecordingManagerSpec {

    /**
     * Takes an AudioRecordContext, the same bean that pause, resume and stop accept, but its
     * success callback carries no AudioRecordResult.
     */
    public void stopRecording(@NonNull AudioRecordContext type,
                              ITUNIChannelCallback<ThingPluginResult> success,
                              ITUNIChannelCallback<ThingPluginResult> error);


    /**
     * Unlike the request methods, it receives an AudioRecordBufferBean and reports nothing back
     * through callbacks.
     */
    public void onRecordingEvent(AudioRecordBufferBean value);


    public void pause(@NonNull AudioRecordContext type,
                      ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                      ITUNIChannelCallback<ThingPluginResult> error);

    public void resume(@NonNull AudioRecordContext type,
                       ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                       ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Of the calls that return an AudioRecordResult, this is the only one that takes an
     * AudioStart; pause, resume and stop take an AudioRecordContext.
     */
    public void start(@NonNull AudioStart type,
                      ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                      ITUNIChannelCallback<ThingPluginResult> error);

    public void stop(@NonNull AudioRecordContext type,
                     ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                     ITUNIChannelCallback<ThingPluginResult> error);

    public void startRecording(@NonNull AudioRecordingRequest type,
                               ITUNIChannelCallback<ThingPluginResult> success,
                               ITUNIChannelCallback<ThingPluginResult> error);

    /**
     * Parameters arrive in a StartAmplitudeRecordingParam. stopRecordingWithAmplitude takes no
     * parameter bean and is the call that returns an AudioRecordResult.
     */
    public void startRecordingWithAmplitude(@NonNull StartAmplitudeRecordingParam value,
                                            ITUNIChannelCallback<ThingPluginResult> success,
                                            ITUNIChannelCallback<ThingPluginResult> error);

    public void stopRecordingWithAmplitude(ITUNIChannelCallback<ThingPluginResult<AudioRecordResult>> success,
                                           ITUNIChannelCallback<ThingPluginResult> error);


    /**
     * Receives a RecordingAmplitudeEventModel with no callbacks, in the same one-way form as
     * onRecordingEvent.
     */
    public void onRecordingAmplitudeEvent(RecordingAmplitudeEventModel value);

    /**
     * Takes no parameter bean, only the callback pair, and its success callback carries an untyped
     * result.
     */
    public void getRecorderManager(ITUNIChannelCallback<ThingPluginResult> success,
                                   ITUNIChannelCallback<ThingPluginResult> error);
}
