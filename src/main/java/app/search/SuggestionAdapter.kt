/*
 * Shows tag-search suggestions in a RecyclerView, drawing any entry equal to defaultSuggestion as
 * a create-tag row. New lists go through submitSuggestions, which records the typed tag and hands
 * the list to AsyncDiffUtil, whose currentList drives the item count, view types and binding.
 * Clicks go back through the two constructor callbacks: a suggestion's text, or a bare create-tag
 * event.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.core.DispatcherProvider
import app.download.Suggestion
import app.download.defaultSuggestion
import app.recycler.AsyncDiffUtil
import com.lootcopter.texviapp.R
import kotlinx.coroutines.CoroutineScope

class SuggestionAdapter(
    coroutineScope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
    private val onSuggestionClick: (String) -> Unit,
    private val onCreateTagClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Tag from the last submitSuggestions call; the create-tag row reads it only when bound, to
     * fill its label.
     */
    private var currentTag: String = ""

    private val diffCallback = SuggestionDiffCallback()
    /**
     * Diffing runs on the given scope and dispatchers, and the adapter reads differ.currentList
     * everywhere instead of keeping its own copy.
     */
    private val differ = AsyncDiffUtil(this, coroutineScope, dispatcherProvider, diffCallback)

    fun submitSuggestions(tag: String, items: List<Suggestion>) {
        currentTag = tag
        // A create-tag row that stays where it is reads the tag only when bound, so it is bound
        // again; the diff below sees no change there.
        differ.currentList.forEachIndexed { index, item ->
            if (item == defaultSuggestion && items.getOrNull(index) == defaultSuggestion) notifyItemChanged(index)
        }
        // Submitted after the loop, so the indices checked above still refer to the list on
        // screen.
        differ.submitList(items)
    }

    override fun getItemCount() = differ.currentList.size

    override fun getItemViewType(position: Int): Int {
        // The default suggestion stands for the "create tag" row.
        return when (differ.currentList[position]) {
            defaultSuggestion -> VIEW_TYPE_CREATE_TAG

            else -> VIEW_TYPE_SUGGESTION
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val model = differ.currentList[position]
        // The holder type follows the view type chosen in onCreateViewHolder, which is what makes
        // the cast in the else branch hold.
        if (holder is CreateTagViewHolder) {
            holder.bind(model)
        } else {
            (holder as SuggestionViewHolder).bind(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_CREATE_TAG) {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.suggestion_create_tag_item, parent, false)

            CreateTagViewHolder(view)
        } else {
            val view = LayoutInflater
                .from(parent.context)
                .inflate(R.layout.suggestion_item, parent, false)

            SuggestionViewHolder(view)
        }
    }

    inner class CreateTagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView by lazy { itemView.findViewById(R.id.suggestionText)!! }
        private val button: Button by lazy { itemView.findViewById(R.id.buttonCreateTag)!! }

        fun bind(model: Suggestion) {
            // The tag fills both format arguments of the string; the model itself is not read.
            textView.text = itemView.context.getString(
                R.string.create_video_for_tag,
                currentTag,
                currentTag,
            )
            // Only the button reports the create-tag click; the rest of the row has no listener.
            button.setOnClickListener(::onCreateTagClicked)
        }

        private fun onCreateTagClicked(view: View) {
            onCreateTagClick.invoke()
        }
    }

    inner class SuggestionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val textView: TextView by lazy { itemView.findViewById(R.id.suggestionText)!! }

        fun bind(model: Suggestion) {
            textView.text = model.suggestion

            // The listener is replaced on every bind, so a recycled row reports the suggestion it
            // now shows.
            itemView.setOnClickListener {
                onSuggestionClicked(model, it)
            }
        }

        private fun onSuggestionClicked(model: Suggestion, view: View) {
            // The suggestion is passed on as a plain String.
            onSuggestionClick.invoke(model.suggestion.toString())
        }
    }

    class SuggestionDiffCallback : DiffUtil.ItemCallback<Suggestion>() {
        override fun areItemsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
            // Items match by the tag span they cover, not by text: two suggestions both spanning 3
            // to 7 are one item, and only their text is then compared.
            return oldItem.tagStartIndex == newItem.tagStartIndex
                    && oldItem.tagEndIndex == newItem.tagEndIndex
        }

        override fun areContentsTheSame(oldItem: Suggestion, newItem: Suggestion): Boolean {
            // Text is compared with its case, so "Cat" replacing "cat" is rebound.
            return oldItem.suggestion.toString().equals(
                newItem.suggestion.toString(),
                ignoreCase = false,
            )
        }
    }

    /**
     * Distinct values keep the two layouts in separate recycling pools.
     */
    private companion object {
        const val VIEW_TYPE_CREATE_TAG = 1
        const val VIEW_TYPE_SUGGESTION = 2
    }
}
