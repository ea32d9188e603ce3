/*
 * Splash activity that decides at launch whether to open the main screen directly or to run a
 * swipeable onboarding that ends with terms and EULA checkboxes. onCreate inflates the layout and
 * runs the security-provider check, then routeOnStart picks a path: a logged-in session reloads
 * the user, otherwise a guest sign-in is started and its state observed. Both paths lead to
 * routeAfterSetup, which either launches the orchestrator after a short delay or inflates the
 * onboarding stub and binds the slides. During onboarding one action button switches between Next
 * and Finish as the current slide changes.
 */
package talvozo.flow.splash

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.auth5.AuthViewModel
import app.auth5.ProviderLoginViewModel
import app.binding.SplashScreenHostBinding
import app.binding.TermsEulaBinding
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.android.material.snackbar.Snackbar
import com.lootcopter.texviapp.R
import com.yarolegovich.discretescrollview.DSVOrientation
import com.yarolegovich.discretescrollview.DiscreteScrollView
import app.core.Environment2
import app.dialog.getColorCompat
import app.dialog.underline
import app.intents.ScreenIntents
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import outcome.Failure
import app.render.error.LoadState
import app.render.error.MessageDuration
import app.auth6.AuthProvider
import auth.UserAuthManager
import setup.SetupViewModel
import slider.SliderAdapter
import slides.Slide
import ui.MessageRenderer
import ui.setupEdgeToEdge
import kotlin.math.abs

class SplashScreenHost : AppCompatActivity(), MessageRenderer {

    private lateinit var viewBinding: SplashScreenHostBinding

    private val logger: AnalyticsTracker by inject()

    private val analytics: EventTracker by inject()

    private val sessionManager: UserAuthManager by inject()

    private val authViewModel: AuthViewModel by viewModel()

    private val setupViewModel: SetupViewModel by viewModel()

    private val loginViewModel: ProviderLoginViewModel by viewModel()

    /**
     * True while the action button is in Next mode; starts false so the first showNextButton call
     * in startOnboarding applies, and both toggles return early when the mode already matches, so
     * text and listener are rebound only on a real change.
     */
    private var showingNext = false
    /**
     * Assigned in the stub's inflate listener, so every method that touches it may run only after
     * onboardingStub.inflate().
     */
    private lateinit var onboardViewBinding: TermsEulaBinding

    /**
     * Every snackbar in this list is dismissed in onDestroy.
     */
    override val snackbars: MutableList<Snackbar> = mutableListOf()


    /**
     * Created in setupSlider; onSlidePageChanged and onNextClicked read its item count to find the
     * last slide.
     */
    private lateinit var sliderAdapter: SliderAdapter


    private fun setupSlider() {
        sliderAdapter = SliderAdapter()

        onboardViewBinding.viewPager.apply {

            setHasFixedSize(true)
            setOrientation(DSVOrientation.HORIZONTAL)
            setOffscreenItems(1)
            setOverScrollEnabled(false)
            // Flings move the slider to one neighbouring page rather than across several.
            setSlideOnFling(false)
            addOnItemChangedListener { holder, position -> onSlidePageChanged(holder, position) }
            addScrollStateChangeListener(object : DiscreteScrollView.ScrollStateChangeListener<SliderAdapter.SliderHolder> {
                override fun onScroll(
                    scrollPosition: Float,
                    currentPosition: Int,
                    newPosition: Int,
                    currentHolder: SliderAdapter.SliderHolder?,
                    newCurrentHolder: SliderAdapter.SliderHolder?
                ) {
                    // scrollPosition is signed by direction, so -0.4 and 0.4 both become 0.4
                    // progress toward newPosition on the indicator.
                    val absPos = abs(scrollPosition)
                    onboardViewBinding.indicatorView.setProgress(newPosition, absPos)
                }

                override fun onScrollEnd(
                    currentItemHolder: SliderAdapter.SliderHolder, currentItem: Int
                ) {
                    // Snaps the indicator onto the settled item once scroll progress stops.
                    onboardViewBinding.indicatorView.setSelected(currentItem)
                }

                override fun onScrollStart(
                    currentItemHolder: SliderAdapter.SliderHolder,
                    adapterPosition: Int
                ) {
                }
            })
            // The adapter is attached after the listeners, so the first item-change callback
            // already reaches onSlidePageChanged.
            adapter = sliderAdapter
        }

    }

