package com.calverex.smart.personal.config;

import android.net.Uri;

import com.calverex.smart.api.router.UrlRouter;

/**
 * The router links of the voice assistants' integration pages: the skill-connect mini app of each platform
 * (the page SpeechSkillAuthManager opens for Alexa and Google), titled with the name the caller gives.
 */
public final class GoogleEchoUtils {

    private static final String SKILL_CONNECT_PAGE = "godzilla://mini-app-id-placeholder/pages/skill-connect/index";

    private GoogleEchoUtils() {
    }

    public static String getEchoUrl(String title) {
        return skillConnectUrl("alexa", "a", title);
    }

    public static String getGooogleHomeUrl(String title) {
        return skillConnectUrl("google", "d", title);
    }

    public static String getIftttUrl(String title) {
        return skillConnectUrl("ifttt", null, title);
    }

    private static String skillConnectUrl(String platformCode, String clientType, String title) {
        Uri.Builder page = Uri.parse(SKILL_CONNECT_PAGE).buildUpon().appendQueryParameter("platformCode", platformCode);
        if (clientType != null) {
            page.appendQueryParameter("clientType", clientType);
        }
        Uri.Builder route = Uri.parse(UrlRouter.getScheme() + "://miniApp").buildUpon()
                .appendQueryParameter("url", page.build().toString());
        if (title != null) {
            route.appendQueryParameter("title", title);
        }
        return route.build().toString();
    }
}
