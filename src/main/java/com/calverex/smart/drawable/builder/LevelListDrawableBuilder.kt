/*
 * Collects Level entries in the order they are added, then on build creates a new
 * LevelListDrawable and adds each entry's min, max and drawable to it in that same order.
 */
package com.calverex.smart.drawable.builder

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable

class LevelListDrawableBuilder {
    private val levels = ArrayList<Level>()

    fun addLevel(level: Level): LevelListDrawableBuilder = let {
        levels.add(level)
        return@let this
    }

    fun build(): LevelListDrawable = LevelListDrawable().let {
        levels.forEach { level -> it.addLevel(level.min, level.max, level.drawable) }
        return@let it
    }

    /**
     * Both bounds default to 0, so a Level given only a drawable covers level 0 alone.
     */
    data class Level(val drawable: Drawable, var max: Int = 0, var min: Int = 0)

}
