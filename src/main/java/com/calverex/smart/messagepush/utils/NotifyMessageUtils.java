/*
 * Extracts readable text from a posted StatusBarNotification and reports which source supplied it.
 * parseContent tries the ticker text, then the title and text in the extras Bundle, then values
 * read by reflection from the legacy contentView. It moves on only while the result is empty.
 * parseExtras also rejects multi-line notifications and a text equal to the previous one within 4
 * seconds, using static lastMessage and lastTime shared by every call. If all three sources fail,
 * the pair holds null content with type INVOKE.
 */
package com.calverex.smart.messagepush.utils;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.messagepush.impl.AppPackage;
import com.calverex.smart.messagepush.impl.NotifyType;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import kotlin.Pair;

@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
public class NotifyMessageUtils {
    /**
     * Read and written only by parseExtras, for its 4-second repeat check.
     */
    private static String lastMessage;
    private static long lastTime;

    public static Pair<String, NotifyType> parseContent(StatusBarNotification sbn) {
        String content = null;
        NotifyType type;

        String packageName = sbn.getPackageName();

        content = parseTickerText(sbn);
        type = NotifyType.TICKER_TEXT;
        // A null or empty ticker falls through to the extras.
        if (TextUtils.isEmpty(content)) {
            content = parseExtras(sbn);
            type = NotifyType.EXTRAS;
        }

        if (TextUtils.isEmpty(content)) {
            content = parseInvoke(sbn);
            type = NotifyType.INVOKE;
        }
        // The package name is compared against this constant. On a match the type becomes VOLUME,
        // whichever parser supplied the content.
        if (TextUtils.equals(packageName, "android.media.EXTRA_VOLUME_STREAM_VALUE")) {
            type = NotifyType.VOLUME;
        }

        return new Pair<>(content, type);
    }

    private static String parseExtras(StatusBarNotification sbn) {
        String content = null;
        Bundle extras = sbn.getNotification().extras;

        if (extras != null) {
            CharSequence titleSeq = extras.getCharSequence(Notification.EXTRA_TITLE);
            String title = titleSeq != null ? titleSeq.toString() : null;

            Object textObj = extras.get(Notification.EXTRA_TEXT);
            try {
                // More than one entry in EXTRA_TEXT_LINES, as inbox-style notifications carry,
                // yields null, so parseContent moves on to parseInvoke. An exception while reading
                // the array is only printed.
                CharSequence[] textLines = extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
                if (textLines != null && textLines.length > 1) {
                    L.e("MessagePush_TAG","textLines size: " + textLines.length);
                    return null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String text = "";
            // Styled text such as SpannableString is reduced to plain text by toString; any other
            // type leaves text empty.
            if (textObj instanceof String) {
                text = (String)textObj;
            } else if (textObj instanceof CharSequence) {
                text = textObj.toString();
            }
            long currentTime = System.currentTimeMillis();
            // A repeat is the same non-empty text within 4000 ms of the last accepted one. "hi" at
            // t and again at t + 3000 returns null; at t + 5000 it is accepted. Titles are not
            // compared, and a suppressed repeat can still be picked up by parseInvoke.
            if(!TextUtils.isEmpty(lastMessage) && lastMessage.equals(text) && lastTime > 0 && (currentTime - lastTime) < 4000){
                L.e("MessagePush_TAG","parseExtras Message is Repeat");
                return null;
            }
            lastTime = System.currentTimeMillis();
            lastMessage = text;
            //Outlook的通知内容去掉空格加圆点
            if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(sbn.getPackageName()) && Constant.md5(sbn.getPackageName()).equals(AppPackage.OutLook.getPackageName())){
                text = text.replace(" " + UnicodeUtils.unicodeToString("\\u2022"),"");
            }
            // Title "Mail" and text "Hi" give "Mail: Hi"; a title with no text leaves content
            // null.
            if(!TextUtils.isEmpty(title) && !TextUtils.isEmpty(text)){
                content = title + ": " + text;
            }else if(!TextUtils.isEmpty(text)){
                content = text;
            }
        }
        return content;
    }

    /**
     * Reads the private mActions list of the RemoteViews by reflection and takes each action's
     * fields named value and type. Actions whose type is 9 or 10 are numbered in order: the first
     * gives the title, the second the text, and later ones are keyed by their index. Any
     * exception, such as a missing or inaccessible field, is swallowed and null is returned.
     */
    private static String parseInvoke(StatusBarNotification sbn) {
        String title = null;

        Notification notification = sbn.getNotification();
        if (notification == null) {
            return null;
        }
        // contentView is null when the app set no custom content view, and that ends this path.
        RemoteViews remoteViews = notification.contentView;
        if (remoteViews == null) {
            return null;
        }

        Class<?> remoteViewClass = remoteViews.getClass();
        try {
            Map<String, Object> map = new HashMap<>(2);
            Field[] fieldActions;
            fieldActions = remoteViewClass.getDeclaredFields();
            for (int i = 0; i < fieldActions.length; i++) {
                // getDeclaredFields sees only fields declared on the concrete class, not inherited
                // ones.
                if (fieldActions[i].getName().equals("mActions")) {
                    fieldActions[i].setAccessible(true);
                    ArrayList actions = (ArrayList) fieldActions[i].get(remoteViews);
                    Iterator<Object> iterator = actions.iterator();
                    int index = 0;
                    while (iterator.hasNext()) {
                        Object object = iterator.next();
                        Field[] fields = object.getClass().getDeclaredFields();
                        Integer type = null;
                        Object value = null;
                        for (Field field : fields) {
                            field.setAccessible(true);
                            if (field.getName().equals("value")) {
                                value = field.get(object);
                            } else if (field.getName().equals("type")) {
                                type = field.getInt(object);
                            }
                        }
                        // index counts only matching actions, so other action types do not shift
                        // the title and text slots.
                        if (type != null && (type == 9 || type == 10)) {
                            if (index == 0) {
                                map.put("title", value != null ? value.toString() : "");
                            } else if (index == 1) {
                                map.put("text", value != null ? value.toString() : "");
                            } else {
                                map.put(Integer.toString(index), value != null ? value.toString() : null);
                            }
                            index++;
                        }
                    }
                }
            }
            // A null value is stored as "", so both keys exist whenever at least two matching
            // actions were found.
            if(map.get("title") != null && map.get("text") != null){
                // An empty title falls back to the text alone; otherwise the result reads
                // "title: text".
                title = "" + map.get("title");
                if(TextUtils.isEmpty(title)){
                    title = "" + map.get("text");
                }else{
                    title = title + ": " + map.get("text");
                }
            }
        } catch (Exception e) {

        }
        return title;
    }

    private static String parseTickerText(StatusBarNotification sbn) {
        String content = null;
        // A null ticker returns null; styled ticker text is flattened by toString.
        if (sbn.getNotification().tickerText != null) {
            content = sbn.getNotification().tickerText.toString();
        }
        return content;
    }
}
