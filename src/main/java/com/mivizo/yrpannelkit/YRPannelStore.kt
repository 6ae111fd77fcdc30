package com.mivizo.yrpannelkit

import android.content.Context
import com.mivizo.base.utils.DataFormatUtil
import com.mivizo.logger.YRLog
import java.io.File
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.util.zip.ZipInputStream

/**
 * Where the panels' bundles live on the phone and how they get there: `<files>/YRPannel/<uiid>/
 * <version>/` holds one panel version unpacked from its zip (the bundled `assets://<name>.zip` or
 * the one the cloud's URL serves); the JS bundle is the `*.bundle` file inside.
 */
object YRPannelStore {
    private const val TAG = "YRPannelStore"
    const val ASSETS_PREFIX = "assets://"
    const val BUNDLE_NAME = "index.android.bundle"

    /** One panel as the callers describe it (loadpannel v1 and v2, download). */
    data class PanelSpec(
        val uiid: String,
        val moduleName: String,
        val initParams: String,
        val remoteUrl: String,
        val remoteVersion: String,
        val remoteZipMd5: String,
        val localZipPath: String,
        val localVersion: String,
    )

    /**
     * Reads both forms: v2 (remoteBundleZipUrl, remoteBundleVersion, remoteBundleZipMd5,
     * localJsBundleZipPath, localJsBundleVersion) and v1 (url, version, md5, where url is
     * "assets://..." for a bundled zip or the cloud's URL).
     */
    fun specOf(params: Map<String, Any?>?): PanelSpec {
        val uiid = DataFormatUtil.parseParamAsString(params, "uiid").ifEmpty { DataFormatUtil.parseParamAsString(params, "moduleName") }
        val url = DataFormatUtil.parseParamAsString(params, "url")
        val version = DataFormatUtil.parseParamAsString(params, "version")
        val v1Local = url.startsWith(ASSETS_PREFIX)
        return PanelSpec(
            uiid = uiid,
            moduleName = DataFormatUtil.parseParamAsString(params, "moduleName").ifEmpty { uiid },
            initParams = DataFormatUtil.parseParamAsString(params, "initParams"),
            remoteUrl = DataFormatUtil.parseParamAsString(params, "remoteBundleZipUrl").ifEmpty { if (v1Local) "" else url },
            remoteVersion = DataFormatUtil.parseParamAsString(params, "remoteBundleVersion").ifEmpty { if (v1Local) "" else version },
            remoteZipMd5 = DataFormatUtil.parseParamAsString(params, "remoteBundleZipMd5").ifEmpty { if (v1Local) "" else DataFormatUtil.parseParamAsString(params, "md5") },
            localZipPath = DataFormatUtil.parseParamAsString(params, "localJsBundleZipPath").ifEmpty { if (v1Local) url else "" },
            localVersion = DataFormatUtil.parseParamAsString(params, "localJsBundleVersion").ifEmpty { if (v1Local) version else "" },
        )
    }

    fun rootDir(context: Context): File = File(context.getExternalFilesDir("") ?: context.filesDir, "YRPannel")

    private fun versionDir(context: Context, uiid: String, version: String) =
        File(File(rootDir(context), uiid), version.ifEmpty { "0" })

    /** The JS bundle inside a version folder, or null when it holds none. */
    fun bundleIn(dir: File): File? {
        if (!dir.isDirectory) return null
        val plain = File(dir, BUNDLE_NAME)
        if (plain.isFile) return plain
        return dir.walkTopDown().firstOrNull { it.isFile && it.name.endsWith(".bundle") }
    }

    /** Versions of [uiid] unpacked on the phone that hold a bundle, newest first. */
    fun installedVersions(context: Context, uiid: String): List<String> {
        if (uiid.isEmpty()) return emptyList()
        val dirs = File(rootDir(context), uiid).listFiles()?.filter { bundleIn(it) != null } ?: return emptyList()
        return dirs.map { it.name }.sortedWith { a, b -> compareVersions(b, a) }
    }

