package ei

import app.report.ReportRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface ReportApi {

    /**
     * Reports and blocks alike; the request's action tells them apart. The answer has no body.
     */
    @POST("video/report")
    suspend fun report(@Body request: ReportRequest)
}