    /**
     * Reads the pager's current item, not the position argument, and makes it 1-based: with 4
     * slides, item 3 gives 4 == size and shows Finish, while items 0 to 2 show Next; with no
     * slides pos never equals 0, so Next stays.
     */
    private fun onSlidePageChanged(holder: RecyclerView.ViewHolder?, position: Int) {
        val pos = onboardViewBinding.viewPager.getCurrentItem() + 1

        if (pos == sliderAdapter.items.size) {
            showFinishButton()
        } else {
            showNextButton()
        }
        onboardViewBinding.indicatorView.setSelected(position)

    }


    private fun setupTerms() {
        onboardViewBinding.textTerms.underline()
        onboardViewBinding.textTerms.setOnClickListener { v: View? -> openPrivacyPolicy(v) }
        onboardViewBinding.textEula.underline()
        onboardViewBinding.textEula.setOnClickListener { v: View? -> openEula(v) }

    }

    /**
     * Any throwable from starting the viewer is swallowed, so a failed launch leaves the screen
     * unchanged.
     */
    private fun openPrivacyPolicy(view: View?) {
        try {
            startActivity(ScreenIntents.createViewIntent("https://cdn.readerapp.example/privacy.html"))

        } catch (e: Throwable) {

        }
    }

    private fun openEula(view: View?) {
        try {
            startActivity(ScreenIntents.createViewIntent("https://studio.example/eula.html"))
        } catch (e: Throwable) {
        }
    }

    /**
     * Each emission of loginState is handled in the activity's lifecycle scope until that scope
     * ends.
     */
    private fun observeProviderLoginStatus() {
        loginViewModel.loginState
            .onEach { state ->

                when (state) {
                    is LoadState.Loading -> {
                    }

                    is LoadState.Failure -> {
                        // Interrupted failures are not shown to the user; all other failures
                        // render their message.
                        if (state.error !is Failure.Interrupted) {
                            renderError(this, state.renderOption)
                        }

                        // After a failed WHATSAPP login a guest sign-in is started, whose result
                        // arrives through this same flow and can still reach routeAfterSetup.
                        if (loginViewModel.authProvider == AuthProvider.WHATSAPP) {
                            loginViewModel.signInAsGuest()
                        }
                    }

                    is LoadState.Success -> {
                        routeAfterSetup()
                    }

                    // A null state takes no action.
                    null -> {
                    }
                }
            }
            .launchIn(lifecycle.coroutineScope)
    }


    /**
     * The collector is attached before the reload is requested, so an emission caused by that
     * request reaches routeAfterSetup.
     */
    private fun reloadUserIfRequired() {
        authViewModel.reloadedSignal
            .onEach { routeAfterSetup() }
            .launchIn(lifecycle.coroutineScope)

        authViewModel.reloadUserIfRequired()
    }


    private fun renderHomeScreen() {
        lifecycle.coroutineScope.launch {
            // Waits 350 ms inside the lifecycle scope; if the activity is destroyed first, the
            // coroutine is cancelled and nothing starts.
            delay(350)
            startActivity(
                ScreenIntents.createOrchestratorIntent(this@SplashScreenHost)
            )
        }
    }


    /**
     * Called after a successful login, after a user reload and from the Finish button; setup state
     * alone decides between home and onboarding.
     */
    private fun routeAfterSetup() {

        if (setupViewModel.isSetupComplete()) {
            renderHomeScreen()
        } else {
            setupViewModel.markSetupStarted()
            startOnboarding()
        }
    }

    /**
     * A logged-in session only reloads the user; without one, observation starts before the guest
     * sign-in so its result is seen.
     */
    private fun routeOnStart() {

        if (sessionManager.isLoggedIn()) {
            this.reloadUserIfRequired()
        } else {
            observeProviderLoginStatus()
            loginViewModel.signInAsGuest()
        }
    }

