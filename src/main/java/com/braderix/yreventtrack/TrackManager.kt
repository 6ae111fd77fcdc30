/*
 * Buffers tracking events in a local Room table and uploads them in batches through the
 * middle-service network post. Inserts, reads and deletes all run on one single-thread executor,
 * so they happen one at a time in submission order. Once updateBaseUrl or scheduleUpload is
 * called, a main-thread Handler re-posts a 30-second delayed task that enqueues the next upload.
 * The lock and the uploading flag together stop a second upload while a request is in flight, and
 * rows are deleted only after the server answers with code 1000.
 */
package com.braderix.yreventtrack

import android.os.Handler
import android.os.Looper
import androidx.room.Room
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.logger.YRLog
import com.mivizo.logger.xlog.XLogHelper
import com.dylanc.longan.application
import org.json.JSONObject
import java.util.concurrent.Executors
import java.util.concurrent.locks.ReentrantLock

class TrackManager {

    companion object {
        /**
         * Declared before TAG, which reads it; initializers run in declaration order, so moving it
         * below TAG would leave it null there.
         */
        val instance = TrackManager()
        private val handler = Handler(Looper.getMainLooper())
        private val executor = Executors.newSingleThreadExecutor()
        /**
         * True from lock acquisition until finishUpload; read with lock.isLocked to tell an
         * in-flight request from a lock left by a finished one.
         */
        @Volatile
        private var uploading = false
        private var baseUrl = "http://collector.example:6082"
        private val lock = ReentrantLock()
        private val TAG = instance.javaClass.simpleName;

        /**
         * Built on first access, which only happens inside executor runnables, so Room queries
         * stay off the main thread.
         */
        private val getDatabaseLazy = lazy {
            Room.databaseBuilder(application, TrackDatabase::class.java, "database-track")
                .build()
        }
        private val getTrackDaoLazy = lazy { instance.getDatabase().getTrackDao() }

        /**
         * Runs on the main thread after the delay; scheduleUpload posts it again, which keeps the
         * cycle going.
         */
        private val delayedUploadTask = Runnable { instance.scheduleUpload() }
        private val uploadTask = Runnable { uploadTracks() }

        private fun uploadTracks() {
            // a lock left over from a finished upload is released before the next attempt
            if (!uploading && lock.isLocked) {
                instance.finishUpload(true)
            }
            // Still locked with uploading true means a request is in flight, so this attempt is
            // skipped.
            if (lock.isLocked) {
                return
            }
            // On the network path the lock stays held after this method returns and is released by
            // the next run's leftover check on this same executor thread.
            lock.lock()
            uploading = true
            val tracks = try {
                getTrackDaoLazy.value.getAll()
            } catch (e: Exception) {
                YRLog.debug(TAG, "-->> uploadTracksRunnable e:${e.message} ")
                instance.finishUpload(true)
                return
            }
            if (tracks.isEmpty()) {
                instance.finishUpload(true)
                return
            }

            val route = mutableMapOf<String, Any>( "path" to "$baseUrl/app/log/report")
            // Example: three stored rows become a data list of three maps with typ, ts, uuid and
            // ext; the row id is not sent.
            val requestParam = mapOf("data" to tracks.map {
                mapOf(
                    "typ" to it.typ,
                    "ts" to it.ts,
                    "uuid" to it.uuid,
                    "ext" to it.ext,
                )
            })
            route["requestParam"] = requestParam

            YRMiddleServiceManager.requestAsync(
                "yrcx://yrbusiness/network/post", route
            ) {
                // Besides transport code 1000 with a body, the body's errcode, or state when
                // errcode is absent, must also equal 1000 before rows are deleted.
                if (it.code == 1000 && it.responsed != null) {
                    try {
                        val obj = JSONObject(it.responsed.toString())
                        var code = obj.opt("errcode")
                        if (code == null) {
                            code = obj.opt("state")
                        }
                        if (code == 1000) {
                            YRLog.debug(TAG, "upload success, delete ${tracks.size} tracks")
                            // Deletes exactly the rows read above, by primary key, so events
                            // inserted during the request stay for the next upload.
                            executor.execute(TaskTrackDeleteRunnable(tracks))
                        } else {
                            YRLog.e(TAG, "-->> event track trace upload failed 2, code = $code data \n ${requestParam}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace();
                        YRLog.e(TAG, "-->> event track trace upload failed, exception = $e data ${requestParam}")
                    }
                    XLogHelper.flush(false)
                } else {
                    YRLog.e(TAG, "-->> event track trace upload failed 1, code = ${it.code} data \n ${requestParam}")
                }
                // Clears uploading but keeps the lock; the next uploadTracks call releases it.
                instance.finishUpload(false)
            }
        }

        private class TaskTrackInsertRunnable(
            private val type: Int,
            private val uuid: String?,
            private val ext: String?
        ) : Runnable {
            override fun run() {
                try {
                    // A null uuid is stored as an empty string.
                    val trackParam = TrackParam(type, uuid ?: "", ext)
                    instance.getTrackDao().insert(trackParam)
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
        }

        private class TaskTrackDeleteRunnable(private val list: List<TrackParam>) : Runnable {
            override fun run() {
                try {
                    instance.getTrackDao().delete(list)
                } catch (e: Exception) {
                    e.printStackTrace();
                    YRLog.e(TAG, "-->> event track trace TaskTrackDeleteRunnable failed, exception = $e data ${list}")
                }
            }
        }
    }

    private fun getDatabase(): TrackDatabase {
        return getDatabaseLazy.value
    }

    private fun getTrackDao(): TrackDao {
        return getTrackDaoLazy.value
    }

    fun updateBaseUrl(url: String?) {
        // A null url keeps the current base URL but still starts a delayed upload.
        baseUrl = url ?: baseUrl
        postDelayedUpload()
    }

    fun insertTrack(
        type: Int, uuid: String?, ext: String?
    ) {
        executor.execute(TaskTrackInsertRunnable(type, uuid, ext))
    }

    fun scheduleUpload() {
        postDelayedUpload()
        executor.execute(uploadTask)
    }

    private fun postDelayedUpload() {
        handler.postDelayed(delayedUploadTask, 30_000)
    }

    private fun finishUpload(needUnlock: Boolean) {
        uploading = false
        if (needUnlock && lock.isLocked) {
            lock.unlock()
        }
    }
}
