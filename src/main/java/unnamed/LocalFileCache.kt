/*
 * Stores objects as JSON files in a cache folder under the app's internal storage and reads them
 * back as lists or single objects. The internal path comes from the app files directory and is
 * saved in preferences for later calls, the deletable and cache folders are built on it, and every
 * file name gets the current language added. Writes create the folder first, and reads give null
 * when the file is missing or parsing throws.
 */
package unnamed

import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.calverex.smart.android.base.ThingSmartSdk
import com.calverex.smart.android.base.utils.PreferencesUtil
import com.calverex.smart.android.common.utils.ThingCommonUtil
import com.calverex.smart.sdk.ThingSdk
import com.calverex.smart.utils.FileUtil
import java.io.File

internal object LocalFileCache {
    fun getInternalDirectory(): String {
        var path = PreferencesUtil.getString("thing_cache_internal_directory")
        if (!TextUtils.isEmpty(path)) {
            return path
        } else {
            val filesDir = ThingSmartSdk.getApplication().filesDir
            val absolutePath = filesDir.absolutePath
            if (!TextUtils.isEmpty(absolutePath)) {
                PreferencesUtil.set("thing_cache_internal_directory", absolutePath)
                return absolutePath
            }
            // Empty only when the files directory path is empty; nothing is saved then, so the
            // next call checks again.
            return ""
        }
    }

    fun getDeletableDirectory(): String {
        val internalDirectory = getInternalDirectory()
        return if (TextUtils.isEmpty(internalDirectory)) ""
        else "$internalDirectory${File.separator}deletable${File.separator}"
    }

    fun getCacheDirectory(): String {
        // CACHE_SUB_DIR already starts with a separator, so the result is
        // "<internal>/deletable//dt/" with two separators in a row.
        return "${getDeletableDirectory()}${CACHE_SUB_DIR}${File.separator}"
    }

    private val CACHE_SUB_DIR = "${File.separator}dt"
    fun isFileExists(filePath: String): Boolean = File(filePath).exists()

    /**
     * The language code follows the name and a "2", so name "rooms" with language "en" becomes
     * "rooms2en".
     */
    fun getCacheFilePath(name: String): String =
        "${getCacheDirectory()}${name}2${ThingCommonUtil.getLang(ThingSdk.getApplication())}"

    fun write(o: Any, name: String) {
        val root = File(getCacheDirectory())
        if (!root.exists()) {
            root.mkdirs()
        }
        // The whole object becomes one JSON byte array, so readList needs a JSON array and
        // readObject a JSON object.
        val bytes = JSON.toJSONBytes(o)
        val isSuccess = FileUtil.byteToFile(bytes, getCacheFilePath(name))
        if (!isSuccess) {
            // A failed write deletes the whole cache folder, so files cached under other names are
            // lost too.
            FileUtil.delete(root)
        }
    }

    fun <T> readList(name: String, clazz: Class<T>): List<T>? {
        val path = getCacheFilePath(name)
        // Null covers both a missing file and content that fails to parse as an array of clazz.
        val list = if (isFileExists(path)) {
            val jsonString = FileUtil.readTxtFile(path)
            try {
                JSON.parseArray(jsonString, clazz)
            } catch (e: Exception) {
                null
            }
        } else null
        return list
    }

    fun <T> readObject(name: String, clazz: Class<T>): T? {
        val path: String = getCacheFilePath(name)
        return if (isFileExists(path)) {
            val jsonString = FileUtil.readTxtFile(path)
            try {
                JSON.parseObject(jsonString, clazz)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
    }
}
