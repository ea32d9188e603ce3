/*
 * Lets the user build a video search from tag chips and filters, then opens the matching video in
 * another screen. Typed text goes through the view model's searchTag. The resulting tagResults
 * fill the suggestion list, and tapping a suggestion adds it as a removable chip. The search
 * button collects chip texts, the selected vocal and emojis into searchVideo. A successful
 * videoResults state then starts the merge-result activity. Every flow is collected in the view
 * lifecycle's scope, and binding is non-null only between onCreateView and onDestroyView.
 */
package talvozo.flow.search_video

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import app.analytics.AnalyticsTracker
import app.analytics.EventTracker
import app.binding.SearchVideoScreenBinding
import app.core.DispatcherProvider
import app.download.SearchVideoViewModel
import app.intents.ScreenIntents
import app.navigation3.ScreenLifecycle
import app.render.error.LoadState
import app.search.SuggestionAdapter
import app.dialog.dpToPxInt
import app.dialog.getColorCompat
import com.google.android.material.chip.Chip
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.snackbar.Snackbar
import com.lootcopter.texviapp.R
import talvozo.flow.orchestrator.OrchestratorScreenHost
import ui.MessageRenderer
import ui.ImagePopup
import ui.hideFragmentSystemBars
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import reactivecircus.flowbinding.appcompat.queryTextChanges

class SearchVideoScreen : Fragment(), MessageRenderer, ScreenLifecycle {
    private val tracker: AnalyticsTracker by inject()
    private val eventLogger: EventTracker by inject()
    private val dispatchers: DispatcherProvider by inject()
    private val viewModel: SearchVideoViewModel by viewModel()

