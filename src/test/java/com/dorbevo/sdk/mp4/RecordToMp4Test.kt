/*
 * Tests video recording into an MP4 under Robolectric. installEncoder registers a codec whose
 * processing copies input bytes to output, so frames leave the encoder unchanged. The native
 * player, fed frames for a connected camera, starts video and records to a file, and the test
 * checks that the file holds whole frames. A second test shows that a camera not connected gives a
 * video-stop event and a failed record start. A third drives MP4Muxer directly and checks the
 * presentation times it passes to pumpStream.
 */
package com.dorbevo.sdk.mp4

import android.app.Application
import android.media.MediaCodec
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaFormat
import com.dorbevo.sdk.jni.DorbevoNative
import com.dorbevo.sdk.jni.DorbevoPlayerNative
import com.dorbevo.sdk.listener.OnPlayerListener
import com.dorbevo.sdk.media.DorbevoMediaPlayer
import com.dorbevo.sdk.mp4.bean.MP4Parameters
import com.dorbevo.sdk.mp4.encode.H264EncodeWorker
import com.dorbevo.sdk.mp4.muxer.MP4Muxer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import standin.camera.CameraStandIn
import java.io.File
import java.nio.ByteBuffer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * The player records the camera stand-in's generated frames through Mp4Composer (H264EncodeWorker
 * and MP4Muxer). The phone's H.264 encoder is the test's pass-through codec; Robolectric's
 * MediaMuxer writes the video track's samples to the file, which the test reads back.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(application = Application::class)
class RecordToMp4Test {

    /**
     * One frame in a 4:2:0 layout: a full-size luma plane plus two quarter-size chroma planes, so
     * width × height × 3 / 2 bytes; a 640×480 frame would take 460,800.
     */
    private val frameSize = DorbevoNative.FRAME_WIDTH * DorbevoNative.FRAME_HEIGHT * 3 / 2

