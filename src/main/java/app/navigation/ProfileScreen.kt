/*
 * Shows the user's uploaded videos in a list, with total video and interaction counts, and
 * refreshes it from ProfileViewModel flows. onCreateView inflates the binding, and onViewCreated
 * wires the list and pull-to-refresh, then starts collecting uploadsState and deleteState in the
 * view lifecycle scope before requesting the first load. A Loading state shows the refresh
 * spinner. A Failure state hides it, records a user property and renders the error. A Success of
 * uploadsState pushes the view model's myUploads data into the adapter and the count texts.
 * onDestroyView dismisses the tracked snackbars, detaches the adapter and drops the binding.
 */
package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.binding.ProfileScreenBinding
import app.core.DispatcherProvider
import app.navigation3.ScreenLifecycle
import app.profile.ProfileViewModel
import app.render.error.LoadState
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import talvozo.flow.orchestrator.OrchestratorScreenHost
import ui.MessageRenderer

class ProfileScreen : Fragment(), MessageRenderer, ScreenLifecycle {
    /**
     * Set only between onCreateView and onDestroyView; rootView and setupRecycler dereference it
     * with !!, so they must run inside that window.
     */
    private var binding: ProfileScreenBinding? = null

    override val rootView: ViewGroup
        get() = binding!!.root

    private val tracker: AnalyticsTracker by inject()
    private val analytics: EventTracker by inject()
    private val dispatchers: DispatcherProvider by inject()
    private val myUploadsViewModel: ProfileViewModel by viewModel()
    private lateinit var myUploadsAdapter: VideoAdapter
    override val snackbars = mutableListOf<Snackbar>()

    private fun observeDeleteVideoState() {
        // Collection runs in the view lifecycle's coroutine scope, so it ends when the view is
        // destroyed; viewLifecycleOwner is only available after onCreateView.
        myUploadsViewModel.deleteState.onEach { state ->
            when (state) {
                is LoadState.Loading -> {
                    binding?.swipeRefreshLayout?.isRefreshing = true
                }
                is LoadState.Failure -> {
                    tracker.setUserProperty("api","Delete Video Error")
                    binding?.swipeRefreshLayout?.isRefreshing = false
                    renderError(requireContext(), state.renderOption)
                }
                is LoadState.Success -> {

                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    private fun observeMyUploads() {
        myUploadsViewModel.uploadsState.onEach { state ->
            when (state) {
                is LoadState.Loading -> {
                    binding?.swipeRefreshLayout?.isRefreshing = true
                }
                is LoadState.Failure -> {
                    tracker.setUserProperty("api","MyUploads Error")
                    binding?.swipeRefreshLayout?.isRefreshing = false
                    renderError(requireContext(), state.renderOption)
                }
                is LoadState.Success -> {
                    binding?.swipeRefreshLayout?.isRefreshing = false
                    // Success carries no data here, so the data is read from the view model's
                    // myUploads; if that is null, the spinner is already hidden but the list and
                    // counts keep their previous values.
                    val data = myUploadsViewModel.myUploads ?: return@onEach
                    myUploadsAdapter.submitItems(data.videos)
                    binding?.textVideoCount?.text = data.totalVideos.toString()
                    binding?.textInteractionCount?.text = data.totalInteractions.toString()

                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    /**
     * The id comes from an item's delete icon in VideoAdapter; the outcome comes back through
     * deleteState.
     */
    private fun onDeleteClicked(id :String){
        analytics.trackEvent("delete_my_video")
        myUploadsViewModel.deleteVideo(id)
    }

    /**
     * If the hosting activity is not an OrchestratorScreenHost or has no playerPopup, the click
     * only records the analytics event.
     */
    private fun onPlayClicked(link :String){
        analytics.trackEvent("open_my_video")
        (activity as? OrchestratorScreenHost)?.playerPopup?.show(link)
    }

    private fun setupRecycler(){
        // The adapter diffs in this view's lifecycle scope, and these method references route item
        // clicks back to this fragment.
        myUploadsAdapter = VideoAdapter(
            viewLifecycleOwner.lifecycle.coroutineScope,
            dispatchers,
            ::onPlayClicked,
            ::onDeleteClicked
        )

        binding!!.also { safeBinding ->
            safeBinding.recyclerView.setHasFixedSize(true)
            safeBinding.recyclerView.adapter = myUploadsAdapter
            // Pull-to-refresh requests the uploads again; the Loading, Failure and Success states
            // that follow drive the spinner through observeMyUploads.
            safeBinding.swipeRefreshLayout.setOnRefreshListener {
                myUploadsViewModel.loadMyUploads()
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        snackbars.forEach { it.dismiss() }
        // Detaching the adapter before the binding is cleared lets the RecyclerView release its
        // holders along with the destroyed view.
        binding!!.recyclerView.adapter = null
        binding = null
    }


    /**
     * Order matters: the adapter is created first because the Success handler calls submitItems on
     * the lateinit adapter, and the observers start before loadMyUploads so collection is already
     * running when the load begins.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupRecycler()
        observeMyUploads()
        observeDeleteVideoState()
        myUploadsViewModel.loadMyUploads()
    }

}
