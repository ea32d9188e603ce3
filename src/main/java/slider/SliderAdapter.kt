/*
 * Adapter over a list of Slide values: submitItems replaces the whole list and redraws every row,
 * and each holder copies one slide's picture, title and description resources into its item's
 * views.
 */
package slider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.OnboardingSlideItemBinding
import slides.Slide

/** Shows the onboarding slides, one onboarding_slide_item each. */
class SliderAdapter : RecyclerView.Adapter<SliderAdapter.SliderHolder>() {

    var items: List<Slide> = emptyList()
        private set

    fun submitItems(slides: List<Slide>) {
        // The caller's list is kept as given; every row is refreshed, since no diff between old
        // and new list is computed.
        items = slides
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SliderHolder(OnboardingSlideItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: SliderHolder, position: Int) = holder.bind(items[position])

    class SliderHolder(private val binding: OnboardingSlideItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(slide: Slide) {
            binding.imageSlide.setImageResource(slide.image)
            binding.textTitle.setText(slide.title)
            binding.textDescription.setText(slide.description)
        }
    }
}
