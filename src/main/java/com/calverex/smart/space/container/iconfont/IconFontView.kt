/*
 * Shows a single icon font glyph as a tinted bitmap inside one child ImageView. Init reads the
 * font name, size, color and unicode from XML attributes, gets the typeface from IconFontManager,
 * and renders the glyph into a bitmap. Bitmaps are shared through a file-level LRU cache, and each
 * view wraps a copy of the bitmap so its tint stays local. setUnicode and setUnicodeAndColor
 * re-render only when the unicode changes, and only setUnicodeAndColor changes the color after
 * init.
 */
package com.calverex.smart.space.container.iconfont

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.LruCache
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.core.graphics.drawable.DrawableCompat
import com.calverex.smart.home.theme.api.isDarkMode
import com.calverex.smart.space.container.R
import com.calverex.smart.space.container.utils.SpaceLogUtil
import com.calverex.smart.theme.ThingTheme
import kotlin.properties.Delegates

@SuppressLint("CustomViewStyleable")
class IconFontView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var ttfName: String
    private var iconUnicode: String
    /**
     * notNull delegates throw if read before assignment, so init must set these before
     * createIconDrawable reads iconFontSize.
     */
    private var iconColor: Int by Delegates.notNull()
    private var iconFontSize: Float by Delegates.notNull()
    private var typeFace: Typeface? = null
    private var bitmapDrawable: BitmapDrawable? = null
    private var imageView: ImageView

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.CustomIconView)
        ttfName = array.getString(R.styleable.CustomIconView_ttf) ?: "space_icon_font"
        iconFontSize = array.getDimension(
            R.styleable.CustomIconView_iconFontSize,
            resources.getDimension(com.calverex.smart.base.R.dimen.thing_sp_32)
        )
        // The default color depends on dark mode when the attribute is absent.
        iconColor = array.getColor(R.styleable.CustomIconView_iconColor,
            if (isDarkMode()) ThingTheme.B3().n1
            else ThingTheme.B1().n3)
        iconUnicode = array.getString(R.styleable.CustomIconView_iconUnicode) ?: ""
        // The typeface may be null if loading fails; the Paint then draws with its default
        // typeface.
        typeFace = IconFontManager.getTypeface(context, ttfName)
        imageView = ImageView(context).also {
            // The drawable is re-created over a copied bitmap so tinting it does not change the
            // instance held in the shared cache.
            bitmapDrawable = copyBitmapDrawable(
                context, createIconDrawable(
                    context,
                    typeFace,
                    iconUnicode,
                    iconFontSize
                )
            )
            // The tint goes on both the drawable and the ImageView tint list, so the color holds
            // even when bitmapDrawable is null at this point.
            bitmapDrawable?.let { drawable -> DrawableCompat.wrap(drawable).setTint(iconColor) }
            //drawable tintList
            it.imageTintList = ColorStateList.valueOf(iconColor)
            it.setImageDrawable(bitmapDrawable)
            addView(it)
        }
        // Attributes are recycled only after every value has been read.
        array.recycle()
    }

    private fun copyBitmapDrawable(context: Context, bitmapDrawable: BitmapDrawable?): BitmapDrawable? {
        // Null means the glyph rendered to an empty size.
        if (bitmapDrawable == null) return null
        val newBitmap = bitmapDrawable.bitmap.copy(Bitmap.Config.ARGB_8888, true)//mutable copy
        return BitmapDrawable(context.resources, newBitmap)
    }

    private fun createIconDrawable(
        context: Context,
        typeFace: Typeface?,
        iconUnicode: String,
        textSize: Float
    ): BitmapDrawable? {
        // Cache key covers the font name, unicode and text size, so views share a bitmap only
        // when all three match.
        val key = "$ttfName-$iconUnicode-$textSize"
        // A cache hit returns the shared instance, which callers copy before tinting.
        bitmapDrawableCache.get(key)?.let {
            return it
        }

        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.textSize = textSize
            textAlign = Paint.Align.CENTER
            typeface = typeFace
        }
        // ascent() is negative, so baseline is the distance from the top to the baseline; for
        // example, ascent -30 and descent 8 give baseline 30 and height 38.
        val baseline = -paint.ascent()
        // The width is truncated to an Int, and with Align.CENTER the text is drawn at width / 2.
        val width = paint.measureText(iconUnicode).toInt()
        val height = (paint.descent() + baseline).toInt()
        // An empty unicode measures 0 wide; returning null here avoids createBitmap, which rejects
        // zero sizes.
        if (width == 0 || height == 0) return null
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawText(iconUnicode, width / 2f, baseline, paint)
        val drawable = BitmapDrawable(context.resources, bitmap)
        // The cache counts entries, so a put beyond 100 evicts the least recently used one.
        bitmapDrawableCache.put(key, drawable)
        return drawable
    }


    /**
     * The spec sizes are used whatever the mode, so wrap_content takes the space on offer rather
     * than the icon's size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    /**
     * Set unicode
     * @param unicode: icon unicode
     */
    fun setUnicode(unicode: String) {
        // The same unicode is a no-op, and the color is left unchanged.
        if (iconUnicode != unicode) {
            iconUnicode = unicode
            //Create a bitmap for an icon based on a font file
            bitmapDrawable = copyBitmapDrawable(
                context,
                createIconDrawable(context, typeFace, unicode, iconFontSize)
            )
            imageView.imageTintList = ColorStateList.valueOf(iconColor)
            // If rendering returns null, the ImageView keeps showing its previous image.
            bitmapDrawable?.let { imageView.setImageDrawable(it) }
        }
    }

    fun setUnicodeAndColor(unicode: String, @ColorInt color: Int) {
        SpaceLogUtil.i("setUnicodeAndColor>>>unicode:$unicode color:$color")
        // A new drawable is not tinted directly when the color stays the same; the ImageView tint
        // list still colors it.
        if (iconUnicode != unicode) {
            iconUnicode = unicode
            //根据字体文件生成图标的bitmap
            bitmapDrawable = copyBitmapDrawable(
                context,
                createIconDrawable(context, typeFace, unicode, iconFontSize)
            )
        }
        //Reset color
        if (iconColor != color) {
            SpaceLogUtil.i("setColor>>>color:$color")
            this.iconColor = color
            bitmapDrawable?.let { DrawableCompat.wrap(it).setTint(this.iconColor) }
            imageView.imageTintList = ColorStateList.valueOf(color)
        }
        // This always runs, so a null render clears the image, unlike setUnicode.
        imageView.setImageDrawable(bitmapDrawable)
    }

}
/**
 * One cache is shared by every IconFontView in the process, holding at most 100 drawables.
 */
private val bitmapDrawableCache = LruCache<String, BitmapDrawable>(100)
