/*
 * Singleton that looks up the icon font service once, when it is constructed. Each initFonts call
 * registers the loaded typeface with React Native as family "iconfont" in normal style. If the
 * service was not found, initFonts does nothing.
 */
package com.calverex.smart.panel.react_native.utils;

import android.graphics.Typeface;

import com.facebook.react.views.text.ReactFontManager;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService;

public class FontManager {

    private AbsIconFontService iconFontService;

    private FontManager() {
        iconFontService = (AbsIconFontService) MicroContext.getServiceManager().
                findServiceByInterface(AbsIconFontService.class.getName());
    }

    public static FontManager getInstance() {
        return Holder.INSTANCE;
    }

    public void initFonts() {
        if (iconFontService != null) {
            Typeface tf = iconFontService.loadIconFont();
            ReactFontManager.getInstance().setTypeface("iconfont", Typeface.NORMAL, tf);
        }
    }

    /**
     * Holder defers building the instance until getInstance first touches it; class initialization
     * makes that happen once.
     */
    public static class Holder {
        static final FontManager INSTANCE = new FontManager();
    }
}
