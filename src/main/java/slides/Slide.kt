package slides

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One onboarding slide: its picture, title and text. */
data class Slide(
    @DrawableRes val image: Int,
    @StringRes val title: Int,
    @StringRes val description: Int,
)
