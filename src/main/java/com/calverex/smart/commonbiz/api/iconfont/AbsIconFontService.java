package com.calverex.smart.commonbiz.api.iconfont;

import android.content.Context;
import android.graphics.Typeface;

import com.calverex.smart.api.service.MicroService;

/** The app's icon font: the typeface panels draw their icons with. */
public abstract class AbsIconFontService extends MicroService {

    public abstract Typeface loadIconFont();

    /** The character the icon font draws for the icon named by [unicode]. */
    public abstract String getIconFontContent(String unicode);

    /** The icon font's names to characters as a JSON map, as panels look icons up. */
    public abstract String getIconFontMap();

    /** Fetches the cloud's icon font when its version differs from the one kept or none is kept. */
    public abstract void requestIconFontUpdate(Context context);
}
