// Stand-in for a gateway wired to the home's network, waiting to be paired, which is not rebuilt here. It announces
// itself on 127.0.0.1 each 300 ms (a datagram to the search port: JSON gwId, productKey, version) and takes a pairing
// token on a link to its own TCP port (JSON token; answered "ok"), with which it binds itself on the cloud
// (SmartCloudStandIn.bindWithToken; a token the cloud never issued leaves it unbound). The app reaches it through
// ThingGwSearcher.setLanPorts(searchPort, linkPort).
package standin.wifi

import com.alibaba.fastjson.JSON
import standin.smartcloud.SmartCloudStandIn
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.ServerSocket
import java.util.Collections

class LanGatewayStandIn(
    private val cloud: SmartCloudStandIn, val device: SmartCloudStandIn.Device, searchPort: Int,
) : AutoCloseable {
    private val tcp = ServerSocket(0, 10, InetAddress.getLoopbackAddress())
    private val udp = DatagramSocket()
    val linkPort: Int get() = tcp.localPort

    /** Each token handed to it, in order. */
    val tokens: MutableList<String?> = Collections.synchronizedList(ArrayList())

    init {
        val announcement = JSON.toJSONString(mapOf("gwId" to device.devId, "productKey" to device.productId, "version" to "1.0")).toByteArray()
        Thread({
            while (!udp.isClosed) {
                try {
                    udp.send(DatagramPacket(announcement, announcement.size, InetAddress.getLoopbackAddress(), searchPort))
                    Thread.sleep(300)
                } catch (e: Exception) { break }
            }
        }, "lan-gateway-announce").apply { isDaemon = true }.start()
        Thread({
            while (!tcp.isClosed) {
                val socket = try { tcp.accept() } catch (e: Exception) { break }
                socket.use {
                    val text = it.getInputStream().readBytes().toString(Charsets.UTF_8)
                    it.getOutputStream().apply { write("ok".toByteArray()); flush() }
                    val token = try { JSON.parseObject(text).getString("token") } catch (e: Exception) { null }
                    tokens += token
                    cloud.bindWithToken(token, device)
                }
            }
        }, "lan-gateway-link").apply { isDaemon = true }.start()
    }

    override fun close() {
        udp.close()
        tcp.close()
    }
}
