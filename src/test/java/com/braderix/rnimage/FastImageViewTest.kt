/*
 * Builds an 8 x 6 PNG, encrypts it with YRNative.nativeEncryptFile and serves the encrypted bytes
 * from a local HttpServer on a free port. A FastImageViewManager view is created on the main
 * thread with that URL as its source. The test then polls jsCalls until the load-end event
 * arrives, and checks the event order and that the view holds a drawable. The server is stopped in
 * finally whatever the outcome.
 */
package com.braderix.rnimage

import android.graphics.Bitmap
import com.braderix.rnimage.react.FastImageViewManager
import com.braderix.security.jni.YRNative
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.business.testsupport.CloudProgram
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.io.File
import java.net.InetSocketAddress

/**
 * JS FastImageView with an encrypted picture, after the program's start: the view downloads it, has
 * yrcx://yrsecurityservice/decode_jpeg (the security module over its native library's stand-in)
 * decrypt it, shows it and tells JavaScript onFastImageLoad.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class FastImageViewTest {

    @Test
    fun anEncryptedPictureIsDecryptedAndShown() {
        val app = CloudProgram.startProgram()
        // The picture as the server keeps it: encrypted by the security library (its stand-in).
        val png = File(app.cacheDir, "pic.png").apply {
            // PNG is lossless, so the quality value has no effect. The blank bitmap only needs to
            // decode as an image.
            outputStream().use { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        val encrypted = File(app.cacheDir, "pic.enc")
        YRNative(app).nativeEncryptFile("", png.path, encrypted.path, null)
        // Port 0 lets the system choose a free port, read back through server.address.port when
        // the URI is built.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Each request reads the encrypted file again and declares its exact length before writing
        // it.
        server.createContext("/pic.png") { exchange ->
            val body = encrypted.readBytes()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        try {
            val manager = FastImageViewManager()
            val view = CloudProgram.onMain {
                manager.createView(5, ThemedReactContext(ReactTestHost.newContext(app), app), null, null, JSResponderHandler()).also {
                    it.layoutParams = android.view.ViewGroup.LayoutParams(80, 60)
                    manager.setSource(it, JavaOnlyMap.of("uri", "http://127.0.0.1:${server.address.port}/pic.png"))
                }
            }
            // The load ends asynchronously. The loop checks jsCalls every 20 ms for up to 20 s,
            // then fails with every recorded call if the end event never came.
            val end = System.currentTimeMillis() + 20000
            while (ReactTestHost.jsCalls.none { it.args.getOrNull(1) == "onFastImageLoadEnd" }) {
                check(System.currentTimeMillis() < end) { "no load end; ${ReactTestHost.jsCalls}" }
                Thread.sleep(20)
            }
            // The undecrypted bytes are no picture: onFastImageLoad comes only when decode_jpeg decrypted them.
            val events = ReactTestHost.jsCalls.map { it.args[1] }
            assertEquals(listOf("onFastImageLoadStart", "onFastImageLoad", "onFastImageLoadEnd"), events)
            // The drawable is read on the main thread, where the view is updated.
            assertTrue(CloudProgram.onMain { view.drawable != null })
        } finally {
            server.stop(0)
        }
    }
}
