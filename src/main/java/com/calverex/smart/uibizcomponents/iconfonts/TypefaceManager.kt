/*
 * Loads iconfont typefaces (.ttf) and glyph tables (.json) from the assets "iconfont" folder by
 * style name, and caches each per style in a shared singleton. getTypeface builds a Typeface from
 * the asset and keeps it. getIconfontValue reads the JSON file of the same name once, then finds a
 * glyph by name and returns its unicode passed through encode(). A null style falls back to
 * default_iconfont. clearCache empties both caches and drops the singleton, so the next instance()
 * call builds a new manager.
 */
package com.calverex.smart.uibizcomponents.iconfonts

import android.content.Context
import android.graphics.Typeface
import com.alibaba.fastjson.JSONReader
import com.alibaba.fastjson.TypeReference
import java.io.File
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap

class TypefaceManager private constructor(context: Context) {

    private val mCache: ConcurrentHashMap<String, Typeface> = ConcurrentHashMap<String, Typeface>()

    private val mIconfontCache: ConcurrentHashMap<String, ThingUiBizIconfontBean> = ConcurrentHashMap<String, ThingUiBizIconfontBean>()

    /**
     * Holds whichever Context was passed to the instance() call that created the singleton.
     */
    private val mContext: Context by lazy { context }

    /**
     * 清空缓存
     * */
    fun clearCache() {
        mCache.clear()
        mIconfontCache.clear()
        mInstance = null
    }

    /**
     * getIconfontValue
     *
     * @param styleName iconfont 的名称 字体文件名称，不用包含 .ttf 以及同名的 .json 信息 （可选）
     * 为空时使用 “default_iconfont”
     * @param iconfontName iconfont 的名称，需与 .json 中 glyph 的 name 一致
     */
    @JvmOverloads
    fun getIconfontValue(styleName: String? = null, iconfontName: String): String? {
        // Only null selects the default style.
        val iconfontStyle: String = styleName ?: DEFAULT_ICONFONT_NAME
        var bean: ThingUiBizIconfontBean?
        if (!mIconfontCache.containsKey(iconfontStyle)) {
            // On Android this opens a path such as "iconfont/default_iconfont.json". A missing
            // asset makes open throw, and the exception reaches the caller.
            mContext.assets.open("$ICONFONT_DIR${File.separator}$iconfontStyle$DOT_JSON").use { inputs ->
                JSONReader(
                    InputStreamReader(
                        inputs,
                        StandardCharsets.UTF_8
                    )
                ).use {
                    // The bean is cached only after a successful read, so a failed parse leaves no
                    // entry behind.
                    bean = it.readObject(object : TypeReference<ThingUiBizIconfontBean>() {})
                        .also { iconfontBean -> mIconfontCache[iconfontStyle] = iconfontBean }
                }
            }
        } else {
            bean = mIconfontCache[iconfontStyle]
        }
        // Returns null when there is no bean, no glyph list, no glyph with a matching name, or a
        // null unicode. If several glyphs share a name, the first one wins.
        return bean?.let { icon ->
            icon.glyphs?.find { it.name == iconfontName }?.unicode?.encode()
        }
    }


    /**
     * get getTypeface
     *
     * @param styleName assets 中的 iconfont 字体
     * 为空时使用 “default_iconfont”
     */
    @JvmOverloads
    fun getTypeface(styleName: String? = null): Typeface? {
        val iconfontStyle: String = styleName ?: DEFAULT_ICONFONT_NAME
        var typeface: Typeface? = mCache[iconfontStyle]
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(
                    mContext.assets,
                    "$ICONFONT_DIR${File.separator}$iconfontStyle$DOT_TTF"
                )
                mCache[iconfontStyle] = typeface
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return typeface
    }

    companion object {

        @Volatile
        private var mInstance: TypefaceManager? = null

        private const val TAG = "TypefaceManager"
        private const val ICONFONT_DIR = "iconfont"
        private const val DOT_JSON = ".json"
        private const val DOT_TTF = ".ttf"

        const val DEFAULT_ICONFONT_NAME = "default_iconfont"

        @JvmStatic
        fun instance(context: Context): TypefaceManager {
            // Double-checked locking. The volatile field lets the unlocked read see a fully built
            // instance, and the second check inside the lock stops two threads from each creating
            // one.
            return mInstance ?: synchronized(this) {
                mInstance ?: TypefaceManager(context).apply { mInstance = this }
            }
        }
    }
}