    /** "5.1.46" against "5.1.7": numeric parts compared one by one. */
    fun compareVersions(a: String, b: String): Int {
        val pa = a.split('.', '_', '-').map { it.toIntOrNull() ?: 0 }
        val pb = b.split('.', '_', '-').map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(pa.size, pb.size)) {
            val c = pa.getOrElse(i) { 0 }.compareTo(pb.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    /** Whether the panel has a bundle on the phone (for version, or any version when empty). */
    fun hasValidPanel(context: Context, uiid: String, version: String): Boolean =
        if (version.isEmpty()) installedVersions(context, uiid).isNotEmpty() else bundleIn(versionDir(context, uiid, version)) != null

    /**
     * The bundle file to open for [spec]: the cloud's version when it is on the phone, else the
     * bundled zip's (unpacked from the assets on first use), else the newest one on the phone.
     * When none is there, the path where the bundled zip's bundle would be (the host reports it
     * missing); null when the panel is known by no source at all.
     */
    fun resolveBundle(context: Context, spec: PanelSpec): File? {
        if (spec.uiid.isEmpty()) return null
        if (spec.remoteVersion.isNotEmpty()) bundleIn(versionDir(context, spec.uiid, spec.remoteVersion))?.let { return it }
        if (spec.localZipPath.isNotEmpty()) {
            val dir = versionDir(context, spec.uiid, spec.localVersion)
            bundleIn(dir)?.let { return it }
            if (unpackAsset(context, spec.localZipPath, dir)) bundleIn(dir)?.let { return it }
        }
        installedVersions(context, spec.uiid).firstOrNull()?.let { v -> bundleIn(versionDir(context, spec.uiid, v))?.let { return it } }
        return when {
            spec.localZipPath.isNotEmpty() -> File(versionDir(context, spec.uiid, spec.localVersion), BUNDLE_NAME)
            spec.remoteUrl.isNotEmpty() -> File(versionDir(context, spec.uiid, spec.remoteVersion), BUNDLE_NAME)
            else -> null
        }
    }

    private fun unpackAsset(context: Context, path: String, dir: File): Boolean {
        val name = path.removePrefix(ASSETS_PREFIX)
        return try {
            context.assets.open(name).use { unzip(it, dir) }
            true
        } catch (e: Exception) {
            YRLog.e(TAG, "-->> bundled panel zip $name not unpacked: $e")
            dir.deleteRecursively()
            false
        }
    }

    /** Unpacks a zip stream into [dir] (entries that would leave it are refused). */
    fun unzip(input: InputStream, dir: File) {
        dir.mkdirs()
        val base = dir.canonicalPath + File.separator
        ZipInputStream(input).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(dir, entry.name)
                if (!out.canonicalPath.startsWith(base)) throw SecurityException("zip entry outside the panel folder: ${entry.name}")
                if (entry.isDirectory) out.mkdirs() else {
                    out.parentFile?.mkdirs()
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }

    /**
     * Fetches the panel zip from spec.remoteUrl, checks its MD5 when one is given and unpacks it
     * into the version folder; [progress] gets 0..100. Returns the bundle file; throws on failure
     * (the folder is then removed).
     */
    fun download(context: Context, spec: PanelSpec, progress: (Int) -> Unit): File {
        require(spec.uiid.isNotEmpty()) { "no uiid" }
        require(spec.remoteUrl.isNotEmpty()) { "no download url for ${spec.uiid}" }
        val dir = versionDir(context, spec.uiid, spec.remoteVersion)
        val zipFile = File(rootDir(context), "${spec.uiid}_${spec.remoteVersion}.zip.part")
        try {
            zipFile.parentFile?.mkdirs()
            val connection = URL(spec.remoteUrl).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            try {
                if (connection.responseCode !in 200..299) throw IllegalStateException("download answered ${connection.responseCode}")
                val total = connection.contentLengthLong
                val md5 = MessageDigest.getInstance("MD5")
                connection.inputStream.use { input ->
                    zipFile.outputStream().use { output ->
                        val buffer = ByteArray(16 * 1024)
                        var done = 0L
                        var last = -1
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            md5.update(buffer, 0, n)
                            done += n
                            val percent = if (total > 0) (done * 100 / total).toInt() else 0
                            if (percent != last) { last = percent; progress(percent) }
                        }
                    }
                }
                val sum = md5.digest().joinToString("") { "%02x".format(it) }
                if (spec.remoteZipMd5.isNotEmpty() && !spec.remoteZipMd5.equals(sum, true)) {
                    throw IllegalStateException("md5 $sum is not ${spec.remoteZipMd5}")
                }
            } finally {
                connection.disconnect()
            }
            dir.deleteRecursively()
            zipFile.inputStream().use { unzip(it, dir) }
            val bundle = bundleIn(dir) ?: throw IllegalStateException("the zip holds no bundle")
            progress(100)
            return bundle
        } catch (e: Exception) {
            dir.deleteRecursively()
            throw e
        } finally {
            zipFile.delete()
        }
    }

    /** Removes every panel on the phone. */
    fun cleanAll(context: Context): Boolean {
        val root = rootDir(context)
        return !root.exists() || root.deleteRecursively()
    }
}
