/*
 * Checks MediaStoreUtil's save-to-gallery calls against GalleryStandIn, a ContentProvider
 * registered under MediaStore.AUTHORITY. Each insert gets a new id appended to the collection URI,
 * plus an empty temp file that openFile hands back so the code under test can write into it. The
 * tests read the insert the shadow resolver recorded (collection URI and ContentValues) and the
 * size of that file. A video should land under Movies with its source deleted, an image under
 * Pictures in the given folder. An unsupported MIME type or a missing source should lead to no
 * insert.
 */
package com.braderix.xplayer

import android.content.ContentValues
import android.os.Environment
import android.provider.MediaStore
import android.content.ContentUris
import org.robolectric.RuntimeEnvironment
import android.content.ContentProvider
import android.database.Cursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import org.junit.Before
import org.robolectric.Robolectric
import com.braderix.xplayer.util.MediaStoreUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

/** Downloads and recordings handed to the gallery. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MediaStoreUtilTest {

    private val context: android.app.Application = RuntimeEnvironment.getApplication()

    /**
     * 10,000 bytes, so a length check shows that the whole file reached the gallery entry.
     */
    private fun sourceFile(name: String): File =
        File(context.cacheDir, name).apply { writeBytes(ByteArray(10_000) { it.toByte() }) }

    /** A stand-in gallery (the "media" provider): each insert gets a file the app then writes. */
    class GalleryStandIn : ContentProvider() {
        override fun onCreate() = true
        /**
         * The id is entries.size + 1, so the first insert in a test gets id 1; entries are keyed
         * by the full URI with that id.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri =
            ContentUris.withAppendedId(uri, (entries.size + 1).toLong()).also { entries[it] = File.createTempFile("gallery", ".bin") }
        /**
         * getValue throws for a URI that was never inserted; parseMode turns the mode string, such
         * as "w", into open flags.
         */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(entries.getValue(uri), ParcelFileDescriptor.parseMode(mode))
        override fun query(u: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
        /**
         * A companion map is shared by every provider instance and every test, which is why
         * gallery() clears it.
         */
        companion object { val entries = LinkedHashMap<Uri, File>() }
    }

    /**
     * Matches by prefix, because each inserted URI is the collection URI with an id appended.
     */
    private fun galleryEntry(collection: Uri): File? =
        GalleryStandIn.entries.entries.firstOrNull { it.key.toString().startsWith(collection.toString()) }?.value

    @Before
    fun gallery() {
        GalleryStandIn.entries.clear()
        // Registering under the media authority routes the resolver's MediaStore calls to
        // GalleryStandIn.
        Robolectric.setupContentProvider(GalleryStandIn::class.java, MediaStore.AUTHORITY)
    }

    @Test
    fun savedVideoGoesToMoviesAndTheSourceIsRemoved() {
        val src = sourceFile("clip.mp4")
        MediaStoreUtil.saveVideoToGallery(context, src.absolutePath, "", "clip.mp4", null, "video/mp4", "Clip")

        // The shadow resolver records every insert with its URI and ContentValues.
        val inserts = shadowOf(context.contentResolver).insertStatements
        assertEquals(1, inserts.size)
        val values: ContentValues = inserts[0].contentValues
        // The relative path is Movies plus a fixed folder, not the "Clip" argument.
        assertEquals(Environment.DIRECTORY_MOVIES + File.separator + "Lumora", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("video/mp4", values.getAsString(MediaStore.MediaColumns.MIME_TYPE))
        assertEquals("clip.mp4", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, inserts[0].uri)
        assertEquals("the whole file is copied to the gallery entry", 10_000L, galleryEntry(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)?.length())
        // Deleting the source happens only after the copy, as the length check above shows.
        assertFalse("the source is removed once copied", src.exists())
    }

    @Test
    fun savedSnapshotGoesToPicturesUnderItsFolder() {
        val src = sourceFile("shot.jpg")
        // "Cam1" comes out as the folder under Pictures; with both name arguments null, the
        // display name is the source's file name.
        MediaStoreUtil.saveImageToGallery(context, src.absolutePath, "Cam1", null, null, "image/jpeg", null)

        // single() also fails unless exactly one insert was made.
        val values = shadowOf(context.contentResolver).insertStatements.single().contentValues
        assertEquals(Environment.DIRECTORY_PICTURES + File.separator + "Cam1", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        assertEquals("shot.jpg", values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals(10_000L, galleryEntry(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)?.length())
    }

    @Test
    fun unsupportedTypeIsNotSavedAndTheSourceStays() {
        val src = sourceFile("clip.avi")
        // A "video/avi" type is turned away before any insert, and the source stays in place.
        MediaStoreUtil.saveVideoToGallery(context, src.absolutePath, "", null, null, "video/avi", null)
        assertTrue(shadowOf(context.contentResolver).insertStatements.isEmpty())
        assertTrue(src.exists())
    }

    @Test
    fun missingSourceFileIsNotSaved() {
        // The path names no file, so nothing is inserted.
        MediaStoreUtil.saveVideoToGallery(context, File(context.cacheDir, "none.mp4").absolutePath, "", null, null, "video/mp4", null)
        assertTrue(shadowOf(context.contentResolver).insertStatements.isEmpty())
    }
}
