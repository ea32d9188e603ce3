/*
 * Binds a list of uploaded VideoItems to RecyclerView rows. The current list is held by
 * AsyncDiffUtil, which compares each submitted list with the previous one through
 * VideoDiffCallback, using the given scope and dispatchers. submitItems is the only way to feed
 * it. onBindViewHolder and getItemCount both read differ.currentList. Each row shows tags,
 * interaction count and thumbnail, and sends the item's link or id to the constructor callbacks
 * when it is tapped.
 */
package app.navigation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.binding.MyUploadItemBinding
import app.core.DispatcherProvider
import app.model.VideoItem
import app.recycler.AsyncDiffUtil
import coil.load
import kotlinx.coroutines.CoroutineScope

class VideoAdapter(
    coroutineScope: CoroutineScope,
    dispatcherProvider: DispatcherProvider,
    private val onPlayClicked: (String) -> Unit,
    private val onDeleteClicked: (String) -> Unit
) : RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {

    /**
     * Matches items by id and treats them as changed when they are not equal.
     */
    private val diffCallback = VideoDiffCallback()

    /**
     * Holds the current items; new lists are submitted through it.
     */
    private val differ = AsyncDiffUtil(this, coroutineScope, dispatcherProvider, diffCallback)

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        // Indexes the same currentList whose size getItemCount reports, so position is always
        // within that list's range.
        holder.bind(differ.currentList[position])
    }

    override fun getItemCount(): Int = differ.currentList.size

    inner class VideoViewHolder(
        private val itemBinding: MyUploadItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(model: VideoItem) {
            with(itemBinding) {
                // For example, tags "cats" is shown as "# cats".
                textTags.text = "# ${model.tags}"
                textInteractionCount.text = model.interactions.toString()
                // A blank thumbnail clears the drawable explicitly, so a recycled holder does not
                // keep the previous item's image.
                if (model.thumbnail.isBlank()) {
                    imageThumbnail.setImageDrawable(null)
                } else {
                    imageThumbnail.load(model.thumbnail){
                        crossfade(true)
                    }
                }

                // Listeners are set again on every bind, so a recycled holder always reports the
                // model it currently shows.
                imageThumbnail.setOnClickListener {
                    onPlayClick(model)
                }

                imageDelete.setOnClickListener {
                    onDeleteClick(model)
                }
            }
        }

        private fun onDeleteClick(model : VideoItem) {
            model.id.let { onDeleteClicked(it) }
        }

        private fun onPlayClick(model : VideoItem) {
            model.link.let { onPlayClicked(it) }
        }

    }

    /**
     * Creates a new ViewHolder when needed.
     *
     * This method is called by RecyclerView to inflate and wrap
     * an item layout into [VideoViewHolder].
     */

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VideoViewHolder {
        val binding = MyUploadItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return VideoViewHolder(binding)
    }

    /**
     * Submits a new list of items to be displayed.
     */
    fun submitItems(items: List<VideoItem>) {
        // Replaces the displayed list through AsyncDiffUtil, which works out the row changes
        // against the current list.
        differ.submitList(items)
    }

    /**
     * DiffUtil callback used by [AsyncDiffUtil] to determine
     * how items changed between two list versions.
     */
    private class VideoDiffCallback : DiffUtil.ItemCallback<VideoItem>() {

        override fun areItemsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: VideoItem, newItem: VideoItem): Boolean {
            // Uses VideoItem equality, so an item with the same id but different fields counts as
            // changed and is bound again.
            return oldItem == newItem
        }
    }
}