    // Created on first use only; dismissed when the view goes away
    private val tagDialog = lazy { ImagePopup(requireContext()) }
    /**
     * Every entry is dismissed in onDestroyView so no snackbar outlives the view.
     */
    override val snackbars = mutableListOf<Snackbar>()
    private lateinit var suggestionsAdapter: SuggestionAdapter
    /**
     * The many `!!` uses below assume they run only while the view exists; rootView throws after
     * onDestroyView.
     */
    private var binding: SearchVideoScreenBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SearchVideoScreenBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Checking isInitialized first avoids creating a popup only to dismiss it.
        if (tagDialog.isInitialized()) tagDialog.value.dismiss()
        snackbars.forEach { it.dismiss() }
        // The adapter is detached while binding is still available, before the reference is
        // dropped on the next line.
        binding!!.recyclerView.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupMoodFilter()
        with(binding!!.chipGroup) {
            // Chips wrap onto several rows, none has to be selected, and both gaps are 8 dp.
            isSingleLine = false
            isSelectionRequired = false
            chipSpacingVertical = dpToPxInt(8)
            chipSpacingHorizontal = dpToPxInt(8)
        }
        // This must run before observeSearchSuggestions, whose Success branch uses the lateinit
        // suggestionsAdapter.
        setupRecyclerView()
        observeSearchSuggestions()
        setupSearchQueryListener()
        observeVideoResult()
        setupSearchButton()
    }

    override val rootView: ViewGroup get() = binding!!.root

    private fun observeSearchSuggestions() {
        // The first onEach handles every state immediately, while debounce(150) passes only a
        // state followed by no newer one for 150 ms. For example, Loading followed by Success 100
        // ms later shows the progress bar and submits suggestions, then hides the bar once. If
        // another Loading follows Success within 150 ms, that Success never reaches the second
        // handler.
        viewModel.tagResults
            .onEach { state ->
                when (state) {
                    is LoadState.Loading -> {
                        binding?.searchProgressBar?.visibility = View.VISIBLE
                    }

                    is LoadState.Failure -> {
                        tracker.setUserProperty("api", "Search Error")
                        binding?.searchProgressBar?.visibility = View.GONE
                        renderError(requireContext(), state.renderOption)
                    }

                    is LoadState.Success -> {
                        val ui = state.value
                        if (ui == null) {
                            // A null value clears the list with an empty tag.
                            suggestionsAdapter.submitSuggestions("", emptyList())
                        } else {
                            suggestionsAdapter.submitSuggestions(ui.tag, ui.suggestions)
                        }
                    }
                }
            }
            .debounce(150)
            .onEach { loadState ->
                // Hide the progress and animate the list once the results have settled
                if (loadState is LoadState.Success) {
                    binding?.let {
                        it.searchProgressBar.visibility = View.GONE
                        TransitionManager.beginDelayedTransition(it.recyclerView)
                        it.recyclerView.requestLayout()
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    private fun observeVideoResult() {
        viewModel.videoResults
            .onEach { state ->
                when (state) {
                    is LoadState.Loading -> {
                        // Clearing the query hides the suggestions context while the host shows
                        // its loading indicator.
                        binding?.searchView?.setQuery("", false)
                        setHostSearchActive(true)
                    }

                    is LoadState.Failure -> {
                        tracker.setUserProperty("api", "Search Video Error")
                        setHostSearchActive(false)
                        renderError(requireContext(), state.renderOption)
                    }

                    is LoadState.Success -> {
                        setHostSearchActive(false)
                        val context = requireContext()
                        val videoItem = state.value
                        // The link, share link, tags and id of the found video are passed on to
                        // the merge-result screen.
                        val intent = ScreenIntents.createMergeResultIntent(
                            context,
                            videoItem.link,
                            videoItem.shareLink,
                            videoItem.tags,
                            videoItem.id
                        )
                        startActivity(intent)
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    private fun onCreateTagClicked() {
        eventLogger.trackEvent("create_missing_video_tag")
        // The query is cleared before leaving for the recorder.
        binding?.searchView?.setQuery("", false)
        val context = requireContext()
        val intent = ScreenIntents.createRecorderIntent(context)
        startActivity(intent)
    }

    private fun onSuggestionClicked(text: String) {
        // Each suggestion becomes a non-checkable chip whose close icon removes it. The chip's id
        // comes from the text's hashCode.
        val chip = Chip(requireContext()).apply {
            id = text.hashCode()
            isCheckable = false
            this.text = text
            setEnsureMinTouchTargetSize(false)
            isCloseIconVisible = true
            closeIconTint = ColorStateList.valueOf(
                requireContext().getColorCompat(R.color.chip_close)
            )
            setOnCloseIconClickListener {
                // A removed chip no longer counts, because the search button reads only the chips
                // present at click time.
                binding!!.chipGroup.removeView(this)
            }
            chipBackgroundColor = ColorStateList.valueOf(
                requireContext().getColorCompat(R.color.chip_background)
            )

            minimumWidth = dpToPxInt(82)
            shapeAppearanceModel = ShapeAppearanceModel()
                .withCornerSize(
                    resources.getDimensionPixelSize(R.dimen.tag_chip_radius)
                        .toFloat()
                )
        }

        binding!!.chipGroup.addView(chip)
        // setQuery also emits through queryTextChanges, so after the 500 ms debounce searchTag
        // receives an empty string.
        binding!!.searchView.setQuery("", false)
    }

    private fun setupSearchButton() {
        binding!!.searchButton.setOnClickListener {
            hideFragmentSystemBars()
            // The cast relies on onSuggestionClicked being the only code here that adds children,
            // and tags keep the chips' display order.
            val tags = binding!!.chipGroup.children
                .asIterable()
                .map { (it as Chip).text.toString() }
            val vocal = binding!!.tagView.selectedVocal
            // The selected emoji values are collapsed into a set, so duplicates are sent once.
            val emojis = binding!!.tagView.selectedEmojis.values.toSet()
            viewModel.searchVideo(tags, vocal, emojis)
        }
    }


    private fun setupMoodFilter() {
        binding!!.detailsLabel.setOnClickListener {
            val expandableLayout = binding!!.expandableLayout
            // The state is read before toggle, so the arrow turns to 180 when opening and back to
            // 0 when closing, over 250 ms.
            if (expandableLayout.isExpanded()) {
                binding!!.arrowDownImage.animate().rotation(0f).setDuration(250).start()
            } else {
                binding!!.arrowDownImage.animate().rotation(180f).setDuration(250).start()
            }
            expandableLayout.toggle()

        }
        binding!!.tagView.bindEmojis(viewModel.emojiSet, R.string.mood_filter_label)
    }

    private fun setupRecyclerView() {
        val lifecycleScope = viewLifecycleOwner.lifecycle.coroutineScope
        suggestionsAdapter =
            SuggestionAdapter(lifecycleScope, dispatchers, ::onSuggestionClicked, ::onCreateTagClicked)
        binding!!.recyclerView.apply {
            // With a fixed size, adapter changes need not re-layout the RecyclerView. The explicit
            // requestLayout calls in the two observers re-measure it.
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = suggestionsAdapter
        }
    }

    private fun setupSearchQueryListener() {
        // skipInitialValue skips the text present at subscription. Typing "ca" and then "cat "
        // within 500 ms yields one call, searchTag("cat"). The second debounce requests a layout
        // 350 ms after the last searchTag call.
        binding!!.searchView.queryTextChanges()
            .skipInitialValue()
            .debounce(500)
            .onEach { charSequence ->
                viewModel.searchTag(charSequence.toString().trim())
            }
            .debounce(350)
            .onEach {
                binding?.recyclerView?.requestLayout()
            }
            .launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }

    /**
     * Nothing happens if the hosting activity is not an OrchestratorScreenHost or the fragment is
     * detached.
     */
    private fun setHostSearchActive(active: Boolean) {
        (activity as? OrchestratorScreenHost)?.setLoadingVisible(active)
    }
}
