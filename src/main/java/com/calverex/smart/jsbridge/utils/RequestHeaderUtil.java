/*
 * Builds a new header map on each call: the web container service's headers when that service is
 * registered, then the language and the token.
 */
package com.calverex.smart.jsbridge.utils;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.jsbridge.jscomponent.util.TokenUtil;
import com.calverex.smart.webcontainer_api.WebContainerService;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The headers a page is loaded with: the app's own (WebContainerService), the language and the web token. */
public final class RequestHeaderUtil {
    private RequestHeaderUtil() {
    }

    public static Map<String, String> generateHeader() {
        Map<String, String> header = new HashMap<>();
        WebContainerService service = (WebContainerService) MicroContext.getServiceManager()
                .findServiceByInterface(WebContainerService.class.getName());
        if (service != null && service.getHeaders() != null) {
            header.putAll(service.getHeaders());
        }
        // Written after the service's headers, so these replace any header of the same name; a US
        // English locale gives "en-US".
        header.put("Accept-Language", Locale.getDefault().toLanguageTag());
        // The token header is added only when a non-empty token is kept.
        if (TokenUtil.checkTokenValidated()) {
            header.put("token", TokenUtil.getToken());
        }
        return header;
    }
}
