/*
 * Implements the local share service behind two entry points: hasInstalled checks whether a mail
 * or SMS app can take an intent, and share hands the shared data to an AbsShareManager that it
 * looks up from MicroContext's service manager on each call. share picks the channel from type
 * ("Email", "Message" or "More") and, for "More", from data.contentType. Recipients are joined
 * into one string, and text comes from message or falls back to title. The callback is only used
 * here to report errors.
 */
package com.calverex.smart.sharemanager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.sharemanager.api.AbsShareManager;
import com.calverex.smart.thingmodule_annotation.ThingService;
import com.calverex.thingsmart.rn_share_api.RNLocalShareService;
import com.calverex.thingsmart.rn_share_api.ShareCallback;
import com.calverex.thingsmart.rn_share_api.ShareData;

import java.util.List;

@ThingService("com.calverex.thingsmart.rn_share_api.RNLocalShareService")
public class LocalShareServiceImpl extends RNLocalShareService {
    @Override
    public boolean hasInstalled(Activity activity, String type) {
        boolean result = false;
        if (activity != null) {
            Intent intent = null;
            L.d("LocalShareServiceImpl", "type in-->" + type);
            L.d("LocalShareServiceImpl", "type in-->" + "Email");
            L.d("LocalShareServiceImpl", "type in-->" + "Message");
            // Only "Email" and "Message" build an intent; any other type, null included, leaves
            // intent null and the else branch below returns false.
            if ("Email".equals(type)) {
                L.d("LocalShareServiceImpl", "email-->" + "Email" + "," + type);
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
            } else if ("Message".equals(type)) {
                L.d("LocalShareServiceImpl", "message-->" + "Email" + "," + type);
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("smsto:")); // only sms apps should handle this
            }
            if (intent != null) {
                intent.resolveActivity(activity.getPackageManager());
            } else {
                return result;
            }
            // True only when the package manager finds at least one activity for the SENDTO
            // intent; with no matching mail or SMS app, resolveActivity returns null and false is
            // returned.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                result = true;
            }
        }
        return result;
    }

    @Override
    public void share(Activity activity, String type, ShareData data, ShareCallback callback) {
        // A null activity fails before the service lookup; callback is dereferenced directly, so
        // it must be non-null on every error path.
        if (activity == null) {
            callback.onError("EUNSUPPORTED", "shared fail");
            return;
        }
        AbsShareManager shareInstance = (AbsShareManager) MicroContext.getServiceManager().findServiceByInterface(
                AbsShareManager.class.getName()
        );
        // When no AbsShareManager service is registered, nothing is shared and the callback
        // reports the failure.
        if (shareInstance != null) {
            if ("Email".equals(type)) {
                // Each recipient is followed by a semicolon, e.g. [a@x, b@y] gives "a@x;b@y;"; a
                // null or empty list gives an empty string.
                StringBuilder emails = new StringBuilder();
                List<String> emailList = data.recipients;
                if (emailList != null && emailList.size() > 0) {
                    for (String em : data.recipients) {
                        emails.append(em).append(";");
                    }
                }
                shareInstance.doShareByEmail(activity, data.title, data.message, emails.toString());
            } else if ("Message".equals(type)) {
                StringBuilder phones = new StringBuilder();
                List<String> recipients = data.recipients;
                if (recipients != null && recipients.size() > 0) {
                    for (String ph : data.recipients) {
                        phones.append(ph).append(";");
                    }
                }
                // The SMS body comes from getShareContent, so a non-empty message is used instead
                // of the title.
                shareInstance.doShareBySms(activity, getShareContent(data), phones.toString());
            } else if ("More".equals(type)) {
                // Image, file and web each need their own non-empty field, while "text" has no
                // such check; an unknown content type or an empty path falls through to the error.
                if ("image".equals(data.contentType) && !TextUtils.isEmpty(data.imagePath)) {
                    shareInstance.doShareByImage(activity, data.imagePath);
                } else if ("text".equals(data.contentType)) {
                    shareInstance.doShareByText(activity, getShareContent(data));
                } else if ("file".equals(data.contentType) &&
                        !TextUtils.isEmpty(data.filePath)) {
                    shareInstance.doShareByFile(activity, data.filePath);
                } else if ("web".equals(data.contentType) &&
                        !TextUtils.isEmpty(data.webPageUrl)
                ) {
                    // A web page is shared as plain text that holds only the URL.
                    shareInstance.doShareByText(activity, data.webPageUrl);
                } else {
                    callback.onError("EUNSUPPORTED", "shared fail");
                }
            } else {
                callback.onError("EUNSUPPORTED", "shared fail");
            }
        } else {
            callback.onError("EUNSUPPORTED", "shared fail");
        }
    }

    /**
     * Returns message unless it is null or empty, in which case title is returned as is, e.g.
     * message "" and title "Hi" give "Hi".
     */
    private String getShareContent(ShareData data) {
        return TextUtils.isEmpty(data.message) ? data.title : data.message;
    }
}
