/*
 * Reads audio entries from the device's external MediaStore and turns each row into a Song, sorted
 * by the title_key column. The public getList takes a Context and hands its ContentResolver to the
 * private overload. That overload looks up the column indexes once and then walks the cursor row
 * by row. formatTime turns each row's duration in milliseconds into m:ss text.
 */
package com.calverex.smart.audiospectrum.api

import android.content.ContentResolver
import android.content.Context
import android.provider.MediaStore
import com.calverex.smart.audiospectrum.api.bean.Song

public object LocalMusicHelper {

    /**
     * Drops the millisecond remainder and pads seconds below 10 with a zero, so 125400 ms becomes
     * 125 s and then "2:05".
     */
    private fun formatTime(time: Int): String {
        val timeInt = time / 1000
        return if (timeInt % 60 < 10) {
            (timeInt / 60).toString() + ":0" + timeInt % 60
        } else {
            (timeInt / 60).toString() + ":" + timeInt % 60
        }
    }

    public fun getList(context: Context): List<Song> {
        return getList(context.contentResolver)
    }

    private fun getList(contentResolver: ContentResolver): List<Song> {
        val list = mutableListOf<Song>()
        val cursor =
            contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, "title_key")
        // A null cursor or a query with no rows yields an empty list.
        if (cursor != null && cursor.moveToFirst()) {
            val title = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.TITLE)
            val id = cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID)
            val url = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)
            val singer = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ARTIST)
            val time = cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION)
            do {
                val sid = cursor.getLong(id)
                val sname = cursor.getString(title)
                // A missing artist becomes an empty string rather than null.
                val ssinger = cursor.getString(singer) ?: ""
                val url = cursor.getString(url)
                val time = this.formatTime(cursor.getInt(time))
                val song = Song(sid, sname, url, ssinger, time)
                list.add(song)
            } while (cursor.moveToNext())
        }
        cursor?.close()
        return list
    }
}
