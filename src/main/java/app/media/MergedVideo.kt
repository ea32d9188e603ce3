package app.media

import app.api.SearchVideoResponse

/** The video the server made from the clips matching a search, with the tags it was searched by. */
data class MergedVideo(
    val id: String,
    val link: String,
    val shareLink: String,
    val tags: List<String>,
)

fun SearchVideoResponse.toMergedVideo(tags: List<String>) = MergedVideo(id, link, shareLink, tags)
