/*
 * Hosts single-container navigation. A ScreenStackManager on the support fragment manager shows
 * screens that NavTagResolver looks up by tag, and it reports each shown screen back so the
 * toolbar title and bottom menu follow along. onCreate restores or opens "orchestrator_container",
 * may open a start screen from the launch intent, and wires the bottom menu. Intents with data
 * take a deep-link path that plays a video in a popup. onSaveInstanceState writes under the same
 * two bundle keys that restoreScreens reads, so the keys must stay in step.
 */
package talvozo.flow.orchestrator

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.core.Environment2
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.binding.OrchestratorScreenHostBinding
import app.deeplink.DynamicLinkResolver
import app.intents.ScreenIntents
import app.launch.FirstLaunchFlag
import app.media.ShareUrlBuilder
import app.player.PlayerPopup
import com.lootcopter.texviapp.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import app.navigation3.ContainerCallback
import app.navigation3.ContainerState
import app.navigation3.NavStateSerializer
import app.navigation3.NavTagResolver
import app.navigation3.ScreenFragmentCreator
import app.navigation3.ScreenConfig
import app.navigation3.ScreenStackManager
import ui.setupEdgeToEdge
import dev.chrisbanes.insetter.applyInsetter

class OrchestratorScreenHost : AppCompatActivity() {

    private val analytics: AnalyticsTracker by inject()
    private val eventTracker: EventTracker by inject()
    private val shareUrlBuilder: ShareUrlBuilder by inject()
    private val dynamicLinkResolver: DynamicLinkResolver by inject()
    private val navTagResolver: NavTagResolver by inject()
    private val screenFragmentCreator: ScreenFragmentCreator by inject()

    private lateinit var viewBinding: OrchestratorScreenHostBinding

    /**
     * Built lazily because it needs supportFragmentManager. It is first touched in onCreate
     * through restoreScreens, after the binding exists, so screenSelectListener can safely write
     * to the views.
     */
    private val screenStackManager: ScreenStackManager by lazy {

        ScreenStackManager(
            fragmentManager = supportFragmentManager,
            logger = analytics,
            containerCallback = containerListener,
            screenCreator = screenFragmentCreator,
            screenSelectListener = (::screenSelectListener)
        )
    }

    // Only the orchestrator container is handled by this host.
    private val containerListener: ContainerCallback by lazy {
        object : ContainerCallback {
            /**
             * Any container tag other than "orchestrator_container" crashes with a
             * RuntimeException, so every openScreen and restoreScreens call here passes that exact
             * tag.
             */
            override fun onContainerSelected(containerTag: String) {
                if (containerTag != "orchestrator_container") {
                    throw RuntimeException("Unhandled Container Type!")
                }
            }
        }
    }

    /**
     * A value of -1 means no custom animation, and getEnterAnim and getExitAnim then fall back to
     * left_in and right_out.
     */
    private var enterAnim: Int = -1
    private var exitAnim: Int = -1

    /**
     * Kept as a separate Lazy so that onDestroy can ask isInitialized and avoid creating a popup
     * only to hide it.
     */
    private val playerPopupDelegate = lazy { PlayerPopup(this, analytics) }

    val playerPopup: PlayerPopup by playerPopupDelegate

    /**
     * Selects bottom menu item 1 for search and item 2 for profile. Any other tag leaves the title
     * and menu unchanged.
     */
    private fun screenSelectListener(screenInfo: ScreenConfig) {

        when (screenInfo.tag) {

            "search_video_screen" -> {

                viewBinding.toolbarTitle.text = getString(R.string.search_video_screen_title)

                viewBinding.bottomMenu.setSelectedItem(1)
            }

            "profile_screen" -> {

                viewBinding.toolbarTitle.text = getString(R.string.profile_screen_title)

                viewBinding.bottomMenu.setSelectedItem(2)
            }

        }

    }

    /**
     * Returns without effect while finishing, since the delayed start route or a menu click can
     * arrive as the activity closes. Both tags must resolve, or the !! throws.
     */
    fun openScreen(screenNavTag: String, containerNavTag: String, bundle: Bundle? = null) {

        if (isFinishing) {
            return
        }

        val screen: ScreenConfig = navTagResolver.findScreen(screenNavTag)!!

        val container: ContainerState = navTagResolver.findContainer(containerNavTag)!!

        screenStackManager.showScreen(screen, container, bundle)

    }

    /**
     * Gives the enter animation used when back closes the activity, with left_in used while the
     * value is still -1.
     */
    private fun getEnterAnim(): Int {
        return if (enterAnim == -1) {
            R.anim.left_in
        }

        else {

            enterAnim
        }
    }

    private fun getExitAnim(): Int {
        return if (exitAnim == -1) {
            R.anim.right_out
        }

        else {

            exitAnim
        }
    }

    /**
     * Shows or hides the loading layout and its progress bar together, so the two never disagree.
     */
    fun setLoadingVisible(visible: Boolean) {

        viewBinding.run {

            layoutLoadingOrchestrator.visibility = if (visible) {

                View.VISIBLE
            } else {

                View.GONE
            }

            progressBarOrchestrator.visibility = if (visible) {

                View.VISIBLE
            } else {

                View.GONE
            }

        }
    }

