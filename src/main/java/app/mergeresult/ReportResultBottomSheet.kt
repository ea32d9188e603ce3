/*
 * Shows the progress and outcome of a report request in a bottom sheet. When the view is created,
 * the sheet subscribes to the activity-scoped ReportViewModel's events and then asks it to report,
 * and each LoadState switches which view groups are visible. Report-video requests show a titled
 * sending state and then a success group. Block requests show a blocked message with a close
 * button that asks the host activity to close the screen. Failures render the error text with a
 * retry that reports again. The view binding exists only between onCreateView and onDestroyView.
 */
package app.mergeresult

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.analytics.AnalyticsTracker
import app.binding.ReportResultBottomSheetBinding
import app.render.error.LoadState
import app.render.error.TextViewTarget
import app.render.error.UiMessage
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar
import com.lootcopter.texviapp.R
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.coroutineScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.viewModel
import report.ReportType
import report.ReportViewModel
import talvozo.flow.search_video.MergeResultScreenHost
import ui.MessageRenderer

class ReportResultBottomSheet() : BottomSheetDialogFragment(),
    MessageRenderer {
    companion object {}
    /**
     * These snackbars are dismissed in onDestroyView, so none outlives the sheet's view.
     */
    override val snackbars: MutableList<Snackbar> = mutableListOf()
    private val analytics: AnalyticsTracker by inject()
    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! read here assumes it runs
     * between the two.
     */
    private var binding: ReportResultBottomSheetBinding? = null
    /**
     * Throws if read while no view exists, because binding is null then.
     */
    override val rootView: ViewGroup
        get() = binding!!.root
    /**
     * Scoped to the host activity, so the sheet shares the activity's ReportViewModel, including
     * its reportType, rather than creating its own.
     */
    private val reportViewModel: ReportViewModel by viewModel(owner = {
        ViewModelOwner.from(requireActivity(), requireActivity())
    })

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReportResultBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Any snackbar still shown is dismissed before the binding is dropped.
        snackbars.forEach {
            it.dismiss()
        }
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Collection starts before report() is called, so the states that call emits reach this
        // sheet.
        observeReportState()
        reportViewModel.report()
    }

    /**
     * This override and onDismiss only defer to the superclass.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    private fun observeReportState() {
        // Collected in the view lifecycle's scope, so collection is cancelled once the view is
        // destroyed and the binding!! reads below are not reached after that.
        reportViewModel.events.onEach {
            when (it) {
                is LoadState.Loading -> {
                    // Loading first hides any earlier success or error, which matters when a retry
                    // brings this state back.
                    binding!!.errorGroup.visibility = View.GONE
                    binding!!.successGroup.visibility = View.GONE
                    // Report-video shows the title and the sending text. Other types hide the
                    // title and make the sending text INVISIBLE, so it keeps its layout space
                    // while unseen.
                    if (reportViewModel.reportType == ReportType.ReportVideo) {
                        binding!!.toolbarTitle.text = getString(R.string.report)
                        binding!!.progressBar.visibility = View.VISIBLE
                        binding!!.sendingText.visibility = View.VISIBLE
                        binding!!.toolbarTitle.visibility = View.VISIBLE
                    } else {
                        binding!!.toolbarTitle.text = ""
                        binding!!.toolbarTitle.visibility = View.GONE
                        binding!!.progressBar.visibility = View.VISIBLE
                        binding!!.sendingText.visibility = View.INVISIBLE
                    }
                }

                is LoadState.Success -> {
                    if (reportViewModel.reportType == ReportType.ReportVideo) {
                        binding!!.progressBar.visibility = View.GONE
                        binding!!.sendingText.visibility = View.GONE
                        binding!!.errorGroup.visibility = View.GONE
                        binding!!.successGroup.visibility = View.VISIBLE
                    } else {
                        binding!!.progressBar.visibility = View.GONE
                        binding!!.sendingText.visibility = View.GONE
                        binding!!.errorGroup.visibility = View.GONE
                        // BlockVideo and BlockUser each get their own message, and any other
                        // non-ReportVideo type ends up with empty text.
                        val successMessage = if (reportViewModel.reportType == ReportType.BlockVideo) {
                            getString(R.string.block_video_success)
                        } else if (reportViewModel.reportType == ReportType.BlockUser) {
                            getString(R.string.block_user_success)
                        } else ""

                        binding!!.successText.text = successMessage
                        binding!!.closeButton.visibility = View.VISIBLE
                        // Does nothing if the activity is not a MergeResultScreenHost, since as?
                        // yields null.
                        binding!!.closeButton.setOnClickListener {
                            (activity as? MergeResultScreenHost)?.closeScreen()
                        }

                        binding!!.successGroup.visibility = View.VISIBLE
                    }
                }

                is LoadState.Failure -> {
                    binding!!.successGroup.visibility = View.GONE
                    binding!!.progressBar.visibility = View.GONE
                    binding!!.sendingText.visibility = View.GONE
                    binding!!.errorGroup.visibility = View.VISIBLE
                    // Records the failure as a user property on every Failure event.
                    analytics.setUserProperty("api", "Report Error")
                    val context = requireContext()
                    // A snackbar message is turned into text, so the sheet's error text shows it
                    val message = if (it.renderOption is UiMessage.SnackbarMessage) {
                        it.renderOption.toTextMessage(requireContext())
                    } else {
                        it.renderOption
                    }
                    // Renders the message into the sheet's errorText through MessageRenderer.
                    renderError(
                        context,
                        message,
                        textTarget = TextViewTarget(binding!!.errorText)
                    )
                    // Retry calls report() again, and the listener is replaced on each Failure.
                    binding!!.errorRetryButton.setOnClickListener {
                        reportViewModel.report()
                    }
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycle.coroutineScope)
    }
}