    /** The phone's H.264 encoder (also used by the P2P live screen's record test). */
    fun installEncoder() {
        // Input and output buffers are both frameSize bytes, and the lambda copies the input into
        // the output, so each encoded sample equals its raw frame.
        val config = ShadowMediaCodec.CodecConfig(frameSize, frameSize) { input, output -> output.put(input) }
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC, config)
        // The same config is registered under the AVC MIME type and under the name
        // "test.avc.encoder", so the encoder can be created by type or by the name listed in the
        // codec list below.
        ShadowMediaCodec.addEncoder("test.avc.encoder", config)
        val format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, DorbevoNative.FRAME_WIDTH, DorbevoNative.FRAME_HEIGHT)
        // Lists the codec with both planar and semi-planar YUV 420 colour formats, so a search of
        // the codec list for a suitable AVC encoder finds this one whichever of the two formats it
        // asks for.
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("test.avc.encoder").setIsEncoder(true).setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true)
                    .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Planar, CodecCapabilities.COLOR_FormatYUV420SemiPlanar))
                    .build()
            ).build()
        )
    }

    @Test
    fun generatedFramesAreRecordedAndReadBack() {
        installEncoder()
        CameraStandIn.get().reset()
        // The camera is added and connected before the player starts; the second test only adds
        // its camera and gets no video.
        CameraStandIn.get().addCamera("cam-rec").connect("cam-rec")
        val app = RuntimeEnvironment.getApplication()
        val events = LinkedBlockingQueue<String>()
        val player = DorbevoPlayerNative(app)
        player.setPlayerListener(object : OnPlayerListener {
            override fun onSnapShot(p: DorbevoMediaPlayer?, ok: Boolean, path: String?) {}
            override fun onBitrate(p: DorbevoMediaPlayer?, bitRate: Double) {}
            override fun onFps(p: DorbevoMediaPlayer?, fps: Int) {}
            override fun onAudioStart(p: DorbevoMediaPlayer?) {}
            override fun onAudioStop(p: DorbevoMediaPlayer?) {}
            override fun onVideoStart(p: DorbevoMediaPlayer?) { events.put("video start") }
            override fun onVideoStop(p: DorbevoMediaPlayer?) {}
            override fun onRecordStart(p: DorbevoMediaPlayer?, ok: Boolean, fileName: String?) { events.put("record start $ok") }
            override fun onRecordStop(p: DorbevoMediaPlayer?, ok: Boolean, fileName: String?) { events.put("record stop $ok $fileName") }
            override fun onRecordTimer(p: DorbevoMediaPlayer?, second: Int) {}
            override fun onTalkingStart(p: DorbevoMediaPlayer?) {}
            override fun onTalkingStop(p: DorbevoMediaPlayer?) {}
            override fun onUpdateTime(p: DorbevoMediaPlayer?, subPlayId: Int, second: Int, totalSecond: Long) {}
            override fun onPlayFinish(p: DorbevoMediaPlayer?) {}
            override fun onPlayFileBad(p: DorbevoMediaPlayer?) {}
            override fun onPlayOneFinish(p: DorbevoMediaPlayer?) {}
            override fun onBufferingStart(p: DorbevoMediaPlayer?) {}
            override fun onBufferingStop(p: DorbevoMediaPlayer?) {}
        })
        // Apart from the camera id "cam-rec", every argument is null or zero.
        player.setSource(null, 0, 0, 0, 0, null, "cam-rec", null, null, null, 0, 0, 0L, 0, 0, 0,
            null, null, null, null, null, 0, 0, null, null, null, null)
        player.start()
        // Each poll waits up to 10 seconds, and the events arrive in the order video start, record
        // start, record stop, so each assertion consumes the next one.
        assertEquals("video start", events.poll(10, TimeUnit.SECONDS))

        val out = File(app.filesDir, "rec.mp4")
        player.startRecord(out.absolutePath)
        assertEquals("record start true", events.poll(10, TimeUnit.SECONDS))
        // Recording runs for two seconds, about twice FRAME_RATE frames; the check below asks only
        // for at least one second's worth.
        Thread.sleep(2000)
        player.stopRecord()
        assertEquals("record stop true ${out.absolutePath}", events.poll(10, TimeUnit.SECONDS))

        // the video track's samples: whole generated frames, about FRAME_RATE a second
        assertTrue("file ${out.absolutePath} exists", out.exists())
        val bytes = out.readBytes()
        // The codec copies frames unchanged and the file holds the samples, so the length must be
        // an exact multiple of frameSize; with 460,800-byte frames, 30 frames would make
        // 13,824,000 bytes.
        assertEquals(0, bytes.size % frameSize)
        assertTrue("frames: ${bytes.size / frameSize}", bytes.size / frameSize >= DorbevoNative.FRAME_RATE)
    }

    @Test
    fun aCameraNotConnectedGivesNoVideoAndNoRecording() {
        installEncoder()
        CameraStandIn.get().reset()
        CameraStandIn.get().addCamera("cam-off")
        val app = RuntimeEnvironment.getApplication()
        val events = LinkedBlockingQueue<String>()
        val player = DorbevoPlayerNative(app)
        player.setPlayerListener(object : OnPlayerListener {
            override fun onSnapShot(p: DorbevoMediaPlayer?, ok: Boolean, path: String?) {}
            override fun onBitrate(p: DorbevoMediaPlayer?, bitRate: Double) {}
            override fun onFps(p: DorbevoMediaPlayer?, fps: Int) {}
            override fun onAudioStart(p: DorbevoMediaPlayer?) {}
            override fun onAudioStop(p: DorbevoMediaPlayer?) {}
            override fun onVideoStart(p: DorbevoMediaPlayer?) { events.put("video start") }
            override fun onVideoStop(p: DorbevoMediaPlayer?) { events.put("video stop") }
            override fun onRecordStart(p: DorbevoMediaPlayer?, ok: Boolean, fileName: String?) { events.put("record start $ok") }
            override fun onRecordStop(p: DorbevoMediaPlayer?, ok: Boolean, fileName: String?) { events.put("record stop $ok $fileName") }
            override fun onRecordTimer(p: DorbevoMediaPlayer?, second: Int) {}
            override fun onTalkingStart(p: DorbevoMediaPlayer?) {}
            override fun onTalkingStop(p: DorbevoMediaPlayer?) {}
            override fun onUpdateTime(p: DorbevoMediaPlayer?, subPlayId: Int, second: Int, totalSecond: Long) {}
            override fun onPlayFinish(p: DorbevoMediaPlayer?) {}
            override fun onPlayFileBad(p: DorbevoMediaPlayer?) {}
            override fun onPlayOneFinish(p: DorbevoMediaPlayer?) {}
            override fun onBufferingStart(p: DorbevoMediaPlayer?) {}
            override fun onBufferingStop(p: DorbevoMediaPlayer?) {}
        })
        player.setSource(null, 0, 0, 0, 0, null, "cam-off", null, null, null, 0, 0, 0L, 0, 0, 0,
            null, null, null, null, null, 0, 0, null, null, null, null)
        player.start()
        // With the camera not connected, the player's first event is video stop and not video
        // start.
        assertEquals("video stop", events.poll(10, TimeUnit.SECONDS))

        val out = File(app.filesDir, "off.mp4")
        player.startRecord(out.absolutePath)
        // Recording is refused: the start callback reports false and no file is created.
        assertEquals("record start false", events.poll(10, TimeUnit.SECONDS))
        assertFalse(out.exists())
    }

    @Test
    fun eachRecordedFrameIsTimedOneFrameDurationAfterTheLast() {
        installEncoder()
        val times = LinkedBlockingQueue<Long>()
        // Overrides pumpStream to record each sample's presentation time, so the test sees the
        // timestamps the muxer assigns.
        val muxer = object : MP4Muxer(File(RuntimeEnvironment.getApplication().filesDir, "timed.mp4").absolutePath) {
            override fun pumpStream(buffer: ByteBuffer, info: MediaCodec.BufferInfo, isVideo: Boolean) { times.put(info.presentationTimeUs) }
        }
        // The encoder is set up for the generated frame size, so each buffer passed to writeVideo
        // is one full frame.
        val params = MP4Parameters().apply {
            frameWidth = DorbevoNative.FRAME_WIDTH
            frameHeight = DorbevoNative.FRAME_HEIGHT
            bitRateQuality = H264EncodeWorker.Quality.MIDDLE
            frameRateDegree = H264EncodeWorker.FrameRate._15fps
        }
        muxer.start(params)
        // as the player hands frames over: timestamp and duration in microseconds
        val frameUs = 1000000L / DorbevoNative.FRAME_RATE
        for (i in 0 until DorbevoNative.FRAME_RATE) {
            muxer.writeVideo(DorbevoNative.generateFrame(i), i * frameUs, frameUs)
            // Sleeps one frame duration in milliseconds (66 at 15 fps), so frames are handed over
            // at about real-time pace.
            Thread.sleep(frameUs / 1000)
        }
        muxer.stop()
        muxer.release()
        val first = times.poll(1, TimeUnit.SECONDS)!!
        // The first timestamp serves as the base because only the spacing is checked: with 66,666
        // µs frames and a base of 0, the next two would be 66,666 and 133,332.
        assertEquals(listOf(first + frameUs, first + 2 * frameUs), listOf(times.poll(1, TimeUnit.SECONDS), times.poll(1, TimeUnit.SECONDS)))
    }
}