    /**
     * Order matters. A fragment back stack entry is popped by the framework first. Otherwise
     * popScreen steps back inside the screen stack and returns true. Only when it returns false
     * does the activity finish with the enter and exit animation pair.
     */
    override fun onBackPressed() {

        when {

            supportFragmentManager.backStackEntryCount > 0 -> {

                super.onBackPressed()
            }

            screenStackManager.popScreen() -> return
            else -> {

                finishAfterTransition()

                overridePendingTransition(
                    getEnterAnim(),
                    getExitAnim()
                )

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val environment: Environment2 by inject()
        setupEdgeToEdge(environment)

        // Marks the flag before logging, so "app_open" is logged only on the launch that finds the
        // flag set.
        if (FirstLaunchFlag.isFirstLaunch()) {
            FirstLaunchFlag.markLaunched(true)
            eventTracker.logScreenName("app_open")
        }

        // The binding must exist before applyInsets and restoreScreens, because restoring a screen
        // can fire screenSelectListener, which writes to the toolbar and menu.
        viewBinding = OrchestratorScreenHostBinding.inflate(layoutInflater)

        val root = viewBinding.root
        setContentView(root)

        applyInsets()
        cube()
        restoreScreens(
            containerTag = "orchestrator_container",
            bundle = savedInstanceState
        )

        // A missing or blank "target_screen_nav_tag" skips this. Otherwise the screen opens 500 ms
        // later, after the container was restored or opened above.
        val startRoute = intent?.getStringExtra("target_screen_nav_tag")
        if (!startRoute.isNullOrBlank()) {
            lifecycleScope.launch {
                delay(500)
                openScreen(
                    screenNavTag = startRoute,
                    containerNavTag = "orchestrator_container"
                )
            }
        }

        viewBinding.run {
            // Record starts a separate activity. Merge and profile open screens in this container,
            // which in turn updates the title and menu through screenSelectListener.
            bottomMenu.setClickActions(
                recordAction = {

                    startActivity(ScreenIntents.createRecorderIntent(this@OrchestratorScreenHost))

                },
                mergeAction = {
                    openScreen("search_video_screen", "orchestrator_container")
                },
                profileAction = {
                    openScreen("profile_screen", "orchestrator_container")
                }
            )
        }

        if (intent != null) {
            handleIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        if (playerPopupDelegate.isInitialized()) {
            playerPopup.hide()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if(intent != null) {
            handleIntent(intent)
        }
    }

    // Does nothing at the moment.
    private fun cube() {
    }

    /**
     * Launched in lifecycleScope so that resolve can suspend. Intents without a data URI, or that
     * resolve to null, are dropped. For example, a resolved ".../abc123?extension=mp4" gives
     * videoId "abc123" and ext "mp4". With no extension parameter, "" is passed instead. A blank
     * last segment stops the path before any URL is built.
     */
    private fun handleIntent(intent: Intent) {
        lifecycleScope.launch {
            if (intent.data?.toString() == null) return@launch

            val uri = dynamicLinkResolver.resolve(this@OrchestratorScreenHost, intent)
                ?: return@launch

            analytics.run {
                logEvent("deep_link", mapOf("message" to "DeepLink received: $uri"))

                val videoId = uri.lastPathSegment
                if (videoId.isNullOrBlank()) return@launch

                val ext = uri.getQueryParameter("extension")

                val url = shareUrlBuilder.buildShareUrl(videoId, ext ?: "")

                playerPopup.show(url)
            }
        }
    }

    /* Instantiate or reinstate fragment view manager. */

    private fun restoreScreens(containerTag: String, bundle: Bundle? = null) {

        // With no saved bundle, the container opens fresh. A saved state is restored only when
        // both the container tag list and the screen stack bundle are non-empty. Otherwise the
        // container opens fresh.
        val container = navTagResolver.findContainer(containerTag)!!

        if (bundle == null) {
            screenStackManager.openContainer(container)

            return
        }

        val contStackState = bundle.getStringArrayList("screen_container_stack_state")

        if (!contStackState.isNullOrEmpty()) {

            val backStack = NavStateSerializer.toContainerStack(
                navTagContainer = navTagResolver,
                containerTags = contStackState
            )
            val screenStackState = bundle.getBundle("container_screen_stack_map_state")

            if (screenStackState != null && !screenStackState.isEmpty) {

                val screenStack = NavStateSerializer.fromBundle(
                    navTagContainer = navTagResolver,
                    bundle = screenStackState
                )

                screenStackManager.restoreStack(backStack, screenStack)

            } else {

                screenStackManager.openContainer(container)
            }
        } else {

            screenStackManager.openContainer(container)

        }

    }

    /**
     * Writes nothing when either stack is empty. restoreScreens then finds no list and opens the
     * container fresh.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val contStack = screenStackManager.containerStack

        if (contStack.isEmpty()) {
            return
        }

        val screenStack = screenStackManager.screenStack
        if (screenStack.isEmpty()) {
            return
        }

        val backStack = NavStateSerializer.toContainerTags(contStack)
        outState.putStringArrayList("screen_container_stack_state", backStack)

        val screenStackState = NavStateSerializer.toBundle(screenStack)
        outState.putBundle("container_screen_stack_map_state", screenStackState)
    }

    /**
     * Pads the toolbar title by the status bar height and the root by the navigation bar height,
     * to suit the edge-to-edge setup done in onCreate.
     */
    private fun applyInsets() {

        viewBinding.toolbarTitle.applyInsetter {

            type(statusBars = true) {

                padding(top = true)

            }

        }

        viewBinding.root.applyInsetter {

            type(navigationBars = true) {

                padding(bottom = true)

            }
        }

    }

}
