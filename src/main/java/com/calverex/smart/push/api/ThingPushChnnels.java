/*
 * Defines the notification channel and bell-sound constants, and maps a sound path to a numeric
 * sound type. The arrays channelIds, channelNames and medialFileTypes line up by index (common,
 * short bell, long bell, door bell, warn bell). A change at one position must therefore be made in
 * all three arrays. transferSound turns a raw-resource path into one of the type numbers.
 */
package com.calverex.smart.push.api;

import com.calverex.smart.api.MicroContext;

public class ThingPushChnnels {

    /**
     * Built by reversing a literal during class initialization; every channel id is this prefix
     * plus an underscore suffix.
     */
    public static final  String CHANNEL_PREFIX= new StringBuilder("ayut").reverse().toString();
    public static final  String[] channelIds = {CHANNEL_PREFIX + "_common", CHANNEL_PREFIX + "_shortbell", CHANNEL_PREFIX + "_longbell", CHANNEL_PREFIX + "_doorbell", CHANNEL_PREFIX + "_warnbell"};
    /**
     * Resolved through MicroContext.getApplication() during static initialization, so the first
     * access to any member of this class runs these string lookups and needs that application to
     * be available.
     */
    public static final  String[] channelNames = {MicroContext.getApplication().getString(R.string.push_channel_common),
            MicroContext.getApplication().getString(R.string.push_channel_shortbell),
            MicroContext.getApplication().getString(R.string.push_channel_longbell),
            MicroContext.getApplication().getString(R.string.push_channel_doorbell),
            MicroContext.getApplication().getString(R.string.push_channel_warnbell)};

    public static final  int CHANNEL_SOUND_DEFAULT_NUM =100;
    public static final  String CHANNEL_SOUND_SHORTBELL_FILE="/raw/shortbell";
    public static final  int CHANNEL_SOUND_SHORTBELL_NUM =12;
    public static final  String CHANNEL_SOUND_LONGBELL_FILE="/raw/longbell";
    public static final  int CHANNEL_SOUND_LONGBELL_NUM =13;
    public static final  String CHANNEL_SOUND_DOORBELL_FILE="/raw/doorbell";
    public static final  int CHANNEL_SOUND_DOORBELL_NUM =15;
    public static final  String CHANNEL_SOUND_WARNBELL_FILE_OLD = "/raw/thing_warnbell".
            replace("thing", new StringBuilder("yt").reverse().toString());
    public static final  String CHANNEL_SOUND_WARNBELL_FILE = "/raw/thing_warnbell";
    public static final  int CHANNEL_SOUND_WARNBELL_NUM =17;

    public static final  int[] medialFileTypes = {CHANNEL_SOUND_DEFAULT_NUM, CHANNEL_SOUND_SHORTBELL_NUM, CHANNEL_SOUND_LONGBELL_NUM, CHANNEL_SOUND_DOORBELL_NUM, CHANNEL_SOUND_WARNBELL_NUM};

    //SOUND_WARNBELL_FILE是告警铃声，SOUND_WARNBELL_FILE_OLD是告警铃声的旧文件名
    public static int transferSound(String sound) {
        // A Java string switch throws NullPointerException for a null sound; for example
        // "/raw/doorbell" returns 15.
        switch (sound) {
            case CHANNEL_SOUND_SHORTBELL_FILE:
                return CHANNEL_SOUND_SHORTBELL_NUM;
            case CHANNEL_SOUND_LONGBELL_FILE:
                return CHANNEL_SOUND_LONGBELL_NUM;
            case CHANNEL_SOUND_DOORBELL_FILE:
                return CHANNEL_SOUND_DOORBELL_NUM;
            case CHANNEL_SOUND_WARNBELL_FILE:
                return CHANNEL_SOUND_WARNBELL_NUM;
            default:
                // The older warn-bell path also maps to 17, and every other unrecognised path
                // yields 1.
                return CHANNEL_SOUND_WARNBELL_FILE_OLD.equals(sound) ? CHANNEL_SOUND_WARNBELL_NUM : 1;
        }
    }


}
