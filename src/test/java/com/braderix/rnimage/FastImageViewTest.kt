package com.braderix.rnimage

import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import com.braderix.rnimage.react.FastImageViewManager
import com.braderix.yrrnbridge.testing.ReactTestHost
import com.braderix.yrrnbridge.testing.ShadowReactBridge
import com.braderix.yrrnbridge.testing.ShadowWritableNativeArray
import com.braderix.yrrnbridge.testing.ShadowWritableNativeMap
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.touch.JSResponderHandler
import com.facebook.react.uimanager.ThemedReactContext
import com.mivizo.base.middleservice.YRMiddleService
import com.mivizo.base.middleservice.YRMiddleServiceListener
import com.mivizo.base.middleservice.YRMiddleServiceManager
import com.mivizo.base.middleservice.YRMiddleServiceResponse
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.util.Collections

/**
 * JS FastImageView with an encrypted picture: the view downloads it, has yrcx://yrsecurityservice/
 * decode_jpeg decrypt it, shows it and tells JavaScript onFastImageLoad.
 */
@RunWith(RobolectricTestRunner::class)
@Config(
    application = Application::class,
    instrumentedPackages = [ReactTestHost.CONFIG_PACKAGE],
    shadows = [ShadowReactBridge::class, ShadowWritableNativeMap::class, ShadowWritableNativeArray::class]
)
class FastImageViewTest {

    /** Stands in for the security module: "decrypts" by XOR with 0x5A, as the test "encrypted". */
    class XorSecurity : YRMiddleService() {
        override fun registerSelf(application: Application?) {}
        override fun request(protocol: Map<String, String?>?, parameters: Map<String, Any?>?): YRMiddleServiceResponse<*> {
            val src = File(parameters!!["src"] as String)
            File(parameters["dest"] as String).writeBytes(src.readBytes().map { (it.toInt() xor 0x5A).toByte() }.toByteArray())
            decoded.add(src.name)
            return okResponse(mapOf("result" to true))
        }
        override fun requestAsync(protocol: Map<String, String?>?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {
            listener?.onCall(request(protocol, parameters))
        }
        override fun listening(protocol: Map<String, String?>?, lifeCycle: Any?, parameters: Map<String, Any?>?, listener: YRMiddleServiceListener?) {}
        companion object { val decoded: MutableList<String> = Collections.synchronizedList(mutableListOf()) }
    }

    @Test
    fun anEncryptedPictureIsDecryptedAndShown() {
        val app = RuntimeEnvironment.getApplication()
        YRMiddleServiceManager.registerServiceClass("yrsecurityservice", XorSecurity::class.java.name, "test")
        val png = ByteArrayOutputStream().also { Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/pic.png") { exchange ->
            val body = png.map { (it.toInt() xor 0x5A).toByte() }.toByteArray()
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.write(body)
            exchange.close()
        }
        server.start()
        try {
            val manager = FastImageViewManager()
            val view = manager.createView(5, ThemedReactContext(ReactTestHost.newContext(app), app), null, null, JSResponderHandler())
            view.layoutParams = android.view.ViewGroup.LayoutParams(80, 60)
            manager.setSource(view, JavaOnlyMap.of("uri", "http://127.0.0.1:${server.address.port}/pic.png"))
            val end = System.currentTimeMillis() + 20000
            while (ReactTestHost.jsCalls.none { it.args.getOrNull(1) == "onFastImageLoadEnd" }) {
                check(System.currentTimeMillis() < end) { "no load end; ${ReactTestHost.jsCalls}" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            val events = ReactTestHost.jsCalls.map { it.args[1] }
            assertEquals(listOf("onFastImageLoadStart", "onFastImageLoad", "onFastImageLoadEnd"), events)
            assertTrue(XorSecurity.decoded.single().startsWith("encrypted_"))
            assertTrue(view.drawable != null)
        } finally {
            server.stop(0)
        }
    }
}
