/*
 * Lists report reasons in a RecyclerView with one row per entry, each showing its reason's string
 * resource; a tap on a row's name text hands that reason to the onClicked callback passed to the
 * constructor.
 */
package app.mergeresult

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ReportVideoItemBinding
import model.ReportVideoType as ReportReason

internal class ReasonAdapter(
    private val onClicked: (ReportReason) -> Unit
) : RecyclerView.Adapter<ReasonAdapter.ReasonViewHolder>() {
    /**
     * Setting a new list stores it as given and redraws every row.
     */
    var items = emptyList<ReportReason>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: ReasonViewHolder, position: Int) {
        val item = items[position]
        holder.bind(item)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ReasonViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val binding = ReportVideoItemBinding.inflate(
            inflater, parent, false
        )

        return ReasonViewHolder(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Inner so that bind can reach the adapter's onClicked.
     */
    internal inner class ReasonViewHolder(
        private val itemBinding: ReportVideoItemBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(model: ReportReason) {
            itemBinding.nameText.text = itemBinding.root.context.getString(model.nameRes)
            // Each bind replaces the listener, so a recycled row reports the reason it now shows.
            itemBinding.nameText.setOnClickListener { onClicked(model) }
        }
    }
}
