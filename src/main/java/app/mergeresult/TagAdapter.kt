/*
 * Runs a RecyclerView list of tag strings that toggle on click. Selection lives in the adapter's
 * selected map, keyed by tag text, so equal strings share one state. bind paints a row gray_dark
 * when selected and white otherwise. A click repaints the clicked row at once, flips its map entry
 * and reports the tag and its new state to onClicked. setItems replaces the list and rebinds all
 * rows but leaves the map untouched.
 */
package app.mergeresult

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.SelectTagsItemBinding
import app.dialog.DialogUtils
import com.lootcopter.texviapp.R

class TagAdapter(
    private val onClicked: (String, Boolean) -> Unit
) : RecyclerView.Adapter<TagAdapter.TagViewHolder>() {

    /**
     * A tag with no entry counts as unselected.
     */
    private val selected = mutableMapOf<String, Boolean>()
    private var tags : List<String> = emptyList()

    override fun onBindViewHolder(holder: TagViewHolder, position: Int) {
        holder.bind(tags[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TagViewHolder {
        val binding = SelectTagsItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return TagViewHolder(binding)
    }

    fun setItems(value: List<String>) {
        tags = value
        // The whole list is redrawn because no diff is computed between the old and new lists.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = tags.count()

    inner class TagViewHolder(
        private val binding: SelectTagsItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: String) {
            val context = binding.root.context
            // Rows are recycled, so both branches must set a color; otherwise a reused view would
            // keep the color of its previous tag.
            if (selected[model] == true) {
                binding.textView.setBackgroundColor(
                    DialogUtils.getColor(context, R.color.gray_dark)
                )
            } else {
                binding.textView.setBackgroundColor(
                    DialogUtils.getColor(context, R.color.white)
                )
            }
            binding.textView.text = model
            binding.textView.setOnClickListener { view ->
                onItemClick(this@TagAdapter, model, this, view)
            }
        }

        private fun onItemClick(
            adapter: TagAdapter,
            item: String,
            holder: TagAdapter.TagViewHolder,
            view: View
        ) {
            // First click on a tag: no entry gives false, so the row turns gray_dark, true is
            // stored and onClicked(tag, true) fires. A second click stores false and reports
            // false.
            val isSelected = adapter.selected[item] ?: false
            if (!isSelected) {
                val context = holder.binding.root.context
                holder.binding.textView.setBackgroundColor(
                    DialogUtils.getColor(context, R.color.gray_dark)
                )
            } else {
                val context = holder.binding.root.context
                holder.binding.textView.setBackgroundColor(
                    DialogUtils.getColor(context, R.color.white)
                )
            }

            adapter.selected[item] = !isSelected
            adapter.onClicked(item, !isSelected)
        }
    }
}
