package tagger.api

import ih.a_2
import ih.i_2
import ih.o_2
import ih.p_2
import ih.y_2
import pf.c0_2
import video.upload.VideoUploadRequest
import video.upload.VideoUploadUrl

interface TaggerApi {

    @o_2("upload/video")
    suspend fun requestUploadUrl(
        @a_2 request: VideoUploadRequest
    ): VideoUploadUrl

    /**
     * TaggerRepositoryImpl passes the URL returned by requestUploadUrl here.
     */
    @p_2
    suspend fun uploadVideo(
        @y_2 url: String,
        @i_2("Content-Type") contentType: String,
        @a_2 file: c0_2,
        @i_2("AuthorizationIgnore") authIgnore: Boolean = true
    )
}
