/*
 * Launches the splash from the launcher intent and follows it to onboarding, the home screen or an
 * error. Before each test the user is signed out and any forced sign-in failure cleared; after it
 * Koin stops and the failure is cleared again. await() pumps the main looper in 50 ms steps with
 * short real sleeps so background work can finish, returning the first non-null result. The other
 * tests cover a returning user, a failed guest sign-in, the process going to the background and
 * back, and an invalid user being signed out.
 */
package talvozo.flow.splash

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.core.Environment2
import app.auth4.AuthExceptionHandler
import app.prefs.Preferences
import androidx.startup.InitializationProvider
import auth.AuthSession
import auth2.AuthMode
import auth2.AuthProvider
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthInvalidUserException
import kotlinx.coroutines.runBlocking
import outcome.Failure
import com.lootcopter.texviapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.qualifier.named
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.util.concurrent.TimeUnit

/** The start as the launcher makes it: guest sign-in or the signed-in user, then onboarding or home. */
@RunWith(RobolectricTestRunner::class)
class SplashScreenHostTest {
    private val app = RuntimeEnvironment.getApplication()
    private val auth = FirebaseAuth.getInstance()

    @Before
    fun freshInstall() {
        // Each test starts with no user, so launch() has to sign in as guest unless the test signs
        // in first.
        auth.signOut()
        auth.signInFailure = null
    }

    @After
    fun stop() {
        stopKoin()
        auth.signInFailure = null // the stand-in is one per process: later tests sign in
    }

    /**
     * Asserts the launcher intent resolves to SplashScreenHost, then builds that activity through
     * setup().
     */
    private fun launch(): ActivityController<SplashScreenHost> {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashScreenHost::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(SplashScreenHost::class.java, intent).setup()
    }

    /** Runs the main looper, with its clock, until [done] holds; work on other threads gets real time. */
    private fun <T> await(done: () -> T?): T {
        // 300 rounds of 50 ms give 15 s of looper time before the AssertionError.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            done()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    /**
     * Returns and removes the next start, or null when the splash has started nothing.
     */
    private fun SplashScreenHost.startedActivity(): Intent? = shadowOf(this).nextStartedActivity

    private fun SplashScreenHost.snackbarText() =
        snackbars.last().view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString()

    /**
     * commit() writes at once, so the flag is in place before the splash reads it.
     */
    private fun setupDone() = GlobalContext.get().get<Preferences>(named("app_prefs"))
        .edit().putBoolean("setup_started", true).commit()

    @Test
    fun freshInstallSignsInAsGuestAndGoesHomeOnlyWithBothAgreements() {
        val splash = launch().get()
        // The onboarding button shows only once the guest sign-in has finished.
        val next = await { splash.findViewById<TextView>(R.id.buttonNext) }

        val guest = auth.currentUser!!
        assertEquals(true, guest.isAnonymous)
        assertEquals("Next", next.text.toString())
        // The agreement checkboxes stay hidden until the last slide.
        assertEquals(View.INVISIBLE, splash.findViewById<View>(R.id.checkboxTerms)!!.visibility)
        next.performClick()
        // Waits until the pager has moved to slide 1.
        await { splash.findViewById<TextView>(R.id.textTitle)?.takeIf { slideAt(splash, 1) } }
        next.performClick()
        await { next.takeIf { it.text.toString() == "Finish" } }
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.checkboxTerms)!!.visibility)

        next.performClick()
        // With neither box ticked the terms error shows first, then the EULA error once terms are
        // ticked; nothing starts either time.
        assertEquals(app.getString(R.string.error_terms_and_privacy), splash.snackbarText())
        splash.findViewById<MaterialCheckBox>(R.id.checkboxTerms)!!.isChecked = true
        next.performClick()
        assertEquals(app.getString(R.string.error_eula), splash.snackbarText())
        assertNull(splash.startedActivity())

        splash.findViewById<MaterialCheckBox>(R.id.checkboxEula)!!.isChecked = true
        next.performClick()
        val home = await { splash.startedActivity() }
        assertEquals("action.orchestrator_screen_host.open", home.action)
        assertEquals(app.packageName, home.`package`)
        // Finishing keeps the same guest and does not sign in again.
        assertEquals(guest.uid, auth.currentUser!!.uid)
    }

    private fun slideAt(splash: SplashScreenHost, index: Int) =
        splash.findViewById<com.yarolegovich.discretescrollview.DiscreteScrollView>(R.id.viewPager)!!.getCurrentItem() == index

    @Test
    fun signedInUserWithSetupDoneGoesStraightHome() {
        // Signed in before launch, so the splash finds an existing user.
        auth.signInAnonymously()
        val user = auth.currentUser!!
        setupDone()

        val splash = launch().get()
        val home = await { splash.startedActivity() }

        assertEquals("action.orchestrator_screen_host.open", home.action)
        assertEquals(user.uid, auth.currentUser!!.uid)
        // The onboarding button is never shown on this path.
        assertNull(splash.findViewById(R.id.buttonNext))
    }

    @Test
    fun failedGuestSignInIsShownAndGoesNowhere() {
        // Makes the guest sign-in fail with this exception.
        auth.signInFailure = FirebaseException("Unable to resolve host \"auth\"")

        val splash = launch().get()
        await { splash.snackbars.takeIf { it.isNotEmpty() } }

        // The failure is shown as the internet-required message.
        assertEquals(app.getString(R.string.internet_required_exception), splash.snackbarText())
        assertNull(auth.currentUser)
        assertNull(splash.startedActivity())
        // The stub is still in the hierarchy, so onboarding was never inflated.
        assertNotNull(splash.findViewById(R.id.onboardingViewStub))
    }

    @Test
    fun goingToTheBackgroundAndBackReachesEnvironment() {
        // As on a device, the manifest's start-up provider brings the process lifecycle up.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "${app.packageName}.androidx-startup")
        val splash = launch()
        // The same Environment2 the app uses, read from its Koin.
        val environment = GlobalContext.get().get<Environment2>()
        await { splash.get().findViewById<View>(R.id.buttonNext) }

        splash.pause().stop()
        // Stopping the only activity turns the environment off; restarting turns it on again.
        await { environment.takeIf { !it.isEnabled() } }
        splash.restart().resume()
        await { environment.takeIf { it.isEnabled() } }
        // The process lifecycle outlives the test: it is left in the background, as it was found.
        splash.pause().stop()
        await { environment.takeIf { !it.isEnabled() } }
    }

    @Test
    fun userFoundInvalidIsSignedOutAndSentBackToTheSplash() {
        auth.signInAnonymously()
        val koin = GlobalContext.get()
        // The instance is not kept; the call only makes Koin create it before the handler runs.
        koin.get<AuthSession>()

        val outcome = runBlocking {
            koin.get<AuthExceptionHandler>().handle(
                FirebaseAuthInvalidUserException("ERROR_USER_DISABLED", "disabled"), AuthMode.SIGN_IN, AuthProvider.ANONYMOUS, null
            )
        }

        // The failure carries the mode's id.
        assertEquals(Failure.UserDisabledOrDeleted(AuthMode.SIGN_IN.id), outcome.failure)
        // The restart is started from the application, so its shadow records it.
        val splash = await { shadowOf(app).nextStartedActivity }
        assertEquals("action.splash_screen_host.open", splash.action)
        assertNull(auth.currentUser)
    }
}
