/*
 * Shows notifications through PushCenterService, looked up via MicroContext, and reads the result
 * back from the shadow of the system notification manager. Two of the three notifications share an
 * id, so the test expects two to remain: the later of the pair and the one with its own id. The
 * test also expects the kept notification to use the first entry of ThingPushChnnels.channelIds
 * and to carry a content intent.
 */
package com.calverex.smart.pushcenter

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.braderix.yrxtuya.SmartProgram
import com.calverex.smart.api.MicroContext
import com.calverex.smart.api.PushCenterService
import com.calverex.smart.api.bean.NotificationBean
import com.calverex.smart.push.api.ThingPushChnnels
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The push centre's notification service (looked up as the firmware pages do) shows a notification; one of the same id replaces it. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class PushCenterServiceTest {

    /**
     * Builds a bean with the given id, title and text; its intent is a launcher main intent, which
     * becomes the notification's content intent.
     */
    private fun bean(id: Int, title: String, content: String) = NotificationBean().apply {
        this.id = id
        this.title = title
        this.content = content
        intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    }

    @Test
    fun aNotificationIsShownAndOneOfTheSameIdReplacesIt() {
        SmartProgram().use { p ->
            val service = MicroContext.findServiceByInterface<PushCenterService>(PushCenterService::class.java.name)
            // The second call below uses the same id with new text, so the notification manager
            // keeps only the later one.
            service.showNotificaion(bean(100011, "Firmware", "Keep the phone near the device"))
            service.showNotificaion(bean(100011, "Firmware", "Update complete"))
            service.showNotificaion(bean(7, "Other", "Second"))
            val shadow = shadowOf(p.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            // Two is one notification for the shared id plus one for id 7.
            assertEquals(2, shadow.size())
            val shown = shadow.getNotification(100011)
            // The text is read from the notification's extras, so this checks what the manager
            // holds and not the bean that was passed in.
            assertEquals("Update complete", shown.extras.getString(Notification.EXTRA_TEXT))
            assertEquals("Firmware", shown.extras.getString(Notification.EXTRA_TITLE))
            // Both notifications are expected on the first channel, as the beans name no channel.
            assertEquals(ThingPushChnnels.channelIds[0], shown.channelId)
            assertEquals(true, shown.contentIntent != null)
        }
    }
}
