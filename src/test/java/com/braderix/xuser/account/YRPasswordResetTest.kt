/*
 * Drives the password-reset screens end to end under Robolectric, with AccountProgram supplying
 * the cloud and the open, follow, onMain and await helpers. setUp builds a new AccountProgram
 * before every test and tearDown closes it. Every view change goes through p.onMain, because the
 * instrumentation-test looper mode runs the main looper on a thread other than the test's. Results
 * are read back from p.cloud.state, where accounts and mailed codes are held as plain maps.
 */
package com.braderix.xuser.account

import android.content.Intent
import com.braderix.xuser.R
import com.braderix.xuser.ui.activity.YRForgetPasswordActivity
import com.braderix.xuser.ui.activity.YRSetPasswordActivity
import com.braderix.xuser.ui.activity.YRSignInActivity
import com.braderix.xuser.ui.activity.YRVerifyCodeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import standin.cloud.AccountPaths

/** Forgot password → verify code → set password against the cloud stand-in, and the checks of those screens. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
class YRPasswordResetTest {
    private lateinit var p: AccountProgram

    @Before
    fun setUp() {
        p = AccountProgram()
    }

    @After
    fun tearDown() = p.close()

    /**
     * Reads the code stored under "reset:" plus the email. With no such entry the lookup gives
     * null, and toString turns that into the text "null" instead of failing here.
     */
    private fun mailedCode(email: String) = (p.cloud.state["codes"] as Map<*, *>)["reset:$email"].toString()

    @Test
    fun aPasswordIsResetThroughTheThreeScreens() {
        // The account needs an old password so that the final check can show that the stored value
        // changed.
        AccountPaths.addAccount(p.cloud, "cat@example.com", "old-pass")
        val signIn = p.open(YRSignInActivity::class.java)
        p.onMain {
            // The email is typed before the forgot link is tapped, so the next screen can be
            // checked for it.
            signIn.binding.yrSignInAccountEv.editText.setText("cat@example.com")
            signIn.binding.yrSignInForgotPasswordTv.performClick()
        }
        // follow is handed the screen expected to start the next one and returns the started
        // screen of the given class.
        val forget = p.follow(signIn, YRForgetPasswordActivity::class.java)
        assertEquals("cat@example.com", forget.binding.yrForgetPasswordAccountEv.getText())
        p.onMain { forget.binding.yrForgetPasswordConfirmBtn.performClick() }

        val verify = p.follow(forget, YRVerifyCodeActivity::class.java)
        assertEquals("cat@example.com", verify.binding.yrVerifyCodeAccountContentTv.text.toString())
        // Only the code is typed and no button is clicked, so the verify screen has to move on by
        // itself once the code is entered.
        p.onMain { verify.binding.yrVerifyCodeCodeEv.setText(mailedCode("cat@example.com")) }

        val set = p.follow(verify, YRSetPasswordActivity::class.java)
        p.onMain {
            set.binding.yrSetPasswordPasswordEv.editText.setText("new-pass")
            set.binding.yrSetPasswordConfirmPasswordEv.editText.setText("new-pass")
            set.binding.yrSetPasswordConfirmBtn.performClick()
        }
        // Back to sign-in with the account filled in; the cloud now takes the new password.
        val back = p.follow(set, YRSignInActivity::class.java)
        assertEquals("cat@example.com", back.binding.yrSignInAccountEv.getText())
        // The stored password is compared with AccountPaths.md5 of the new one, not with the plain
        // text.
        val account = (p.cloud.state["accounts"] as Map<*, *>)["cat@example.com"] as Map<*, *>
        assertEquals(AccountPaths.md5("new-pass"), account["password"])
    }

    @Test
    fun aWrongCodeIsToldAndGoesNoFurther() {
        AccountPaths.addAccount(p.cloud, "dan@example.com", "old-pass")
        // The screen is opened directly, with the email passed as the "account" extra instead of
        // coming from sign-in.
        val forget = p.open(YRForgetPasswordActivity::class.java,
            Intent(p.app, YRForgetPasswordActivity::class.java).putExtra("account", "dan@example.com"))
        p.onMain { forget.binding.yrForgetPasswordConfirmBtn.performClick() }
        val verify = p.follow(forget, YRVerifyCodeActivity::class.java)
        // Makes a code that surely differs from the mailed one while keeping six digits. For
        // example, "004211" gives 4212, so "004212". "999999" wraps to 0, which is padded to
        // "000000". This needs the mailed code to parse as an Int.
        val wrong = ((mailedCode("dan@example.com").toInt() + 1) % 1_000_000).toString().padStart(6, '0')
        p.onMain { verify.binding.yrVerifyCodeCodeEv.setText(wrong) }

        val error = verify.getString(R.string.yr_xuser_verification_code_error)
        p.await("the wrong-code alert") { p.shownTexts(verify).firstOrNull { it == error } }
        // peekNextStartedActivity gives null only if the verify screen started no activity, so the
        // flow never reached the password screen.
        assertNull(p.onMain { shadowOf(verify).peekNextStartedActivity() })
    }

    @Test
    fun aNewPasswordMustBeSixToTwentyAndMatch() {
        val set = p.open(YRSetPasswordActivity::class.java, Intent(p.app, YRSetPasswordActivity::class.java)
            .putExtra("account", "eve@example.com").putExtra("code", "123456").putExtra("type", 1))
        val password = set.binding.yrSetPasswordPasswordEv
        val confirm = set.binding.yrSetPasswordConfirmPasswordEv
        // "short" has five characters, one below the minimum, so the length error shows and the
        // button stays off even though both fields match.
        p.onMain { password.editText.setText("short"); confirm.editText.setText("short") }
        assertTrue(password.isErrorShown)
        assertEquals(set.getString(R.string.yr_xuser_limit_password), password.errorText)
        assertFalse(set.binding.yrSetPasswordConfirmBtn.isEnabled)

        // "long-enough" has eleven characters and passes the length rule. The confirmation differs
        // only in the case of its last letter, so the match is case-sensitive.
        p.onMain { password.editText.setText("long-enough"); confirm.editText.setText("long-enougH") }
        assertFalse(password.isErrorShown)
        assertEquals(set.getString(R.string.yr_xuser_password_inconsistent), confirm.errorText)
        assertFalse(set.binding.yrSetPasswordConfirmBtn.isEnabled)

        // Once both fields are equal and within six to twenty characters, the button turns on.
        p.onMain { confirm.editText.setText("long-enough") }
        assertTrue(set.binding.yrSetPasswordConfirmBtn.isEnabled)
    }
}
