package com.calverex.stencil.component.media;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.push.api.ThingPushChnnels;

/**
 * The ring sounds of the app's push channels, by the sound number the channels use
 * (ThingPushChnnels): medialFile is the sound's resource address, for a player or a channel.
 */
public enum PlayMediaEnum {
    DEFAULT(ThingPushChnnels.CHANNEL_SOUND_DEFAULT_NUM, null),
    SHORTBELL(ThingPushChnnels.CHANNEL_SOUND_SHORTBELL_NUM, ThingPushChnnels.CHANNEL_SOUND_SHORTBELL_FILE),
    LONGBELL(ThingPushChnnels.CHANNEL_SOUND_LONGBELL_NUM, ThingPushChnnels.CHANNEL_SOUND_LONGBELL_FILE),
    DOORBELL(ThingPushChnnels.CHANNEL_SOUND_DOORBELL_NUM, ThingPushChnnels.CHANNEL_SOUND_DOORBELL_FILE),
    WARNBELL(ThingPushChnnels.CHANNEL_SOUND_WARNBELL_NUM, ThingPushChnnels.CHANNEL_SOUND_WARNBELL_FILE);

    public final int type;
    /** android.resource://<package>/raw/<name>, or null for the system's default sound. */
    public final String medialFile;

    PlayMediaEnum(int type, String rawPath) {
        this.type = type;
        this.medialFile = rawPath == null ? null
                : "android.resource://" + MicroContext.getApplication().getPackageName() + rawPath;
    }

    /** The sound of the number; DEFAULT for a number no sound has. */
    public static PlayMediaEnum to(int type) {
        for (PlayMediaEnum media : values()) {
            if (media.type == type) return media;
        }
        return DEFAULT;
    }
}
