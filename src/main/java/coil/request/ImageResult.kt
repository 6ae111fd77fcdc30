/*
 * Declares an abstract image result type with two abstract accessors, plus a Metadata value class
 * whose equality, hash and text form all use the same four fields.
 */
package coil.request

import android.graphics.drawable.Drawable
import coil.decode.DataSource
import coil.memory.MemoryCache

abstract class ImageResult {
    abstract fun a(): Drawable

    abstract fun b(): ImageRequest

    class Metadata(
        val memoryCacheKey: MemoryCache.Key?,
        val isSampled: Boolean,
        @get:JvmName("a") val dataSource: DataSource,
        @get:JvmName("b") val isPlaceholderMemoryCacheKeyPresent: Boolean,
    ) {
        override fun equals(other: Any?): Boolean {
            // Identity returns true early; past the type check, two null memory cache keys compare
            // equal.
            if (this === other) return true
            if (other !is Metadata) return false
            return memoryCacheKey == other.memoryCacheKey &&
                isSampled == other.isSampled &&
                dataSource == other.dataSource &&
                isPlaceholderMemoryCacheKeyPresent == other.isPlaceholderMemoryCacheKeyPresent
        }

        override fun hashCode(): Int {
            // A null key starts the hash at 0 and each boolean adds 1 or 0, so with a null key and
            // isSampled true the value is 1 before dataSource is mixed in.
            var result = memoryCacheKey?.hashCode() ?: 0
            result = 31 * result + (if (isSampled) 1 else 0)
            result = 31 * result + dataSource.hashCode()
            result = 31 * result + (if (isPlaceholderMemoryCacheKeyPresent) 1 else 0)
            return result
        }

        override fun toString(): String {
            return "Metadata(" +
                "memoryCacheKey=$memoryCacheKey, " +
                "isSampled=$isSampled, " +
                "dataSource=$dataSource, " +
                "isPlaceholderMemoryCacheKeyPresent=$isPlaceholderMemoryCacheKeyPresent)"
        }
    }
}
