/*
 * Shows a bottom sheet where the user picks tags from the shared ReportViewModel's tagOptions,
 * keeping the chosen ones in its selectedTags. Each toggle from TagAdapter adds or removes a tag
 * and enables the Apply label only while at least one tag is chosen. Apply does nothing while the
 * selection is empty; otherwise it dismisses the sheet and calls the host's onMoreOptionSelected.
 * Close dismisses the sheet and asks the host to hide more options. Host calls happen only when
 * the activity implements MergeResultScreenHost.
 */
package app.mergeresult

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.SelectTagsBottomSheetBinding
import app.dialog.DialogUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lootcopter.texviapp.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import report.ReportViewModel
import talvozo.flow.search_video.MergeResultScreenHost

class TagFilterSheet : BottomSheetDialogFragment() {
    private var _binding: SelectTagsBottomSheetBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private lateinit var itemsAdapter: TagAdapter

    // Shared with the host activity
    private val viewModel: ReportViewModel by sharedViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SelectTagsBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter before the binding is dropped so the list and the adapter release
        // each other with the view.
        binding.recyclerView.adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTagList()
        setupActionButtons()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    // Buttons
    private fun setupActionButtons() {
        binding.backImage.setOnClickListener { onCloseClicked(it) }
        binding.nextLabel.setOnClickListener { onApplyClicked(it) }
    }

    private fun onCloseClicked(view: View): Unit = run {
        dismiss()
        val hostActivity = activity as? MergeResultScreenHost
        // Closing leaves selectedTags as it is; the list setup on the next view creation clears
        // it.
        hostActivity?.hideMoreOptions()
    }

    private fun onApplyClicked(view: View) {
        // Checked here as well, because the label's enabled state changes only after a toggle and
        // this check does not depend on it.
        if (viewModel.selectedTags.isNotEmpty()) {
            dismiss()
            val hostActivity = activity as? MergeResultScreenHost
            hostActivity?.onMoreOptionSelected()
        }
    }

    // Adapter
    private fun setupTagList() {
        // Mirrors each toggle into the shared selectedTags, then updates the Apply label.
        itemsAdapter = TagAdapter { item, isAdd ->
            if (isAdd) {
                // Add and remove follow the state the adapter reports, so selectedTags tracks the
                // highlighted rows. Tapping A, then B, then A leaves only B and the label enabled;
                // tapping B again empties it and disables the label.
                viewModel.selectedTags.add(item)
            } else {
                viewModel.selectedTags.remove(item)
            }

            // The callback fires only from row clicks, which happen while the view exists, so
            // binding and requireContext are usable here.
            if (viewModel.selectedTags.isEmpty()) {
                binding.nextLabel.apply {
                    isEnabled = false
                    setTextColor(
                        DialogUtils.getColor(requireContext(), R.color.black_60)
                    )
                }
            } else {
                binding.nextLabel.apply {
                    isEnabled = true
                    setTextColor(
                        DialogUtils.getColor(requireContext(), R.color.primary)
                    )
                }
            }
        }

        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = itemsAdapter
        // A new adapter is built for each view, so its highlight map always starts empty.
        // The shared selection starts empty with it, so no earlier pick is sent unseen.
        viewModel.selectedTags.clear()
        // The items are set after the clear, so every row first binds as unselected, matching the
        // empty shared selection.
        itemsAdapter.setItems(viewModel.tagOptions)
    }

    companion object
}
