/*
 * Acts as a Glide ModelLoader that claims every GlideUrl and serves it through
 * DecryptingDataFetcher. On each build call, Factory creates a new loader bound to its Context.
 */
package com.braderix.rnimage.react

import android.content.Context
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream

/**
 * 自定义 ModelLoader
 */
class DecryptingUrlLoader(private val context: Context) : ModelLoader<GlideUrl, InputStream> {
    // 解密密钥
    private val secretKey = "your-secret-key-123"

    override fun buildLoadData(model: GlideUrl, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        // 使用 URL + 密钥的 hashCode 作为唯一签名
        val signature = ObjectKey(model.toStringUrl() + secretKey.hashCode())
        return ModelLoader.LoadData(signature, DecryptingDataFetcher(context, model, secretKey))
    }

    override fun handles(model: GlideUrl): Boolean = true // 处理所有URL

    class Factory(private val context: Context) : ModelLoaderFactory<GlideUrl, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<GlideUrl, InputStream> {
            return DecryptingUrlLoader(context)
        }

        override fun teardown() {}
    }
}
