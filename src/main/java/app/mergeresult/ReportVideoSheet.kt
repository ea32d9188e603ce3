/*
 * Shows a bottom sheet that lists every ReportVideoType as a report reason. Picking a reason
 * stores it in the ReportViewModel shared with the activity, dismisses the sheet and asks the host
 * to show its confirm dialog. The close image dismisses the sheet and asks the host to hide the
 * tag sheet. Both host calls happen only when the activity implements MergeResultScreenHost;
 * otherwise the sheet just closes. The view binding lives from onCreateView until onDestroyView.
 */
package app.mergeresult

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.ReportVideoBottomSheetBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import model.ReportVideoType
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.ReportViewModel
import talvozo.flow.search_video.MergeResultScreenHost

class ReportVideoSheet : BottomSheetDialogFragment() {
    private var _binding: ReportVideoBottomSheetBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so only view callbacks may use
     * it.
     */
    private val binding get() = _binding!!
    private lateinit var itemAdapter: ReasonAdapter

    // Shared with the host activity
    private val viewModel: ReportViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ReportVideoBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching the adapter before dropping the binding stops the RecyclerView and the adapter
        // from referencing each other after the view is gone.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupReportList()
        setupCloseButton()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    // Close
    private fun setupCloseButton() {
        binding.backImage.setOnClickListener { onCloseClicked(it) }
    }

    private fun onCloseClicked(view: View): Unit = run {
        dismiss()
        val hostActivity = activity as? MergeResultScreenHost
        hostActivity?.hideTagSheet()
    }

    // Report List
    private fun setupReportList() {
        // Rows appear in the declaration order of the enum constants.
        val items: List<ReportVideoType> = ReportVideoType.values().toList()
        itemAdapter = ReasonAdapter { reason ->
            viewModel.reportReason = reason
            // reportReason is set before the host is asked for the confirm dialog, so that
            // dialog's flow can read the chosen reason from the shared view model.
            dismiss()
            val hostActivity = activity as? MergeResultScreenHost
            hostActivity?.showConfirmDialog()
        }
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = itemAdapter
        itemAdapter.items = items
    }

    companion object
}
