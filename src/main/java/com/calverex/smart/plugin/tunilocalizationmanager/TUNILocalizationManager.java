/*
 * Supplies the app's language key and the localized text content to plugin callers. The content
 * comes from a JSON file whose path is passed in the extra bundle as langFilePath. readTxtFile
 * loads that file as a string, and getLangObject parses it and unwraps a nested langContent object
 * if one is present. getConstants returns both values at once, while getLangContent and getLangKey
 * deliver each one through callbacks.
 */
package com.calverex.smart.plugin.tunilocalizationmanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LangContentResult;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LangKeyResult;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LocalConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TUNILocalizationManager extends ThingBaseUniPlugin implements ITUNILocalizationManagerSpec {

    public TUNILocalizationManager(TUNIContext context) {
        super(context);
    }

    /**
     * Returns the langContent member when present, otherwise the whole parsed object, which may be
     * null; without a context or bundle it returns a new empty Object instead of null.
     */
    private Object getLangObject() {
        if (getUniContext() == null || getUniContext().getExtraBundle() == null) {
            return new Object();
        }

        String txt = readTxtFile(getUniContext().getExtraBundle().getString("langFilePath"));
        JSONObject jsonObject = JSON.parseObject(txt);
        if (jsonObject != null && jsonObject.containsKey("langContent")) {
            return jsonObject.getJSONObject("langContent");
        } else {
            return jsonObject;
        }
    }

    @Override
    public LocalConstants getConstants() {
        LocalConstants localConstants = new LocalConstants();
        // Without a context, langKey stays unset while langContent is still loaded.
        if (getContext() != null && getContext().getApplicationContext() != null) {
            localConstants.langKey = ThingUtil.getLang(getContext().getApplicationContext());
        }
        localConstants.langContent = getLangObject();
        return localConstants;
    }

    @Override
    public void getLangContent(final ITUNIChannelCallback<ThingPluginResult<LangContentResult>> successCallback,
                               final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // Always reports success, whatever getLangObject returns, so the error callback goes
        // unused here.
        Object langObject = getLangObject();
        LangContentResult result = new LangContentResult();
        result.langContent = langObject;
        TUNIResultUtil.success(successCallback, result);
    }

    @Override
    public void getLangKey(final ITUNIChannelCallback<ThingPluginResult<LangKeyResult>> successCallback,
                           final ITUNIChannelCallback<ThingPluginResult> errorCallback) {
        // The only path in this class that reports an error, used when the plugin has no context.
        if (getContext() == null) {
            TUNIResultUtil.error(errorCallback, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }

        LangKeyResult res = new LangKeyResult();
        res.langKey = ThingUtil.getLang(getContext().getApplicationContext());
        TUNIResultUtil.success(successCallback, res);
    }

    /**
     * Reads the whole file with the default charset and appends \n after every line, including the
     * last, so a file holding a\r\nb yields a\nb\n; on a missing file or any read error it returns
     * what was read so far, which is empty for a missing file.
     */
    public String readTxtFile(String filePath) {
        StringBuilder sb = new StringBuilder();
        File f = new File(filePath);
        try {
            InputStream instream = new FileInputStream(f);
            try {
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            //分行读取
            while ((line = buffreader.readLine()) != null) {
                sb.append(line).append("\n");
            }
            } finally {
                // Closing in finally releases the file even when reading throws partway through.
                instream.close();
            }
        } catch (java.io.FileNotFoundException e) {
            return sb.toString();
        } catch (Exception ee) {
            return sb.toString();
        }

        return sb.toString();
    }
}
