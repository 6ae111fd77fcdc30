/*
 * Exercises device sharing through two entry points. One is the share manager of
 * DeviceBusinessDataManager, whose callback-style calls are made blocking by answer. The other is
 * the mini-app plugin TUNIDeviceShareManager, whose JSON string answers are parsed and queued.
 * Accounts meant to receive a share log in before the owner, while the unknown ones never log in,
 * and the latest login decides whose calls are made. Each test checks the outcome against the
 * device's sharedWith set in p.cloud.
 */
package com.calverex.smart.device.share

import com.braderix.yrxtuya.SmartProgram
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.calverex.android.universal.base.TUNIChannelType
import com.calverex.android.universal.base.TUNIContext
import com.calverex.smart.android.network.Business
import com.calverex.smart.android.network.http.BusinessResponse
import com.calverex.smart.device.DeviceBusinessDataManager
import com.calverex.smart.device.share.bean.AcceptShareRequestBean
import com.calverex.smart.plugin.tunidevicesharemanager.TUNIDeviceShareManager
import com.calverex.smart.plugin.tunidevicesharemanager.bean.AddReceiverParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Sharing a device through the SDK's share manager: a link, its acceptance by another account, the users, removal. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class DeviceShareTest {

    /** The result on success, or the failure's error code. */
    private fun <T> answer(call: (Business.ResultListener<T>) -> Unit): Any? {
        // The latch also publishes got to this thread; if no answer comes within 20 seconds, check
        // fails with "no answer".
        val latch = CountDownLatch(1)
        var got: Any? = null
        call(object : Business.ResultListener<T> {
            override fun onFailure(bizResponse: BusinessResponse?, result: T?, apiName: String?) { got = bizResponse?.errorCode; latch.countDown() }
            override fun onSuccess(bizResponse: BusinessResponse?, result: T?, apiName: String?) { got = result; latch.countDown() }
        })
        check(latch.await(20, TimeUnit.SECONDS)) { "no answer" }
        return got
    }

    @Test
    fun aDeviceIsSharedByLinkListedAndTheContactRemoved() {
        SmartProgram().use { p ->
            val shares = DeviceBusinessDataManager.getInstance().deviceShareManager
            // friend logs in first so the account exists for the share, then owner logs in last to
            // become the user creating the link.
            p.login("friend")
            p.login("owner")
            val home = p.cloud.addHome("owner", "Home")
            p.cloud.addDevice(home.homeId, "plug-1", "Desk plug", "p1")

            val link = answer { shares.createShareLink("plug-1", 1, home.homeId, 5, 1, it) } as com.calverex.smart.device.share.bean.ShareDeviceLinkResultBean
            // Switching to friend makes the parse and the accept act for the receiving account;
            // the parsed link names the device and the owner's nickname.
            p.login("friend")
            val shown = answer { shares.parseSharedDeviceLinkResult(link.code, it) } as com.calverex.smart.device.share.bean.ShareShortLinkResult
            assertEquals("Desk plug" to "owner", shown.resName to shown.nickName)
            assertEquals(true, answer { shares.acceptSharedDevice(AcceptShareRequestBean().apply { code = link.code }, it) })
            assertEquals(setOf("friend"), p.cloud.devices.getValue("plug-1").sharedWith)

            // Logging back in as owner lets the owner list the device's users and contacts; friend
            // is the single contact, and deleting it empties sharedWith.
            p.login("owner")
            val users = answer { shares.queryDeviceSharedUserList("plug-1", 1, 1, 20, it) } as com.calverex.smart.device.share.bean.SharedUserInfoListBean
            assertEquals(listOf("friend"), users.list.map { it.username })
            val contacts = answer { shares.queryShareDeviceContactListByPage(1, 20, it) } as com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean
            assertEquals(true, answer { shares.deleteSharedContact(contacts.list.single().uid, it) })
            assertTrue(p.cloud.devices.getValue("plug-1").sharedWith.isEmpty())
        }
    }

    @Test
    fun theSharePageSharesWithAnAccountAndAnUnknownAccountIsRefused() {
        SmartProgram().use { p ->
            p.login("friend-3")
            p.login("owner-3")
            val home = p.cloud.addHome("owner-3", "Home")
            p.cloud.addDevice(home.homeId, "plug-3", "Plug", "p1")
            // The share page's call (a mini-app's addReceiver): share the device with an account; its answer as the page gets it.
            val plugin = TUNIDeviceShareManager(TUNIContext(p.app, TUNIChannelType.MiniApp))
            fun add(account: String): JSONObject {
                val got = LinkedBlockingQueue<JSONObject>()
                // Success and failure both parse their JSON string into the same queue, so add
                // returns whichever arrives first; poll gives null after 20 seconds, which is
                // turned into an error.
                plugin.addReceiver(AddReceiverParams().apply { resId = "plug-3"; resType = 1; spaceId = home.homeId; userAccount = account },
                    { got.add(JSON.parseObject(it)) }, { got.add(JSON.parseObject(it)) })
                return got.poll(20, TimeUnit.SECONDS) ?: error("no answer")
            }

            val added = add("friend-3")
            // A success carries data.userName; the whole answer serves as the assert message, so a
            // mismatch shows what came back.
            assertEquals(added.toString(), "friend-3", added.getJSONObject("data")?.getString("userName"))
            val refused = add("nobody-3")
            // A failure carries innerError.errorCode instead; nobody-3 never logged in, so the
            // account is unknown and sharedWith keeps only friend-3.
            assertEquals(refused.toString(), "USER_NOT_EXIST", refused.getJSONObject("innerError")?.getString("errorCode"))
            assertEquals(setOf("friend-3"), p.cloud.devices.getValue("plug-3").sharedWith)
        }
    }

    @Test
    fun anUnknownCodeOrAccountIsRefused() {
        SmartProgram().use { p ->
            val shares = DeviceBusinessDataManager.getInstance().deviceShareManager
            p.login("owner-2")
            val home = p.cloud.addHome("owner-2", "Home")
            p.cloud.addDevice(home.homeId, "plug-2", "Plug", "p1")

            // Here answer yields the error code, since a failed call hands back
            // bizResponse.errorCode rather than a result.
            assertEquals("SHARE_CODE_INVALID", answer<Boolean> { shares.acceptSharedDevice(AcceptShareRequestBean().apply { code = "nope" }, it) })
            // Removing a contact that never existed is refused the same way and leaves the device
            // unshared.
            assertEquals("USER_NOT_EXIST", answer<Boolean> { shares.deleteSharedContact("nobody", it) })
            assertTrue(p.cloud.devices.getValue("plug-2").sharedWith.isEmpty())
        }
    }
}
