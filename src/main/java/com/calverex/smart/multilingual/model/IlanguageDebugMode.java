/*
 * Lists the actions the language debug page asks of its model: leaving debug mode, the debug tool
 * switch, language lists and resources, restarting and switching the language.
 */
package com.calverex.smart.multilingual.model;

import com.calverex.smart.multilingual.bean.UploadAppLanguageCallback;

/** What the language page asks of its model. */
public interface IlanguageDebugMode {
    void exitDebugMode();

    void switchDebugTool(boolean isChecked);

    void getSupportLanguages();

    void getResourceUrl(String locale);

    void loadResourceInfo(String locale);

    void launchUserGuideMiniApp();

    void restartApp();

    void switchAppLanguage();

    /**
     * Completion is reported only through the callback's onFinish, whether or not the upload
     * succeeded.
     */
    void uploadAppLanguage(String appLanguage, UploadAppLanguageCallback callback);
}
