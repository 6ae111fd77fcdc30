package com.tencent.ai.tvs

import android.app.Application
import com.tencent.tvs.common.iplist.HostPortProvider
import com.tencent.tvs.common.iplist.data.DomainWithPreset
import com.tencent.tvs.common.iplist.data.IpListResponse
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import qrom.component.wup.base.RunEnvType
import qrom.component.wup.iplist.IpListDomains
import qrom.component.wup.iplist.WupIpListPlatform
import standin.voice.VoiceCloudStandIn
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/** The IP-list lookup of the WUP component: the lookup server (given as a preset) answers the service addresses. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoiceIpListTest {
    private lateinit var cloud: VoiceCloudStandIn

    @Before
    fun setUp() {
        cloud = VoiceCloudStandIn().start()
    }

    @After
    fun tearDown() {
        cloud.close()
    }

    /**
     * Runs block on a new single-thread executor and waits at most 15 seconds. A failure in block
     * comes back as ExecutionException, and shutdownNow in finally stops the thread even after a
     * timeout.
     */
    private fun <T> offMain(block: () -> T): T {
        val pool = Executors.newSingleThreadExecutor()
        try {
            return pool.submit(Callable { block() }).get(15, TimeUnit.SECONDS)
        } finally {
            pool.shutdownNow()
        }
    }

    @Test
    fun lookupAnswersTheServiceAddressesAndEchoChecksThem() {
        val platform = WupIpListPlatform(RuntimeEnvironment.getApplication(), null)
        platform.onEnvChanged(RunEnvType.RELEASE)
        val provider = HostPortProvider.Builder().setListName("voice_test").setPlatformService(platform).build()
        // The preset tells the provider where IpListDomains.IP_LIST is served, so the lookup needs
        // no earlier list.
        provider.update(listOf(DomainWithPreset(IpListDomains.IP_LIST, cloud.port, listOf("127.0.0.1"))))
        platform.setHostPortProvider(provider)

        val response: IpListResponse = offMain { platform.fetchIpList(arrayOf(IpListDomains.WUP)) }
        val dns = response.dnsList.single()
        assertEquals(IpListDomains.WUP, dns.domain)
        assertEquals("127.0.0.1", dns.host)
        assertEquals(cloud.port, dns.port)
        // cloud.received holds the servant.function names the cloud was called with, and the
        // lookup must have reached TVSDomainNameServer.lookup.
        assertTrue(cloud.received.contains("TVSDomainNameServer.lookup"))

        // The address answered passes the echo check against the server.
        offMain { platform.echoTest(dns.domain, dns.host, dns.port) }
        assertTrue(cloud.received.contains("DobbyAIProxy.echo"))
    }
}