    /**
     * Finish mode shows the terms and EULA group, the only place the checkboxes can be ticked.
     */
    private fun showFinishButton() {
        if (!showingNext)
            return
        showingNext = false
        onboardViewBinding.buttonNext.text = getString(R.string.finish)
        onboardViewBinding.buttonNext.setOnClickListener { v: View? -> onFinishClicked(v) }
        onboardViewBinding.groupTermsPrivacy.visibility =
            View.VISIBLE
    }

    /**
     * Terms are checked before the EULA; each missing tick shows a long warning snackbar and
     * stops, and only with both ticked is completion logged and routing repeated.
     */
    private fun onFinishClicked(v: View?) {
        if (!onboardViewBinding.checkboxTerms.isChecked) {
            val message = getString(R.string.error_terms_and_privacy)
            showSnackbar(this, message, MessageDuration.LongDuration, backgroundColor = getColorCompat(R.color.warning))
            return
        }

        if (!onboardViewBinding.checkboxEula.isChecked) {
            val msg = getString(R.string.error_eula)
            showSnackbar(this, msg, MessageDuration.LongDuration, backgroundColor = getColorCompat(R.color.warning))
            return
        }
        analytics.logScreenName("tutorial_complete")
        routeAfterSetup()

    }


    private fun showNextButton() {
        if (showingNext) return

        showingNext = true
        onboardViewBinding.buttonNext.text =
            getString(R.string.next)

        onboardViewBinding.buttonNext.setOnClickListener { v: View? -> onNextClicked(v) }

        // INVISIBLE rather than GONE keeps the group's space, so the layout does not shift when
        // Finish mode reveals it.
        onboardViewBinding.groupTermsPrivacy.visibility =
            View.INVISIBLE
    }

    private fun onNextClicked(v: View?) {
        val current = onboardViewBinding.viewPager.getCurrentItem()
        // With 4 slides only items 0 to 2 advance; the last item does nothing here, and an empty
        // list gives an empty range.
        if (current in 0..<sliderAdapter.items.size - 1) {
            onboardViewBinding.viewPager.smoothScrollToPosition(current + 1)
        }

    }

    private fun startOnboarding() {
        // The listener must be set before inflate() so onboardViewBinding exists for the setup
        // calls that follow.
        viewBinding.onboardingStub.setOnInflateListener { stub: ViewStub?, view: View? ->
            onOnboardingInflated(
                stub,
                view
            )
        }
        viewBinding.onboardingStub.inflate()
        setupSlider()
        setupTerms()
        showNextButton()
        bindSlides(setupViewModel.getSlides())
        analytics.logScreenName("tutorial_begin")
    }

    private fun onOnboardingInflated(stub: ViewStub?, view: View?) {
        // Binds from the host's root view, which contains the inflated onboarding views.
        onboardViewBinding = TermsEulaBinding.bind(viewBinding.rootView)
    }

    private fun checkPlayServicesAndRoute() {
        try {
            // Runs synchronously on the main thread; both Play services exceptions are only
            // logged, and routing continues either way.
            ProviderInstaller.installIfNeeded(this)
        } catch (e: GooglePlayServicesRepairableException) {
            logger.setUserId("app", "GooglePlayServicesRepairableException")
        } catch (e: GooglePlayServicesNotAvailableException) {
            logger.logException("app", mapOf("exception" to "GooglePlayServicesNotAvailableException"))
        }

        routeOnStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val env = get<Environment2>()
        // Edge-to-edge is set up before the content view is attached.
        setupEdgeToEdge(env)
        viewBinding = SplashScreenHostBinding.inflate(layoutInflater)
        setContentView(viewBinding.rootView)
        checkPlayServicesAndRoute()
    }

    private fun bindSlides(slides: List<Slide>) {
        // Indicator count and selection are reset to the first page before the items are
        // submitted.
        onboardViewBinding.indicatorView.setCount(slides.size)
        onboardViewBinding.indicatorView.setSelected(0)
        sliderAdapter.submitItems(slides)
    }

    /**
     * Exposes the host's root view to MessageRenderer.
     */
    override val rootView: ViewGroup
        get() = viewBinding.rootView


    override fun onDestroy() {
        // Open snackbars are dismissed before the activity is torn down.
        snackbars.forEach { it.dismiss()
        }
        super.onDestroy()
    }
}
