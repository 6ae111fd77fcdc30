/*
 * Exercises the family service that MicroServiceManager returns, along with FamilyManagerCoreKit's
 * member, room-tag and family use cases and the device and icon-font services. Each test runs
 * inside a SmartProgram that `use` closes at the end. A test seeds homes, devices, rooms, members
 * or groups on p.cloud, logs an account in, calls the code under test, and then checks both the
 * callback's answer and what p.cloud holds afterwards. Callback APIs become blocking calls through
 * wait, and result, currentFromCloud and detail are built on it. Main-thread work goes through
 * p.onMain, and effects that arrive later are polled for up to ten seconds.
 */
package com.calverex.smart.commonbiz

import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.service.MicroServiceManager
import com.calverex.smart.commonbiz.api.family.AbsFamilyService
import com.calverex.smart.commonbiz.family.request.HomeDetailRequestTracker
import com.calverex.smart.commonbiz.api.AbsDeviceService
import com.calverex.smart.commonbiz.api.OnDeviceServiceListener
import com.calverex.smart.commonbiz.api.OnDeviceStatusListener
import com.calverex.smart.commonbiz.api.callback.IDeviceRemovedResultCallback
import com.calverex.smart.commonbiz.bean.DeviceRemovedBean
import com.calverex.smart.home.sdk.ThingHomeSdk
import com.calverex.smart.sdk.bean.DeviceBean
import com.calverex.smart.sdk.bean.GroupBean
import com.calverex.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.calverex.smart.home.sdk.bean.HomeBean
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback
import com.calverex.smart.sdk.api.IResultCallback
import android.app.Activity
import android.os.Bundle
import com.calverex.smart.api.router.UrlRouter
import com.calverex.smart.commonbiz.relation.api.AbsRelationService
import org.robolectric.Robolectric
import com.calverex.smart.family.FamilyManagerCoreKit
import com.calverex.smart.family.bean.MemberBean
import com.calverex.smart.family.base.BizResponseData
import com.calverex.smart.family.bean.CreateFamilyRequestBean
import com.calverex.smart.family.bean.FamilyBean
import com.calverex.smart.family.callback.IFamilyDataCallback
import com.calverex.smart.family.bean.RoomGroupBean
import com.calverex.smart.family.base.IResponse
import com.calverex.smart.family.bean.MemberWrapperBean
import com.calverex.smart.family.callback.IFamilyMemberDataCallback
import com.calverex.smart.family.callback.IFamilyMemberResultCallback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit

