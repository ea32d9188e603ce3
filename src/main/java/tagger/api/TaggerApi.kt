/*
 * Declares the Retrofit calls for a two-step video upload: a POST that returns an upload URL, then
 * a PUT that sends the file to that URL.
 */
package tagger.api

import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import video.upload.VideoUploadRequest
import video.upload.VideoUploadUrl

interface TaggerApi {

    @POST("upload/video")
    suspend fun requestUploadUrl(
        @Body request: VideoUploadRequest
    ): VideoUploadUrl

    /**
     * The URL is supplied at call time, not taken from the base URL.
     */
    @PUT
    suspend fun uploadVideo(
        @Url url: String,
        @Header("Content-Type") contentType: String,
        @Body file: RequestBody,
        @Header("AuthorizationIgnore") authIgnore: Boolean = true
    )
}
