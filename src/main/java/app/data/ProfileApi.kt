package app.data

import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import uploads.Profile

interface ProfileApi {

    /**
     * The signed-in user's uploads with their totals of videos and interactions.
     */
    @GET("profile/videos")
    suspend fun getMyVideos(): Profile

    @DELETE("profile/videos/{id}")
    suspend fun deleteVideo(@Path("id") id: String)
}
