package uploads

import app.model.VideoItem

/**
 * The signed-in user's uploads with their totals, as GET profile/videos answers them; the catalog
 * use cases hand on the same value (catalog.CatalogList).
 */
data class Profile(
    val videos: List<VideoItem>,
    val totalVideos: Int,
    val totalInteractions: Int,
)
