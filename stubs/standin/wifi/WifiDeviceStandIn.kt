// Stand-in for a Wi-Fi device waiting near the phone to be paired (EZ or AP), which is not rebuilt here. It listens on
// 127.0.0.1 for what the phone hands it: EZ's datagrams on a UDP port, AP's link to its hotspot on a TCP port (answered
// "ok" once read). The message is JSON: ssid, passwd, token. The device then joins that network if the network's
// password (the cloud stand-in's wifiNetworks, standing for the router) is the one given, and binds itself on the
// cloud with the token (SmartCloudStandIn.bindWithToken); with a wrong password, or a token the cloud never issued, it
// stays unbound. The app reaches it through ThingWifiActivator.setNearbyAddress("127.0.0.1", udpPort, tcpPort).
package standin.wifi

import com.alibaba.fastjson.JSON
import standin.smartcloud.SmartCloudStandIn
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.util.Collections

class WifiDeviceStandIn(private val cloud: SmartCloudStandIn, val device: SmartCloudStandIn.Device) : AutoCloseable {
    private val udp = DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0))
    private val tcp = ServerSocket(0, 10, InetAddress.getLoopbackAddress())
    val udpPort: Int get() = udp.localPort
    val tcpPort: Int get() = tcp.localPort

    /** Each message heard, as (ssid, passwd, token), in order. */
    val heard: MutableList<Triple<String?, String?, String?>> = Collections.synchronizedList(ArrayList())

    /** The network the device joined, once it did. */
    @Volatile var joined: String? = null
        private set

    init {
        Thread({
            val buffer = ByteArray(2048)
            while (!udp.isClosed) {
                val packet = DatagramPacket(buffer, buffer.size)
                try { udp.receive(packet) } catch (e: Exception) { break }
                hear(String(packet.data, 0, packet.length, Charsets.UTF_8))
            }
        }, "wifi-device-ez").apply { isDaemon = true }.start()
        Thread({
            while (!tcp.isClosed) {
                val socket = try { tcp.accept() } catch (e: Exception) { break }
                socket.use {
                    val text = it.getInputStream().readBytes().toString(Charsets.UTF_8)
                    it.getOutputStream().apply { write("ok".toByteArray()); flush() }
                    hear(text)
                }
            }
        }, "wifi-device-ap").apply { isDaemon = true }.start()
    }

    private fun hear(text: String) {
        val message = try { JSON.parseObject(text) } catch (e: Exception) { return }
        val ssid = message.getString("ssid")
        val passwd = message.getString("passwd")
        val token = message.getString("token")
        heard += Triple(ssid, passwd, token)
        if (joined != null) return
        if (ssid == null || !cloud.wifiNetworks.containsKey(ssid) || cloud.wifiNetworks[ssid] != passwd) return
        joined = ssid
        device.meta["ssid"] = ssid
        cloud.bindWithToken(token, device)
    }

    override fun close() {
        udp.close()
        tcp.close()
    }
}