/** The family service app-wide (AbsFamilyService over the relation service): current home, shift, detail, role, members. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class FamilyServicesTest {

    /**
     * A getter with no backing field, so every read asks MicroServiceManager again and uses
     * whatever instance it holds at that moment.
     */
    private val family: AbsFamilyService
        get() = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService::class.java.name)

    /**
     * The block must complete the future, normally from inside a callback. If nothing completes it
     * within 20 seconds, get throws TimeoutException and the test fails instead of hanging. A
     * future completed exceptionally makes get throw ExecutionException.
     */
    private fun <T> wait(block: (CompletableFuture<T>) -> Unit): T =
        CompletableFuture<T>().also(block).get(20, TimeUnit.SECONDS)

    /** "ok", or the error code the call ended with. */
    private fun result(call: (IResultCallback) -> Unit): String = wait { f ->
        call(object : IResultCallback {
            override fun onSuccess() { f.complete("ok") }
            // A null code becomes an empty string, which still differs from "ok", so the assertion
            // fails rather than waiting forever.
            override fun onError(code: String?, error: String?) { f.complete(code ?: "") }
        })
    }

    /**
     * Answers the current home's id and its name, with a null name turned into an empty string.
     */
    private fun currentFromCloud(): Pair<Long, String> = wait { f ->
        family.requestCurrentFamilyInfo(object : OnCurrentFamilyGetter {
            override fun onCurrentFamilyInfoGet(familyId: Long, familyName: String?) {
                // The listener unregisters itself before completing, so it does not stay
                // registered with the service after the first answer.
                family.cancelRequestCurrentFamilyInfo(this)
                f.complete(familyId to (familyName ?: ""))
            }
        }, true)
    }

    /**
     * The boolean passed along with the callback is false. An error is wrapped in an
     * AssertionError carrying the error code, so get rethrows it and the test fails showing the
     * code.
     */
    private fun detail(): HomeBean = wait { f ->
        family.getHomeDetail(object : IThingHomeResultCallback {
            override fun onSuccess(bean: HomeBean) { f.complete(bean) }
            override fun onError(errorCode: String?, errorMsg: String?) { f.completeExceptionally(AssertionError(errorCode)) }
        }, false)
    }

    @Test
    fun theCurrentHomeShiftsAndItsDetailAndRoleComeFromTheCloud() = SmartProgram().use { p ->
        p.login("fam-owner")
        val flat = p.cloud.addHome("fam-owner", "Flat")
        val cabin = p.cloud.addHome("fam-owner", "Cabin")
        p.cloud.addDevice(cabin.homeId, "cabin-lamp", "Lamp", "pid-lamp")
        p.cloud.addRoom(cabin.homeId, "Living room", "cabin-lamp")

        // The account owns two homes and has shifted to neither yet; the first one added, Flat, is
        // expected to be current.
        assertEquals(flat.homeId to "Flat", currentFromCloud())
        assertEquals("Flat", detail().name)

        // currentHomeId is read straight after this, so the shift is expected to be in effect once
        // onMain returns.
        p.onMain { family.shiftCurrentFamily(cabin.homeId, "Cabin") }
        assertEquals(cabin.homeId, family.currentHomeId)
        val detail = detail()
        assertEquals("Cabin", detail.name)
        assertEquals(listOf("cabin-lamp"), detail.deviceList.map { it.devId })
        assertEquals("Cabin", family.currentHomeBean.name)
        // The room list starts with an "All devices" entry, followed by the single room added on
        // p.cloud.
        assertEquals(listOf("All devices", "Living room"), family.currentHomeRoomList.map { it.name })
        assertEquals("Living room", family.getRoomBeanByDevIdFromCurrentFamily("cabin-lamp")?.name)
        // The account owns this home; its role is expected to read as 2, which the role manager
        // counts as at least admin.
        assertEquals(2, family.currentFamilyRole)
        assertTrue(family.roleManager.isAtLeastAdmin)
    }

    /** A read of the home detail from the phone's cache that fails is answered to its caller, not left waiting. */
    @Test
    fun aFailedCacheReadOfTheHomeDetailIsAnswered() = SmartProgram().use { p ->
        p.login("fam-cache")
        val home = p.cloud.addHome("fam-cache", "Loft")
        p.onMain { family.shiftCurrentFamily(home.homeId, "Loft") }
        // Only the cache is asked. On success the future would hold the home's name, so only the
        // error code NO_CACHE passes.
        assertEquals("NO_CACHE", wait<String> { f ->
            HomeDetailRequestTracker(family).loadCache(object : IThingHomeResultCallback {
                override fun onSuccess(bean: HomeBean) { f.complete(bean.name) }
                override fun onError(errorCode: String?, errorMsg: String?) { f.complete(errorCode) }
            })
        })
    }

    @Test
    fun aMemberJoinsByCodeAndLeavesButTheLastOwnerStays() = SmartProgram().use { p ->
        val home = p.cloud.addHome("fam-host", "Shared flat")
        // The home belongs to fam-host, but the guest logs in afterwards and joins with this code.
        val code = p.cloud.addInvitationCode(home.homeId)
        p.login("fam-guest")

        // A code that was never issued is refused before the real code is tried.
        assertEquals("INVITATION_CODE_INVALID", result { family.joinHomeByInviteCode("WRONG-1", it) })
        assertEquals("ok", result { family.joinHomeByInviteCode(code, it) })
        // The guest owns no home of its own, so the joined home becomes the current one.
        assertEquals(home.homeId to "Shared flat", currentFromCloud())

        // The owner's member record is read while still logged in as the guest. The !! fails the
        // test right here if the host has no member entry.
        val owner = p.cloud.member(home, "fam-host")!!
        p.login("fam-host")
        // Removing the only owner is refused with LAST_OWNER, so the home keeps its owner.
        assertEquals("LAST_OWNER", result { family.removeMember(home.homeId, owner.memberId, it) })
        p.login("fam-guest")
        val guest = p.cloud.member(home, "fam-guest")!!
        // leaveHome takes the guest's own member id; once it succeeds, p.cloud has no member entry
        // for fam-guest.
        assertEquals("ok", result { family.leaveHome(home.homeId, guest.memberId, it) })
        assertEquals(null, p.cloud.member(home, "fam-guest"))
    }

    @Test
    fun dismissingTheCurrentHomeMovesTheServicesToTheNextHome() = SmartProgram().use { p ->
        p.login("fam-dismiss")
        val old = p.cloud.addHome("fam-dismiss", "Old house")
        val next = p.cloud.addHome("fam-dismiss", "New house")
        // The home about to be dismissed is made current first, so the dismissal has to move the
        // services elsewhere.
        p.onMain { family.shiftCurrentFamily(old.homeId, "Old house") }

        assertEquals("ok", result { family.dismissHome(old.homeId, it) })
        assertFalse(old.homeId in p.cloud.homes)
        // The move is checked on the relation service, not on the family service.
        val relation: AbsRelationService = MicroServiceManager.getInstance().findServiceByInterface(AbsRelationService::class.java.name)
        val end = System.currentTimeMillis() + 10000
        // Polls every 20 ms for up to 10 s. When time runs out the loop just stops, and the next
        // assertion reports the gid and name held at that point.
        while (relation.currentGid != next.homeId && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(next.homeId to "New house", relation.currentGid to relation.currentName)
    }

    @Test
    fun aPinnedShortcutToADeviceOfAnotherHomeOpensItThroughTheFamilyPanelCallerAfterShiftingHome() = SmartProgram().use { p ->
        p.login("fam-panel")
        val here = p.cloud.addHome("fam-panel", "Here")
        val there = p.cloud.addHome("fam-panel", "There")
        p.cloud.addDevice(there.homeId, "there-plug", "Plug", "pid-there")
        // The shortcut's device belongs to There while Here is current, so opening it requires a
        // shift.
        p.onMain { family.shiftCurrentFamily(here.homeId, "Here") }
        // A plain Activity, built and set up by Robolectric on the main thread, serves as the
        // router's context.
        val host = p.onMain { Robolectric.buildActivity(Activity::class.java).setup().get() }

        p.onMain {
            UrlRouter.execute(UrlRouter.makeBuilder(host, "pinned_shortcut", Bundle().apply {
                // The home id is put in as a decimal string, not as a number.
                putInt("type", 1); putString("shortcut_dev_id", "there-plug"); putString("shortcut_home_id", "${there.homeId}")
            }))
        }
        val end = System.currentTimeMillis() + 10000
        // The shift happens after the routing call returns, so the test polls for it for up to ten
        // seconds.
        while (family.currentHomeId != there.homeId && System.currentTimeMillis() < end) Thread.sleep(20)
        assertEquals(there.homeId, family.currentHomeId)
    }

    @Test
    fun theIconFontServiceGivesTheAppsIconFontAndNoIconBeforeAFontWithItsNamesIsKept() = SmartProgram().use { p ->
        // As the device list's cards and the panels look it up.
        val fonts: com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService = MicroServiceManager.getInstance()
            .findServiceByInterface(com.calverex.smart.commonbiz.api.iconfont.AbsIconFontService::class.java.name)
        // loadIconFont runs on the main thread. The typeface it returns must be neither null nor
        // the platform's default typeface.
        val font = p.onMain { fonts.loadIconFont() }
        assertTrue(font != null && font !== android.graphics.Typeface.DEFAULT)
        // No font with names has been kept yet, so the content lookup gives an empty result and
        // the name map is null.
        assertEquals("", fonts.getIconFontContent("dp_power"))
        assertEquals(null, fonts.iconFontMap)
    }

    @Test
    fun theMemberUseCaseInvitesAnAccountPromotesAndRemovesIt() = SmartProgram().use { p ->
        p.cloud.addAccount("fam-friend", "pw")
        p.login("fam-inviter")
        val home = p.cloud.addHome("fam-inviter", "Barn")
        val members = FamilyManagerCoreKit.memberUseCase
        // Answers the MemberBean on success or the error-code string on failure, so callers either
        // compare the result or cast it.
        fun add(account: String): Any = wait { f ->
            members.addMember(MemberWrapperBean().apply { homeId = home.homeId; this.account = account; nickName = "Friend" },
                object : IFamilyMemberDataCallback<MemberBean> {
                    override fun onSuccess(result: MemberBean) { f.complete(result) }
                    override fun onError(errorCode: String, errorMessage: String?) { f.complete(errorCode) }
                })
        }
        // Completes with "ok" or with the error code, just like result but for the member callback
        // type.
        fun done(call: (IFamilyMemberResultCallback) -> Unit): String = wait { f ->
            call(object : IFamilyMemberResultCallback {
                override fun onSuccess() { f.complete("ok") }
                override fun onError(errorCode: String, errorMessage: String?) { f.complete(errorCode) }
            })
        }

        // An account that was never added is refused with USER_NOT_EXIST.
        assertEquals("USER_NOT_EXIST", add("fam-nobody"))
        val added = add("fam-friend") as MemberBean
        // getValue throws if p.cloud has no member under the id the answered bean carries.
        val kept = p.cloud.members.getValue(added.memberId)
        // The new member is stored under fam-friend's uid with accepted still false.
        assertEquals("fam-friend" to false, kept.uid to kept.accepted)
        // Only memberId, role and isAdmin are set on the wrapper; afterwards the kept member's
        // role is expected to be 1.
        assertEquals("ok", done { members.updateMember(MemberWrapperBean().apply { memberId = added.memberId; role = 1; isAdmin = true }, it) })
        assertEquals(1, kept.role)
        // The member is removed by home id and member id, and p.cloud then no longer lists it.
        assertEquals("ok", done { members.removeMember(home.homeId, added.memberId, it) })
        assertFalse(added.memberId in p.cloud.members)
    }

    @Test
    fun theRoomTagUseCaseAddsRenamesAndListsTheHomesTags() = SmartProgram().use { p ->
        p.login("fam-tags")
        val home = p.cloud.addHome("fam-tags", "Loft")
        val tags = FamilyManagerCoreKit.roomTagUseCase
        // Completes with the result on success or the error code on failure, so one Any? carries
        // either and callers cast or compare it.
        fun <T> answer(call: (IResponse<T>) -> Unit): Any? = wait { f ->
            call(object : IResponse<T> {
                override fun onSuccess(result: T) { f.complete(result) }
                override fun onError(errorCode: String?, errorMessage: String?) { f.complete(errorCode) }
            })
        }

        // addRoomTag answers the new tag's id as a String, so it is converted to a long. For
        // example, an answer of "7" gives tagId 7, and the next call then asks for 106.
        val tagId = (answer<String> { tags.addRoomTag(home.homeId, "Upstairs", it) } as String).toLong()
        // tagId + 99 is an id the home should not have, so the rename is refused.
        assertEquals("ROOM_TAG_NOT_EXIST", answer<String> { tags.updateRoomTagName(home.homeId, tagId + 99, "Attic", it) })
        // The rename's answer is not checked; the list read afterwards shows whether the rename
        // took effect.
        answer<String> { tags.updateRoomTagName(home.homeId, tagId, "Top floor", it) }
        // The callback is typed with ArrayList and the answer is cast to List, an unchecked cast
        // because of type erasure.
        @Suppress("UNCHECKED_CAST")
        val listed = answer<ArrayList<RoomGroupBean>> { tags.getRoomTagList(home.homeId, it) } as List<RoomGroupBean>
        // Exactly one tag is expected, under the id that add answered and with the new name.
        assertEquals(listOf(tagId to "Top floor"), listed.map { it.roomGroupId to it.roomGroupName })
    }

    @Test
    fun theRoomTagUseCaseKeepsTheRoomsOfEachTagWhenThePlainTagListIsReadAfterwards() = SmartProgram().use { p ->
        p.login("fam-tagrooms")
        val home = p.cloud.addHome("fam-tagrooms", "Mill")
        // The home gets one room, Hall, whose id is the only room id expected at the end.
        val hall = p.cloud.addRoom(home.homeId, "Hall")
        val tags = FamilyManagerCoreKit.roomTagUseCase
        fun read(call: (IResponse<ArrayList<RoomGroupBean>>) -> Unit) = wait<Any?> { f ->
            call(object : IResponse<ArrayList<RoomGroupBean>> {
                override fun onSuccess(result: ArrayList<RoomGroupBean>) { f.complete(result) }
                override fun onError(errorCode: String?, errorMessage: String?) { f.complete(errorCode) }
            })
        }

        // Both answers are ignored. The order matters: the full room read comes first, then the
        // plain tag read, and only the local state they leave behind is checked.
        read { tags.getAllRoomLists(home.homeId, it) }
        read { tags.getRoomTagList(home.homeId, it) }
        // Each tag's rooms may be null, which counts as none. After flattening, exactly Hall's id
        // must remain.
        assertEquals(listOf(hall.roomId), tags.getAllRoomsListFromLocal(home.homeId).flatMap { it.rooms.orEmpty() }.map { it.roomId })
    }

    @Test
    fun theMemberUseCaseAnswersWithAnErrorForAMemberNotInTheHome() = SmartProgram().use { p ->
        p.login("fam-asker")
        val home = p.cloud.addHome("fam-asker", "Barn")
        // The member id is one that was never added to this home.
        val answer = wait<Any> { f ->
            FamilyManagerCoreKit.memberUseCase.getMemberInfo(home.homeId, 424242L, object : IFamilyMemberDataCallback<MemberBean> {
                override fun onSuccess(result: MemberBean) { f.complete(result) }
                override fun onError(errorCode: String, errorMessage: String?) { f.complete(errorCode) }
            })
        }
        assertEquals("MEMBER_NOT_FOUND", answer)
    }

    @Test
    fun theFamilyUseCaseCreatesAndRenamesAHomeAndRefusesAnEmptyName() = SmartProgram().use { p ->
        p.login("fam-creator")
        val homes = FamilyManagerCoreKit.familyUseCase
        // On success the future holds result.data, the FamilyBean, not the whole response.
        fun answer(call: (IFamilyDataCallback<BizResponseData<FamilyBean>>) -> Unit): Any = wait { f ->
            call(object : IFamilyDataCallback<BizResponseData<FamilyBean>> {
                override fun onSuccess(result: BizResponseData<FamilyBean>) { f.complete(result.data) }
                override fun onError(errorCode: String, errorMessage: String?) { f.complete(errorCode) }
            })
        }

        // The created home must exist on p.cloud under the id answered, owned by the logged-in
        // account.
        val created = answer { homes.createFamily(CreateFamilyRequestBean("Chalet", 0.0, 0.0, "", null), it) } as FamilyBean
        val kept = p.cloud.homes.getValue(created.homeId)
        assertEquals("Chalet" to "fam-creator", kept.name to kept.ownerUid)
        val renamed = answer { homes.updateFamily(created.homeId, CreateFamilyRequestBean("Ski lodge", 7.5, 46.0, "Alps", null), it) }
        // kept was read from p.cloud before the update and is checked again afterwards, next to
        // the name in the answered bean.
        assertEquals("Ski lodge" to "Ski lodge", (renamed as FamilyBean).familyName to kept.name)
        // A name made only of a space is refused as empty, and the stored name stays "Ski lodge".
        assertEquals("HOME_NAME_EMPTY", answer { homes.updateFamily(created.homeId, CreateFamilyRequestBean(" ", 0.0, 0.0, "", null), it) })
        assertEquals("Ski lodge", kept.name)
    }

    @Test
    fun theDeviceServicePublishesADevicesDpsHearsTheReportAndRemovesTheDevice() = SmartProgram().use { p ->
        p.login("fam-dev")
        val home = p.cloud.addHome("fam-dev", "Dev home")
        p.cloud.addDevice(home.homeId, "dev-plug", "Plug", "pid-plug")
        p.onMain { family.shiftCurrentFamily(home.homeId, "Dev home") }
        // The detail is read only for its side effect, before dev-plug is looked up in
        // ThingHomeSdk's data instance; the bean itself is discarded.
        detail()
        val service: AbsDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService::class.java.name)
        // Both futures are completed from listener callbacks and waited on with a ten-second
        // limit.
        val report = CompletableFuture<String>()
        val removed = CompletableFuture<String>()
        val status = object : OnDeviceStatusListener {
            override fun onStatusChanged(devId: String, online: Boolean) {}
            override fun onDevInfoUpdate(devId: String) {}
            override fun onDpUpdate(devId: String, dps: String) { report.complete("$devId $dps") }
        }
        val devices = object : OnDeviceServiceListener {
            override fun onDeviceRemoved(devId: String) { removed.complete(devId) }
            override fun onDevicesAdd(devIds: MutableList<String>?, roomRelationChanged: Boolean) {}
            override fun onShareFamilyRemoved() {}
            override fun onShareDeviceChanged(deviceBeans: MutableList<DeviceBean>?) {}
            override fun onShareGroupChanged(groupBeans: MutableList<GroupBean>?) {}
            override fun onDeviceNameChanged(devId: String?, name: String?) {}
            override fun onGroupAdd(groupId: Long) {}
            override fun onGroupNameChanged(groupId: Long, name: String?) {}
            override fun onGroupDissolved(groupId: Long) {}
        }
        // The listeners are registered before publishing, so the report and the removal can reach
        // them.
        service.registerClientStatusListener(status, null)
        service.registerDeviceServiceListener(devices)
        try {
            service.update(ThingHomeSdk.getDataInstance().getDeviceBean("dev-plug"))
            // Sets dp "1" to true on dev-plug; p.cloud then stores true under key "1".
            assertEquals("ok", result { service.publishDps("dev-plug", "{\"1\":true}", it) })
            assertEquals(true, p.cloud.devices["dev-plug"]!!.dps["1"])
            // The status listener must hear the same device id and the same dps string that were
            // published.
            assertEquals("dev-plug {\"1\":true}", report.get(10, TimeUnit.SECONDS))

            // Only the completion count is recorded; the two lists of failures are ignored.
            val counts = wait<Pair<Int, Int>> { f ->
                service.removeDeviceAndGroup(mutableListOf(DeviceRemovedBean().apply { devOrGroupId = "dev-plug" }), object : IDeviceRemovedResultCallback {
                    override fun removedCompleted(successCount: Int, failCount: Int) { f.complete(successCount to failCount) }
                    override fun failResult(failList: MutableList<DeviceRemovedBean>?) {}
                    override fun failUnboundResult(failUnboundList: MutableList<DeviceRemovedBean>?) {}
                })
            }
            // One success and no failures for the single device asked for.
            assertEquals(1 to 0, counts)
            assertFalse("dev-plug" in p.cloud.devices)
            assertEquals("dev-plug", removed.get(10, TimeUnit.SECONDS))
        } finally {
            service.unregisterClientStatusListener(status, null)
            service.unregisterDeviceServiceListener(devices)
        }
    }

    @Test
    fun aMemberOfTheHomePublishesTheDpsOfItsDevice() = SmartProgram().use { p ->
        val home = p.cloud.addHome("fam-lender", "Lent home")
        p.cloud.addDevice(home.homeId, "lent-plug", "Plug", "pid-plug")
        // The account is added as a member with role 0 and logs in as that member rather than as
        // the owner.
        p.cloud.addMember(home.homeId, "fam-member", 0)
        p.login("fam-member")
        p.onMain { family.shiftCurrentFamily(home.homeId, "Lent home") }
        detail()
        val service: AbsDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService::class.java.name)
        // The device bean is handed to the device service before publishing, as in the owner's
        // test.
        service.update(ThingHomeSdk.getDataInstance().getDeviceBean("lent-plug"))

        assertEquals("ok", result { service.publishDps("lent-plug", "{\"1\":true}", it) })
        assertEquals(true, p.cloud.devices["lent-plug"]!!.dps["1"])
    }

    @Test
    fun theDeviceServiceDismissesAGroupOfTheHomeAndRefusesAnUnknownOne() = SmartProgram().use { p ->
        p.login("fam-group")
        val home = p.cloud.addHome("fam-group", "Group home")
        p.cloud.addDevice(home.homeId, "group-lamp-1", "Lamp 1", "pid-lamp")
        p.cloud.addDevice(home.homeId, "group-lamp-2", "Lamp 2", "pid-lamp")
        // The group holds both lamps and belongs to this home; its id is a number.
        val groupId = p.cloud.addGroup(home.homeId, "Lamps", "pid-lamp", "group-lamp-1", "group-lamp-2").groupId
        p.onMain { family.shiftCurrentFamily(home.homeId, "Group home") }
        detail()
        val service: AbsDeviceService = MicroServiceManager.getInstance().findServiceByInterface(AbsDeviceService::class.java.name)

        // The group id is passed as a string.
        assertEquals("ok", result { service.removeGroup("$groupId", it) })
        assertFalse(groupId in p.cloud.groups)
        // p.cloud.received records each request; at least one must be the group dismiss call
        // carrying this group's id.
        assertTrue(p.cloud.received.any { it.api == "thing.m.group.dismiss" && it.postData.getLong("groupId") == groupId })
        // The group is gone from the cloud, the SDK still holds it: the cloud refuses it now.
        assertEquals("GROUP_NOT_EXIST", result { service.removeGroup("$groupId", it) })
        // An id that is not a number at all gets the same GROUP_NOT_EXIST answer.
        assertEquals("GROUP_NOT_EXIST", result { service.removeGroup("lamps", it) })
    }
}
