// Stand-in for one of the app's own Bluetooth LE devices (a robot or camera waiting to be paired), which is
// not rebuilt here. It advertises its name and service data, offers one GATT service with a write and a
// notify characteristic, accepts a connection and answers every write with a notification computed from
// what was written: the command byte with its top bit set (the device's acknowledgement), then the rest of
// the bytes as they came (asked for the Wi-Fi networks it hears, it tells them; handed a network and a pairing
// token, a Bluetooth + Wi-Fi device hands them to [onJoinWifi]). A test links it to the phone's radio
// (Robolectric's Bluetooth shadows): it puts [advertisement] into the scanner and, when the app opens a GATT
// connection, serves [services] and answers through [link].
package standin.ble

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Collections
import java.util.UUID

class BleDeviceStandIn(
    val address: String,
    val name: String,
    val serviceUuid: UUID = UUID.fromString("3e3d1158-5656-4217-b715-266f37eb5000"),
    val serviceData: ByteArray = byteArrayOf(0x01, 0x02),
    val rssi: Int = -52,
) {
    val writeUuid: UUID = UUID(serviceUuid.mostSignificantBits, serviceUuid.leastSignificantBits + 1)
    val notifyUuid: UUID = UUID(serviceUuid.mostSignificantBits, serviceUuid.leastSignificantBits + 2)

    /** Every value the app wrote, in order. */
    val received: MutableList<ByteArray> = Collections.synchronizedList(ArrayList())

    /** The raw advertising data: flags, the complete local name and the 128-bit service data. */
    fun advertisement(): ByteArray {
        val out = ByteArrayOutputStream()
        out.write(byteArrayOf(2, 0x01, 0x06))
        val nameBytes = name.toByteArray()
        out.write(nameBytes.size + 1)
        out.write(0x09)
        out.write(nameBytes)
        val uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
            .putLong(serviceUuid.leastSignificantBits).putLong(serviceUuid.mostSignificantBits).array()
        out.write(1 + uuid.size + serviceData.size)
        out.write(0x21)
        out.write(uuid)
        out.write(serviceData)
        return out.toByteArray()
    }

    /** What the phone's scanner reports on hearing the advertisement. */
    fun scanResult(device: BluetoothDevice): ScanResult =
        ScanResult(device, ScanRecord.parseFromBytes(advertisement()), rssi, System.nanoTime())

    /** The GATT database, built anew for each connection. */
    fun services(): List<BluetoothGattService> {
        val service = BluetoothGattService(serviceUuid, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(
            BluetoothGattCharacteristic(writeUuid, BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE)
        )
        val notify = BluetoothGattCharacteristic(notifyUuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
        notify.addDescriptor(BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_READ or BluetoothGattDescriptor.PERMISSION_WRITE))
        service.addCharacteristic(notify)
        return listOf(service)
    }

    /**
     * The device's answer to a write: the command byte acknowledged (top bit set), then the rest as sent; asked for the
     * networks it hears (command 0x04), the rest is [networksHeard] as a JSON list (ssid, rssi, sec).
     */
    fun answer(written: ByteArray): ByteArray =
        if (written.isEmpty()) written
        else byteArrayOf((written[0].toInt() or 0x80).toByte()) + if (written[0] == ASK_NETWORKS) {
            com.alibaba.fastjson.JSON.toJSONString(networksHeard.map { mapOf("ssid" to it.first, "rssi" to it.second, "sec" to 1) }).toByteArray()
        } else written.copyOfRange(1, written.size)

    /** A Bluetooth + Wi-Fi device: the networks it hears (name to signal, dBm). */
    var networksHeard: List<Pair<String, Int>> = emptyList()

    /** A Bluetooth + Wi-Fi device: what it does with the network, password and pairing token it is handed (command 0x03, JSON). */
    var onJoinWifi: ((ssid: String, pwd: String, token: String) -> Unit)? = null

    /**
     * Stands between the phone's GATT connection and the app's callback: passes every event on, and after
     * each write the app made to the write characteristic, notifies the answer on the notify characteristic.
     */
    fun link(gatt: BluetoothGatt, app: BluetoothGattCallback): BluetoothGattCallback = object : BluetoothGattCallback() {
        private val handler = Handler(Looper.getMainLooper())

        override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) = app.onConnectionStateChange(g, status, newState)
        override fun onServicesDiscovered(g: BluetoothGatt, status: Int) = app.onServicesDiscovered(g, status)
        override fun onDescriptorWrite(g: BluetoothGatt, d: BluetoothGattDescriptor, status: Int) = app.onDescriptorWrite(g, d, status)
        override fun onMtuChanged(g: BluetoothGatt, mtu: Int, status: Int) = app.onMtuChanged(g, mtu, status)
        override fun onReadRemoteRssi(g: BluetoothGatt, rssi: Int, status: Int) = app.onReadRemoteRssi(g, rssi, status)
        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun onCharacteristicRead(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) = app.onCharacteristicRead(g, c, status)

        @Suppress("DEPRECATION")
        override fun onCharacteristicWrite(g: BluetoothGatt, c: BluetoothGattCharacteristic, status: Int) {
            val value = c.value ?: ByteArray(0)
            app.onCharacteristicWrite(g, c, status)
            if (c.uuid != writeUuid || status != BluetoothGatt.GATT_SUCCESS) return
            received += value
            if (value.isNotEmpty() && value[0] == JOIN_WIFI) {
                val wifi = com.alibaba.fastjson.JSON.parseObject(String(value, 1, value.size - 1))
                onJoinWifi?.invoke(wifi.getString("ssid") ?: "", wifi.getString("pwd") ?: "", wifi.getString("token") ?: "")
            }
            val notify = gatt.getService(serviceUuid)?.getCharacteristic(notifyUuid) ?: return
            val reply = answer(value)
            handler.post {
                notify.value = reply
                app.onCharacteristicChanged(gatt, notify)
            }
        }
    }

    companion object {
        /** The Client Characteristic Configuration descriptor that turns notifications on. */
        val CCCD: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")

        const val JOIN_WIFI: Byte = 0x03
        const val ASK_NETWORKS: Byte = 0x04
    }
}
