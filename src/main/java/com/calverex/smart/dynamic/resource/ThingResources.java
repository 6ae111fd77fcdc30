/*
 * Wraps the app's resources so that lookups can be overridden at runtime. String and text getters
 * first ask a string repository for the entry name in the current language, and fall back to the
 * packaged resources only when that yields null. Either result may be decorated by
 * DynamicResource.mDebugModeManager when the debug tool is on for the entry. Boolean, color,
 * color-list, dimension and drawable getters first ask the IThingResource extension from
 * DynamicResource, and use the packaged value only when there is no extension or it returns null.
 * getIdentifier adds a reflective fallback for drawable names that the packaged table lacks.
 */
package com.calverex.smart.dynamic.resource;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;

import androidx.annotation.BoolRes;
import androidx.annotation.NonNull;

import com.calverex.smart.android.common.utils.L;
import com.calverex.smart.dynamic.resource.api.IThingResource;
import com.calverex.smart.dynamic.resource.configuration.LanguageListHelper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

class ThingResources extends Resources {

    private final String TAG;
    private final StringRepository stringRepository;
    private final DynamicResource.ResourceLoader resourceLoader;
    private static final String RES_TYPE_DRAWABLE = "drawable";

    public ThingResources(@NonNull Context context, StringRepository stringRepository, DynamicResource.ResourceLoader resourceLoader) {
        // Built on the given context's asset manager, display metrics and configuration, so
        // lookups that fall through to super resolve against the same assets and configuration as
        // that context.
        super(context.getAssets(), context.getResources().getDisplayMetrics(), context.getResources().getConfiguration());
        this.TAG = "ThingResources";
        this.stringRepository = stringRepository;
        this.resourceLoader = resourceLoader;
    }

    /**
     * Calls a static getDrawableId(String) on a class loaded by name. Each caught reflection
     * failure prints its stack trace and yields 0, the value getIdentifier uses for an unknown
     * name, so a failed fallback still reads as not found.
     */
    private int getDrawableId(String str) {
        try {
            Method declaredMethod = Class.forName("com.smart.app.ConfuseResGetter").getDeclaredMethod("getDrawableId", String.class);
            declaredMethod.setAccessible(true);
            return ((Integer) declaredMethod.invoke(null, str)).intValue();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return 0;
        } catch (IllegalArgumentException e2) {
            e2.printStackTrace();
            return 0;
        } catch (ClassNotFoundException e3) {
            e3.printStackTrace();
            return 0;
        } catch (NoSuchMethodException e4) {
            e4.printStackTrace();
            return 0;
        } catch (InvocationTargetException e5) {
            e5.printStackTrace();
            return 0;
        }
    }

    private CharSequence fromHtml(String str) {
        return Html.fromHtml(str, 63);
    }

    /**
     * Prefers ResourceUtil.getLangCode over the repository for "en". With no repository, or an id
     * that has no entry name, it returns an empty string rather than null.
     */
    @NonNull
    private String getEnglishStringFromRepository(int resId) {
        if (this.stringRepository == null) {
            return "";
        }
        try {
            String resourceEntryName = getResourceEntryName(resId);
            String langCode = ResourceUtil.getLangCode("en", resourceEntryName);
            if (langCode != null) {
                return langCode;
            }
            return this.stringRepository.getString("en", resourceEntryName);
        } catch (Resources.NotFoundException e) {
            return "";
        }
    }

    private IThingResource getResExtend() {
        return DynamicResource.getResExtend();
    }

