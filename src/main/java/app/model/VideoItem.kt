package app.model

/** One of the user's uploads: [link] is what plays, [tags] the text it was tagged with. */
data class VideoItem(
    val id: String,
    val link: String,
    val thumbnail: String,
    val tags: String,
    val interactions: Int,
)
