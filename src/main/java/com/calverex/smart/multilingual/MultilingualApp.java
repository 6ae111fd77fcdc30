/*
 * Routes the three registered paths to their activities. route looks the path up in a static
 * table, copies any extras into the intent, and starts the activity either for a result or
 * normally, depending on the caller's context and request code.
 */
package com.calverex.smart.multilingual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calverex.smart.api.module.ModuleApp;
import com.calverex.smart.multilingual.activity.ChageTermsActivity;
import com.calverex.smart.multilingual.activity.LanguageDebugActivity;
import com.calverex.smart.multilingual.activity.SpecificLangChangeActivity;
import com.calverex.smart.thingmodule_annotation.ThingRouter;

import java.util.HashMap;
import java.util.Map;

@ThingRouter({"multilingual_debug", "lang_update_resource", "specific_lang_resource"})
public class MultilingualApp extends ModuleApp {

    // Keys must match the paths listed in the ThingRouter annotation. Any other path makes route
    // return without starting anything.
    private static Map<String, Class> sActivityMap = new HashMap<>();

    static {
        sActivityMap.put("multilingual_debug", LanguageDebugActivity.class);
        sActivityMap.put("lang_update_resource", ChageTermsActivity.class);
        sActivityMap.put("specific_lang_resource", SpecificLangChangeActivity.class);
    }

    @Override
    public void route(Context context, String path, Bundle extras, int requestCode) {
        Class clazz = sActivityMap.get(path);
        if(clazz == null) {
            return;
        }
        Intent intent = new Intent(context, clazz);
        // A null Bundle adds nothing.
        if(extras != null) {
            intent.putExtras(extras);
        }
        // A result is requested only when requestCode is positive and the context is an Activity.
        // A request code of 0 or less, or a non-Activity context, starts the activity normally.
        if(requestCode > 0 && context instanceof Activity) {
            ((Activity)context).startActivityForResult(intent, requestCode);
        } else {
            // Starting an activity from a non-Activity context, such as the application context,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if(!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
