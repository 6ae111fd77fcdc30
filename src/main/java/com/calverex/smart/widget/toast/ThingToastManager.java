/*
 * Builder gathers text, an optional picture URI and a duration, and show() picks the platform
 * Toast form: plain makeText without a picture, otherwise a custom view of the picture stacked
 * above the text.
 */
package com.calverex.smart.widget.toast;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/** Short messages at the bottom of the screen, with a picture above them when one is given. */
public final class ThingToastManager {
    private ThingToastManager() {
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private CharSequence content;
        private Uri icon;
        private int duration;

        Builder(Context context) {
            this.context = context;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder icon(Uri icon) {
            this.icon = icon;
            return this;
        }

        /** How long it stays, ms (a toast is short or long: long past 2 s). */
        public Builder duration(int duration) {
            this.duration = duration;
            return this;
        }

        public void show() {
            // Only the two platform lengths exist, so the milliseconds are bucketed. 2000 or less,
            // including the default 0, gives LENGTH_SHORT, and 2001 gives LENGTH_LONG.
            int length = duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            if (icon == null) {
                Toast.makeText(context, content, length).show();
                return;
            }
            LinearLayout view = new LinearLayout(context);
            view.setOrientation(LinearLayout.VERTICAL);
            ImageView picture = new ImageView(context);
            // The ImageView loads the URI itself, for example the android.resource URI made from a
            // drawable id by the common toast.
            picture.setImageURI(icon);
            view.addView(picture);
            TextView text = new TextView(context);
            text.setText(content);
            view.addView(text);
            // A Toast made with new has no view of its own, so the custom view must be set before
            // show().
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(length);
            toast.show();
        }
    }
}
