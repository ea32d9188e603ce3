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
        return if (environment.isReleaseBuild) {
            "https://cdn.videoapp.example/share/$id.$extension"
        } else {
            "https://cdn-test.videoapp.example/share/$id.$extension"
        }
    }
}
