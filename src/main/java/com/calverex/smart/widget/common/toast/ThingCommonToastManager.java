/*
 * Turns a style and a text into an icon toast. show() makes an android.resource URI from the
 * style's drawable id in the platform package. It hands that URI, the content and the duration to
 * ThingToastManager, which draws the picture above the text.
 */
package com.calverex.smart.widget.common.toast;

import android.content.Context;
import android.net.Uri;

import com.calverex.smart.widget.common.toast.api.ThingCommonToastStyleEnum;
import com.calverex.smart.widget.toast.ThingToastManager;

/** A toast with the icon of its kind (success, error) above its text. */
public final class ThingCommonToastManager {
    /**
     * No instances; everything goes through newBuilder().
     */
    private ThingCommonToastManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        /**
         * SUCCESS unless style() changes it; a null style throws NullPointerException in show()
         * when its icon is read.
         */
        private ThingCommonToastStyleEnum style = ThingCommonToastStyleEnum.SUCCESS;
        private CharSequence content;
        /**
         * 0 unless set, which ThingToastManager shows as a short toast.
         */
        private int duration;

        Builder(Context context) {
            this.context = context;
        }

        public Builder style(ThingCommonToastStyleEnum style) {
            this.style = style;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** How long it stays, ms (a toast is short or long: long past 2 s). */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public void show() {
            ThingToastManager.newBuilder(context)
                    .icon(Uri.parse("android.resource://android/" + style.icon))
                    .content(content)
                    .duration(duration)
                    .show();
        }
    }
}
