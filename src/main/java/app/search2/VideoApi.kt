/*
 * Retrofit declaration of the video backend. downloadVideo fetches download details by id,
 * mergeVideos posts tags with optional filters, and searchTags posts a query that returns tag
 * names.
 */
package app.search2

import app.api.DownloadVideoResponse
import app.api.SearchTagRequest
import app.api.SearchVideoRequest
import app.api.SearchVideoResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VideoApi {

    @GET("video/download/{id}")
    suspend fun downloadVideo(@Path("id") id: String): DownloadVideoResponse

    @POST("video/merge")
    suspend fun mergeVideos(@Body request: SearchVideoRequest): SearchVideoResponse

    @POST("video/search")
    suspend fun searchTags(@Body tag: SearchTagRequest): List<String>
}
