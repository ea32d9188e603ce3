package app.media

import app.core.Environment2

class ShareUrlBuilder(
    private val environment: Environment2,
) {
    /**
     * The host depends on isReleaseBuild. For example, id "a1" with extension "mp4" ends in
     * /share/a1.mp4.
     */
    fun buildShareUrl(id: String, extension: String): String {
        // The setting app.video.base.url points the files at this machine (README, Settings).
        System.getProperty("app.video.base.url")?.let { return "${it}share/$id.$extension" }
        return if (environment.isReleaseBuild) {
            "https://cdn.videoapp.example/share/$id.$extension"
        } else {
            "https://cdn-test.videoapp.example/share/$id.$extension"
        }
    }
}
