package com.braderix.xuser

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.braderix.xuser.account.AccountProgram
import com.braderix.xuser.ui.activity.YRCountryListActivity
import com.braderix.xuser.ui.activity.YRForgetPasswordActivity
import com.braderix.xuser.ui.activity.YRSignInActivity
import com.braderix.yrxhome.ui.activity.YRHomeActivity
import com.braderix.yrxhome.ui.repository.YRXHomeRepository
import com.mivizo.business.testsupport.CloudProgram
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import java.time.Duration

/**
 * The screens near the start on a phone of 360 by 740 dp, reached by touch from the launcher: the splash, the pages
 * that the panel opens (sign-in, the native home) and what their controls open. On each, every control and text that
 * shows has a size, lies on the screen and takes a touch at its centre.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
@Config(qualifiers = "w360dp-h740dp-port-xhdpi")
class ScreenWalkTest {

    @Test
    fun theScreensNearTheStartShowTheirControlsAndTakeTouches() {
        val p = AccountProgram()
        try {
            YRXHomeRepository.pingAddresses = listOf("127.0.0.1")
            val splash = CloudProgram.launchSplash()
            assertUsable(splash)
            // The splash routes after its second; what it starts is not part of the walk.
            settle(splash)
            while (shadowOf(p.app).nextStartedActivity != null) continue

            val signIn = openFromPanel(p, YRSignInActivity::class.java)
            assertUsable(signIn)
            tap(signIn, signIn.binding.yrSignInForgotPasswordTv)
            assertUsable(p.follow(signIn, YRForgetPasswordActivity::class.java))
            tap(signIn, signIn.findViewById(com.mivizo.quickui.R.id.yr_label_tab_bar_tag_two_tv)!!)
            assertEquals(View.VISIBLE, signIn.binding.yrSignInRegisterContainer.visibility)
            assertUsable(signIn)
            tap(signIn, signIn.binding.yrSignInRegisterCountryEv.editText)
            assertUsable(p.follow(signIn, YRCountryListActivity::class.java))

            val home = openFromPanel(p, YRHomeActivity::class.java)
            for (tab in 0 until home.binding.navBottomBar.childCount) {
                tap(home, home.binding.navBottomBar.getChildAt(tab))
                assertEquals(tab, CloudProgram.onMain { home.binding.viewPage.currentItem })
                assertUsable(home)
            }
        } finally {
            CloudProgram.closeWindows()
            p.close()
        }
    }

    /** Opens a native page as the panel does (yrcx://yrnative/openpage), from the activity the request starts. */
    private fun <A : Activity> openFromPanel(p: AccountProgram, type: Class<A>): A {
        val answer = CloudProgram.requestAsync("yrcx://yrnative/openpage", mapOf("type" to "Native", "page_parames" to mapOf("uiid" to type.name)))
        assertTrue("$answer", answer.responsed.toString().contains("\"result\":true"))
        val started = p.await("${type.simpleName} started") {
            generateSequence { shadowOf(p.app).nextStartedActivity }.firstOrNull { it.component?.className == type.name }
        }
        return p.open(type, started).also { settle(it) }
    }

    /** A finger's press and lift at the centre of [view], through the window as the system hands it. */
    private fun tap(activity: Activity, view: View) {
        CloudProgram.onMain {
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val down = SystemClock.uptimeMillis()
            for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
                activity.window.decorView.dispatchTouchEvent(event)
                event.recycle()
            }
        }
        settle(activity)
    }

    /**
     * Runs the main looper's clock on and draws the window frame by frame, as a phone's screen does, so that what the
     * touch started ends: a page's scroll (it moves as the window draws), a started page.
     */
    private fun settle(activity: Activity) {
        repeat(8) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            CloudProgram.onMain {
                val window = activity.window.decorView
                if (window.width > 0) window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            }
        }
    }

    /**
     * Every control (a view that takes clicks) and every text or picture that shows is larger than 0 px; outside a
     * scrolling list it lies on the screen and the touch at its centre reaches it, not a view above it.
     */
    private fun assertUsable(activity: Activity) {
        val faults = CloudProgram.onMain {
            val root = activity.window.decorView
            val screen = Rect(0, 0, root.width, root.height)
            val out = ArrayList<String>()
            fun walk(v: View, scrolled: Boolean) {
                if (v.visibility != View.VISIBLE) return
                val shows = v.isClickable || (v is TextView && v.text.isNotEmpty()) || (v is ImageView && v.drawable != null)
                if (shows && v.id != View.NO_ID && v.id ushr 24 == 0x7f) {
                    val name = "${activity.javaClass.simpleName}: ${v.resources.getResourceEntryName(v.id)}"
                    val at = IntArray(2).also { v.getLocationInWindow(it) }
                    val place = Rect(at[0], at[1], at[0] + v.width, at[1] + v.height)
                    when {
                        v.width == 0 || v.height == 0 -> out += "$name is 0 px ($place)"
                        scrolled -> {}
                        !screen.contains(place) -> out += "$name is off the screen ($place)"
                        v.isClickable && v.isEnabled && !reaches(root, place.centerX(), place.centerY(), v) ->
                            out += "$name is covered: a touch at its centre goes elsewhere"
                    }
                }
                if (v is ViewGroup) {
                    val inner = scrolled || v is ScrollView || v is NestedScrollView || v is HorizontalScrollView ||
                        v is RecyclerView || v is AbsListView
                    for (i in 0 until v.childCount) {
                        val child = v.getChildAt(i)
                        // A pager shows only its current page.
                        if (v is ViewPager && child.left != v.currentItem * v.width) continue
                        walk(child, inner)
                    }
                }
            }
            walk(root, false)
            out
        }
        assertTrue(faults.joinToString("\n"), faults.isEmpty())
    }

    /** Whether a touch at (x, y) in the window is taken by [target] or a view inside it, as the views hand it down. */
    private fun reaches(root: View, x: Int, y: Int, target: View): Boolean {
        fun taker(v: View, x: Int, y: Int): View? {
            if (v.visibility != View.VISIBLE || x < 0 || y < 0 || x >= v.width || y >= v.height) return null
            if (v is ViewGroup) {
                val children = (0 until v.childCount).map { v.getChildAt(it) }.sortedBy { it.z }
                for (child in children.asReversed()) {
                    taker(child, x + v.scrollX - child.left, y + v.scrollY - child.top)?.let { return it }
                }
            }
            return v.takeIf { it.isClickable || it.isLongClickable }
        }
        var t: View? = taker(root, x, y)
        while (t != null && t !== target) t = t.parent as? View
        return t === target
    }
}