    /**
     * A null result tells callers to use the packaged resources. It covers a missing repository,
     * an id with no entry name, and an entry absent in every language tried.
     */
    private String getStringFromRepository(int resId) {
        if (this.stringRepository == null) {
            return null;
        }
        try {
            String resourceEntryName = getResourceEntryName(resId);
            DynamicResource.ResourceLoader loader = this.resourceLoader;
            String languageZone;
            // The loader's language wins. With no loader, or when the loader reports an empty
            // language, ResourceUtil.getLanguageZone is used.
            if (loader == null) {
                languageZone = ResourceUtil.getLanguageZone();
            } else {
                languageZone = loader.getLanguage();
            }
            if (TextUtils.isEmpty(languageZone)) {
                languageZone = ResourceUtil.getLanguageZone();
            }
            // A non-null getLangCode value takes precedence over the repository and is returned
            // without debug decoration.
            String langCode = ResourceUtil.getLangCode(languageZone, resourceEntryName);
            if (langCode != null) {
                return langCode;
            }
            String string = this.stringRepository.getString(languageZone, resourceEntryName);
            // Fall back to the base language when the regional variant has no entry
            if (TextUtils.isEmpty(string) && languageZone.contains("_")) {
                // For example, zone "pt_BR" with no entry retries with "pt". A zone without an
                // underscore gets no second lookup.
                String[] parts = languageZone.split("_");
                if (parts.length > 0) {
                    string = this.stringRepository.getString(parts[0], resourceEntryName);
                }
            }
            // Repository values are decorated whenever the debug tool is on for the entry, with no
            // "||_" check like the one on the packaged-string paths.
            return (string != null && ResourceUtil.isDebugToolOpen(resourceEntryName)) ? DynamicResource.mDebugModeManager.stringValueWithCode(string, resourceEntryName) : string;
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /**
     * True only when the packaged text, read through super.getText so the repository is bypassed,
     * is entirely ASCII letters and digits: "Wifi2" matches, while "Hello world" fails on the
     * space. It is false when ignoreCheck() is true or the text is empty.
     */
    private boolean isCurrentShowEnglish(int i) throws Resources.NotFoundException {
        if (LanguageListHelper.ignoreCheck()) {
            return false;
        }
        CharSequence text = super.getText(i);
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.toString().matches("[a-zA-Z0-9]+");
    }

    @Override // android.content.res.Resources
    public boolean getBoolean(@BoolRes int index) throws Resources.NotFoundException {
        Boolean bool;
        if (getResExtend() != null && (bool = getResExtend().getBoolean(index)) != null) {
            return bool.booleanValue();
        }
        boolean z = false;
        // Unlike the other typed getters, a missing packaged boolean is logged and read as false
        // instead of throwing.
        try {
            return super.getBoolean(index);
        } catch (Resources.NotFoundException e) {
            L.e(this.TAG, "getBoolean: " + e.getMessage());
            return z;
        }
    }

    @Override // android.content.res.Resources
    public int getColor(int index) {
        Integer num;
        // Override first, then the packaged value. Here, and in the dimension, color-list and
        // drawable getters, NotFoundException from super reaches the caller.
        return (getResExtend() == null || (num = getResExtend().getColor(index)) == null) ? super.getColor(index) : num.intValue();
    }

    @Override // android.content.res.Resources
    public ColorStateList getColorStateList(int index) {
        ColorStateList colorStateList;
        return (getResExtend() == null || (colorStateList = getResExtend().getColorStateList(index)) == null) ? super.getColorStateList(index) : colorStateList;
    }

    @Override // android.content.res.Resources
    public float getDimension(int index) {
        Float f;
        return (getResExtend() == null || (f = getResExtend().getDimension(index)) == null) ? super.getDimension(index) : f.floatValue();
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelOffset(int index) throws Resources.NotFoundException {
        Integer num;
        return (getResExtend() == null || (num = getResExtend().getDimensionPixelOffset(index)) == null) ? super.getDimensionPixelOffset(index) : num.intValue();
    }

    @Override // android.content.res.Resources
    public int getDimensionPixelSize(int index) throws Resources.NotFoundException {
        Integer num;
        return (getResExtend() == null || (num = getResExtend().getDimensionPixelSize(index)) == null) ? super.getDimensionPixelSize(index) : num.intValue();
    }

    @Override // android.content.res.Resources
    public Drawable getDrawable(int id) {
        Drawable drawable;
        return (getResExtend() == null || (drawable = getResExtend().getDrawable(id)) == null) ? super.getDrawable(id) : drawable;
    }

    @Override // android.content.res.Resources
    public int getIdentifier(String name, String defType, String defPackage) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        int identifier = super.getIdentifier(name, defType, defPackage);
        // Only a 0 result with defType "drawable" tries getDrawableId: a missing "ic_add" of type
        // "drawable" goes to the reflective lookup, while the same miss with type "string" returns
        // 0 unchanged.
        return (identifier != 0 || !RES_TYPE_DRAWABLE.equals(defType)) ? identifier : getDrawableId(name);
    }

    @Override // android.content.res.Resources
    @NonNull
    public String getString(int resId) throws Resources.NotFoundException {
        String e = getStringFromRepository(resId);
        if (e != null) {
            return e;
        }
        String string = super.getString(resId);
        // A packaged string is decorated only when the debug tool is on for its entry and the
        // string does not already contain "||_".
        return (ResourceUtil.isDebugToolOpen(getResourceEntryName(resId)) && string != null && !string.contains("||_")) ? DynamicResource.mDebugModeManager.stringValueWithCode(string, getResourceEntryName(resId)) : string;
    }

    @Override // android.content.res.Resources
    @NonNull
    public CharSequence getText(int id) throws Resources.NotFoundException {
        String e = getStringFromRepository(id);
        if (e != null) {
            return e;
        }
        CharSequence text = super.getText(id);
        // Decoration goes through toString, so styling spans in the packaged text are dropped only
        // when the debug tool applies.
        return (text == null || !ResourceUtil.isDebugToolOpen(getResourceEntryName(id))) ? text : DynamicResource.mDebugModeManager.stringValueWithCode(text.toString(), getResourceEntryName(id));
    }

    @Override // android.content.res.Resources
    public ColorStateList getColorStateList(int id, Resources.Theme theme) {
        ColorStateList colorStateList;
        return (getResExtend() == null || (colorStateList = getResExtend().getColorStateList(id, theme)) == null) ? super.getColorStateList(id, theme) : colorStateList;
    }

    @Override // android.content.res.Resources
    public Drawable getDrawable(int id, Resources.Theme theme) {
        Drawable drawable;
        return (getResExtend() == null || (drawable = getResExtend().getDrawable(id, theme)) == null) ? super.getDrawable(id, theme) : drawable;
    }

    @Override // android.content.res.Resources
    @TargetApi(23)
    public int getColor(int id, Resources.Theme theme) {
        Integer num;
        return (getResExtend() == null || (num = getResExtend().getColor(id, theme)) == null) ? super.getColor(id, theme) : num.intValue();
    }

    @Override // android.content.res.Resources
    @NonNull
    public String getString(int id, Object... formatArgs) throws Resources.NotFoundException {
        String e = getStringFromRepository(id);
        if (e != null) {
            // The repository value becomes the format pattern: "%1$d devices" with args {3} gives
            // "3 devices". A pattern that does not match the args throws IllegalFormatException.
            return String.format(e, formatArgs);
        }
        String string = super.getString(id, formatArgs);
        return (ResourceUtil.isDebugToolOpen(getResourceEntryName(id)) && string != null && !string.contains("||_")) ? DynamicResource.mDebugModeManager.stringValueWithCode(string, getResourceEntryName(id)) : string;
    }

    @Override // android.content.res.Resources
    public CharSequence getText(int index, CharSequence def) {
        String e = getStringFromRepository(index);
        if (e != null) {
            return e;
        }
        CharSequence text = super.getText(index, def);
        // super returns def for an unknown id, and getResourceEntryName then throws. The catch
        // returns that def undecorated instead of failing.
        try {
            return (text == null || !ResourceUtil.isDebugToolOpen(getResourceEntryName(index))) ? text : DynamicResource.mDebugModeManager.stringValueWithCode(text.toString(), getResourceEntryName(index));
        } catch (Resources.NotFoundException ex) {
            return text;
        }
    }
}
