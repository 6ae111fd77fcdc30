/*
 * Declares the audio plugin's operations. Each one takes a request bean that names a player by its
 * contextId, plus a success callback and a failure callback, and the implementation invokes one of
 * the two. play creates the player, and pause, resume, seek, stop and destroy then act on that
 * same contextId. timeUpdate and playerStatusUpdate are called from inside the implementation to
 * push progress and state events outward.
 */
package com.calverex.smart.plugin.tuniaudiomanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileParams;
import com.calverex.smart.plugin.tuniaudiomanager.bean.AudioFileResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioContextBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.InnerAudioSeekBean;
import com.calverex.smart.plugin.tuniaudiomanager.bean.PlayerStatusResponse;
import com.calverex.smart.plugin.tuniaudiomanager.bean.TimeUpdateResponse;

public interface ITUNIAudioManagerSpec {
    void play(@NonNull InnerAudioBean innerAudioBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void pause(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void stop(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    /**
     * The bean's position is in seconds; the implementation converts it to milliseconds before
     * seeking.
     */
    void seek(@NonNull InnerAudioSeekBean innerAudioSeekBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    /**
     * Success carries an AudioFileResponse, so its callback is typed apart from the plain result
     * callbacks used elsewhere.
     */
    void getAudioFileDuration(@NonNull AudioFileParams audioFileParams, ITUNIChannelCallback<ThingPluginResult<AudioFileResponse>> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void onTimeUpdate(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void offTimeUpdate(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void onPlayerStatusUpdate(@NonNull InnerAudioContextBean innerAudioContextBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void offPlayerStatusUpdate(@NonNull InnerAudioContextBean innerAudioContextBean, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void resume(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void destroy(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    void destroyPlayer(@NonNull InnerAudioContextBean innerAudioContext, ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);

    /**
     * Both push methods take a response already keyed by contextId and have no callbacks, since no
     * caller waits on them.
     */
    void timeUpdate(TimeUpdateResponse timeUpdateResponse);

    void playerStatusUpdate(PlayerStatusResponse playerStatus);

    /**
     * Only acknowledges; a player for a contextId comes into being on its first play.
     */
    void createInnerAudioContext(ITUNIChannelCallback<ThingPluginResult> success, ITUNIChannelCallback<ThingPluginResult> failed);
}
