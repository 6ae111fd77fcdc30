/*
 * Checks the JCE wire format of the generated data classes and of WUP packets, with no device or
 * network. Each test writes structs with writeTo or toByteArray, reads them into a fresh instance
 * with readFrom, and compares either fields or the bytes of a second write.
 * everyDataClassReadsBackWhatItWrites finds struct classes by listing the compiled classes of five
 * packages on the test classpath, and fills their null fields by reflection before the round trip.
 * The WUP test encodes a UniPacket holding named values and decodes it into a new packet.
 */
package com.tencent.ai.tvs

import SmartService.AIDeviceInfo
import SmartService.AIPushMapInfoReq
import TRom.IPListReq
import com.qq.jce.wup.UniPacket
import com.qq.taf.jce.JceInputStream
import com.qq.taf.jce.JceOutputStream
import com.qq.taf.jce.JceStruct
import java.io.File
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The JCE data classes write themselves to a JCE stream and read themselves back; a WUP packet carries them by name. */
class JceWireTest {

    /**
     * Fills the nested device by hand, including a bindTime beyond the Int range, so the round
     * trip shows that a long value survives.
     */
    private fun bindRequest(): AIPushMapInfoReq {
        val device = AIDeviceInfo()
        device.strDeviceName = "Kitchen speaker"
        device.strProductID = "app-key:app-token"
        device.strDSN = "dsn-0042"
        device.bindTime = 1_765_000_000_123L
        return AIPushMapInfoReq(2, "open-1", "qq-app", 1, "guid-1", 3, "push-1", "", device, 0)
    }

    @Test
    fun dataClassWrittenAndReadBackIsEqual() {
        val written = bindRequest()
        val os = JceOutputStream()
        written.writeTo(os)

        val read = AIPushMapInfoReq()
        read.readFrom(JceInputStream(os.toByteArray()))

        // Read back and written again, it gives the same bytes: every field came back.
        assertArrayEquals(os.toByteArray(), read.toByteArray())
        assertEquals("open-1", read.strAcctId)
        assertEquals(3, read.eIdType)
        assertEquals("Kitchen speaker", read.devInfo.strDeviceName)
        assertEquals(1_765_000_000_123L, read.devInfo.bindTime)

        // 70000 does not fit in a short and -5 is negative, so the list holds values of different
        // sizes and signs.
        val ipReq = IPListReq(byteArrayOf(1, 2, 3), arrayListOf(1, 70000, -5), 4, 2, true)
        val os2 = JceOutputStream()
        ipReq.writeTo(os2)
        val ipBack = IPListReq()
        ipBack.readFrom(JceInputStream(os2.toByteArray()))
        assertEquals(ipReq, ipBack)
        // Compares the array by content.
        assertArrayEquals(byteArrayOf(1, 2, 3), ipBack.vGUID)
    }

    @Test
    fun everyDataClassReadsBackWhatItWrites() {
        // Each package name is a resource folder on the test classpath, and File(...toURI()) works
        // only while the classes sit in a directory, not a jar. Only top-level .class files are
        // loaded, since names containing '$' are skipped, and only JceStruct subclasses with a
        // no-argument constructor are kept.
        val structs = listOf("SmartService", "TRom", "TRom/log", "TVS", "dravebex").flatMap { pkg ->
            val dir = File(javaClass.classLoader!!.getResource(pkg)!!.toURI())
            dir.listFiles()!!.filter { it.name.endsWith(".class") && !it.name.contains('$') }
                .map { Class.forName(pkg.replace('/', '.') + "." + it.name.removeSuffix(".class")) }
                .filter { JceStruct::class.java.isAssignableFrom(it) && it.declaredConstructors.any { c -> c.parameterCount == 0 } }
        }
        // Guards against the scan finding few or no classes, which would let the loop below pass
        // without checking anything.
        assertTrue(structs.size > 90)
        // Fields left null by a no-argument constructor get an empty value (as a caller sets them).
        fun filled(type: Class<*>, depth: Int = 0): JceStruct {
            val struct = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance() as JceStruct
            for (f in type.declaredFields) {
                if (java.lang.reflect.Modifier.isStatic(f.modifiers)) continue
                f.isAccessible = true
                // Fields the constructor already set keep their values.
                if (f.get(struct) != null) continue
                when {
                    // A string gets its field's name after "s-", so a field strDSN becomes
                    // "s-strDSN".
                    f.type == String::class.java -> f.set(struct, "s-" + f.name)
                    // Recursion stops at depth 3, so a struct containing its own type does not
                    // recurse forever; deeper struct fields stay null.
                    JceStruct::class.java.isAssignableFrom(f.type) && depth < 3 -> f.set(struct, filled(f.type, depth + 1))
                    f.type == ByteArray::class.java -> f.set(struct, byteArrayOf(9, 8))
                    // Any declared type an ArrayList can be assigned to, such as List or
                    // Collection, gets an empty ArrayList; map-typed fields likewise get a
                    // HashMap. Primitive fields are left as they are.
                    f.type.isAssignableFrom(ArrayList::class.java) -> f.set(struct, ArrayList<Any>())
                    f.type.isAssignableFrom(HashMap::class.java) -> f.set(struct, HashMap<Any, Any>())
                }
            }
            return struct
        }
        for (type in structs) {
            val ctor = type.getDeclaredConstructor().apply { isAccessible = true }
            val written = filled(type)
            val bytes = written.toByteArray()
            val read = ctor.newInstance() as JceStruct
            read.readFrom(JceInputStream(bytes))
            // The class name is the assertion message, so a failure names the struct; equal bytes
            // on a second write catch a field dropped or read into the wrong place.
            assertArrayEquals(type.name, bytes, read.toByteArray())
        }
    }

    @Test
    fun wupPacketCarriesDataClassesByName() {
        val packet = UniPacket(true)
        packet.servantName = "DobbyAcctMap"
        packet.funcName = "setPushMapInfoEx"
        packet.requestId = 7
        packet.put("request", bindRequest())
        // An empty name with a plain int value travels next to the struct.
        packet.put("", -3)

        val received = UniPacket(true)
        received.decode(packet.encode())

        assertEquals("DobbyAcctMap", received.servantName)
        assertEquals("setPushMapInfoEx", received.funcName)
        assertEquals(7, received.requestId)
        // getByClass returns the stored value typed like its second argument, and returns null for
        // a name never put, as with response below.
        assertEquals(-3, received.getByClass("", 0))
        val req = received.getByClass("request", AIPushMapInfoReq())!!
        assertEquals("push-1", req.strId)
        assertEquals("dsn-0042", req.devInfo.strDSN)
        assertNull(received.getByClass("response", AIPushMapInfoReq()))
    }
}
